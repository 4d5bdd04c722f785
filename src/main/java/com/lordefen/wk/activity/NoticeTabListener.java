package com.lordefen.wk.activity;

import android.support.design.widget.TabLayout;

class NoticeTabListener implements TabLayout.OnTabSelectedListener{
    final NoticeActivity activity;
    NoticeTabListener(NoticeActivity activity){
        this.activity=activity;
    }
    @Override
    public void c(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void b(TabLayout.Tab tab) {

    }

    @Override
    public void a(TabLayout.Tab tab) {

    }
}
