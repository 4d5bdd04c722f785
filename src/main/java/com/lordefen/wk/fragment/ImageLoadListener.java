package com.lordefen.wk.fragment;

import android.net.Uri;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.ToastUtil;

/**
 * Handles both outcomes of the image request started by PhotoViewFragment.
 */
class ImageLoadListener implements b.a.a.h.d_2<Uri, b.a.a.d.d.b.b_2> {

    final PhotoViewFragment fragment;

    ImageLoadListener(PhotoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(Exception e, Uri model, b.a.a.h.b.j<b.a.a.d.d.b.b_2> target, boolean isFirstResource) {
        ToastUtil.showToast(R.string.error_message);
        fragment.getActivity().finish();
        return false;
    }

    @Override
    public boolean a(b.a.a.d.d.b.b_2 resource, Uri model, b.a.a.h.b.j<b.a.a.d.d.b.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        fragment.notifyActivityPaused();
        return false;
    }
}
