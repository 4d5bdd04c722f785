/*
 * Shows one order taken from the serializable ORDER extra and asks for its details with an
 * OD01_03_V02 request through TcpManager; the reply goes to CthDirectResponseListener. While the
 * activity lives, a Timer runs CthDirectTimerTask every 4 seconds; it is started in onResume and
 * stopped in onDestroy, where the Realm instance is also closed. Both the OK and close buttons
 * first send an OD01_16_V01 cancel request when orderDetail.value31 is "1021". After that, OK
 * opens CthActivity with the order number, while close and back just finish.
 */
package com.lordefen.wk.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.data.OrderNumber;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

import io.realm.Realm;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CthDirectActivity extends BaseActivity implements View.OnClickListener {
    private static Logger logger = LoggerFactory.getLogger(CthDirectActivity.class);
    final String tag = CthDirectActivity.class.getSimpleName();

    /**
     * Opened in onCreate before the ORDER check, so even the early-finish paths leave an open
     * instance that onDestroy has to close.
     */
    private Realm realm = null;
    private OrderNumber order;
    private Timer refreshTimer;

    private TimerTask refreshTask;

    private Button okButton;
    Button closeButton;
    /**
     * Read by both buttons. If it is still null when OK is pressed, the value31 access throws and
     * the catch shows the no-order toast. The close button checks for null instead.
     */
    OrderConfig orderDetail;

    final Handler handler = new CthDirectHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cth_direct);
        realm = Realm.getDefaultInstance();

        try {
            // A missing extra gives null and a wrong type throws ClassCastException. Either way
            // the activity finishes before any view is bound or any request is sent.
            order = (OrderNumber) getIntent().getSerializableExtra("ORDER");
            if (order == null) {
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        okButton = (Button)findViewById(R.id.btn_ok);
        closeButton = (Button)findViewById(R.id.btn_close);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        requestOrderInfo();
    }

    private void startRefreshTimer()
    {
        // A cancelled Timer cannot be reused, so the old one is cancelled and a fresh Timer and
        // task are built. Without the cancel, each onResume would add another repeating timer.
        if(refreshTimer!=null)
        {
            refreshTimer.cancel();
        }
        refreshTask = new CthDirectTimerTask(this);
        refreshTimer = new Timer();
        // The first run comes 4000 ms after scheduling and then every 4000 ms, on the Timer's own
        // background thread rather than the UI thread.
        refreshTimer.schedule(refreshTask,4000L,4000L);
    }

    private void stopRefreshTimer()
    {
        // Called only from onDestroy, so the refresh keeps running while the activity is paused.
        if(refreshTimer!=null)
        {
            refreshTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        startRefreshTimer();
    }

    @Override
    protected void onDestroy() {
        stopRefreshTimer();
        if(realm!=null)
        {
            realm.close();
        }
        super.onDestroy();
    }

    final void playAlertSound() { // plays a bundled raw sound resource
        try {
            MediaPlayer player = new MediaPlayer();

            player.setOnErrorListener(new MediaErrorListener(this));
            player.setOnPreparedListener(new CthDirectPreparedListener(this));
            player.setOnCompletionListener(new CthDirectCompletionListener(this));

            try {
                player.setDataSource(DeliveryApplication.getAppContext(),
                        Uri.parse("android.resource://" + DeliveryApplication.getAppContext().getPackageName() + "/2131689473"));
                player.prepareAsync();
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                // the sound is skipped
                player.release();
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(tag, e);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_ok)
        {
            try {
                // When value31 is "1021", the cancel request is sent before CthActivity is opened.
                // A null orderDetail or order number throws here and falls into the toast below.
                if (orderDetail.value31.equals("1021")) {
                    requestCancel();
                }
                if (!CommonUtil.isEmpty2(order.orderNo)) {
                    Intent i = new Intent(DeliveryApplication.getAppContext(), CthActivity.class);
                    i.putExtra("ORDER_NO", order.orderNo);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(DeliveryApplication.getAppContext(), "주문정보가 없습니다.", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e)
            {
                Toast.makeText(DeliveryApplication.getAppContext(), "주문정보가 없습니다.", Toast.LENGTH_SHORT).show();
            }
        }
        else if (v.getId() == R.id.btn_close) {
            // With no orderDetail the screen closes without sending a request. With an empty
            // value31 it shows the no-order toast and still closes.
            if(orderDetail!=null) {
                if (!CommonUtil.isEmpty2(orderDetail.value31)) {
                    if (orderDetail.value31.equals("1021")) {
                        requestCancel();
                    }
                }
                else
                {
                    Toast.makeText( DeliveryApplication.getAppContext(), "주문정보가 없습니다.", Toast.LENGTH_SHORT).show();
                }
            }
            finish();
        }
    }

    private void requestOrderInfo()
    {
        // Rejects an empty order number and also the literal text "null", then finishes without
        // sending anything.
        if (CommonUtil.isEmpty2(order.orderNo) || order.orderNo.equals("null")) {
            Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        showLoading();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        // Fields go in a fixed order, each followed by │: order number, WK_CODE, USER_LAT,
        // USER_LON, the letter A, WK_ID, the letter W. For order 123 with every preference empty,
        // the string is 123││││A││W│.
        StringBuilder sbVal = new StringBuilder();

        sbVal.append(order.orderNo + "│");
        sbVal.append(pref.getString("WK_CODE", "") + "│");
        sbVal.append(pref.getString("USER_LAT", "") + "│");
        sbVal.append(pref.getString("USER_LON", "") + "│");
        sbVal.append("A│");
        sbVal.append(pref.getString("WK_ID", "") + "│");
        sbVal.append("W│");

        String prefixName = "AWK1";
        // CallSeq is AWK1 followed by the incremented TCP counter. It goes into the request body
        // and is also passed to sendRequest with the listener.
        String CallSeq = prefixName + AppUtils.incrementTcpCount();

        String param = GsonUtil.getInstance().buildRequest(prefixName,"OD01_03_V02", sbVal.toString(), CallSeq);

        logger.info("[" + tag + " ORDER INFO] " + sbVal.toString());
        TcpManager.getInstance().sendRequest(CallSeq, param, new CthDirectResponseListener(this));
    }

    private void requestCancel() {
        showLoading();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        String order_id = "";

        // The cancel fields come in a different order from the info request: order number, WK_ID,
        // W, WK_CODE, then 1, each followed by │.
        order_id += order.orderNo + "│";
        order_id += pref.getString("WK_ID", "") + "│";
        order_id += "W│";
        order_id += pref.getString("WK_CODE", "") + "│";
        order_id += "1│";

        String prefixName = "AWK1";
        String CallSeq = prefixName + AppUtils.incrementTcpCount();
        String param = GsonUtil.getInstance().buildRequest(prefixName,"OD01_16_V01", order_id, CallSeq);

        TcpManager.getInstance().sendRequest(CallSeq, param, new CthDirectListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the close button, so it applies the same cancel check before
        // finishing.
        closeButton.callOnClick();
    }

}
