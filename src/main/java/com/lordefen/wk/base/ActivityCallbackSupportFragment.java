/*
 * DialogFragment version of the callback fragment: it forwards resume and pause signals to a host
 * BaseActivity. onStop always sends the pause signal before the superclass stops the dialog. The
 * resume signal is sent only when a caller invokes notifyActivityResumed, because onResume here
 * does not call it.
 */
package com.lordefen.wk.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;

public class ActivityCallbackSupportFragment extends DialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Skipped when the host is not a BaseActivity, including when getActivity() returns null.
     */
    public void notifyActivityResumed() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onFragmentResumed();
        }
    }

    public void notifyActivityPaused() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onFragmentPaused();
        }
    }

    @Override
    public void onStop() {
        notifyActivityPaused();
        super.onStop();
    }

}
