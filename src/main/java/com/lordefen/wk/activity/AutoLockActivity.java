/*
 * Shows a fixed auto-lock message and runs a short countdown through AutoLockTimer. The timer
 * starts as soon as the screen is built and is cancelled when the activity is destroyed. The back
 * key is ignored while the screen is up.
 */
package com.lordefen.wk.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.BaseActivity;

public class AutoLockActivity extends BaseActivity {
    private TextView topTitle, messageTitle;
    TextView messageContent;

    private CountDownTimer lockTimer = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autolock);

        topTitle = (TextView) findViewById(R.id.tv_top_title);
        messageTitle = (TextView) findViewById(R.id.tv_message_title);
        messageContent = (TextView) findViewById(R.id.tv_message_content);

        topTitle.setText(R.string.autolock_main_title);
        messageTitle.setText(R.string.autolock_msg_title);

        startLockTimer();
    }

    /**
     * An empty override swallows the back key, so the screen cannot be dismissed by the user.
     */
    @Override
    public void onBackPressed() {
    }

    private void startLockTimer() {
        // The total is 3000 ms with a tick every 1000 ms, and the timer receives this activity.
        lockTimer = new AutoLockTimer(this, 3000, 1000);
        lockTimer.start();
    }

    private void cancelLockTimer() {
        if (lockTimer != null) {
            lockTimer.cancel();
        }
        // Cleared after cancelling, so a second call does nothing.
        lockTimer = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLockTimer();
    }

}
