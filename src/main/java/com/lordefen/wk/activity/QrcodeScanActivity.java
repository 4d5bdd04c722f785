/*
 * Runs a scan loop for order QR codes, treating each scanned text as an order number. A scan
 * starts on create and again from the button. The number is looked up in the local Realm order
 * table to pick one of two TCP requests, one carrying the worker's stored latitude and longitude
 * and one without. Both requests show progress and hand the reply to a listener; requestCancel
 * only hides the progress, while onRequestSucceeded also starts the next scan. The Realm instance
 * lives from onCreate to onDestroy, and every lookup uses it.
 */
package com.lordefen.wk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.google.zxing.integration.android.IntentIntegrator;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;

import io.realm.Realm;
import io.realm.RealmQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QrcodeScanActivity extends BaseActivity {
    static Logger logger = LoggerFactory.getLogger(QrcodeScanActivity.class);
    private final String logTag = QrcodeScanActivity.class.getSimpleName();
    private Button scanButton;
    private IntentIntegrator scanner;
    /**
     * Opened in onCreate and closed in onDestroy, so findOrder must run between them.
     */
    private Realm realm = null;
    private DeliveryOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode_scan);

        realm = Realm.getDefaultInstance();
        scanButton = (Button) findViewById(R.id.btn_qrcode_scan);
        scanButton.setOnClickListener(view -> startScan());
        // Scanning starts at once without waiting for the button; the button only restarts it.
        startScan();
    }
    final void startScan() {
        scanner = new IntentIntegrator(this);
        scanner.setPrompt("");
        scanner.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.google.zxing.integration.android.IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // When parseActivityResult returns null, the result is passed to the superclass unchanged.
        if (result != null) {
            // No contents means the scanner was left without a code, so this screen closes.
            if (result.getContents() == null) {
                finish();
            } else {
                String ordNo = result.getContents();

                // A number not found locally, or an order in any status other than 2001 or 3001,
                // goes out with the location. For example, an order stored with status 3001 takes
                // the sendCthOrder path instead.
                order = findOrder(ordNo);
                if(CommonUtil.isEmpty2(order)){
                    sendCthWithLocation(result.getContents());
                }else{
                    if(order.getOrdStatusCd().equals("2001") || order.getOrdStatusCd().equals("3001")){
                        sendCthOrder(ordNo);
                    }else{
                        sendCthWithLocation(result.getContents());
                    }
                }

                /* ord_status_cd가 2001, 3001일 경우는 물품확인, 배송시작 단계일 때로 위치정보를 보내지 않는다.
                다른 단계로 변경하기 위해 기존 송신 방식으로 호출한다.*/
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the first stored order whose ORD_NO equals the scanned text, or null when none
     * matches.
     */
    private synchronized DeliveryOrder findOrder(String ordNo){

        RealmQuery<DeliveryOrder> orderQuery = realm.where(DeliveryOrder.class).equalTo("ORD_NO", ordNo);
        DeliveryOrder result = orderQuery.findFirst();
        return result;
    }

    //위치정보 없이 전송
    private void sendCthOrder(String ordNo) {

        // This check returns before showProgress, so no progress is left to hide.
        if(CommonUtil.isEmpty2((Object)ordNo)){
            AppUtils.showDialog((Object) "주문번호가 없습니다.", (Object) "");
            return;
        }

        showProgress();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        StringBuilder sbVal = new StringBuilder();
        // Each value is followed by the │ separator, in append order, with the W key placed before
        // the code. For example, order A1, worker id w and code c give A1│w│W│c│0│.
        String INQ_SDATE = ordNo + "│"; // INQ_SDATE aka ORD_NO
        String INQ_EDATE = pref.getString("WK_ID", "") + "│"; // INQ_EDATE aka WK_ID
        String INQ_GUBUN = pref.getString("WK_CODE", "") + "│"; // INQ_GUBUN aka WK_CODE
        String INQ_KEY = "W│";
        String INQ_CODE = "0│"; //ord_status_cd
        sbVal.append(INQ_SDATE)
                .append(INQ_EDATE)
                .append(INQ_KEY)
                .append(INQ_GUBUN)
                .append(INQ_CODE);

        // The same sequence string is passed to sendRequest and built into the request body.
        String currentSeq = "AWK1" + AppUtils.incrementTcpCount();
        String sendParam = GsonUtil.getInstance().buildRequest("AWK1", "OD01_28_V01", sbVal.toString(), currentSeq);
        logger.info("[WK CTH SEND] " + sendParam);
        TcpManager.getInstance().sendRequest(currentSeq, sendParam, new QrcodeScanResponseListener(this, ordNo));
    }

    //위치정보와 함께 전송
    private void sendCthWithLocation(String ordNo) {

        showProgress();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        StringBuilder sbVal = new StringBuilder();
        // Same leading fields as sendCthOrder, but the last two are the stored latitude and
        // longitude, each empty when not saved, e.g. A1│w│W│c│lat│lon│.
        String INQ_SDATE = ordNo + "│"; // INQ_SDATE aka ORD_NO
        String INQ_EDATE = pref.getString("WK_ID", "") + "│"; // INQ_EDATE aka WK_ID
        String INQ_KEY = "W│";
        String WK_CODE = pref.getString("WK_CODE", "") + "│";
        String INQ_CODE = pref.getString("MAP_USER_LAT","") + "│"; //위도 저장 부분
        String INQ_STATUS = pref.getString("MAP_USER_LON","") + "│"; //경도 저장 부분
        sbVal.append(INQ_SDATE)
             .append(INQ_EDATE)
             .append(INQ_KEY)
             .append(WK_CODE)
             .append(INQ_CODE)
             .append(INQ_STATUS);

        String currentSeq = "AWK1" + AppUtils.incrementTcpCount();
        String sendParam = GsonUtil.getInstance().buildRequest("AWK1", "OD01_25_V01", sbVal.toString(), currentSeq);
        TcpManager.getInstance().sendRequest(currentSeq, sendParam, new QrcodeScanResponseListener2(this));
    }

    // The order's status write ended (either way): the request is over.
    final void requestCancel() {
        hideProgress();
    }

    // The order was taken: the next scan starts at once.
    final void onRequestSucceeded() {
        hideProgress();
        startScan();
    }

    @Override
    protected void onDestroy() {
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }
}
