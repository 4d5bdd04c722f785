/*
 * Shows a finished order as a popup that can appear over the lock screen, and lets the worker act
 * on it: see amounts and payment type, cancel a card payment, issue or cancel a cash receipt
 * through one of several external payment apps, change the destination address, send preset
 * messages, call or text the parties, keep a local memo and share receipt images. onCreate loads
 * the order row from Realm by the ORDER_NO extra and sends a TCP request, and showOrderInfo later
 * fills the views from orderInfo. Payment apps report back either through onActivityResult or, for
 * URL-scheme apps, through onNewIntent, and both paths end in sendCardPayResult or
 * sendEasyPayResult, which forward the approval to the server. orderInfo, storeInfo, vanList and
 * amount are shared state that nearly every handler reads.
 */
package com.lordefen.wk.dialog;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.AddressSearchDaumActivity;
import com.lordefen.wk.activity.OrderRemittancePayActivity;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.NoticeInfo;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.database.OrderMemo;
import com.lordefen.wk.database.OrderMemoRepository;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.AppInstallPrompt;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.StringUtil;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 주문완료 팝업
 */
public class OrderCompleteDialog extends BaseActivity implements View.OnClickListener {
    /**
     * Static slf4j logger, used here only for the outgoing order-info payload; error paths log
     * through Logger2 with logTag instead.
     */
    private static Logger logger = LoggerFactory.getLogger(OrderCompleteDialog.class);
    final String logTag = OrderCompleteDialog.class.getSimpleName();
    private TextView orderNoText;
    private ViewGroup type1Group;
    private ViewGroup cardGroup;
    private ViewGroup cashGroup;
    private LinearLayoutCompat receiptLayout;
    private ViewGroup type2Group;
    private TextView amountText;
    private TextView dvryAmtText;
    private ImageView payTypeImage;
    private Button paymentButton;
    private Button cardCancelButton;
    private Button receiptButton;
    private EditText addr1Edit;
    private EditText addr2Edit;
    private ImageButton addrSearchButton;
    private Button addrUpdateButton;
    private Button remPayButton;
    private RelativeLayout storeCallRow;
    private RelativeLayout userCallRow;
    private RelativeLayout userSmsRow;
    /**
     * Opened in onCreate and closed in onDestroy. The order field and every DeliveryOrder returned
     * by findOrder are live Realm objects, so they can only be read while this instance is open
     * and on the thread that opened it.
     */
    private Realm realm = null;
    /**
     * Created on the main thread in onCreate; onNewIntent uses it to post the receipt URL one
     * second after a payment callback.
     */
    private Handler handler;
    private ViewGroup dvryAmtGroup;
    private Button stMessageButton;
    private Button brMessageButton;
    private ViewGroup cardReceiptSendGroup;
    private Button cardReceiptSendButton;
    LinearLayoutCompat dvryAmtLayout;
    private Button dvryAmtButton;
    private RelativeLayout saCallRow;
    private RelativeLayout saSmsRow;
    private RelativeLayout eaCallRow;
    private RelativeLayout eaSmsRow;
    private LinearLayoutCompat saCallLayout;
    private LinearLayoutCompat eaCallLayout;
    private LinearLayoutCompat dvryCallLayout;
    private TextView saCallText;
    private TextView saSmsText;
    private TextView eaCallText;
    private TextView eaSmsText;
    private LinearLayoutCompat chargeTypeLayout;
    private TextView chargeTypeText;
    private Button cameraButton;
    private EditText myMemoEdit;
    private Button saveMemoButton;
    /**
     * Realm row for ORDER_NO, loaded once in onCreate. Its order type must be "A1" for address
     * edits, add payment and remittance, and its add-pay type must be "0" for address and fee
     * changes. sendMessage and sendDeliveryChangeMessage query Realm again instead of reading this
     * field.
     */
    private DeliveryOrder order;
    String orderNo;
    /**
     * Server-side order details used by showOrderInfo and by every payment, address and message
     * handler. value0 goes out as the order number, value21 and value22 as the approval number and
     * date for cancels. It has to be non-null before showOrderInfo or any handler that reads it
     * runs.
     */
    OrderConfig orderInfo = null;
    /**
     * The vanList entry chosen by selectVan. value0 is compared with the pay-app codes "0001" to
     * "0004"; value1, value2 and value8 go to the payment apps as the terminal id, business number
     * and password extras (SHOP_TID, SHOP_BIZ_NUM, VAN_PWD); value3 to value6 are the shop name,
     * owner, address and phone.
     */
    NoticeInfo storeInfo = null;
    /**
     * Candidate payment setups. choosePayment reads its size, the first entry's value1, and each
     * entry's value0 (code) and value7 (label shown in the chooser).
     */
    ArrayList<NoticeInfo> vanList;
    /**
     * Index-aligned with vanCodes: position i in both arrays describes vanList entry i. Both are
     * filled only when choosePayment shows the chooser.
     */
    private CharSequence[] vanNames;
    String[] vanCodes;
    /**
     * The address fields below are empty or null until an address search returns. onActivityResult
     * fills them all at once, and sendAddressUpdate sends them in a fixed order.
     */
    String roadAddr; //도로명 주소
    String jibunAddr; //지번 주소
    String dongAddr;
    String sido; //시도
    String sigungu; //시구군
    String addrType; //주소타입 도로명:R
    String locationLat; //위도
    String locationLng; //경도
    String hdongName = "";
    String roadName = "";//도로명
    String buildingName = "";//건물명
    String jibunNo = "";//지번
    String buildingNo = "";//건물번호
    /**
     * Order total parsed from orderInfo.value11 in showOrderInfo, or 0 when parsing fails. Every
     * tax and price sent to the payment apps is derived from it, so anything launched before
     * showOrderInfo runs would send 0.
     */
    private long amount = 0; //결제 금액

    private int selectedVanIndex = 0;

    /**
     * Set by startKisCardPay and launchKisCash just before they build the pay intent. payMethod
     * becomes "card" or "cash" and payMode "cancel" or "pay".
     */
    String payMethod = "";
    String payMode = "";

    /**
     * onActivityResult uses these request codes to tell apart results from startActivityForResult
     * calls, so each value must stay distinct.
     */
    private final int requestKiccCredit = 1;
    private final int requestKiccCash = 2;
    private final int requestReserved = 3;
    private final int requestBlueCheckCancel = 4;
    private final int requestAddressSearch = 101;
    private final int requestCamera = 200;

    /**
     * Built at field initialisation with this activity, registered for ACTION_MAIN at the end of
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new OrderCompletePaymentReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be open before findOrder runs, because the query goes through this instance.
        // onDestroy closes it even when onCreate finishes early.
        realm = Realm.getDefaultInstance();

        // Lets the popup show over the lock screen, turn the display on and dismiss a non-secure
        // keyguard, so it can appear while the phone is locked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Transparent window background, so the layout looks like a floating popup over whatever
        // is behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_order_complete);



        try {
            // The order number is the only input. Without it, or without a matching Realm row, the
            // activity finishes before any view is bound or the receiver is registered.
            orderNo = getIntent().getStringExtra("ORDER_NO");

            if (CommonUtil.isEmpty2((Object) orderNo)) {
                finish();
                return;
            }

            //Realm 에서 주문번호로 주문정보 요청
            order = findOrder(orderNo);

            //Realm 에서 주문번호로 주문정보 가져오기 Null 일경우 Dialog 종료
            if (CommonUtil.isEmpty2(order)) {
                finish();
                return;
            }

        } catch (Exception e) {
            // Any exception while reading the extra or querying Realm also ends the activity.
            // Nothing needs undoing yet, because no views or receiver have been set up.
            e.printStackTrace();
            finish();
            return;
        }


        // View binding happens only after the order is known to exist; the handlers below assume
        // every one of these fields is non-null.
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        type1Group = (ViewGroup) findViewById(R.id.vg_type_1);
        cardGroup = (ViewGroup) findViewById(R.id.vg_card);
        cashGroup = (ViewGroup) findViewById(R.id.vg_cash);
        receiptLayout = (LinearLayoutCompat) findViewById(R.id.vg_receipt);

        type2Group = (ViewGroup) findViewById(R.id.vg_type_2);
        amountText = (TextView) findViewById(R.id.tv_amt);
        dvryAmtText = (TextView) findViewById(R.id.tv_dvry_amt);
        payTypeImage = (ImageView) findViewById(R.id.iv_pay_type);

        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        paymentButton = (Button) findViewById(R.id.btn_payment);
        paymentButton.setOnClickListener(this);

        cardCancelButton = (Button) findViewById(R.id.btn_card_cancel);
        cardCancelButton.setOnClickListener(this);

        receiptButton = (Button) findViewById(R.id.btn_receipt);
        receiptButton.setOnClickListener(this);

        addr1Edit = (EditText) findViewById(R.id.et_addr1);
        // The main address field cannot take keyboard focus. A tap goes through onClick to the
        // address search, so the text only ever comes from a search result.
        addr1Edit.setFocusable(false);
        addr1Edit.setOnClickListener(this);
        addr2Edit = (EditText) findViewById(R.id.et_addr2);
        // The detail field also starts unfocusable. onActivityResult makes it focusable in touch
        // mode only after a successful search has supplied coordinates.
        addr2Edit.setFocusable(false);
        addr2Edit.setOnClickListener(this);
        addrSearchButton = (ImageButton) findViewById(R.id.btn_addr_search);
        addrSearchButton.setOnClickListener(this);
        addrUpdateButton = (Button) findViewById(R.id.btn_addr_update);
        addrUpdateButton.setOnClickListener(this);

        remPayButton = (Button) findViewById(R.id.btn_rem_pay);
        remPayButton.setOnClickListener(this);

        storeCallRow = (RelativeLayout) findViewById(R.id.rl_store_call);
        userCallRow = (RelativeLayout) findViewById(R.id.rl_user_call);
        userSmsRow = (RelativeLayout) findViewById(R.id.rl_user_sms);

        // Bound to the main looper because it is created on the UI thread during onCreate, so
        // posted runnables can start activities.
        handler = new Handler();

        dvryAmtGroup = (ViewGroup)findViewById(R.id.vg_dvry_amt);

        stMessageButton = (Button) findViewById(R.id.btn_st_message);
        stMessageButton.setOnClickListener(this);

        brMessageButton = (Button) findViewById(R.id.btn_br_message);
        brMessageButton.setOnClickListener(this);

        cardReceiptSendGroup = (ViewGroup)findViewById(R.id.vg_card_receipt_send);
        cardReceiptSendButton = (Button)findViewById(R.id.btn_card_receipt_send);
        cardReceiptSendButton.setOnClickListener(this);

        dvryAmtLayout = (LinearLayoutCompat)findViewById(R.id.ll_dvry_amt);
        dvryAmtButton = (Button)findViewById(R.id.btn_dvry_amt);
        dvryAmtButton.setOnClickListener(this);

        saCallLayout = (LinearLayoutCompat)findViewById(R.id.ll_sa_call);
        saCallRow = (RelativeLayout)findViewById(R.id.rl_sa_call);
        saCallRow.setOnClickListener(this);
        saSmsRow = (RelativeLayout)findViewById(R.id.rl_sa_sms);
        saSmsRow.setOnClickListener(this);

        eaCallLayout = (LinearLayoutCompat)findViewById(R.id.ll_ea_call);
        eaCallRow = (RelativeLayout)findViewById(R.id.rl_ea_call);
        eaCallRow.setOnClickListener(this);
        eaSmsRow = (RelativeLayout)findViewById(R.id.rl_ea_sms);
        eaSmsRow.setOnClickListener(this);

        dvryCallLayout = (LinearLayoutCompat)findViewById(R.id.ll_dvry_call);

        saCallText = (TextView)findViewById(R.id.tv_sa_call);
        saSmsText = (TextView)findViewById(R.id.tv_sa_sms);
        eaCallText = (TextView)findViewById(R.id.tv_ea_call);
        eaSmsText = (TextView)findViewById(R.id.tv_ea_sms);

        chargeTypeLayout = (LinearLayoutCompat)findViewById(R.id.ll_charge_type);
        chargeTypeText = (TextView)findViewById(R.id.tv_charge_type);

        // The memo box is filled later by loadMemo, called at the end of showOrderInfo.
        myMemoEdit = findViewById(R.id.et_my_memo);
        saveMemoButton = findViewById(R.id.btn_save_my_memo);
        saveMemoButton.setOnClickListener(this);

        cameraButton = (Button)findViewById(R.id.btn_camera);
        cameraButton.setOnClickListener(this);

        //Order 정보 요청
        requestOrderInfo();

        // Registered last, so every early finish above skips registration. onDestroy wraps
        // unregisterReceiver in a try for those cases.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_MAIN));
    }

    /**
     * Realm 에서 주문조회
     * @param ordNo 주문번호
     * @return 주문정보, 없으면 null
     */
    public synchronized DeliveryOrder findOrder(String ordNo) {

        // Matches the ORD_NO field exactly. findFirst yields null when no row matches, and
        // onCreate treats that as a reason to finish.
        RealmQuery<DeliveryOrder> query = realm.where(DeliveryOrder.class).equalTo("ORD_NO", ordNo);

        return query.findFirst();
    }

