package com.lordefen.wk.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Base of the app's activities and dialog activities. The progress and loading calls share one
 * modal spinner: shown before a request, hidden when it ends. Each call may come from any thread
 * and is safe when the spinner is already in the state asked for.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context = this;

    private ProgressDialog progressDialog;

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setCancelable(false);
                }
                if (!progressDialog.isShowing()) progressDialog.show();
            }
        });
    }

    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }

    public void showProgress(boolean show) {
        if (show) showProgress();
        else hideProgress();
    }

    public void dismissProgress() {
        hideProgress();
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    public void dismissLoading() {
        hideProgress();
    }

    // A fragment's request starts (notifyActivityResumed) and ends (notifyActivityPaused).
    public void onFragmentResumed() {
        showProgress();
    }

    public void onFragmentPaused() {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity goes would leak its window.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }
}
