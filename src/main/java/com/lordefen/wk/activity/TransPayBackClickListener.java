package com.lordefen.wk.activity;

import android.view.View;

/**
 * 클릭 시 뒤로가기 처리 리스너
 */

class TransPayBackClickListener implements View.OnClickListener {

    /**
     * target activity
     */
    private final TransPayActivity activity;

    /**
     * Create method
     * @param activity activity
     */
    TransPayBackClickListener(TransPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Delegates to onBackPressed so this button behaves like the back key.
        activity.onBackPressed();
    }
}
