/*
 * Glide callback for PhotoViewFragment's single image load. A failure shows an error toast and
 * finishes the hosting activity; success calls notifyActivityPaused, pairing with the
 * notifyActivityResumed call made just before the request starts.
 */
package com.lordefen.wk.fragment;

import android.net.Uri;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;

class ImageLoadListener implements com.bumptech.glide.request.RequestListener<Uri, com.bumptech.glide.load.resource.drawable.GlideDrawable> {

    final PhotoViewFragment fragment;

    ImageLoadListener(PhotoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onException(Exception e, Uri model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
        AppUtils.showToast(R.string.error_message);
        fragment.getActivity().finish();
        // Returning false lets Glide go on with its default handling of the failure.
        return false;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, Uri model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        fragment.notifyActivityPaused();
        // False lets Glide still set the drawable on the target itself.
        return false;
    }
}
