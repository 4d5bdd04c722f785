package com.lordefen.wk.activity;

import android.support.design.widget.TabLayout;

class AgreementTabListener implements TabLayout.OnTabSelectedListener {
    final AgreementActivity activity;

    AgreementTabListener(AgreementActivity activity) {
        this.activity = activity;
    }
    @Override
    public void c(TabLayout.Tab tab) {
        // Only this callback moves the pager, to the index the tab gives; the other two callbacks
        // do nothing.
        activity.contentPager.setCurrentItem(tab.c());
    }

    @Override
    public void b(TabLayout.Tab tab) {

    }

    @Override
    public void a(TabLayout.Tab tab) {

    }
}
