/*
 * Keeps the agreement pager in step with its tab bar: selecting a tab moves contentPager to that
 * tab's position, while unselecting or reselecting does nothing.
 */
package com.lordefen.wk.activity;

import android.support.design.widget.TabLayout;

class AgreementTabListener implements TabLayout.OnTabSelectedListener {
    final AgreementActivity activity;

    AgreementTabListener(AgreementActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.contentPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
