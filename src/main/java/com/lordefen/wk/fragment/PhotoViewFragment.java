/*
 * Shows one zoomable image whose URL arrives in the IMAGE argument. onCreate closes the hosting
 * activity with a toast when the arguments or the URL are empty. onActivityCreated then calls
 * notifyActivityResumed and starts a Glide load into the PhotoView. ImageLoadListener ends that
 * with notifyActivityPaused on success, or finishes the activity on failure.
 */
package com.lordefen.wk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import com.github.chrisbanes.photoview.PhotoView;
import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.ActivityCallbackFragment;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util2.CommonUtil;

public class PhotoViewFragment extends ActivityCallbackFragment {

    /**
     * Only stores the URL; it is checked later, in onCreate.
     */
    public static PhotoViewFragment newInstance(String imageUrl) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE", imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    private PhotoView photoView;
    private String imageUrl;

    /**
     * Made with the fragment and holds it, so the callback can reach getActivity and
     * notifyActivityPaused.
     */
    private com.bumptech.glide.request.RequestListener<Uri, com.bumptech.glide.load.resource.drawable.GlideDrawable> imageLoadListener = new ImageLoadListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            AppUtils.showToast(R.string.error_param_empty_data);
            getActivity().finish();
            // Returning skips the URL read; imageUrl stays null, so onActivityCreated also skips
            // the load.
            return;
        }

        imageUrl = getArguments().getString("IMAGE");
        if (CommonUtil.isEmpty2(imageUrl)) {
            AppUtils.showToast(R.string.image_view_url_empty);
            // There is no return here, so views are still created while the activity finishes; the
            // same empty check in onActivityCreated keeps the load from starting.
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_view, container, false);
        photoView = view.findViewById(R.id.iv_pic);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (CommonUtil.isEmpty2(imageUrl)) {
            return;
        }

        notifyActivityResumed();
        com.bumptech.glide.DrawableTypeRequest request = Glide.with(DeliveryApplication.getAppContext()).load(Uri.parse(imageUrl));
        request.listener(imageLoadListener);
        // The nodata drawable shows until the image arrives or the load fails.
        request.placeholder(R.drawable.nodata);
        request.dontAnimate();
        request.into(photoView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
