package com.lordefen.wk.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class ActivityCallbackFragment extends Fragment {

    @Override
    public void b(Bundle savedInstance) {
        super.b(savedInstance);
    }

    @Override
    public void S() {
        super.S();
    }

    public boolean isStateSafe() {
        return !E() || F() || K();

    }

    /**
     * Does nothing unless the host is a BaseActivity. A null f() also fails the instanceof check,
     * so the call is skipped.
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
     * The BaseActivity is told about the pause before the superclass runs its own handling.
     */
    @Override
    public void N() {
        notifyActivityPaused();
        super.N();
    }

}
