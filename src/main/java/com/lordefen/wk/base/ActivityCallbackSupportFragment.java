package com.lordefen.wk.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.g_2;

public class ActivityCallbackSupportFragment extends g_2 {

    @Override
    public void b(Bundle savedInstance) {
        super.b(savedInstance);
    }

    @Override
    public void S() {
        super.S();
    }

    /**
     * Skipped when the host is not a BaseActivity, including when f() returns null.
     */
    public void notifyActivityResumed() {
        FragmentActivity activity = f();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onFragmentResumed();
        }
    }

    public void notifyActivityPaused() {
        FragmentActivity activity = f();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onFragmentPaused();
        }
    }

    /**
     * The pause is reported to the BaseActivity first, then passed to the superclass.
     */
    @Override
    public void N() {
        notifyActivityPaused();
        super.N();
    }

}
