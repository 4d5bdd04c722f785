/*
 * Handler owned by NaverMyMapActivity.LocalHandler: message 1 moves the activity's map camera with
 * an update made from currentZoom, and other codes are ignored.
 */
package com.lordefen.wk.activity;

import android.os.Handler;
import android.os.Message;

import com.naver.maps.map.CameraUpdate;

class NaverMapLocalHandler extends Handler{

    final NaverMyMapActivity.LocalHandler owner;

    NaverMapLocalHandler(NaverMyMapActivity.LocalHandler owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1) {
            owner.activity.naverMap.moveCamera(CameraUpdate.c(owner.activity.currentZoom));
        }
    }
}
