/*
 * Keeps NoticeActivity's viewPager in step with its TabLayout: selecting tab 1 shows page 1, and
 * unselect and reselect events are ignored.
 */
package com.lordefen.wk.activity;

import android.support.design.widget.TabLayout;

class NoticeTabListener implements TabLayout.OnTabSelectedListener{
    final NoticeActivity activity;
    NoticeTabListener(NoticeActivity activity){
        this.activity=activity;
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
