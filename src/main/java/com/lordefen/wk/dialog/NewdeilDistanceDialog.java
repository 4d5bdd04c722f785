/*
 * Activity shown as a transparent dialog, even over the lock screen, that lets the user pick one
 * of five distance ranges (1, 1.5, 2, 2.5 or 3) for one of two settings chosen by the DATA intent
 * extra. onCreate reads the stored value of that setting to preselect a radio button. Every click
 * on a button or its row sends both ranges to the server in one request, with the picked value
 * placed in the slot being edited. The reply goes to a DistanceSettingListener, which is given the
 * new range.
 */
package com.lordefen.wk.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;

public class NewdeilDistanceDialog extends BaseActivity implements View.OnClickListener {
    /**
     * Selects the setting being edited: "DVRY_DISTANCE" edits NEWDEIL_DVRY_DISTANCE_RANGE, and any
     * other non-empty value edits NEWDEIL_DISTANCE_RANGE.
     */
    String dataType;
    private ImageView ivFrom;
    private ImageView ivTo;
    private TextView tvFrom;
    private TextView tvTo;
    /**
     * Each radio button is paired with the row layout of the same number, and both trigger the
     * same choice in onClick.
     */
    private RadioButton rbDistance1;
    private RadioButton rbDistance2;
    private RadioButton rbDistance3;
    private RadioButton rbDistance4;
    private RadioButton rbDistance5;
    private RelativeLayout rlDistance1;
    private RelativeLayout rlDistance2;
    private RelativeLayout rlDistance3;
    private RelativeLayout rlDistance4;
    private RelativeLayout rlDistance5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the window appear over the keyguard and turn the screen on when it
        // opens.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dataType = getIntent().getStringExtra("DATA");
        // When CommonUtil.isEmpty2 reports the extra as empty, there is no setting to edit. The
        // activity then finishes, and the return keeps the inflation and findViewById calls below
        // from running.
        if (CommonUtil.isEmpty2((Object) dataType)) {
            finish();
            return;
        }
        setContentView(R.layout.dialog_distance_newdeli);
        ivFrom = (ImageView) findViewById(R.id.iv_from);
        ivTo = (ImageView) findViewById(R.id.iv_to);
        tvFrom = (TextView) findViewById(R.id.tv_from);
        tvTo = (TextView) findViewById(R.id.tv_to);

        rbDistance1 = (RadioButton) findViewById(R.id.rb_distance1);
        rbDistance1.setOnClickListener(this);
        rbDistance2 = (RadioButton) findViewById(R.id.rb_distance2);
        rbDistance2.setOnClickListener(this);
        rbDistance3 = (RadioButton) findViewById(R.id.rb_distance3);
        rbDistance3.setOnClickListener(this);
        rbDistance4 = (RadioButton) findViewById(R.id.rb_distance4);
        rbDistance4.setOnClickListener(this);
        rbDistance5 = (RadioButton) findViewById(R.id.rb_distance5);
        rbDistance5.setOnClickListener(this);

        rlDistance1 = (RelativeLayout) findViewById(R.id.rl_distance1);
        rlDistance1.setOnClickListener(this);
        rlDistance2 = (RelativeLayout) findViewById(R.id.rl_distance2);
        rlDistance2.setOnClickListener(this);
        rlDistance3 = (RelativeLayout) findViewById(R.id.rl_distance3);
        rlDistance3.setOnClickListener(this);
        rlDistance4 = (RelativeLayout) findViewById(R.id.rl_distance4);
        rlDistance4.setOnClickListener(this);
        rlDistance5 = (RelativeLayout) findViewById(R.id.rl_distance5);
        rlDistance5.setOnClickListener(this);

