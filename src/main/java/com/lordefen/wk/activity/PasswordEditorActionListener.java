/*
 * When the keyboard's done key is pressed in the password field, acts as a tap on the login button
 * by passing that button to LoginActivity.onClick.
 */
package com.lordefen.wk.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;

/** 비밀번호 입력 후 키보드의 완료: 로그인 버튼을 누른 것과 같다 */
class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    PasswordEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            // Other editor actions are not consumed, so the keyboard keeps its own handling of
            // them.
            return false;
        }
        activity.onClick(activity.findViewById(R.id.btn_login));
        return true;
    }
}
