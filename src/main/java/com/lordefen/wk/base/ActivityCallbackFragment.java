/*
 * Base fragment that tells a host BaseActivity about its lifecycle. notifyActivityResumed and
 * notifyActivityPaused forward to the host's onFragmentResumed and onFragmentPaused. onStop always
 * sends the pause signal, while onResume never sends the resume one, so callers must invoke that
 * themselves. isStateUnsafe lets callers skip UI work once the fragment is not added, is detached
 * or is being removed.
 */
package com.lordefen.wk.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class ActivityCallbackFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public boolean isStateUnsafe() {
        return !isAdded() || isDetached() || isRemoving();

    }

    /**
     * Does nothing unless the host is a BaseActivity. A null getActivity() also fails the instanceof check,
     * so the call is skipped.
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
        // The pause signal goes out before super.onStop, while getActivity() still returns the
        // host.
        notifyActivityPaused();
        super.onStop();
    }

}
