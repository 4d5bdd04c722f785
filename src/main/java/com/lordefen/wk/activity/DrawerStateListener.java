/*
 * Keeps the main activity's navigation drawer and its info fragment in step with the drawer's
 * movement. While the drawer slides, the fragment's options menu is hidden. Once the drawer is
 * open, it is unlocked and the fragment reloads its profile and data. Once it is closed, it is
 * locked shut.
 */
package com.lordefen.wk.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerStateListener implements DrawerLayout.DrawerListener {
    final MainActivity activity;

    DrawerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Both callbacks that touch leftInfoFragment check it for null first; drawerLayout is used
        // without a check.
        if (activity.leftInfoFragment != null) activity.leftInfoFragment.setMenuVisibility(false);
    }
    @Override
    public void onDrawerOpened(View drawerView) {
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (activity.leftInfoFragment != null) {
            activity.leftInfoFragment.refreshProfile();
            activity.leftInfoFragment.onRefresh();
        }
    }
    @Override
    public void onDrawerClosed(View drawerView) {
        // LOCK_MODE_LOCKED_CLOSED blocks opening by swipe only; code can still open the drawer.
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