        // Only the DVRY_DISTANCE mode restyles the from/to icons and texts; the other mode keeps
        // whatever the layout defines.
        if ("DVRY_DISTANCE".equals(dataType)) {
            ivFrom.setBackgroundResource(R.drawable.icn_top_location_red);
            tvFrom.setTextColor(getResources().getColor(R.color.text_8));
            tvFrom.setText(R.string.main_distance_popup_st);

            ivTo.setBackgroundResource(R.drawable.icn_top_location_grn);
            tvTo.setTextColor(getResources().getColor(R.color.text_17));
            tvTo.setText(R.string.main_distance_popup_cu);
            // Falls back to 2 when nothing is stored, which preselects the third button.
            float distanceValue = PrefsHelper.getInstance().getFloat("NEWDEIL_DVRY_DISTANCE_RANGE", 2f);
            setDistanceRadio(distanceValue);
        } else {
            float distanceValue = PrefsHelper.getInstance().getFloat("NEWDEIL_DISTANCE_RANGE", 2f);
            setDistanceRadio(distanceValue);
        }



    }

    /**
     * Checks the button whose value exactly equals the stored float. All five values are exactly
     * representable as floats, so a stored 1.5f matches the 1.5 case. Any other value, such as
     * 1.2, leaves every button unchecked.
     */
    private void setDistanceRadio(float distanceValue) {
        if (distanceValue == 1.0) {
            rbDistance1.setChecked(true);
        } else if (distanceValue == 1.5) {
            rbDistance2.setChecked(true);
        } else if (distanceValue == 2.0) {
            rbDistance3.setChecked(true);
        } else if (distanceValue == 2.5) {
            rbDistance4.setChecked(true);
        } else if (distanceValue == 3f) {
            rbDistance5.setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each button and its row map to one value. The request is sent first, and then the other four
     * buttons are unchecked explicitly so exactly one stays checked. Clicks on views with any
     * other id do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rb_distance1 || view.getId() == R.id.rl_distance1) {
            submitDistance(1f);
            rbDistance1.setChecked(true);
            rbDistance2.setChecked(false);
            rbDistance3.setChecked(false);
            rbDistance4.setChecked(false);
            rbDistance5.setChecked(false);
        } else if (view.getId() == R.id.rb_distance2 || view.getId() == R.id.rl_distance2) {
            submitDistance(1.5f);
            rbDistance1.setChecked(false);
            rbDistance2.setChecked(true);
            rbDistance3.setChecked(false);
            rbDistance4.setChecked(false);
            rbDistance5.setChecked(false);
        } else if (view.getId() == R.id.rb_distance3 || view.getId() == R.id.rl_distance3) {
            submitDistance(2f);
            rbDistance1.setChecked(false);
            rbDistance2.setChecked(false);
            rbDistance3.setChecked(true);
            rbDistance4.setChecked(false);
            rbDistance5.setChecked(false);
        } else if (view.getId() == R.id.rb_distance4 || view.getId() == R.id.rl_distance4) {
            submitDistance(2.5f);
            rbDistance1.setChecked(false);
            rbDistance2.setChecked(false);
            rbDistance3.setChecked(false);
            rbDistance4.setChecked(true);
            rbDistance5.setChecked(false);
        } else if (view.getId() == R.id.rb_distance5 || view.getId() == R.id.rl_distance5) {
            submitDistance(3f);
            rbDistance1.setChecked(false);
            rbDistance2.setChecked(false);
            rbDistance3.setChecked(false);
            rbDistance4.setChecked(false);
            rbDistance5.setChecked(true);
        }
    }

    /**
     * Builds the payload as fields, each followed by the │ separator: WK_CODE, then
     * NEWDEIL_DISTANCE_RANGE, then NEWDEIL_DVRY_DISTANCE_RANGE. The slot being edited gets the new
     * range, and the other slot keeps its stored value, which defaults to 2.
     */
    private void submitDistance(float range) {
        // Nothing in this method hides the progress again.
        showProgress();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        StringBuilder sbVal = new StringBuilder();
        // If WK_CODE is absent, the first field is empty but its separator is still appended, so
        // the field positions stay the same.
        sbVal.append(pref.getString("WK_CODE", "") + "│");

        // The request carries both ranges; only the one being edited changes
        if ("DVRY_DISTANCE".equals(dataType)) {
            // Example: setting DVRY_DISTANCE to 2.5 while NEWDEIL_DISTANCE_RANGE is unset gives
            // code│2.0│2.5│, because float concatenation prints 2 as 2.0.
            sbVal.append(PrefsHelper.getInstance().getFloat("NEWDEIL_DISTANCE_RANGE", 2f) + "│");
            sbVal.append(range + "│");
        } else {
            sbVal.append(range + "│");
            sbVal.append(PrefsHelper.getInstance().getFloat("NEWDEIL_DVRY_DISTANCE_RANGE", 2f) + "│");
        }


        // The call sequence id is the AWK1 prefix plus the counter from
        // AppUtils.incrementTcpCount. The same id is placed inside the request and used as the
        // sendRequest key.
        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        String param = GsonUtil.getInstance().buildRequest("AWK1", "OD01_11_V01", sbVal.toString(), CallSeq);

        TcpManager.getInstance().sendRequest(CallSeq, param, new DistanceSettingListener(this, range));

    }
}
