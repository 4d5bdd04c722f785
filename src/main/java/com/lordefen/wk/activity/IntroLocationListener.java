package com.lordefen.wk.activity;

import android.content.Intent;
import android.location.Location;

import b.d.a.a.e.c_2;
import b.d.a.a.e.h;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util2.Logger2;

class IntroLocationListener implements c_2<Location> {
    final IntroActivity activity;

    IntroLocationListener(IntroActivity introActivity) {
        this.activity = introActivity;
    }

    @Override
    public void a(h<Location> task) {
        // Both checks must pass for the result to reach handleLocation, and then the login
        // fallback is skipped.
        if (task.e() && task.b() != null) {
            this.activity.handleLocation(task.b());
            return;
        }
        // Any other outcome, including b() returning null, logs the error and opens login with the
        // checkLogin flag, then ends the intro.
        Logger2.errorWithThrowable(this.activity.logTag, task.a());
        Intent intent = new Intent(DeliveryApplication.getAppContext(), LoginActivity.class);
        intent.putExtra("LoginCheck", this.activity.checkLogin);
        this.activity.startActivity(intent);
        this.activity.finishIntro();
    }
}
