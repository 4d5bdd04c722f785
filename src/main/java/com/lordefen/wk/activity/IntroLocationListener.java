/*
 * Completes the intro's location lookup. A successful, non-null location goes to
 * IntroActivity.handleLocation, and any other outcome falls back to the login screen.
 */
package com.lordefen.wk.activity;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util2.Logger2;

class IntroLocationListener implements OnCompleteListener<Location> {
    final IntroActivity activity;

    IntroLocationListener(IntroActivity introActivity) {
        this.activity = introActivity;
    }

    @Override
    public void onComplete(Task<Location> task) {
        // isSuccessful is tested first, so getResult is read only from a successful task; on a
        // failed task getResult would throw.
        if (task.isSuccessful() && task.getResult() != null) {
            this.activity.handleLocation(task.getResult());
            return;
        }
        // Any other outcome, including getResult() returning null, logs the error and opens login with the
        // checkLogin flag, then ends the intro.
        Logger2.errorWithThrowable(this.activity.logTag, task.getException());
        Intent intent = new Intent(DeliveryApplication.getAppContext(), LoginActivity.class);
        // The activity's checkLogin value travels to LoginActivity under the LoginCheck extra.
        intent.putExtra("LoginCheck", this.activity.checkLogin);
        this.activity.startActivity(intent);
        this.activity.finishIntro();
    }
}
