/*
 * Reacts to the intro's permission request. When permissions are granted, it clears stored orders
 * and then runs the GPS check in LocationCheckOnSuccess or LocationCheckOnError. When they are
 * denied, it lists the denied permissions in a toast and ends the intro.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.OrderDeliveryRepository;

import java.util.ArrayList;

class IntroPermissionListener implements PermissionListener {
    final IntroActivity activity;

    IntroPermissionListener(IntroActivity introActivity) {
        this.activity = introActivity;
    }

    @Override
    public void onPermissionGranted() {
        // Both callbacks continue startup, so a failed clear does not stop the intro.
        OrderDeliveryRepository.getInstance().clearOrders(new LocationCheckOnSuccess(this), new LocationCheckOnError(this));
    }

    @Override
    public void onPermissionDenied(ArrayList<String> arrayList) {
        Toast.makeText(DeliveryApplication.getAppContext(), "권한 설정을 해주시기 바랍니다." + arrayList.toString(), Toast.LENGTH_SHORT).show();
        this.activity.finishIntro();
    }
}
