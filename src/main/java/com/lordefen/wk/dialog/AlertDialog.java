/*
 * Shows a one-button message dialog over a transparent window, with its title and text taken from
 * the "TITLE" and "MSG" extras. An empty message shows a toast and closes the activity before any
 * layout is set. An empty title falls back to the txt_alert string. The close button is wired to
 * AlertCloseClickListener.
 */
package com.lordefen.wk.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util2.CommonUtil;

public class AlertDialog extends BaseActivity {
    private View.OnClickListener closeListener = new AlertCloseClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the window background lets the dialog layout's own shape show.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final String sTitle = this.getIntent().getStringExtra("TITLE");
        final String sMsg = this.getIntent().getStringExtra("MSG");
        // Checked before setContentView, so a call without a message never draws the dialog.
        if (CommonUtil.isEmpty2((Object) sMsg)) {
            Toast.makeText(DeliveryApplication.getAppContext(), "내용이 없습니다", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        setContentView(R.layout.dialog_alert);

        String title = sTitle;
        if (CommonUtil.isEmpty2((Object) title)) {
            title = DeliveryApplication.getAppContext().getString(R.string.txt_alert);
        }
        final TextView tvTopTitle = (TextView)this.findViewById(R.id.tv_top_title);
        tvTopTitle.setText(title);

        final TextView tvMessageContent = (TextView)this.findViewById(R.id.tv_message_content);
        tvMessageContent.setText(sMsg);

        this.findViewById(R.id.btn_close).setOnClickListener(this.closeListener);
    }

    /**
     * The lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
