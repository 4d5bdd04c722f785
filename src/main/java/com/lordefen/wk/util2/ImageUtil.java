/*
 * Shows a preview for a message attachment. Image extensions load through Glide into the
 * ImageView, while PDF and video extensions set a fixed icon as the view's background.
 * resolveImageUrl gives an empty string for empty input and returns every other URL as given.
 */
package com.lordefen.wk.util2;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

public class ImageUtil
{
    public static void loadImage(Uri uri, ImageView ivMessageImage)
    {
        Logger2.debug("ImageUtil","uri:"+uri.getPath());
        String ext = FileUtil.getFileExtension(uri.getPath());
        // Other extensions leave the view untouched.
        if(StringUtil.isInList("bmp,jpeg,jpg,gif,png,tif,tiff",ext)) {
            // The request is bound to the application context, so it is not tied to any screen's
            // lifecycle. The nodata drawable shows until the image arrives.
            DrawableTypeRequest glideRequest = Glide.with(DeliveryApplication.getAppContext()).load(uri);
            glideRequest.placeholder(R.drawable.nodata);
            glideRequest.dontAnimate();
            glideRequest.into(ivMessageImage);
        } else if(StringUtil.isInList("pdf",ext)) {
            ivMessageImage.setBackgroundResource(R.drawable.icn_notice_pdf);
        } else if(StringUtil.isInList("mkv,avi,mp4,mpg,flv,wmv,asf,asx,ogm,ogv,mov",ext)) {
            ivMessageImage.setBackgroundResource(R.drawable.icn_notice_video);
        }
    }

    public static String resolveImageUrl(String imageUrl) {
        if (CommonUtil.isEmpty2(imageUrl)) return "";
        if (imageUrl.startsWith("file://"))  return imageUrl;

        int nLastIndex = imageUrl.lastIndexOf("/");
        if (nLastIndex <= 0)   return imageUrl;

        return imageUrl;
    }
}