    /**
     * Order 정보 요청
     */
    private void requestOrderInfo() {

        // Rejects an empty order number and also the literal four-letter text "null", showing a
        // toast and closing the screen.
        if (CommonUtil.isEmpty2((Object) orderNo) || orderNo.equals("null")) {
            Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The loading indicator is shown before the asynchronous send; this method never hides it.
        showLoading();

        // Worker code, position and id are read from shared preferences, so a missing key is sent
        // as an empty field rather than failing.
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        // Every field ends with the '│' separator, so the server identifies fields by position:
        // order number, worker code, latitude, longitude, "A", worker id, then "W". Adding or
        // reordering a field changes what the server reads.
        StringBuilder sbVal = new StringBuilder();
        sbVal.append(orderNo + "│"); //주문번호
        sbVal.append(pref.getString("WK_CODE", "") + "│"); //배달원코드
        sbVal.append(pref.getString("USER_LAT", "") + "│"); //위도
        sbVal.append(pref.getString("USER_LON", "") + "│"); //경도
        sbVal.append("A│");
        sbVal.append(pref.getString("WK_ID", "") + "│");
        sbVal.append("W│");

        // CallSeq ties the request to its reply: the "AWK1" prefix followed by the value from
        // AppUtils.incrementTcpCount, so a count of 57 gives "AWK157".
        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();

        // The request code depends on the order row's type, which is why order must be loaded
        // before this method is called.
        String ReqCode = OrderRules.getCreateReqCode(order.getOrderType());

        String param = GsonUtil.getInstance().buildRequest("AWK1", ReqCode, sbVal.toString(), CallSeq);
        logger.info("[" + logTag + " ORDER INFO] " + sbVal.toString());

        // The same CallSeq goes inside param and is passed as the key. The reply is handed to
        // OrderCompleteTcpListener, which is built with this activity.
        TcpManager.getInstance().sendRequest(CallSeq, param, new OrderCompleteTcpListener(this));
    }

    /**
     * 주문정보 출력
     */
    final void showOrderInfo() {
        // Order number shown in parentheses after StringUtil.padLeft with '0' to width 6.
        orderNoText.setText("(" + StringUtil.padLeft(orderInfo.value1, 6, '0') + ")");

        // A missing or non-numeric value11 makes amount 0, so later tax and price values sent to
        // payment apps become 0 instead of throwing.
        try {
            amount = Long.parseLong(orderInfo.value11);
        } catch (Exception e) {
            e.printStackTrace();
            amount = 0;
        }

        addr1Edit.setText(orderInfo.value16);
        addr2Edit.setText(orderInfo.value17);

        amountText.setText(FormatUtil.formatNumber(orderInfo.value11));

        // Delivery amount is value12 plus value13, e.g. "3000" and "500" give 3500. If either
        // fails to parse, the sum is never assigned and 0 is shown.
        long DVRV_AMT = 0;

        try {
            DVRV_AMT = Long.parseLong(orderInfo.value12) + Long.parseLong(orderInfo.value13);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dvryAmtText.setText(FormatUtil.formatNumber(""+DVRV_AMT));

        // Without value9 the screen closes. By then the address and amounts above have already
        // been written to views that are about to go away.
        if (!StringUtil.isNotEmpty(orderInfo.value9)) {
            finish();
            return;
        }

        // value44 of "1" takes priority over value9. Only the icon changes, and the type1 and
        // type2 groups keep the visibility the layout gives them.
        if (orderInfo.value44.equals("1")) {
            payTypeImage.setImageResource(R.drawable.icn_popup_credit);
        } else {
            // value9 "1" or "3" shows type1Group, with the card or cash selection taken from
            // value10. "2" shows type2Group. Any other value leaves both groups as laid out.
            switch (orderInfo.value9) {
                case "1":
                case "3":
                    type1Group.setVisibility(View.VISIBLE);
                    type2Group.setVisibility(View.GONE);
                    if(orderInfo.value10 != null) {
                        switch (orderInfo.value10) {
                            // value10 "1002" takes the card path: card group selected, and the
                            // card-cancel button and the receipt-share group shown.
                            case "1002":
                                payTypeImage.setImageResource(R.drawable.icn_popup_card);
                                cardGroup.setSelected(true);
                                cashGroup.setSelected(false);
                                cardCancelButton.setVisibility(View.VISIBLE);
                                cardReceiptSendGroup.setVisibility(View.VISIBLE);
                                break;
                            // value10 "1001" takes the cash path: cash group selected, receipt
                            // controls shown, card cancel hidden.
                            case "1001":
                                payTypeImage.setImageResource(R.drawable.icn_popup_cash);
                                cardGroup.setSelected(false);
                                cashGroup.setSelected(true);

                                cardCancelButton.setVisibility(View.GONE);
                                receiptLayout.setVisibility(View.VISIBLE);
                                // When an approval number (value21) is present, value20 "22"
                                // labels the button with the issue text and any other value20 with
                                // the cancel text. With no approval number the button keeps the
                                // layout's own text.
                                if("1001".equals(orderInfo.value10) && StringUtil.isNotEmpty(orderInfo.value21)){
                                    if("22".equals(orderInfo.value20)) {
                                        receiptButton.setText(R.string.order_cash_receipts);
                                    }else{
                                        receiptButton.setText(R.string.order_cash_receipts_cancle);
                                    }
                                }
                                break;
                            // Unknown value10: neither group is selected and card cancel is
                            // hidden. Receipt and share controls keep their layout visibility.
                            default:
                                cardGroup.setSelected(false);
                                cashGroup.setSelected(false);
                                cardCancelButton.setVisibility(View.GONE);
                                break;
                        }
                    }else {
                        cardGroup.setSelected(false);
                        cashGroup.setSelected(false);
                        cardCancelButton.setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    payTypeImage.setImageResource(R.drawable.icn_popup_payed);
                    type1Group.setVisibility(View.GONE);
                    type2Group.setVisibility(View.VISIBLE);
                    cardCancelButton.setVisibility(View.GONE);
                    break;
            }
        }

        // The store-call row is always clickable. The customer rows below get listeners only when
        // a number exists.
        storeCallRow.setOnClickListener(this);

        // value27 is preferred over value8 as the customer's number. Each row's tag carries the
        // number for its listener, and the two cases use different listener classes. With neither
        // number, the rows get no listener here.
        if (StringUtil.isNotEmpty(orderInfo.value27)) {

            userCallRow.setTag(orderInfo.value27);
            userCallRow.setOnClickListener(new OrderCompleteActionClickListener(this));

            userSmsRow.setTag(orderInfo.value27);
            userSmsRow.setOnClickListener(new OrderCompleteGroupActionClickListener(this));

        } else if (StringUtil.isNotEmpty(orderInfo.value8)) {

            userCallRow.setTag(orderInfo.value8);
            userCallRow.setOnClickListener(new OrderCompleteTagClickListener(this));

            userSmsRow.setTag(orderInfo.value8);
            userSmsRow.setOnClickListener(new OrderCompleteGroupClickListener(this));
        }

        // For order types that OrderRules treats as cancel types, the single delivery call block
        // is replaced by two call/SMS pairs, which onClick dials with value42 and value43.
        if(OrderRules.isCancelOrderType(orderInfo.value41)){
            dvryCallLayout.setVisibility(View.GONE);
            saCallLayout.setVisibility(View.VISIBLE);
            eaCallLayout.setVisibility(View.VISIBLE);

            // value41 "1005" relabels the two pairs; other cancel types keep the layout labels.
            if(orderInfo.value41.equals("1005")){
                saCallText.setText("예약자 전화");
                saSmsText.setText("예약자 문자");
                eaCallText.setText("탑승자 전화");
                eaSmsText.setText("탑승자 문자");
            }

            //부분취소, 전체취소 결제수단
            String chargeTypeCheck = "";
            // The label comes from value9, value10 and value44 together. An empty label leaves
            // chargeTypeLayout at its layout visibility.
            chargeTypeCheck = OrderRules.getPaymentLabel(orderInfo.value9, orderInfo.value10, orderInfo.value44);
            if(!CommonUtil.isEmpty2((Object) chargeTypeCheck)){
                chargeTypeLayout.setVisibility(View.VISIBLE);
                chargeTypeText.setText(chargeTypeCheck);
            }
        }

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        // Any stored value other than "Y", including a missing key (default "N"), hides the
        // delivery amount with INVISIBLE, which keeps its space in the layout.
        String DVRY_PAY_VIEW_YN = pref.getString("DVRY_PAY_VIEW_YN", "N");

        if(DVRY_PAY_VIEW_YN.equals("Y")){
            dvryAmtGroup.setVisibility(View.VISIBLE);
        }else{
            dvryAmtGroup.setVisibility(View.INVISIBLE);
        }

        //로컬 메모 불러오기
        loadMemo(orderInfo.value0);
    }

    /**
     * Fills the memo box from OrderMemoRepository, keyed by the order number. If no memo is saved
     * the box is left as is, and any exception is swallowed so a memo problem cannot stop the
     * screen.
     */
    private void loadMemo(String ordNo) {
        try {
            OrderMemo wkMyMemo = OrderMemoRepository.getInstance().findMemo(ordNo);
            if (wkMyMemo != null) {
                myMemoEdit.setText(wkMyMemo.getMyMemo());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {

        // Realm is closed first. After this, order and any row returned by findOrder can no longer
        // be read.
        if (realm != null) {
            realm.close();
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which happens when onCreate finished early. The catch lets onDestroy still
        // reach super.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(logTag, logTag + "requestCode=" + requestCode + ",resultCode=" + resultCode + ",data:" + data);
        // Only RESULT_OK results are handled. A cancelled or failed payment app returns quietly
        // and nothing is reported to the server.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestKiccCredit) {
                // Result from launchKiccCredit is forwarded as it came back, with the three extra
                // pay fields blanked, under pay-app code "0001".
                data.putExtra("PAY_ADD_VALUE_1", "");
                data.putExtra("PAY_ADD_VALUE_2", "");
                data.putExtra("PAY_ADD_VALUE_3", "");

                sendCardPayResult(data, "0001");
            } else if (requestCode == requestBlueCheckCancel) {
                try {
                    // The result from launchBlueCheck is rebuilt into a new Intent carrying every
                    // field sendCardPayResult reads. Approval number, card number and card name
                    // come from the returned data; amounts, dates and shop details come from
                    // amount, orderInfo and storeInfo. TRAN_TYPE is fixed to credit_cancel, which
                    // sendCardPayResult maps to code "12".
                    Intent datas = new Intent();
                    datas.putExtra("APPROVAL_NUM", data.getStringExtra("APPROVAL_NUM"));
                    datas.putExtra("TRAN_TYPE", "credit_cancel");
                    datas.putExtra("CARD_NUM", data.getStringExtra("CARD_NUM"));
                    datas.putExtra("ACQUIRER_NAME", data.getStringExtra("CARD_NAME"));
                    datas.putExtra("TOTAL_AMOUNT", String.valueOf(amount));
                    try {
                        // Same tax formula as the launches: amount 11000 gives 11000 / 10 = 1100,
                        // times 0.90909091 is about 1000.0000001, which rounds to 1000.
                        datas.putExtra("TAX", String.valueOf(Math.round(((amount / 10) * 0.90909091))));
                    } catch (Exception e) {
                        e.printStackTrace();
                        datas.putExtra("TAX", "0");
                    }
                    datas.putExtra("TIP", "0");
                    datas.putExtra("INSTALLMENT", "0");
                    datas.putExtra("ORG_APPROVAL_NUM", "");
                    datas.putExtra("APPROVAL_DATE", orderInfo.value22);
                    datas.putExtra("MERCHANT_NUM", orderInfo.value14);
                    datas.putExtra("SHOP_BIZ_NUM", storeInfo.value2);
                    datas.putExtra("SHOP_NAME", storeInfo.value3);
                    datas.putExtra("SHOP_OWNER", storeInfo.value4);
                    datas.putExtra("SHOP_ADDRESS", storeInfo.value5);
                    datas.putExtra("SHOP_TEL", storeInfo.value6);
                    datas.putExtra("SHOP_TID", storeInfo.value1);
                    datas.putExtra("VAN_PWD", storeInfo.value8);
                    datas.putExtra("PAY_ADD_VALUE_1", "");
                    datas.putExtra("PAY_ADD_VALUE_2", "");
                    datas.putExtra("PAY_ADD_VALUE_3", "");
                    sendCardPayResult(datas, "0002");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == requestKiccCash) {
                // The cash result from launchKiccCash goes to sendEasyPayResult, which maps only
                // the cash and easy-pay TRAN_TYPE values.
                data.putExtra("PAY_ADD_VALUE_1", "");
                data.putExtra("PAY_ADD_VALUE_2", "");
                data.putExtra("PAY_ADD_VALUE_3", "");

                sendEasyPayResult(data, "0001");
            } else if (requestCode == requestAddressSearch) {
                // A returned address makes the detail field editable and stores every component
                // that sendAddressUpdate later sends. The update button checks that locationLat
                // and locationLng are non-empty.
                addr2Edit.setFocusableInTouchMode(true);
                addr2Edit.setFocusable(true);
                addrType = data.getExtras().getString("addrType", "");
                locationLat = data.getExtras().getString("location_lat", "");
                locationLng = data.getExtras().getString("location_lng", "");
                roadAddr = data.getExtras().getString("roadAddr", "");
                jibunAddr = data.getExtras().getString("jibunAddr", "");
                dongAddr = data.getExtras().getString("dongAddr", "");
                sido = data.getExtras().getString("sido", "");
                sigungu = data.getExtras().getString("sigungu", "");
                hdongName = data.getExtras().getString("Hdong", "");
                roadName = data.getExtras().getString("roadName", "");
                buildingName = data.getExtras().getString("buildingName", "");
                jibunNo = data.getExtras().getString("jibunNo", "");
                buildingNo = data.getExtras().getString("buildingNo", "");

                // addrType "R" shows the road-name form; any other type shows the lot-number form.
                if (addrType.equals("R")) {
                    addr1Edit.setText(roadAddr);
                } else {
                    addr1Edit.setText(jibunAddr);
                }
            } else if (requestCode == requestCamera) {
                // ACTION_IMAGE_CAPTURE with no output Uri returns only a small Bitmap under the
                // "data" extra. It is inserted into MediaStore to get a content Uri that a share
                // target can open.
                Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), imageBitmap,"tmpPhoto", null);
                Uri bmpUri = Uri.parse(pathofBmp);
                final Intent intent = new Intent(Intent.ACTION_SEND);
                // Recipient hint follows the same preference as the call rows: value27 when
                // present, else value8.
                if(StringUtil.isNotEmpty(orderInfo.value27)){
                    intent.putExtra("address", orderInfo.value27);
                }else{
                    intent.putExtra("address", orderInfo.value8);
                }
                // The flag lets the share target start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                intent.setType("image/png");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            finish();
        } else if (view.getId() == R.id.btn_payment) {
            // startAddPayment receives orderInfo and checks the order type itself before leaving
            // this screen.
            startAddPayment(orderInfo);
        } else if (view.getId() == R.id.btn_card_cancel) {
            if(!isFinishing()) {
                // The cancel flow is chosen from storeInfo.value0 as it stands at tap time:
                // "0002", "0003" and "0004" have their own flows, and any other value0 goes to
                // payKicc. Each flow then calls selectVan so storeInfo points at the vanList entry
                // with its own code.
                if ("0002".equals(storeInfo.value0)) {
                    payKsnet();
                } else if("0003".equals(storeInfo.value0)){
                    payKisMobile();
                } else if("0004".equals(storeInfo.value0)){
                    payNiceVan();
                }else{
                    payKicc();
                }
            }
        } else if (view.getId() == R.id.btn_receipt) {
            if(!isFinishing()) {
                // Unlike card cancel, the receipt button chooses the flow from vanList through
                // choosePayment.
                choosePayment();
            }
        } else if (view.getId() == R.id.btn_addr_search || view.getId() == R.id.et_addr1){
            // Only order type "A1" may change its address. If reading the type throws, the error
            // is logged and the search still opens.
            try {
                if(!order.getOrderType().equals("A1")){
                    Toast.makeText(DeliveryApplication.getAppContext(), "주소 수정이 불가능한 주문입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }catch (Exception e){
                Logger2.errorWithThrowable(logTag, e);
            }

            Intent i = new Intent(this, AddressSearchDaumActivity.class);
            startActivityForResult(i, requestAddressSearch);
        } else if (view.getId() == R.id.et_addr2) {

            try {
                if (!order.getOrderType().equals("A1")) {
                    Toast.makeText(DeliveryApplication.getAppContext(), "주소 수정이 불가능한 주문입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                Logger2.errorWithThrowable(logTag, e);
            }

            // A tap on the detail field reopens the search only while no coordinates are stored.
            // After a search the field is focusable, and a tap just edits it.
            if (!StringUtil.isNotEmpty(locationLat) || !StringUtil.isNotEmpty(locationLng)) {
                Intent i = new Intent(this, AddressSearchDaumActivity.class);
                startActivityForResult(i, requestAddressSearch);
            }
        } else if (view.getId() == R.id.btn_addr_update) {
            try {
                if(!order.getOrderType().equals("A1")){
                    Toast.makeText(DeliveryApplication.getAppContext(), "주소 수정이 불가능한 주문입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }catch (Exception e){
                Logger2.errorWithThrowable(logTag, e);
            }

            // Checks run in order: address text present, coordinates from a search present, then
            // add-pay type "0". The update is sent only when all three pass.
            if (!StringUtil.isNotEmpty(addr1Edit.getText().toString())) {
                Toast.makeText(DeliveryApplication.getAppContext(), "주소를 입력하세요.", Toast.LENGTH_SHORT).show();
            } else if (!StringUtil.isNotEmpty(locationLat) || !StringUtil.isNotEmpty(locationLng)) {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.pay_update_address_err_msg, Toast.LENGTH_SHORT).show();
            } else {

                if( !order.getAddPayType().equals("0") ){
                    Toast.makeText(DeliveryApplication.getAppContext(), "추가결제건은 주소 수정 변경이 불가능 합니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                sendAddressUpdate();
            }
        } else if (view.getId() == R.id.btn_rem_pay) {
            try {
                if(!order.getOrderType().equals("A1")){
                    Toast.makeText(DeliveryApplication.getAppContext(), "페이송금 할 수 없는 주문입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }catch (Exception e){
                Logger2.errorWithThrowable(logTag, e);
            }

            // Remittance opens on top without finishing this screen, unlike startAddPayment.
            startRemittancePay(orderInfo);
        } else if (view.getId() == R.id.btn_st_message) {
            // Preset store messages from resources, listed with 1px black dividers. The listener
            // gets the array alongside the tapped index.
            String[] stMessageValues = getResources().getStringArray(R.array.st_message_content);
            AlertDialog.Builder Dialog1 = new AlertDialog.Builder(this);
            Dialog1.setItems(stMessageValues, new OrderCompleteSmsOptionClickListener(this, stMessageValues));
            AlertDialog alertDialogObject = Dialog1.create();
            ListView listView = alertDialogObject.getListView();
            listView.setDivider(new ColorDrawable(Color.BLACK));
            listView.setDividerHeight(1);
            alertDialogObject.show();
        } else if (view.getId() == R.id.btn_br_message) {
            // Same list dialog for the branch message presets, with a different listener class.
            String[] brMessageValues = getResources().getStringArray(R.array.br_message_content);
            AlertDialog.Builder Dialog1 = new AlertDialog.Builder(this);
            Dialog1.setItems(brMessageValues, new OrderCompleteItemClickListener(this, brMessageValues));
            AlertDialog alertDialogObject = Dialog1.create();
            ListView listView = alertDialogObject.getListView();
            listView.setDivider(new ColorDrawable(Color.BLACK));
            listView.setDividerHeight(1);
            alertDialogObject.show();
        } else if (view.getId() == R.id.btn_card_receipt_send) {
            // Without storeInfo there are no shop details to print, so only a toast is shown.
            if (storeInfo == null){
                Toast.makeText(DeliveryApplication.getAppContext(), "결제 정보가 없습니다.", Toast.LENGTH_SHORT).show();
            }else{
                shareCardReceipt();
            }
        }  else if (view.getId() == R.id.btn_dvry_amt){

            // Add-pay orders cannot change the fee. Otherwise a confirm dialog opens, and its
            // positive button goes to OrderCompleteClickListener.
            if( !order.getAddPayType().equals("0") ){
                Toast.makeText(DeliveryApplication.getAppContext(), "추가결제건은 배송료 변경이 불가능 합니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            //배송료 변경 다이얼로그 호출
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.ea_addr_update_amt);
            dialog.setPositiveButton(R.string.ord_cth_cancel_btn ,new OrderCompleteClickListener(this));
            dialog.setNegativeButton(R.string.more_menu_cancel, new OrderCompleteCancelListener(this));

            dialog.show();
        } else if(view.getId() == R.id.rl_sa_call){
            try {
                // The sa pair dials and texts value42, the ea pair value43. Exceptions are logged
                // and nothing else happens.
                dialNumber(orderInfo.value42);
            } catch(Exception e) {
                Logger2.errorWithThrowable(logTag, e);
            }
        } else if(view.getId() == R.id.rl_sa_sms){
            try {
                composeSms(orderInfo.value42);
            } catch(Exception e) {
                Logger2.errorWithThrowable(logTag, e);
            }
        }else if(view.getId() == R.id.rl_ea_call){
            try {
                dialNumber(orderInfo.value43);
            } catch(Exception e) {
                Logger2.errorWithThrowable(logTag, e);
            }
        }else if(view.getId() == R.id.rl_ea_sms){
            try {
                composeSms(orderInfo.value43);
            } catch(Exception e) {
                Logger2.errorWithThrowable(logTag, e);
            }
        }else if(view.getId() == R.id.btn_save_my_memo){
            // An empty memo is rejected and focus goes back to the box. Otherwise the memo is
            // saved under order number value0, and the two callbacks report success or failure
            // with a toast.
            String sMyMemo = myMemoEdit.getText().toString();
            if(CommonUtil.isEmpty2((Object) sMyMemo)){
                Toast.makeText(DeliveryApplication.getAppContext(), "메모를 입력해주세요.", Toast.LENGTH_SHORT).show();
                myMemoEdit.requestFocus();
            }else{
                OrderMemoRepository.getInstance()
                        .saveMemo(orderInfo.value0, sMyMemo,
                                () -> Toast.makeText(DeliveryApplication.getAppContext(), "메모 저장 완료", Toast.LENGTH_SHORT).show(),
                                error -> Toast.makeText(DeliveryApplication.getAppContext(), "메모 저장 실패", Toast.LENGTH_SHORT).show());
            }
        }else if(view.getId() == R.id.rl_store_call){

            try {
                // Store phone types come from a resource array shown as a list. Any failure
                // building the dialog is swallowed.
                String[] stTelTypeValues = getResources().getStringArray(R.array.st_tel_type);
                AlertDialog.Builder Dialog1 = new AlertDialog.Builder(this);
                Dialog1.setItems(stTelTypeValues, new OrderCompleteClickListener2(this));
                AlertDialog alertDialogObject = Dialog1.create();
                ListView listView = alertDialogObject.getListView();
                listView.setDivider(new ColorDrawable(Color.BLACK));
                listView.setDividerHeight(1);
                alertDialogObject.show();
            }catch (Exception e){

            }

        }else if (view.getId() == R.id.btn_camera) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no app can handle the capture, so the tap does
            // nothing instead of throwing ActivityNotFoundException.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, requestCamera);
            }
        }
    }

    /**
     * 도착지 변경으로 인한 배송료 변경 요청 메시지 전송
     */
    final void sendDeliveryChangeMessage(){

        // Any exception is logged. The loading indicator shown first is not hidden in this method.
        try {

            showLoading();

            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

            StringBuilder sbVal = new StringBuilder();

            // The order row is read from Realm again instead of using the field. If it is gone,
            // nothing is sent.
            DeliveryOrder order = findOrder(orderNo);

            if (!CommonUtil.isEmpty2(order)) {

                // Twenty positional fields: three leading codes, a title, a body with the order
                // number and worker name appended, "0", order number value0, fee value12, two
                // blanks, then the sender block "W", worker code, worker id, device id, "A", group
                // "5", branch code, and three empty fields. sendMessage builds the same layout.
                sbVal.append("1" + "│");
                sbVal.append("2" + "│");
                sbVal.append("1009" + "│");
                sbVal.append("도착지 변경으로 배송료 변경 요청합니다." + "│");
                sbVal.append("도착지 변경으로 배송료 변경 요청합니다.\n주문번호:[" + order.getOrdNo() + "]\n배송원이름:[" + pref.getString("WK_NAME", "") + "]" + "│");
                sbVal.append("0" + "│");
                sbVal.append(orderInfo.value0 + "│");
                sbVal.append(orderInfo.value12 + "│");
                sbVal.append("│");
                sbVal.append("│");

                sbVal.append("W" + "│");
                sbVal.append(pref.getString("WK_CODE", "") + "│");
                sbVal.append(pref.getString("WK_ID", "") + "│");
                sbVal.append(DeviceInfo.getDeviceId() + "│");
                sbVal.append("A" + "│");
                sbVal.append("5" + "│");
                sbVal.append(pref.getString("BR_CODE","") + "│");
                sbVal.append("│");
                sbVal.append("│");
                sbVal.append("│");



                // MSG2 requests use their own CallSeq prefix, and the reply goes to
                // OrderCompleteTcpListener3.
                String CallSeq = "MSG2" + AppUtils.incrementTcpCount();
                String param = GsonUtil.getInstance().buildRequest("MSG2", "MG00_03_V01", sbVal.toString(), CallSeq);

                TcpManager.getInstance().sendRequest(CallSeq, param, new OrderCompleteTcpListener3(this));
            }
        }catch (Exception e){
            Logger2.errorWithThrowable(logTag, e);
        }

    }

    /**
     * 신용카트 영수증 공유
     */
    private void shareCardReceipt() {

        // Loading stays shown while the image is built and is hidden in finally, so it clears even
        // when building or sharing fails.
        showLoading();

        try{

            // Tax uses integer division first: amount 33000 gives 3300 × 0.90909091, about
            // 3000.0000003, so 3000 and a net line of 30000. Amount 10005 gives 1000 × 0.90909091,
            // about 909.09, so 909 and a net line of 9096.
            long tax = Math.round(((amount / 10) * 0.90909091));

            String SendContent = "";
            SendContent = SendContent + "신용카드 승인" + "\n";
            SendContent = SendContent + "-------------------------------\n";
            SendContent = SendContent + "카드종류: " + orderInfo.value29 + "\n";
            // Installment value "0" prints the lump-sum label; anything else prints the value
            // followed by the months suffix.
            if (orderInfo.value30.equals("0")) {
                SendContent = SendContent + "할부: " + "일시불\n";
            } else {
                SendContent = SendContent + "할부: " + orderInfo.value30 + "개월" + "\n";
            }
            // Only the value28 prefix is shown, followed by ten asterisks.
            SendContent = SendContent + "카드번호: " + orderInfo.value28 + "**********\n";
            SendContent = SendContent + "거래일시: " + orderInfo.value22 + "\n";
            SendContent = SendContent + "-------------------------------\n";
            SendContent = SendContent + "금액: " + (amount - tax) + "\n";
            SendContent = SendContent + "부가세: " + tax + "\n";
            SendContent = SendContent + "합계: " + amount + "\n";
            SendContent = SendContent + "-------------------------------\n";
            SendContent = SendContent + "승인번호: " + orderInfo.value21 + "\n";
            SendContent = SendContent + "사업자 번호: " + storeInfo.value2 + "\n";
            SendContent = SendContent + "대표자명: " + storeInfo.value4 + "\n";
            SendContent = SendContent + "전화번호: " + storeInfo.value6 + "\n";
            SendContent = SendContent + "가맹점명: " + storeInfo.value3 + "\n";
            SendContent = SendContent + "주소: " + storeInfo.value5 + "\n";

            // Fixed 400×800 pixel canvas; text that does not fit inside it is not drawn into the
            // bitmap.
            int tv_w = 400;
            int tv_h = 800;

            TextView tv = new TextView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    tv_w, tv_h);
            tv.setLayoutParams(layoutParams);
            tv.setText(SendContent);
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundColor(Color.WHITE);
            tv.setPadding(20, 20, 20, 20);
            tv.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    9
            );

            // ARGB_8888 bitmap the same size as the TextView, used as the drawing target.
            Bitmap testB = Bitmap.createBitmap(tv_w,tv_h, Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(testB);

            // The TextView is never attached to a window, so layout is called by hand to give it
            // bounds before it draws onto the bitmap's canvas.
            tv.layout(0, 0, tv_w, tv_h);
            tv.draw(c);

            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                testB.compress(Bitmap.CompressFormat.PNG, 100, bytes);

                // insertImage writes the bitmap to the shared image store and returns its content
                // Uri as a string, which the share intent then carries.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), testB, "tmpImg", null);

                bytes.close();

                Uri uriImg = Uri.parse(path);

                final Intent intent = new Intent(Intent.ACTION_SEND);
                // Recipient hint again prefers value27 over value8, matching the camera share in
                // onActivityResult.
                if(StringUtil.isNotEmpty(orderInfo.value27)){
                    intent.putExtra("address", orderInfo.value27);
                }else{
                    intent.putExtra("address", orderInfo.value8);
                }
                intent.putExtra(Intent.EXTRA_STREAM, uriImg);
                intent.setType("image/png");
                startActivity(intent);

            } catch (Exception e) {
                Logger2.errorWithThrowable(logTag, e);
            }



        }catch(Exception e){
            Logger2.errorWithThrowable(logTag, e);
        }finally{
            // Runs after startActivity returns, so the indicator clears as soon as the share
            // chooser has been handed off.
            hideLoading();
        }



    }

    /**
     * 메시지 전송
     */
    final void sendMessage(String message, String grpType) {

        try {
            showLoading();

            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

            StringBuilder sbVal = new StringBuilder();

            // Re-reads the order from Realm. A missing row skips the send and leaves the indicator
            // shown.
            DeliveryOrder order = findOrder(orderNo);

            if (!CommonUtil.isEmpty2(order)) {

                sbVal.append("1" + "│");
                sbVal.append("3" + "│");
                sbVal.append("4001" + "│");
                sbVal.append(message + "│");
                sbVal.append(message + "\n주문번호:[" + order.getOrdNo() + "]\n배송원이름:[" + pref.getString("WK_NAME", "") + "]" + "│");
                sbVal.append("0" + "│");
                sbVal.append("0" + "│");
                // Only the exact text "전화주세요." puts the worker's phone (WK_TEL) in the eighth
                // field; other messages leave it blank.
                if (message.equals("전화주세요.")) {
                    sbVal.append(pref.getString("WK_TEL", "") + "│");
                } else {
                    sbVal.append("│");
                }
                sbVal.append("│");
                sbVal.append("│");

                sbVal.append("W" + "│");
                sbVal.append(pref.getString("WK_CODE", "") + "│");
                sbVal.append(pref.getString("WK_ID", "") + "│");
                sbVal.append(DeviceInfo.getDeviceId() + "│");
                sbVal.append("A" + "│");
                sbVal.append(grpType + "│");
                // grpType "5" addresses the branch code from preferences; any other value
                // addresses the order's master store code.
                if(grpType.equals("5")){
                    sbVal.append(pref.getString("BR_CODE","") + "│");
                }else{
                    sbVal.append(order.getOrdMasterStCode() + "│");
                }

                sbVal.append("│");
                sbVal.append("│");
                sbVal.append("│");

                // Same request code as sendDeliveryChangeMessage, but the reply goes to
                // MessageTcpListener.
                String CallSeq = "MSG2" + AppUtils.incrementTcpCount();
                String param = GsonUtil.getInstance().buildRequest("MSG2", "MG00_03_V01", sbVal.toString(), CallSeq);

                TcpManager.getInstance().sendRequest(CallSeq, param, new MessageTcpListener(this));
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(logTag, e);
        }
    }

    /**
     * Point storeInfo at the "0004" entry first; if no entry matches, the previous storeInfo stays
     * and is used below.
     */
    final void payNiceVan() {

        selectVan("0004");

        // Card cancels need a business number in storeInfo.value2. Cash flows skip this check.
        if("1002".equals(orderInfo.value10) && !StringUtil.isNotEmpty(storeInfo.value2)) {
            Toast.makeText(DeliveryApplication.getAppContext(), "가맹점 연결 정보가 없어서 카드결제를 취소 하실 수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // A null launch intent means the target app is not installed, so the store page opens
        // instead.
        if(getPackageManager().getLaunchIntentForPackage("kr.co.nicevan.apppos") == null){
            openPlayStore(this, "kr.co.nicevan.apppos");
            return;
        }

        // value10 picks the gubun code: "1002" gives "0400"; "1001" with an approval number and
        // value20 "21" gives "0500"; any other "1001" gives "0200". Any other value10 launches
        // nothing.
        if ("1002".equals(orderInfo.value10)) { //카드결제 취소
            launchAppposPay("0400", 0);
        } else if ("1001".equals(orderInfo.value10)) {
            if ("1001".equals(orderInfo.value10) && StringUtil.isNotEmpty(orderInfo.value21) && "21".equals(orderInfo.value20)) { //현금결제 취소
                launchAppposPay("0500", 0);
            } else { //현금영수증 발급
                launchAppposPay("0200", 0);
            }
        }
    }

    /**
     * Hands the request to the target app through an apppos URL and closes this screen.
     */
    private void launchAppposPay(String guBun, int installment) {

        String strInstallment = "";

        // Two-digit installment: 0 becomes "00", 3 becomes "03", 12 stays "12".
        if(installment < 10){
            strInstallment = "0" + installment;
        }else{
            strInstallment = String.valueOf(installment);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);

        String param = buildAppposUrl(guBun, strInstallment);

        intent.setData(Uri.parse(param));
        // The screen finishes right after the hand-off. The result cannot come back to this
        // instance; the URL's returnURI names the app's payment scheme instead.
        startActivity(intent);
        finish();
    }

    private String buildAppposUrl(String guBun, String installment){
        String returnVal = "";
        returnVal = returnVal + "apppos://pay?";

        // oid is the current time as ten digits: month, day, hour, minute and second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
        Date date = new Date();

        returnVal += "gubun=" + guBun;
        returnVal += "&price=" + String.valueOf(amount);
        returnVal += "&bizno=" + "0000000000";
        returnVal += "&catid=" + "0000000000";
        returnVal += "&oid=" + dateFormat.format(date);
        returnVal += "&intMon=" + installment;

        // Approval number and the first six characters of the approval date are sent only for the
        // two cancel codes.
        if (guBun.equals("0400") || guBun.equals("0500")) { //취소(부분/전체), 현금영수증 취소
            returnVal += "&appNo=" + orderInfo.value21;
            returnVal += "&appDt=" + orderInfo.value22.substring(0, 6);
        }

        returnVal += "&appCatid=" + storeInfo.value1;
        returnVal += "&finishActivity=true";
        returnVal += "&printOff=true";

        long DVRV_AMT = 0;

        try {
            DVRV_AMT = Long.parseLong(orderInfo.value12) + Long.parseLong(orderInfo.value13);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // merchantReserved1 carries the delivery amount (value12 plus value13, or 0 if either
        // fails to parse) and merchantReserved2 the order number.
        returnVal += "&merchantReserved1=" + DVRV_AMT;
        returnVal += "&merchantReserved2=" + orderInfo.value0;
        // The return address is built from the configured payment scheme with a "pay" host.
        returnVal += "&returnURI=" + DeliveryApplication.getConfiguration().getPaymentScheme() + "://pay"; //My schme Intent Filter로 String 생성

        Logger2.debug("SendData", returnVal);

        return returnVal;
    }


    /**
     * 구글 Play 스토어 오픈
     * @param context
     * @param packageName : 체크할 PackageName
     */
    private static void openPlayStore(Context context, String packageName){
        // getPackageInfo throws when the package is not installed, which falls back to the web
        // store page; otherwise the market: URI is used. NEW_TASK is needed because context may
        // not be an activity.
        String url;
        try {
            context.getPackageManager().getPackageInfo(packageName,0);
            url= "market://details?id="+packageName;

        } catch (Exception e) {
            url = "https://play.google.com/store/apps/details?id="+packageName;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Point storeInfo at the "0001" entry before its fields are read.
     */
    final void payKicc() {

        selectVan("0001");

        if("1002".equals(orderInfo.value10) && !StringUtil.isNotEmpty(storeInfo.value2)) {
            Toast.makeText(DeliveryApplication.getAppContext(), "가맹점 연결 정보가 없어서 카드결제를 취소 하실 수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both branches need the same target package installed; when it is missing,
        // AppInstallPrompt shows its install prompt. Other value10 values launch nothing.
        if ("1002".equals(orderInfo.value10)) { //카드결제 취소
            if(getPackageManager().getLaunchIntentForPackage("kr.co.kicc.ecm") != null) {
                launchKiccCredit();
            } else{
                AppInstallPrompt.showKiccInstall();
            }
        } else if ("1001".equals(orderInfo.value10)) {
            if(getPackageManager().getLaunchIntentForPackage("kr.co.kicc.ecm") != null) {
                // A "1001" order with an approval number and value20 "21" is a cash cancel;
                // otherwise a cash receipt is issued.
                if ("1001".equals(orderInfo.value10) && StringUtil.isNotEmpty(orderInfo.value21) && "21".equals(orderInfo.value20)) { //현금결제 취소
                    launchKiccCash("p_cash_cancel");
                } else { //현금영수증 발급
                    launchKiccCash("p_cash");
                }
            } else {
                AppInstallPrompt.showKiccInstall();
            }

        }
    }

    /**
     * Point storeInfo at the "0002" entry before its fields are read.
     */
    final void payKsnet() {

        selectVan("0002");

        // The card path needs storeInfo with a business number, then launchBlueCheck, whose result
        // arrives in onActivityResult. The cash path launches a URL whose callback onNewIntent
        // parses.
        if ("1002".equals(orderInfo.value10)) { //신용카드
            if (storeInfo == null || !StringUtil.isNotEmpty(storeInfo.value2)) {
                Toast.makeText(DeliveryApplication.getAppContext(), "가가맹점 연결 정보가 없어서 카드결제를 하실 수 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            launchBlueCheck();

        } else if ("1001".equals(orderInfo.value10)) {
            if ("1001".equals(orderInfo.value10) && StringUtil.isNotEmpty(orderInfo.value21) && "21".equals(orderInfo.value20)) { //현금결제 취소
                launchKsnetCash("p_cash_cancel");
            } else { //현금영수증 발급
                launchKsnetCash("p_cash");
            }
        }
    }

    /**
     * Point storeInfo at the "0003" entry, then require the target app to be installed before
     * anything else.
     */
    final void payKisMobile() {

        selectVan("0003");

        if(getPackageManager().getLaunchIntentForPackage("com.kismobile") == null){
            AppInstallPrompt.showKisMobileInstall();
            return;
        }

        // Chosen by value20 rather than value10: "11" cancels the card payment, "21" cancels cash,
        // and "22" or empty first asks for the receipt type through PaymentTypeClickListener2.
        // Other values do nothing.
        if("11".equals(orderInfo.value20)){
            if (storeInfo == null || !StringUtil.isNotEmpty(storeInfo.value2)) {
                Toast.makeText(DeliveryApplication.getAppContext(), "가맹점 연결 정보가 없어서 카드결제를 하실 수 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            startKisCardPay();
        }else if("21".equals(orderInfo.value20)){
            launchKisCash("p_cash_cancel", -1);
        }else if("22".equals(orderInfo.value20) || orderInfo.value20.equals("")){
            String[] cashTypes = getResources().getStringArray(R.array.cashType);
            AlertDialog.Builder cashTypeDialog = new AlertDialog.Builder(this);
            cashTypeDialog.setItems(cashTypes, new PaymentTypeClickListener2(this));
            cashTypeDialog.show();
        }
    }

    /**
     * Card cancel request keyed by order number value0, with the original approval number and
     * date.
     */
    private void startKisCardPay(){

        payMethod = "card";
        payMode = "cancel";

        Intent intent = new Intent("com.kismobile.pay");

        intent.putExtra("uuid", orderInfo.value0);
        intent.putExtra("bizNo", storeInfo.value2);
        intent.putExtra("serialNo", storeInfo.value1);
        intent.putExtra("downPasswordNo", storeInfo.value8);
        intent.putExtra("type", payMethod);  //결제유형(필수)
        intent.putExtra("mode", payMode);
        intent.putExtra("approvalNo", orderInfo.value21);
        intent.putExtra("approvalDate", orderInfo.value22);

        // Starts the pay app in a new task and clears any existing task it would join.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
    }

    /**
     * transType "p_cash_cancel" cancels; any other transType issues a receipt, and cashType picks
     * which dialog collects the number.
     */
    final void launchKisCash(String transType, int cashType){

        payMethod = "cash";

        Intent intent = new Intent("com.kismobile.pay");

        intent.putExtra("uuid", orderInfo.value0);
        intent.putExtra("bizNo", storeInfo.value2);
        intent.putExtra("serialNo", storeInfo.value1);
        intent.putExtra("downPasswordNo", storeInfo.value8);

        // Cancel requests carry the approval number and date and start right away. Pay requests
        // carry the amount with zero tax-free and fee, and wait for a number typed into a dialog.
        if ("p_cash_cancel".equals(transType)) {
            payMode = "cancel";
        }

        if(!"p_cash_cancel".equals(transType)){

            payMode = "pay";

            intent.putExtra("type", payMethod);  //결제유형(필수)
            intent.putExtra("mode", payMode);
            intent.putExtra("amount", (int)amount);
            intent.putExtra("taxFree", 0);
            intent.putExtra("fee", 0);

            // cashType 0 asks for a phone number prefilled with value8; 1 asks for a business
            // number. The confirm listener receives the half-built intent. Any other cashType on
            // the pay path shows nothing and launches nothing.
            if(cashType == 0){ //개인소득공제 0, 사업자 지출증빙 1

                //개인소등공제
                AlertDialog.Builder bnDialog = new AlertDialog.Builder(this);
                bnDialog.setTitle("휴대폰 번호 입력");

                final EditText etBn = new EditText(this);
                etBn.setInputType(InputType.TYPE_CLASS_NUMBER);
                etBn.setText(orderInfo.value8);
                bnDialog.setView(etBn);
                bnDialog.setPositiveButton("확인",new CashReceiptPersonalListener(this, etBn, intent));
                bnDialog.setNegativeButton("취소", new OrderCompleteDismissListener(this));
                bnDialog.show();

            }else if(cashType == 1){

                //지출증빙
                AlertDialog.Builder bnDialog = new AlertDialog.Builder(this);
                bnDialog.setTitle("사업자 번호 입력");

                final EditText etBn = new EditText(this);
                etBn.setInputType(InputType.TYPE_CLASS_NUMBER);
                bnDialog.setView(etBn);
                bnDialog.setPositiveButton("확인",new CashReceiptBusinessListener(this, etBn, intent));
                bnDialog.setNegativeButton("취소", new OrderCompleteCancelListener2(this));
                bnDialog.show();

            }

        }else {

            intent.putExtra("type", payMethod);  //결제유형(필수)
            intent.putExtra("mode", payMode);
            intent.putExtra("approvalNo", orderInfo.value21);
            intent.putExtra("approvalDate", orderInfo.value22);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
        }

    }

    /**
     * KSNET 현금영수증 발급 및 취소
     * @param transType
     */
    private void launchKsnetCash(String transType) {

        // ActivityNotFoundException opens the store page; every other exception is ignored.
        try {
            String cardCashSe = "CASH";     //CARD, CASH

            String delngSe = "1";           //default 1 (1:승인, 0: 취소)

            // delngSe "1" approves, "0" cancels; only "p_cash_cancel" switches it to "0".
            if ("p_cash_cancel".equals(transType)) {
                //p_cash_cancel 현금영수증 취소
                delngSe = "0";
            }

            //발생하는 거래 정보를 받을 URL
            String callbackAppUrl = DeliveryApplication.getConfiguration().getPaymentScheme() + "://card2"; //My schme Intent Filter로 String 생성

            //가맹점 추가 데이터 ( UTF-8 인코딩 )
            String aditInfo = URLEncoder.encode("", "UTF-8");

            //상세 입력 가맹점 정보 ( UTF-8 인코딩 )
            String mrhstInfo = "&mrhstInfo=" + URLEncoder.encode("", "UTF-8");

            // Fields left empty are still sent as empty query parameters.
            String trmnlCnnc = "";  // 단말기 연결 방법

            //부가세
            String taxxpt = "0";
            String vat;
            String splpc;

            try {
                // vat uses the shared formula and splpc is the remainder, e.g. amount 10005: 10005
                // / 10 = 1000 by integer division, × 0.90909091 is about 909.09, rounded to 909,
                // so splpc is 10005 − 909 = 9096.
                vat = Long.toString(Math.round(((amount / 10) * 0.90909091)));
                splpc = Long.toString(amount - Long.parseLong(vat));
            } catch (Exception e) {
                vat = "0";
                splpc = "0";
                e.printStackTrace();
            }

            String srcConfmNo = "";         //취소시 원 승인번호
            String srcConfmDe = "";         //취소시 원 승인일자 6 자리
            if ("p_cash_cancel".equals(transType)) {
                srcConfmNo = orderInfo.value21;
                // Cancels send the original approval number and the first six characters of the
                // approval date.
                srcConfmDe = orderInfo.value22.substring(0, 6);
            }
            String srcInstlmtMonth = "0";   //할부
            // The customer phone here is always value8, without the value27 preference used
            // elsewhere.
            String cstmrTelno = orderInfo.value8;

            //url Scheme
            String url =    "fpispksnet://default" +
                    "?bizrno="              + storeInfo.value2      +
                    "&trmnlNo="             + storeInfo.value1      +
                    "&cardCashSe="          + cardCashSe            +
                    "&delngSe="             + delngSe               +
                    "&splpc="               + splpc                 +
                    "&vat="                 + vat                   +
                    "&taxxpt="              + taxxpt                +
                    "&callbackAppUrl="      + callbackAppUrl        +
                    "&aditInfo="            + aditInfo              +
                    "&srcConfmNo="          + srcConfmNo            +
                    "&srcConfmDe="          + srcConfmDe            +
                    "&srcInstlmtMonth="     + srcInstlmtMonth       +
                    "&cstmrTelno="          + cstmrTelno            +
                    mrhstInfo   +
                    trmnlCnnc;

            // The result comes back as an ACTION_VIEW intent to callbackAppUrl, which onNewIntent
            // parses. If nothing handles this URL scheme, the catch below opens the store page.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            //KSNET 앱이 없으면 마켓으로 이동
            final Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
            marketLaunch.setData(Uri.parse("market://details?id=kr.co.firstpayment.app.ksnet"));
            startActivity(marketLaunch);
        } catch (Exception e) {
            // 그 외 오류는 무시한다
        }
    }

    /**
     * BlueCheck 카드결제 취소 요청
     */
    private void launchBlueCheck() {

        // The explicit ComponentName targets one activity. If it is not installed, the store page
        // opens instead.
        try {
            final ComponentName compName = new ComponentName("com.bluecheck.ksnet", "com.bluecheck.ksnet.SharedActivity");

            Intent intent = new Intent("BLUE_CHECK_APP");
            intent.putExtra("TR_TYPE", "credit_cancel");
            intent.putExtra("TID", storeInfo.value1);
            intent.putExtra("TOTAL_AMOUNT", String.valueOf(amount));

            try {
                intent.putExtra("TAX", String.valueOf(Math.round(((amount / 10) * 0.90909091))));
            } catch (Exception e) {
                e.printStackTrace();
                intent.putExtra("TAX", "0");
            }

            intent.putExtra("TIP", "0");
            // Installment is sent as "00", total and tax come from amount, and the original
            // approval number and date come from orderInfo.
            intent.putExtra("INSTALLMENT", "00");
            intent.putExtra("APPROVAL_NUM", orderInfo.value21);
            intent.putExtra("APPROVAL_DATE", orderInfo.value22);
            intent.putExtra("TR_REQ_PHONE", orderInfo.value6);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(compName);
            // The result returns to onActivityResult under requestBlueCheckCancel, where it is
            // rebuilt and reported.
            startActivityForResult(intent, requestBlueCheckCancel);

        } catch (ActivityNotFoundException e) {

            final Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
            marketLaunch.setData(Uri.parse("market://details?id=com.bluecheck.ksnet"));
            startActivity(marketLaunch);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The parameter shadows the order field, so the type check goes through this.order. A failed
     * check is logged and the add-payment screen still opens.
     */
    private void startAddPayment(OrderConfig order) {
        try {
            if(!this.order.getOrderType().equals("A1")){
                Toast.makeText(DeliveryApplication.getAppContext(), "추가 결제가 불가능한 주문입니다.", Toast.LENGTH_SHORT).show();
                return;
            }
        }catch (Exception e){
            Logger2.errorWithThrowable(logTag, e);
        }

        Intent intent = new Intent(DeliveryApplication.getAppContext(), AddPaymentDialog.class);
        intent.putExtra("ORDER", order);
        startActivity(intent);
        // This screen closes once the add-payment screen has been started.
        finish();
    }


    /**
     * Passes orderInfo to the remittance screen as the ORDER extra.
     */
    private void startRemittancePay(OrderConfig order) {
        Intent intent = new Intent(DeliveryApplication.getAppContext(), OrderRemittancePayActivity.class);
        intent.putExtra("ORDER", order);
        startActivity(intent);
    }

    /**
     * Cash receipt request sent as an explicit intent; the result comes back under
     * requestKiccCash.
     */
    private void launchKiccCash(String transType) {

        Log.e("transType", transType);

        final ComponentName compName = new ComponentName("kr.co.kicc.ecm", "kr.co.kicc.ecm.SmartCcmsMain");

        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.putExtra("TRAN_NO", orderInfo.value0);
        intent.putExtra("TRAN_TYPE", transType); // p_cash_cancel || p_cash
        intent.putExtra("TOTAL_AMOUNT", String.valueOf(amount));

        try {
            intent.putExtra("TAX", String.valueOf(Math.round(((amount / 10) * 0.90909091))));
        } catch (Exception e) {
            e.printStackTrace();
            intent.putExtra("TAX", "0");
        }

        intent.putExtra("TIP", "0");

        // Approval number and date are sent only when cancelling; an issue sends them empty.
        if ("p_cash_cancel".equals(transType)) {
            intent.putExtra("APPROVAL_NUM", orderInfo.value21);
            intent.putExtra("APPROVAL_DATE", orderInfo.value22);
        } else {
            intent.putExtra("APPROVAL_NUM", "");
            intent.putExtra("APPROVAL_DATE", "");
        }

        intent.putExtra("ORDER_NUM", orderInfo.value0);
        intent.putExtra("CUSTOMER_CODE", orderInfo.value14);
        intent.putExtra("RECEIPT_EMAIL", "");
        intent.putExtra("RECEIPT_SMS", orderInfo.value8);
        intent.putExtra("INSTALLMENT", "0");
        intent.putExtra("SHOP_TID", storeInfo.value1);
        intent.putExtra("SHOP_BIZ_NUM", storeInfo.value2);
        intent.putExtra("SHOP_NAME", storeInfo.value3);
        intent.putExtra("SHOP_OWNER", storeInfo.value4);
        intent.putExtra("SHOP_ADDRESS", storeInfo.value5);
        intent.putExtra("SHOP_TEL", storeInfo.value6);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(compName);
        startActivityForResult(intent, requestKiccCash);
    }

    /**
     * Without storeInfo the request cannot carry shop details, so the method returns without any
     * message.
     */
    private void launchKiccCredit() {

        if (storeInfo == null) {
            return;
        }

        final ComponentName compName = new ComponentName("kr.co.kicc.ecm", "kr.co.kicc.ecm.SmartCcmsMain");

        Intent intent = new Intent(Intent.ACTION_MAIN);

        //신용카드 취소 요청
        intent.putExtra("TRAN_NO", orderInfo.value0);
        intent.putExtra("TRAN_TYPE", "credit_cancel");
        intent.putExtra("TOTAL_AMOUNT", String.valueOf(amount));

        try {
            intent.putExtra("TAX", String.valueOf(Math.round(((amount / 10) * 0.90909091))));
        } catch (Exception e) {
            e.printStackTrace();
            intent.putExtra("TAX", "0");
        }

        intent.putExtra("TIP", "0");
        intent.putExtra("APPROVAL_NUM", orderInfo.value21);
        intent.putExtra("APPROVAL_DATE", orderInfo.value22);

        intent.putExtra("ORDER_NUM", orderInfo.value0);
        intent.putExtra("CUSTOMER_CODE", orderInfo.value14);
        intent.putExtra("RECEIPT_EMAIL", "");
        intent.putExtra("RECEIPT_SMS", orderInfo.value8);
        intent.putExtra("INSTALLMENT", "0");
        intent.putExtra("SHOP_TID", storeInfo.value1);
        intent.putExtra("SHOP_BIZ_NUM", storeInfo.value2);
        intent.putExtra("SHOP_NAME", storeInfo.value3);
        intent.putExtra("SHOP_OWNER", storeInfo.value4);
        intent.putExtra("SHOP_ADDRESS", storeInfo.value5);
        intent.putExtra("SHOP_TEL", storeInfo.value6);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(compName);
        // The result comes back under requestKiccCredit and is forwarded by sendCardPayResult.
        startActivityForResult(intent, requestKiccCredit);
    }

    final void sendCardPayResult(Intent data, String vanTypeCd) {

        // No approval number means there is nothing to report, so it returns before the loading
        // indicator is shown.
        if (!StringUtil.isNotEmpty(data.getStringExtra("APPROVAL_NUM")) ) {
            return;
        }

        showLoading();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        // Twenty-six positional fields: order number, worker id, "W", pay-app code, terminal id,
        // approval number, transaction code, card number, acquirer, total, tax, tip, installment,
        // original approval, approval date, merchant number, five shop fields, worker code,
        // delivery amount, and three extra values. An extra the result lacks is appended as the
        // text "null".
        StringBuilder sbVal = new StringBuilder();
        sbVal.append(orderInfo.value0 + "│"); //주문번호
        sbVal.append(pref.getString("WK_ID", "") + "│");
        sbVal.append("W│");
        sbVal.append(vanTypeCd + "│"); //밴코드
        sbVal.append(data.getStringExtra("SHOP_TID") + "│");
        sbVal.append(data.getStringExtra("APPROVAL_NUM") + "│"); //승인번호
        // TRAN_TYPE becomes a two-digit code: credit 11, credit_cancel 12, p_cash 21,
        // p_cash_cancel 22, easy_pay 31, easy_pay_cancel 32.
        switch (data.getStringExtra("TRAN_TYPE")) {
            case "credit":
                sbVal.append("11" + "│");
                break;
            case "credit_cancel":
                sbVal.append("12" + "│");
                break;
            case "p_cash":
                sbVal.append("21" + "│");
                break;
            case "p_cash_cancel":
                sbVal.append("22" + "│");
                break;
            case "easy_pay":
                sbVal.append("31" + "│");
                break;
            case "easy_pay_cancel":
                sbVal.append("32" + "│");
                break;
        }
        sbVal.append(data.getStringExtra("CARD_NUM") + "│");
        sbVal.append(data.getStringExtra("ACQUIRER_NAME") + "│");
        try {
            sbVal.append(data.getStringExtra("TOTAL_AMOUNT") + "│");
        } catch (Exception e) {
            sbVal.append("0" + "│");
        }
        try {
            sbVal.append(data.getStringExtra("TAX") + "│");
        } catch (Exception e) {
            sbVal.append("0" + "│");
        }
        try {
            sbVal.append(data.getStringExtra("TIP") + "│");
        } catch (Exception e) {
            sbVal.append("0" + "│");
        }
        sbVal.append(data.getStringExtra("INSTALLMENT") + "│");
        sbVal.append(data.getStringExtra("ORG_APPROVAL_NUM") + "│");
        sbVal.append(data.getStringExtra("APPROVAL_DATE") + "│");
        sbVal.append(data.getStringExtra("MERCHANT_NUM") + "│");
        sbVal.append(data.getStringExtra("SHOP_BIZ_NUM") + "│");
        sbVal.append(data.getStringExtra("SHOP_NAME") + "│");
        sbVal.append(data.getStringExtra("SHOP_OWNER") + "│");
        sbVal.append(data.getStringExtra("SHOP_ADDRESS") + "│");
        sbVal.append(data.getStringExtra("SHOP_TEL") + "│");
        sbVal.append(pref.getString("WK_CODE", "") + "│"); //WK_CODE
        long DVRV_AMT = 0;

        try {
            // Delivery amount is recomputed from value12 and value13 instead of taken from the
            // result, and is 0 if either fails to parse.
            DVRV_AMT = Long.parseLong(orderInfo.value12) + Long.parseLong(orderInfo.value13);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sbVal.append(DVRV_AMT + "│"); //DVRV_AMT

        sbVal.append(data.getStringExtra("PAY_ADD_VALUE_1") + "│");
        sbVal.append(data.getStringExtra("PAY_ADD_VALUE_2") + "│");
        sbVal.append(data.getStringExtra("PAY_ADD_VALUE_3") + "│");

        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        // Card and cash results share one request code; only the reply listener differs from
        // sendEasyPayResult.
        String param = GsonUtil.getInstance().buildRequest("AWK1", "OD01_08_V03", sbVal.toString(), CallSeq);

        TcpManager.getInstance().sendRequest(CallSeq, param, new OrderCompleteTcpListener4(this));
    }

    /**
     * Same 26-field OD01_08_V03 payload as sendCardPayResult, but TRAN_TYPE maps only the cash and
     * easy-pay codes, and the reply goes to OrderCompleteFinishTcpListener.
     */
    final void sendEasyPayResult(Intent data, String vanTypeCd) {
        if (!StringUtil.isNotEmpty(data.getStringExtra("APPROVAL_NUM"))) {
            return;
        }

        showLoading();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        StringBuilder sbVal = new StringBuilder();
        sbVal.append(orderInfo.value0 + "│"); //주문번호
        sbVal.append(pref.getString("WK_ID", "") + "│");
        sbVal.append("W│");
        sbVal.append(vanTypeCd + "│"); //밴코드
        sbVal.append(data.getStringExtra("SHOP_TID") + "│");
        sbVal.append(data.getStringExtra("APPROVAL_NUM") + "│"); //승인번호
        switch (data.getStringExtra("TRAN_TYPE")) {
            case "p_cash":
                sbVal.append("21" + "│");
                break;
            case "p_cash_cancel":
                sbVal.append("22" + "│");
                break;
            case "easy_pay":
                sbVal.append("31" + "│");
                break;
            case "easy_pay_cancel":
                sbVal.append("32" + "│");
                break;
        }

        sbVal.append(data.getStringExtra("CARD_NUM") + "│");
        sbVal.append(data.getStringExtra("ACQUIRER_NAME") + "│");
        try {
            sbVal.append(data.getStringExtra("TOTAL_AMOUNT") + "│");
        } catch (Exception e) {
            sbVal.append("0" + "│");
        }
        try {
            sbVal.append(data.getStringExtra("TAX") + "│");
        } catch (Exception e) {
            sbVal.append("0" + "│");
        }
        try {
            sbVal.append(data.getStringExtra("TIP") + "│");
        } catch (Exception e) {
            sbVal.append("0" + "│");
        }

        sbVal.append(data.getStringExtra("INSTALLMENT") + "│");
        sbVal.append(data.getStringExtra("ORG_APPROVAL_NUM") + "│");
        sbVal.append(data.getStringExtra("APPROVAL_DATE") + "│");
        sbVal.append(data.getStringExtra("MERCHANT_NUM") + "│");
        sbVal.append(data.getStringExtra("SHOP_BIZ_NUM") + "│");
        sbVal.append(data.getStringExtra("SHOP_NAME") + "│");
        sbVal.append(data.getStringExtra("SHOP_OWNER") + "│");
        sbVal.append(data.getStringExtra("SHOP_ADDRESS") + "│");
        sbVal.append(data.getStringExtra("SHOP_TEL") + "│");
        sbVal.append(pref.getString("WK_CODE", "") + "│"); //WK_CODE

        long DVRV_AMT = 0;

        try {
            DVRV_AMT = Long.parseLong(orderInfo.value12) + Long.parseLong(orderInfo.value13);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sbVal.append(DVRV_AMT + "│"); //DVRV_AMT

        sbVal.append(data.getStringExtra("PAY_ADD_VALUE_1") + "│");
        sbVal.append(data.getStringExtra("PAY_ADD_VALUE_2") + "│");
        sbVal.append(data.getStringExtra("PAY_ADD_VALUE_3") + "│");

        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        String param = GsonUtil.getInstance().buildRequest("AWK1", "OD01_08_V03", sbVal.toString(), CallSeq);

        TcpManager.getInstance().sendRequest(CallSeq, param, new OrderCompleteFinishTcpListener(this));
    }

    //주소 변경 요청
    private void sendAddressUpdate() {

        // Payload order: order number, worker id, "W", value15, value23, value14, then sido,
        // sigungu, dong, lot address, the typed detail address, road address, latitude, longitude
        // and the five finer components from the search.
        showLoading();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        String s1 = orderInfo.value0 + "│";
        String s2 = pref.getString("WK_ID", "") + "│";
        String s3 = orderInfo.value15 + "│";
        String s4 = orderInfo.value23 + "│";
        String s5 = orderInfo.value14 + "│";
        String s6 = sido + "│";
        String s7 = sigungu + "│";
        String s8 = dongAddr + "│";
        String s9 = jibunAddr + "│";
        String s10 = addr2Edit.getText().toString() + "│";
        String s11 = roadAddr + "│";
        String s12 = locationLat + "│";
        String s13 = locationLng + "│";
        String s14 = hdongName + "│";
        String s15 = roadName + "│";
        String s16 = buildingName + "│";
        String s17 = jibunNo + "│";
        String s18 = buildingNo + "│";

        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        String param = GsonUtil.getInstance().buildRequest("AWK1", "OD01_10_V02",
                s1 + s2 + "W│" + s3 + s4 + s5 + s6 + s7 + s8 + s9 + s10 + s11 + s12 + s13 + s14 + s15 + s16 + s17 + s18, CallSeq);

        TcpManager.getInstance().sendRequest(CallSeq, param, new OrderCompleteTcpListener2(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //KSNET 결제 결과 수신
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // Only ACTION_VIEW intents are treated as payment callbacks; anything else is ignored
            // after super.
            Uri uri = intent.getData();

            String cardCashSe = "";
            String delngSe = "";
            String setleSuccesAt = "";
            String setleMssage = "";

            String confmNo = "";
            String confmDe = "";
            String confmTime = "";
            String cardNo = "";
            String instlmtMonth = "";
            String issuCmpnyNm = "";   //발급사명
            String puchasCmpnyNm = ""; //매입사명

            //부가세
            String taxxpt = "0";
            String vat = "";
            String splpc = "";

            String aditInfo = "";

            try {
                cardCashSe = uri.getQueryParameter("cardCashSe");
                delngSe = uri.getQueryParameter("delngSe");
                setleSuccesAt = uri.getQueryParameter("setleSuccesAt");
                // setleMssage is decoded, and the raw decoded text is later placed back into the
                // receipt URL.
                setleMssage = URLDecoder.decode(uri.getQueryParameter("setleMssage"), "UTF-8");

                try {
                    // Defaults taken from amount, used when the callback does not supply splpc or
                    // vat.
                    vat = Long.toString(Math.round(((amount / 10) * 0.90909091)));
                    splpc = Long.toString(amount - Long.parseLong(vat));
                } catch (Exception e) {
                    vat = "0";
                    splpc = "0";
                    e.printStackTrace();
                }

                // For CARD, approval details are read only when setleSuccesAt is "O", and the
                // issuer and acquirer names are URL-decoded. On approvals (delngSe "1"), non-empty
                // splpc, vat and taxxpt from the callback replace the computed defaults.
                if (cardCashSe.equals("CARD")) {
                    if (setleSuccesAt.equals("O")) { //승인
                        confmNo = uri.getQueryParameter("confmNo");
                        confmDe = uri.getQueryParameter("confmDe");
                        confmTime = uri.getQueryParameter("confmTime");
                        cardNo = uri.getQueryParameter("cardNo");
                        instlmtMonth = uri.getQueryParameter("instlmtMonth");
                        uri.getQueryParameter("issuCmpnyCode");
                        issuCmpnyNm = URLDecoder.decode(uri.getQueryParameter("issuCmpnyNm"), "UTF-8");
                        uri.getQueryParameter("puchasCmpnyCode");
                        puchasCmpnyNm = URLDecoder.decode(uri.getQueryParameter("puchasCmpnyNm"), "UTF-8");
                    }
                    if (delngSe.equals("1")) { //승인
                        if (!CommonUtil.isEmpty2((Object) uri.getQueryParameter("splpc"))) {
                            splpc = uri.getQueryParameter("splpc");
                        }
                        if (!CommonUtil.isEmpty2((Object) uri.getQueryParameter("vat"))) {
                            vat = uri.getQueryParameter("vat");
                        }

                        if (!CommonUtil.isEmpty2((Object) uri.getQueryParameter("taxxpt"))) {
                            taxxpt = uri.getQueryParameter("taxxpt");
                        }
                    }
                } else if (cardCashSe.equals("CASH")) {
                    if (setleSuccesAt.equals("O")) {
                        confmNo = uri.getQueryParameter("confmNo");
                        confmDe = uri.getQueryParameter("confmDe");
                        confmTime = uri.getQueryParameter("confmTime");
                        cardNo = uri.getQueryParameter("cardNo");
                        instlmtMonth = uri.getQueryParameter("instlmtMonth");
                        // For a cash cancel, a "0" is appended to the returned instlmtMonth.
                        if (uri.getQueryParameter("delngSe").equals("0")) {
                            instlmtMonth = instlmtMonth + "0";
                        }
                    }
                    if (delngSe.equals("1")) { //승인
                        if (!CommonUtil.isEmpty2((Object) uri.getQueryParameter("splpc"))) {
                            splpc = uri.getQueryParameter("splpc");
                        }
                        if (!CommonUtil.isEmpty2((Object) uri.getQueryParameter("vat"))) {
                            vat = uri.getQueryParameter("vat");
                        }

                        if (!CommonUtil.isEmpty2((Object) uri.getQueryParameter("taxxpt"))) {
                            taxxpt = uri.getQueryParameter("taxxpt");
                        }
                    }
                }

                // aditInfo is decoded but not used in the receipt URL below.
                aditInfo = URLDecoder.decode(uri.getQueryParameter("aditInfo"), "UTF-8");

                // Shop name, address and owner are re-encoded for the receipt URL; the phone and
                // customer number are sent as they are.
                String rciptNo = orderInfo.value0;
                String mrhst = URLEncoder.encode(storeInfo.value3, "UTF-8"); //가맹점명
                String mrhstAdres = URLEncoder.encode(storeInfo.value5, "UTF-8"); //가맹점주소
                String mrhstRprsntv = URLEncoder.encode(storeInfo.value4, "UTF-8"); //대표자명
                String mrhstTelno = storeInfo.value6;
                String sendMMSImage = ""; //전송할 영수증 이미지
                String cstmrTelno = orderInfo.value8;

                //발급사명 매입사명 NULL 처리
                if (TextUtils.isEmpty(issuCmpnyNm)) {
                    issuCmpnyNm = "발급사명없음";
                }

                if (TextUtils.isEmpty(puchasCmpnyNm)) {
                    puchasCmpnyNm = "매입사명없음";
                }

                //취소일 때는 금액에 - 부호를 붙임
                if(delngSe.equals("0")){
                    // Cancels prefix each amount with a minus sign, e.g. splpc "9096" becomes
                    // "-9096" and taxxpt "0" becomes "-0".
                    splpc = "-"+splpc;
                    vat = "-"+vat;
                    taxxpt = "-"+taxxpt;
                }

                //Url Scheme
                String url =  "fpispksnet://receipt" +
                              "?bizrno="         + storeInfo.value2   +
                              "&trmnlNo="        + storeInfo.value1   +
                              "&mrhst="          + mrhst              +
                              "&mrhstAdres="     + mrhstAdres         +
                              "&mrhstRprsntv="   + mrhstRprsntv       +
                              "&mrhstTelno="     + mrhstTelno         +
                              "&cardCashSe="     + cardCashSe         +
                              "&delngSe="        + delngSe            +
                              "&setleMssage="    + setleMssage        +
                              "&rciptNo="        + rciptNo            +
                              "&confmNo="        + confmNo            +
                              "&confmDe="        + confmDe            +
                              "&confmTime="      + confmTime          +
                              "&cardNo="         + cardNo             +
                              "&instlmtMonth="   + instlmtMonth       +
                              "&issuCmpnyNm="    + issuCmpnyNm        +
                              "&puchasCmpnyNm="  + puchasCmpnyNm      +
                              "&splpc="          + splpc              +
                              "&vat="            + vat                +
                              "&taxxpt="         + taxxpt             +
                              "&cstmrTelno="     + cstmrTelno         +
                              sendMMSImage;

                //Scheme 로그
                Log.e("TEST", url);
                //1초 뒤 영수증 Scheme 호출
                handler.postDelayed(new ReceiptUrlRunnable(this, url), 1000);

                // The receipt URL was already posted above, so it fires one second later whether
                // or not an approval number came back. Without one, nothing is sent to the server.
                if (CommonUtil.isEmpty2((Object) confmNo)) {
                    Toast.makeText(DeliveryApplication.getAppContext(), "승인이 되지 않았습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent data = new Intent();
                data.putExtra("APPROVAL_NUM", confmNo);
                data.putExtra("CARD_NUM", cardNo);
                data.putExtra("ACQUIRER_NAME", puchasCmpnyNm);
                data.putExtra("TOTAL_AMOUNT", String.valueOf(amount));
                data.putExtra("TAX", vat);
                data.putExtra("TIP", "0");
                data.putExtra("INSTALLMENT", "0");
                data.putExtra("ORG_APPROVAL_NUM", "");
                // APPROVAL_DATE is confmDe followed directly by confmTime.
                data.putExtra("APPROVAL_DATE", confmDe + confmTime);
                data.putExtra("MERCHANT_NUM", orderInfo.value14);
                data.putExtra("SHOP_BIZ_NUM", storeInfo.value2);
                data.putExtra("SHOP_NAME", storeInfo.value3);
                data.putExtra("SHOP_OWNER", storeInfo.value4);
                data.putExtra("SHOP_ADDRESS", storeInfo.value5);
                data.putExtra("SHOP_TEL", storeInfo.value6);
                data.putExtra("PAY_ADD_VALUE_1", "");
                data.putExtra("PAY_ADD_VALUE_2", "");
                data.putExtra("PAY_ADD_VALUE_3", "");

                // value10 "1002" reports a card cancel through sendCardPayResult. "1001" reports a
                // cash cancel (value20 "21") or an issue through sendEasyPayResult. Both use code
                // "0002".
                if("1002".equals(orderInfo.value10)){
                    data.putExtra("TRAN_TYPE", "credit_cancel");
                    sendCardPayResult(data, "0002");
                }

                if("1001".equals(orderInfo.value10)){
                    if ("1001".equals(orderInfo.value10) && "21".equals(orderInfo.value20)) { //현금결제 취소
                        data.putExtra("TRAN_TYPE", "p_cash_cancel");
                    } else { //현금영수증 발급
                        data.putExtra("TRAN_TYPE", "p_cash");
                    }
                    sendEasyPayResult(data, "0002");
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();

                final Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
                marketLaunch.setData(Uri.parse("market://details?id=kr.co.firstpayment.app.ksnet"));
                startActivity(marketLaunch);
                return;
            } catch (Exception e) {
                // Any other failure, such as a missing query parameter, shows the exception text
                // in a toast.
                Toast.makeText(OrderCompleteDialog.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * An empty vanList, or a first entry with an empty value1, shows the same error. A single
     * entry starts its flow directly by code, and unknown codes do nothing. Several entries open a
     * chooser handled by PaymentTypeClickListener.
     */
    private void choosePayment() {
        if (vanList.size() == 0) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.pay_vanlist_err_msg, Toast.LENGTH_SHORT).show();
        } else if (vanList.get(0).value1.equals("")) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.pay_vanlist_err_msg, Toast.LENGTH_SHORT).show();
        } else if (vanList.size() == 1) {
            if(vanList.get(0).value0.equals("0001")){
                payKicc();
            } else if(vanList.get(0).value0.equals("0002")){
                payKsnet();
            } else if(vanList.get(0).value0.equals("0003")){
                payKisMobile();
            } else if(vanList.get(0).value0.equals("0004")){
                payNiceVan();
            }
        } else {
            vanNames = new CharSequence[vanList.size()];
            vanCodes = new String[vanList.size()];
            for (int i=0; i<vanList.size(); i++) {
                vanNames[i] = vanList.get(i).value7;
                vanCodes[i] = vanList.get(i).value0;
            }
            AlertDialog.Builder VanSelectedDialog = new AlertDialog.Builder(this);
            VanSelectedDialog.setTitle(R.string.pay_vanselect_title);
            VanSelectedDialog.setItems(vanNames, new PaymentTypeClickListener(this));
            VanSelectedDialog.show();
        }
    }

    /**
     * Scans the whole list, so with duplicate codes the last match wins. No match, or an empty
     * list, leaves storeInfo and selectedVanIndex unchanged.
     */
    private void selectVan(String vanType) {

        if( CommonUtil.isEmpty2(vanList) ) {
            return;
        }

        for(int i = 0; i < vanList.size(); i++) {
            if (StringUtil.isSame(vanType, vanList.get(i).value0)) {
                selectedVanIndex = i;
                storeInfo = vanList.get(i);
            }

        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call. Empty numbers and
     * failures both show the same no-number toast.
     */
    final void dialNumber(String telNum){

        try {
            if (!CommonUtil.isEmpty2((Object) telNum)) {
                Uri callUri = Uri.parse("tel:" + telNum);
                Intent intent = new Intent(Intent.ACTION_DIAL, callUri);
                startActivity(intent);
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(logTag, e);
            Toast.makeText(DeliveryApplication.getAppContext(), "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * An smsto: URI opens a message composer addressed to the number. Empty numbers and failures
     * show the no-number toast.
     */
    final void composeSms(String telNum){
        try {
            if (!CommonUtil.isEmpty2((Object) telNum)) {
                Uri smsUri = Uri.parse("smsto:" + telNum);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(smsUri);
                startActivity(intent);
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(logTag, e);
            Toast.makeText(DeliveryApplication.getAppContext(), "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }

}
