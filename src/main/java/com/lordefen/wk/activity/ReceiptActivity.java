/*
 * Shows a popup for one delivery order, looked up by the ORDER_NO extra, and lets the worker send
 * back an arrival time or dial the store or customer. onCreate opens Realm, loads the order row,
 * finds and configures the views, and then sends a detail request over TCP with loadOrderInfo.
 * bindOrderView later paints every field from receipt and starts a one-second countdown, so
 * receipt has to be filled before it runs. The Naver map is attached asynchronously, and
 * onMapReady plots markers and lines for the worker's active orders and for this order, then fits
 * the camera around them. onDestroy may send a cancel request first and closes Realm last, because
 * that request still reads the Realm-managed order.
 */
package com.lordefen.wk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.MapFragment;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.NaverMapOptions;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.Align;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.overlay.PolylineOverlay;
import com.naver.maps.map.widget.ZoomControlView;
import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.animation.CircleAngleAnimation;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderConfig;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util.SoundPlayer;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.StringUtil;
import com.lordefen.wk.view.Circle;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A single onClick serves the close button, the header area, the six time buttons and the map
 * toggle, and branches on the view id; onMapReady receives the map once the fragment is ready.
 */
public class ReceiptActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

    static Logger logger = LoggerFactory.getLogger(ReceiptActivity.class);
    final String logTag = ReceiptActivity.class.getSimpleName();

    /**
     * Minutes for the six arrival buttons, in the same order as arrTimeButtons. The literals in
     * onClick and highlightArrTimeButton repeat these values, so any change here has to be made
     * there too.
     */
    private final int[] arrTimeValues = {3, 5, 7, 10, 15, 20};
    private final int defaultTime = 10;
    OrderConfig receipt;
    DeliveryOrder order;
    ZoomControlView zoomControl;
    /**
     * Starting value of the countdown digits that updateTimeText writes into timeText.
     */
    int remainingTime = defaultTime;
    private Realm realm;
    private String orderNo;
    /**
     * Arrival minutes sent when the header area is tapped; onCreate replaces this default with the
     * entry picked from delivery_time_value.
     */
    private String deliveryTime = "20";
    /**
     * Starts false so the map and zoom control begin hidden; each tap on tv_map flips it together
     * with both views.
     */
    private boolean mapVisible = false;
    private SoundPlayer resourceHelper;
    private PreferenceHelper prefStore = new PreferenceHelper(DeliveryApplication.getAppContext());
    private PrefsHelper settings;
    private Circle timerCircle;
    private TextView timeText;
    private TextView deliveryCountText;
    private TextView readyTimeText;
    private TextView amountText;
    private TextView deliveryAmountText;
    private ViewGroup deliveryAmountLayout;
    private TextView orderNoText;
    private TextView saAddrTopText;
    private TextView eaAddrTopText;
    private TextView saAddrText;
    private TextView eaAddrText;
    private TextView orderExText;
    private TextView distanceText;
    private TextView deliveryDistanceText;
    private ImageView payTypeImage;
    private RelativeLayout cthLayout;
    private LinearLayoutCompat distanceLayout;
    private LinearLayoutCompat deliveryDistanceLayout;
    private LinearLayoutCompat chargeTypeLayout;
    private LinearLayoutCompat readyTimeLayout;
    private LinearLayoutCompat contentLayout;
    private TextView chargeTypeText;
    private ViewGroup saTelLayout;
    private ViewGroup cuTelLayout;
    private ImageButton saTelButton;
    private ImageButton cuTelButton;
    private ImageButton closeButton;
    private Button[] arrTimeButtons;

    private FrameLayout mapContainer;
    private TextView mapToggleText;


    /**
     * Active orders drawn on the map; onMapReady clears and refills it with detached copies on
     * each run.
     */
    private List<DeliveryOrder> orders = Collections.synchronizedList(new ArrayList<DeliveryOrder>());
    /**
     * Coordinates of active orders that have both a latitude and a longitude, merged into the
     * camera bounds in onMapReady; the code only ever appends to this list.
     */
    private List<com.naver.maps.geometry.LatLng> boundsPoints = new ArrayList<>();

    /**
     * Set only by startTimer, so it stays null if bindOrderView never ran, and stopTimer checks
     * for that.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;


    Handler handler = new ReceiptHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        // Realm has to be open before findOrder, which queries through this instance; onDestroy
        // closes it after the last use of order.
        realm = Realm.getDefaultInstance();
        // Marks the popup as open; onDestroy clears the flag on every exit path, including the
        // early finishes below.
        DeliveryApplication.setOpen(true);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        settings = PrefsHelper.getInstance();
        resourceHelper = SoundPlayer.getInstance();

        // Each failure path (no extra, no matching row, or any exception) posts the same MenuItem
        // event, shows a toast and finishes before any view is looked up. onDestroy still runs
        // afterwards with order possibly null.
        try {
            Intent intent = getIntent();
            orderNo = intent.getStringExtra("ORDER_NO");

            if (CommonUtil.isEmpty2((Object) orderNo)) {
                MainThreadHolder.getInstance().post(new MenuItem(true));
                Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else {
                // Returns a live Realm object, readable only while realm stays open.
                order = findOrder(orderNo);

                if (CommonUtil.isEmpty2(order)) {
                    MainThreadHolder.getInstance().post(new MenuItem(true));
                    Toast.makeText(DeliveryApplication.getAppContext(), "해당 주문을 찾을수 없습니다.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainThreadHolder.getInstance().post(new MenuItem(true));
            Toast.makeText(DeliveryApplication.getAppContext(), "해당 주문에 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mapContainer = findViewById(R.id.map_fragment);
        // Reuses a map fragment that is already in the container, and builds one with options only
        // when none is found. Either way getMapAsync delivers onMapReady to this activity later,
        // not during this call.
        MapFragment mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);

        if (mapFragment == null) {
            NaverMapOptions options = new NaverMapOptions();
            options.r(false);
            options.a(new String[]{"building"});

            mapFragment = MapFragment.newInstance(options);

            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.add(R.id.map_fragment, mapFragment);
            fm.commit();
        }
        mapFragment.getMapAsync(this);

        mapToggleText = (TextView) findViewById(R.id.tv_map);
        mapToggleText.setOnClickListener(this);

        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        contentLayout = (LinearLayoutCompat) findViewById(R.id.vg_content);
        // Position 0 aligns the content left, 1 (the default) centers it, and 2 aligns it right;
        // any other stored value leaves the gravity from the layout.
        int orderCountGravityPosition = PrefsHelper.getInstance().getInt("ORDER_COUNT_GRAVITY", 1);
        if (orderCountGravityPosition == 0) {
            contentLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else if (orderCountGravityPosition == 1) {
            contentLayout.setGravity(Gravity.CENTER);
        } else if (orderCountGravityPosition == 2) {
            contentLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        contentLayout.setOnClickListener(this);
        saAddrTopText = (TextView) findViewById(R.id.tv_sa_addr_top);
        eaAddrTopText = (TextView) findViewById(R.id.tv_ea_addr_top);
        orderExText = (TextView) findViewById(R.id.tv_order_ex);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        deliveryDistanceText = (TextView) findViewById(R.id.tv_dvry_distance);
        amountText = (TextView) findViewById(R.id.tv_amt);
        deliveryAmountText = (TextView) findViewById(R.id.tv_dvry_amt);
        saAddrText = (TextView) findViewById(R.id.tv_sa_addr);
        eaAddrText = (TextView) findViewById(R.id.tv_ea_addr);
        payTypeImage = (ImageView) findViewById(R.id.iv_pay_type);
        closeButton = (ImageButton) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        cthLayout = (RelativeLayout) findViewById(R.id.vg_cth);
        cthLayout.setOnClickListener(this);
        timerCircle = (Circle) findViewById(R.id.btn_circle);
        timeText = (TextView) findViewById(R.id.tv_time);
        saTelLayout = (ViewGroup) findViewById(R.id.vg_sa_tel);
        cuTelLayout = (ViewGroup) findViewById(R.id.vg_cu_tel);
        saTelButton = (ImageButton) findViewById(R.id.btn_sa_tel);
        cuTelButton = (ImageButton) findViewById(R.id.btn_cu_tel);

        // Status code 2001 hides both phone rows and any other status shows them; bindOrderView
        // still wires the buttons in both cases.
        if("2001".equals(order.getOrdStatusCd())) {
            saTelLayout.setVisibility(View.GONE);
            cuTelLayout.setVisibility(View.GONE);
        } else {
            saTelLayout.setVisibility(View.VISIBLE);
            cuTelLayout.setVisibility(View.VISIBLE);
        }

        readyTimeText = (TextView) findViewById(R.id.tv_ready_time);
        // The six buttons are stored in the same order as arrTimeValues, which
        // updateArrTimeButtons and highlightArrTimeButton rely on when they index both arrays
        // together.
        arrTimeButtons = new Button[6];
        arrTimeButtons[0] = (Button) findViewById(R.id.btn_arr_time1);
        arrTimeButtons[0].setOnClickListener(this);
        arrTimeButtons[1] = (Button) findViewById(R.id.btn_arr_time2);
        arrTimeButtons[1].setOnClickListener(this);
        arrTimeButtons[2] = (Button) findViewById(R.id.btn_arr_time3);
        arrTimeButtons[2].setOnClickListener(this);
        arrTimeButtons[3] = (Button) findViewById(R.id.btn_arr_time4);
        arrTimeButtons[3].setOnClickListener(this);
        arrTimeButtons[4] = (Button) findViewById(R.id.btn_arr_time5);
        arrTimeButtons[4].setOnClickListener(this);
        arrTimeButtons[5] = (Button) findViewById(R.id.btn_arr_time6);
        arrTimeButtons[5].setOnClickListener(this);

        readyTimeLayout = (LinearLayoutCompat) findViewById(R.id.ll_ready_time);

        // Runs only after all six buttons are assigned, because it writes a label into every slot
        // of the array.
        updateArrTimeButtons();

        deliveryAmountLayout = (ViewGroup) findViewById(R.id.vg_dvry_amt);
        // The stored position indexes delivery_time_value directly and defaults to 3. It must lie
        // inside that array or the lookup throws, and the chosen string has to be numeric for
        // sendArrivalTime to parse it.
        int mDeliveryTimePosition = PrefsHelper.getInstance().getInt("DELIVERY_TIME", 3);

        String[] mDeliveryTime = getResources().getStringArray(R.array.delivery_time_value);
        deliveryTime = mDeliveryTime[mDeliveryTimePosition];

        chargeTypeLayout = (LinearLayoutCompat) findViewById(R.id.ll_charge_type);
        chargeTypeText = (TextView) findViewById(R.id.tv_charge_type);
        deliveryCountText = (TextView) findViewById(R.id.tv_dvry_cnt);
        distanceLayout = (LinearLayoutCompat) findViewById(R.id.ll_distance);
        deliveryDistanceLayout = (LinearLayoutCompat) findViewById(R.id.ll_dvry_distance);
        zoomControl = (ZoomControlView)findViewById(R.id.zoom);

        // Sends the detail request only once every view field is assigned.
        loadOrderInfo();
    }

    /**
     * Labels each button with its base minutes, plus DVRY_DELAY_TIME when ADD_DELAY_TIME_YN is
     * set: base 7 with a delay of 3 reads 10분, and without the flag it reads 7분. Only the labels
     * change here; onClick still passes the base value, and sendArrivalTime adds the delay again
     * when it sends.
     */
    private void updateArrTimeButtons() {

        for (int i = 0; i < arrTimeButtons.length; i++) {
            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
            int DVRY_DELAY_TIME = pref.getInt("DVRY_DELAY_TIME", 0);
            boolean ADD_DELAY_TIME_YN = pref.getBoolean("ADD_DELAY_TIME_YN", false);
            if (ADD_DELAY_TIME_YN) {

                int TotalTime = arrTimeValues[i] + DVRY_DELAY_TIME;

                arrTimeButtons[i].setText(TotalTime + "분");
            } else {

                arrTimeButtons[i].setText(arrTimeValues[i] + "분");
            }

        }
    }

    /**
     * Synchronized lookup of the first DeliveryOrder whose ORD_NO equals the argument; findFirst
     * gives null when nothing matches, and onCreate treats that as order not found.
     */
    private synchronized DeliveryOrder findOrder(String ordNo) {
        RealmQuery<DeliveryOrder> query = realm.where(DeliveryOrder.class).equalTo("ORD_NO", ordNo);
        return query.findFirst();
    }

    // 주문 정보 요청
    private void loadOrderInfo() {
        // Rejects an empty order number and also the literal text null, then finishes. Unlike the
        // onCreate failures, it posts no MenuItem event.
        if (CommonUtil.isEmpty2((Object) orderNo) || orderNo.equals("null")) {
            Toast.makeText(DeliveryApplication.getAppContext(), "주문번호가 없습니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Progress is shown before the request; onDestroy also hides it, so leaving the screen
        // clears it either way.
        showProgress();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        String ord_no = orderNo;
        String wk_code;
        String wk_lat;
        String wk_lon;
        String communicate_id = "W";

        // Worker code and the last stored position go into the request as stored, and each one
        // falls back to an empty string when the preference is missing.
        wk_code = pref.getString("WK_CODE", "");
        wk_lat = pref.getString("USER_LAT", "");
        wk_lon = pref.getString("USER_LON", "");

        // The payload is order number, WK_CODE, USER_LAT, USER_LON, the constant A, WK_ID and W,
        // in that order. Every field, the last included, is followed by the │ separator, giving
        // seven fields and seven separators.
        StringBuilder sbVal = new StringBuilder();
        sbVal.append(ord_no + "│");
        sbVal.append(wk_code + "│");
        sbVal.append(wk_lat + "│");
        sbVal.append(wk_lon + "│");
        sbVal.append("A│");

        sbVal.append(pref.getString("WK_ID", "") + "│");
        sbVal.append(communicate_id + "│");

        // The sequence is AWK1 followed by the value from incrementTcpCount, so a counter value of
        // 7 gives AWK17. The same string goes into the request body and is also passed to
        // sendRequest.
        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        // The request code depends on the order's type; the cancel and modify senders pick their
        // codes the same way.
        String ReqCode = OrderRules.getCreateReqCode(order.getOrderType());
        String param = GsonUtil.getInstance().buildRequest("AWK1", ReqCode, sbVal.toString(), CallSeq);

        logger.info("[" + logTag + " ORDER INFO] " + sbVal.toString());

        TcpManager.getInstance().sendRequest(CallSeq, param, new ReceiptTcpListener(this));
    }

    /**
     * Reads receipt throughout, so receipt must be set before the call. It sets the pay icon,
     * distances, amounts, addresses, phone buttons and the delivery count, and it ends by starting
     * the countdown timer.
     */
    final void bindOrderView() {
        // The order number is padded on the left with '0' to width 6 and wrapped in parentheses.
        orderNoText.setText("(" + StringUtil.padLeft(receipt.value1, 6, '0') + ")");
        // The button for the configured default time is highlighted first; sendArrivalTime moves
        // the highlight when another time is chosen.
        highlightArrTimeButton(deliveryTime);

        // value44 equal to "1" wins over everything else. Otherwise value9 "1" or "3" defers to
        // value10, where anything other than 1002 or 1001 also gets the cash icon, and value9 "2"
        // shows the paid icon. Any other value9, or a null value10, leaves the image unchanged.
        if (receipt.value44.equals("1")) {
            payTypeImage.setImageResource(R.drawable.icn_popup_credit);
        } else if (receipt.value9 != null) {
            switch (receipt.value9) {
                case "3":
                case "1": {
                    if (receipt.value10 != null) {
                        switch (receipt.value10) {
                            case "1002": { // 카드일 경우
                                payTypeImage.setImageResource(R.drawable.icn_popup_card_unpaid);
                                break;
                            }
                            case "1001": { // 현금일 경우
                                payTypeImage.setImageResource(R.drawable.icn_popup_cash);
                                break;
                            }
                            default: {
                                payTypeImage.setImageResource(R.drawable.icn_popup_cash);
                                break;
                            }
                        }
                    }
                    break;
                }
                case "2": {
                    payTypeImage.setImageResource(R.drawable.icn_popup_payed);
                    break;
                }
            }
        }

        // WK_DISTANCE_VIEW_YN defaults to Y. Any other value hides both distance rows with
        // INVISIBLE, which keeps their space in the layout.
        if (settings.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
            distanceText.setText(receipt.value3);
            deliveryDistanceText.setText(receipt.value4);
        } else {
            distanceLayout.setVisibility(View.INVISIBLE);
            deliveryDistanceLayout.setVisibility(View.INVISIBLE);
        }

        amountText.setText(FormatUtil.formatAmount(receipt.value11));
        // Starts at 0 so a parse failure still prints an amount. Because the sum is assigned only
        // when both values parse, value12 "3000" with value13 "500" shows 3500, but one bad value
        // shows 0 even if the other is valid.
        long DVRV_AMT = 0;

        try {
            DVRV_AMT = Long.parseLong(receipt.value12) + Long.parseLong(receipt.value13);
        } catch (Exception e) {
            e.printStackTrace();
        }

        deliveryAmountText.setText(FormatUtil.formatAmount(DVRV_AMT + ""));

        final Circle c = timerCircle;

        // Sweeps the circle to 360 degrees over 10000 ms; the animation runs separately from the
        // one-second timer started at the end of this method.
        CircleAngleAnimation animation = new CircleAngleAnimation(c, 360);
        animation.setDuration(10000);
        c.startAnimation(animation); /// 이 코드 추가 해야 애니메이션 시작

        // For the cancel order type, the ready-time row is hidden and the store address is built
        // from value32 to value40. The charge-type row is shown only when the payment label is
        // non-empty; otherwise it keeps its visibility from the layout.
        if (OrderRules.isCancelOrderType(receipt.value41)) {
            readyTimeLayout.setVisibility(View.GONE);

            saAddrTopText.setText(
                    OrderRules.formatSaAddress(
                            receipt.value32,
                            receipt.value33,
                            receipt.value34,
                            receipt.value35,
                            receipt.value36,
                            receipt.value37,
                            receipt.value38,
                            receipt.value39,
                            receipt.value40
                    ));

            String chargeTypeCheck = OrderRules.getPaymentLabel(receipt.value9, receipt.value10, receipt.value44);

            if (!CommonUtil.isEmpty2((Object) chargeTypeCheck)) {
                chargeTypeLayout.setVisibility(View.VISIBLE);
                chargeTypeText.setText(chargeTypeCheck);
            }
        } else {
            // SA_ADDR_YN equal to 0 puts value18 on a second line under value5; the default of 1,
            // or any other value, shows value5 alone.
            if (PrefsHelper.getInstance().getInt("SA_ADDR_YN", 1) == 0)
                saAddrTopText.setText(receipt.value5 + "\n" + receipt.value18);
            else
                saAddrTopText.setText(receipt.value5);
        }

        eaAddrTopText.setText(receipt.value7);
        orderExText.setText(receipt.value26);

        // 가게 전화번호 클릭
        if (StringUtil.isNotEmpty(receipt.value42)) { // 가게 전화번호가 존재할 경우
            // The number travels on the view tag so the click listener can read it. When there is
            // no number, the tag and the listener are both cleared, so a number from an earlier
            // bind can't be dialed.
            saTelButton.setTag(receipt.value42);
            saTelButton.setOnClickListener(new ReceiptButtonClickListener(this));
        } else {
            saTelButton.setTag("");
            saTelButton.setOnClickListener(null);
        }

        // 고객 전화번호 클릭
        if (StringUtil.isNotEmpty(receipt.value27)) {
            // The customer number comes from value27 first and falls back to value8. With neither
            // present, the button gets an empty tag and no listener.
            cuTelButton.setTag(receipt.value27);
            cuTelButton.setOnClickListener(new ReceiptTagClickListener(this));
        } else if (StringUtil.isNotEmpty(receipt.value8)) { // 고객 전화번호가 존재할 경우
            cuTelButton.setTag(receipt.value8);
            cuTelButton.setOnClickListener(new ReceiptItemClickListener(this));
        } else {
            cuTelButton.setTag("");
            cuTelButton.setOnClickListener(null);
        }

        // DVRY_PAY_VIEW_YN defaults to N, so the delivery amount row stays hidden (its space kept)
        // unless it is set to Y.
        if (new PreferenceHelper(DeliveryApplication.getAppContext()).getString("DVRY_PAY_VIEW_YN", "N").equals("Y")) {
            deliveryAmountLayout.setVisibility(View.VISIBLE);
        } else {
            deliveryAmountLayout.setVisibility(View.INVISIBLE);
        }

        // 준비시간 알람의 경우 준비시간 설정
        if (order.getReadyCthYn().equals("Y")) {
            // The ready time comes from the local order row, not from receipt, and is shown only
            // when its ready flag is Y.
            readyTimeText.setText("(준비 시간: " + order.getReadyTime() + "분)");
        }

        // An empty value46 or "1" hides the count, "2" shows 3, and any other value shows 5+.
        if (!CommonUtil.isEmpty2((Object) receipt.value46)) {
            if (receipt.value46.equals("1")) {
                deliveryCountText.setVisibility(View.GONE);
            } else if (receipt.value46.equals("2")) {
                deliveryCountText.setVisibility(View.VISIBLE);
                deliveryCountText.setText("3");
            } else {
                deliveryCountText.setVisibility(View.VISIBLE);
                deliveryCountText.setText("5+");
            }
        } else {
            deliveryCountText.setVisibility(View.GONE);
        }

        // Each call creates a new Timer and stores it in refreshTimer, which is the only one
        // stopTimer cancels.
        startTimer();
    }

    @Override
    public void onDestroy() {
        try {
            // An order whose PreCthYn is Y sends a cancel request when the popup closes. The empty
            // catch absorbs the NullPointerException raised when onCreate finished early with no
            // order.
            if (!CommonUtil.isEmpty2((Object) order.getPreCthYn()) && order.getPreCthYn().equals("Y")) {
                sendCancelRequest();
            }
        } catch (Exception e) {

        }

        // The cleanup steps run in this order: open flag cleared, progress hidden, countdown
        // cancelled, sounds stopped.
        DeliveryApplication.setOpen(false);

        hideProgress();
        stopTimer();
        releaseResources();

        // Realm is closed after sendCancelRequest above, which reads order.getOrderType() from the
        // managed object, and that object can't be read once its Realm is closed.
        if (realm != null) {
            realm.close();
        }

        super.onDestroy();
    }

    private void sendCancelRequest() {
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        // The cancel payload is orderNo, WK_ID, W, WK_CODE and the constant 2, each followed by │.
        // This field order differs from the detail request in loadOrderInfo.
        String s1 = orderNo + "│";
        String s2 = pref.getString("WK_ID", "") + "│";
        String s3 = pref.getString("WK_CODE", "") + "│";

        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        String ReqCode = OrderRules.getCancelReqCode(order.getOrderType());
        String param = GsonUtil.getInstance().buildRequest("AWK1", ReqCode, s1 + s2 + "W│" + s3 + "2│", CallSeq);

        // A fresh sequence from the same counter keeps this request distinct from the detail and
        // arrival requests.
        TcpManager.getInstance().sendRequest(CallSeq, param, new ReceiptCancelListener(this));
    }

    @Override
    public void onClick(final View view) {
        // The six time buttons pass fixed strings that must match arrTimeValues; the header tap
        // sends the configured deliveryTime instead.
        if (view.getId() == R.id.btn_close) {
            finish();
        } else if (view.getId() == R.id.vg_cth) {
            // Skips the send when the activity is already finishing.
            if (!isFinishing()) {
                sendArrivalTime(deliveryTime);
            }
        } else if (view.getId() == R.id.btn_arr_time1) {
            sendArrivalTime("3");
        } else if (view.getId() == R.id.btn_arr_time2) {
            sendArrivalTime("5");
        } else if (view.getId() == R.id.btn_arr_time3) {
            sendArrivalTime("7");
        } else if (view.getId() == R.id.btn_arr_time4) {
            sendArrivalTime("10");
        } else if (view.getId() == R.id.btn_arr_time5) {
            sendArrivalTime("15");
        } else if (view.getId() == R.id.btn_arr_time6) {
            sendArrivalTime("20");
        } else if (view.getId() == R.id.tv_map) {
            // The label text, the flag and both views change together, so mapVisible always
            // matches what is on screen.
            if (mapVisible) {
                mapToggleText.setText("지도보기");
                mapVisible = false;
                mapContainer.setVisibility(View.GONE);
                zoomControl.setVisibility(View.GONE);
            } else {
                mapToggleText.setText("지도닫기");
                mapVisible = true;
                mapContainer.setVisibility(View.VISIBLE);
                zoomControl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks a button by turning the time into a multiple of five and selecting index i where
     * (i+1)*5 equals it: 3 gives 5 and index 0, 7 gives 15 and index 2, 20 gives 30 and index 5.
     * Any unlisted string keeps the starting 10, which selects index 1. The chosen button gets the
     * black background and the rest get the dark one.
     */
    private void highlightArrTimeButton(String arrTime) {
        // 0,1,2,3,4,5
        String s = "10";

        if (arrTime.equals("3")) {
            s = "5";
        } else if (arrTime.equals("5")) {
            s = "10";
        } else if (arrTime.equals("7")) {
            s = "15";
        } else if (arrTime.equals("10")) {
            s = "20";
        } else if (arrTime.equals("15")) {
            s = "25";
        } else if (arrTime.equals("20")) {
            s = "30";
        }

        int time = StringUtil.toInt(s);

        for (int i = 0; i < arrTimeButtons.length; i++) {
            if ((i + 1) * 5 == time) {
                arrTimeButtons[i].setBackgroundResource(R.drawable.btn_black_selector);
            } else {
                arrTimeButtons[i].setBackgroundResource(R.drawable.btn_dark_selector);
            }
        }
    }

    /**
     * Writes remainingTime as plain digits; because it touches a TextView, any caller on another
     * thread has to post it to the main thread.
     */
    final void updateTimeText() {
        timeText.setText(String.valueOf(remainingTime));
    }

    /**
     * Runs ReceiptCountdownTask on a new Timer thread with no initial delay and a 1000 ms period,
     * so the first run happens at once.
     */
    private void startTimer() {
        refreshTask = new ReceiptCountdownTask(this);
        refreshTimer = new Timer();
        refreshTimer.schedule(refreshTask, 0, 1000);
    }

    /**
     * cancel stops all future runs of the task; the null check covers a close before bindOrderView
     * ever started the timer.
     */
    private void stopTimer() {
        if (refreshTimer != null)
            refreshTimer.cancel();
    }

    /**
     * Stops every sound on the shared player when the popup closes; a failure is only printed so
     * that the rest of onDestroy continues.
     */
    private void releaseResources() {
        try
        {
            if (resourceHelper != null)
                resourceHelper.stopAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs order for the request code and receipt for the order key. Without receipt it shows an
     * error and requests the details again instead of sending. Otherwise it highlights the chosen
     * button, shows progress and sends value0, WK_ID, W, WK_CODE and the minutes, each followed by
     * │.
     */
    private void sendArrivalTime(final String arrTime) {
        if(order == null) {
            return;
        }

        if (receipt == null) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
            loadOrderInfo();
            return; // 데이터를 새로 읽어온다.
        }

        highlightArrTimeButton(arrTime);
        showProgress();

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        StringBuilder sbVal = new StringBuilder();

        sbVal.append(receipt.value0 + "│");
        sbVal.append(pref.getString("WK_ID", "") + "│");
        sbVal.append("W│");
        sbVal.append(pref.getString("WK_CODE", "") + "│");
        boolean ADD_DELAY_TIME_YN = pref.getBoolean("ADD_DELAY_TIME_YN", false);
        // With ADD_DELAY_TIME_YN set and DVRY_DELAY_TIME 5, tapping 10 sends 15, which matches the
        // button label. arrTime must be numeric here or parseInt throws. The highlight above still
        // uses the base value.
        if (ADD_DELAY_TIME_YN) {

            int DVRY_DELAY_TIME = pref.getInt("DVRY_DELAY_TIME", 0);
            int TotalTime = Integer.parseInt(arrTime) + DVRY_DELAY_TIME;

            sbVal.append(TotalTime + "│");
        } else {
            sbVal.append(arrTime + "│");

        }


        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        // The modify code is chosen by order type, like the create and cancel codes.
        String ReqCode = OrderRules.getModifyReqCode(order.getOrderType());
        String param = GsonUtil.getInstance().buildRequest("AWK1", ReqCode, sbVal.toString(), CallSeq);

        logger.info("[WK CTH SEND] " + param);

        // The response listener also gets the preference helper along with the activity.
        TcpManager.getInstance().sendRequest(CallSeq, param, new ReceiptTcpListener2(this, pref));

    }

    // CTH 음성 출력
    final void playCthSound() {
        try
        {
            // MediaPlayer.create gives null when the resource can't be prepared; the catch then
            // logs the resulting exception together with any other failure.
            MediaPlayer mPlayer = MediaPlayer.create(DeliveryApplication.getAppContext(), R.raw.my_cth);
            mPlayer.start();
            // The completion listener is handed this player instance, so the local variable isn't
            // needed after start.
            mPlayer.setOnCompletionListener(new MediaPlayerReleaseListener(this, mPlayer));
        } catch (Exception e) {
            Logger2.errorWithThrowable(logTag, e);
        }
    }

    // 전화 걸기 화면 열기
    final void callTel(String telNum) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. An empty
        // number, or any failure while starting the activity, ends in the same no-number toast.
        try {
            if (!CommonUtil.isEmpty2((Object) telNum)) {
                Uri callUri = Uri.parse("tel:" + telNum);
                Intent intent = new Intent("android.intent.action.DIAL", callUri);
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
     * Selects orders whose CTH_WK_CODE equals this worker's WK_CODE and whose status is 3001 or
     * 3003. Results are sorted by oldest READY_CHANGE_DATE first, and copyFromRealm returns
     * detached copies that stay readable after Realm closes.
     */
    private synchronized List<DeliveryOrder> queryActiveOrders() {
        String WK_CODE = prefStore.getString("WK_CODE", "");
        RealmQuery<DeliveryOrder> query = realm.where(DeliveryOrder.class)
                .equalTo("CTH_WK_CODE", WK_CODE)
                .beginGroup()     .equalTo("ORD_STATUS_CD", "3001")
                .or()     .equalTo("ORD_STATUS_CD", "3003")
                .endGroup();
        return realm.copyFromRealm(query.findAll().sort("READY_CHANGE_DATE", Sort.ASCENDING));
    }

    @Override
    public void onMapReady(NaverMap naverMap) { // 마커 데이터 추가
        // Draws in two passes: first every active order, then the worker's own position with this
        // order's store and customer points. An exception in the first pass stops the rest of that
        // loop, but the second pass still runs.
        zoomControl.setMap(naverMap);
        orders.clear();
        orders.addAll(queryActiveOrders());

        // The same pixel width is used for the yellow lines of active orders and the red line of
        // this order.
        final int width = getResources().getDimensionPixelSize(R.dimen.overlay_line_width);

        try
        {
            for (int i = 0; i < this.orders.size(); i++) {   //네이버맵 라인 그리기
                // Each marker gets its own InfoWindow. The marker's click handler opens or closes
                // it, and a tap on the window itself closes it.
                InfoWindow infoWindow = new InfoWindow();
                infoWindow.setAdapter(new InfoWindowViewAdapter(ReceiptActivity.this));

                Marker saMarker = new Marker();
                // The marker is placed even when the coordinates are empty; only the bounds list
                // and the polyline below check that both values exist.
                final LatLng latLng = new LatLng(StringUtil.toDouble(this.orders.get(i).getSaLatY()), StringUtil.toDouble(this.orders.get(i).getSaLngX()));
                saMarker.setPosition(latLng);

                saMarker.setIconPerspectiveEnabled(true);
                try {
                    saMarker.setCaptionColor(Color.RED);
                    saMarker.setCaptionAlign(Align.Center);
                    saMarker.setCaptionHaloColor(Color.rgb(200, 255, 200));

                    // The caption shows the minutes since the order date, capped for display: 42
                    // minutes shows 42, and 125 minutes shows 99+.
                    int ElapsedTime = (int) DateUtil.minutesSince(this.orders.get(i).getOrdDate());
                    if (!CommonUtil.isEmpty2(ElapsedTime)) {
                        if (ElapsedTime > 99) {
                            saMarker.setCaptionText("99+");
                        } else {
                            saMarker.setCaptionText(ElapsedTime + "");
                        }
                    }
                } catch (Exception e) {
                    Logger2.errorWithThrowable(logTag, e);
                }

                saMarker.setIcon(OverlayImage.fromResource(R.drawable.img_pin_store_bg));
                saMarker.setTag(this.orders.get(i).getSaAppAddr());

                saMarker.setOnClickListener(new Overlay.OnClickListener() {
                    @Override
                    public boolean onClick(Overlay overlay) {
                        Marker marker = (Marker) overlay;

                        if (marker.j() == null) {
                            infoWindow.open(saMarker);
                        } else {
                            infoWindow.j();
                        }

                        return true;
                    }
                });

                saMarker.setMap(naverMap);

                // MAP_INFO_YN defaults to 0, which opens each window as soon as its marker is
                // placed; any other value starts it closed.
                if (settings.getInt("MAP_INFO_YN", 0) == 0) {
                    infoWindow.open(saMarker);

                } else {
                    infoWindow.j();
                }

                if (!CommonUtil.isEmpty2((Object) this.orders.get(i).getSaLatY()) && !CommonUtil.isEmpty2((Object) this.orders.get(i).getSaLngX())) {
                    boundsPoints.add(latLng);
                }

                infoWindow.setOnClickListener(new Overlay.OnClickListener() {
                    @Override
                    public boolean onClick(Overlay overlay) {
                        InfoWindow iw = (InfoWindow) overlay;
                        iw.j();

                        return true;
                    }
                });

                InfoWindow infoWindowEa = new InfoWindow();
                infoWindowEa.setAdapter(new InfoWindowViewAdapter(ReceiptActivity.this));

                Marker eaMarker = new Marker();

                final LatLng eaLatLng = new LatLng(StringUtil.toDouble(this.orders.get(i).getEaLatY()), StringUtil.toDouble(this.orders.get(i).getEaLngX()));
                eaMarker.setPosition(eaLatLng);
                eaMarker.setIconPerspectiveEnabled(true);
                try {
                    eaMarker.setCaptionColor(Color.BLUE);
                    eaMarker.setCaptionAlign(Align.Center);
                    eaMarker.setCaptionHaloColor(Color.rgb(200, 255, 200));

                    int ElapsedTime;

                    // For status 3003 the customer caption counts from the pickup date, and for
                    // other statuses it counts from the order date; the same status also switches
                    // the pin icon below.
                    if (this.orders.get(i).getOrdStatusCd().equals("3003")) {
                        ElapsedTime = (int) DateUtil.minutesSince(this.orders.get(i).getPickupDate());
                    } else {
                        ElapsedTime = (int) DateUtil.minutesSince(this.orders.get(i).getOrdDate());
                    }

                    if (!CommonUtil.isEmpty2(ElapsedTime)) {
                        if (ElapsedTime > 99) {
                            eaMarker.setCaptionText("99+");
                        } else {
                            eaMarker.setCaptionText(ElapsedTime + "");
                        }
                    }
                } catch (Exception e) {
                    Logger2.errorWithThrowable(logTag, e);
                }

                if (this.orders.get(i).getOrdStatusCd().equals("3003")) {
                    eaMarker.setIcon(OverlayImage.fromResource(R.drawable.img_pin_start));
                } else {
                    eaMarker.setIcon(OverlayImage.fromResource(R.drawable.img_pin_customer_bg));
                }

                eaMarker.setTag(this.orders.get(i).getEaAddr());

                eaMarker.setOnClickListener(new Overlay.OnClickListener() {
                    @Override
                    public boolean onClick(Overlay overlay) {
                        Marker marker = (Marker) overlay;

                        if (marker.j() == null) {
                            infoWindowEa.open(eaMarker);
                        } else {
                            infoWindowEa.j();
                        }

                        return true;
                    }
                });

                eaMarker.setMap(naverMap);

                if (settings.getInt("MAP_INFO_YN", 0) == 0) {
                    infoWindowEa.open(eaMarker);

                } else {
                    infoWindowEa.j();
                }

                if (!CommonUtil.isEmpty2((Object) this.orders.get(i).getEaLatY()) && !CommonUtil.isEmpty2((Object) this.orders.get(i).getEaLngX())) {
                    boundsPoints.add(eaLatLng);
                }

                infoWindowEa.setOnClickListener(new Overlay.OnClickListener() {
                    @Override
                    public boolean onClick(Overlay overlay) {
                        InfoWindow iw = (InfoWindow) overlay;
                        iw.j();

                        return true;
                    }
                });

                // The store-to-customer line is drawn only when both ends have coordinates. An
                // order with only a store position adds one point, and no line is drawn.
                final PolylineOverlay polylineOverlay = new PolylineOverlay();
                List<com.naver.maps.geometry.LatLng> PolylinelatLngs = new ArrayList<>();

                if (!CommonUtil.isEmpty2((Object) this.orders.get(i).getSaLatY()) && !CommonUtil.isEmpty2((Object) this.orders.get(i).getSaLngX())) {
                    PolylinelatLngs.add(latLng);
                }

                if (!CommonUtil.isEmpty2((Object) this.orders.get(i).getEaLatY()) && !CommonUtil.isEmpty2((Object) this.orders.get(i).getEaLngX())) {
                    PolylinelatLngs.add(eaLatLng);
                }

                polylineOverlay.setColor(ResourcesCompat.getColor(getResources(), R.color.line_color_yellow, getTheme()));

                if (PolylinelatLngs.size() >= 2) {
                    polylineOverlay.setWidth(width);
                    polylineOverlay.setCoords(PolylinelatLngs);
                    polylineOverlay.setMap(naverMap);
                }
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(logTag, e);
        }

        try
        {
            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
            PrefsHelper mSharedPreferences = PrefsHelper.getInstance();

            naverMap.B().a(false);
            naverMap.B().e(false);

            naverMap.b(7d);
            naverMap.a(18d);

            // The list starts with the worker's point, so the red line runs worker, then store,
            // then customer, skipping any point whose coordinates are missing.
            final List<com.naver.maps.geometry.LatLng> latLngs = new ArrayList<>();
            Marker mWkMarker = new Marker();
            final InfoWindow infoWindowWk = new InfoWindow();
            infoWindowWk.setAdapter(new InfoWindowViewAdapter(ReceiptActivity.this));

            // The position comes from MAP_USER_LAT and MAP_USER_LON, which are separate keys from
            // the USER_LAT and USER_LON sent in loadOrderInfo.
            final com.naver.maps.geometry.LatLng latLngWk = new com.naver.maps.geometry.LatLng(StringUtil.toDouble(pref.getString("MAP_USER_LAT", "")), StringUtil.toDouble(pref.getString("MAP_USER_LON", "")));
            mWkMarker.setPosition(latLngWk);
            mWkMarker.setIconPerspectiveEnabled(true);
            mWkMarker.setIcon(OverlayImage.fromResource(R.drawable.img_pin_my_location));
            // The worker name goes on the tag, and the info window adapter shows it as text.
            mWkMarker.setTag(pref.getString("WK_NAME", ""));


            mWkMarker.setOnClickListener(new Overlay.OnClickListener() {
                @Override
                public boolean onClick(Overlay overlay) {
                    Marker marker = (Marker) overlay;

                    if (marker.j() == null) {
                        infoWindowWk.open(mWkMarker);
                    } else {
                        infoWindowWk.j();
                    }

                    return true;
                }
            });

            mWkMarker.setMap(naverMap);

            if (mSharedPreferences.getInt("MAP_INFO_YN", 0) == 0) {
                infoWindowWk.open(mWkMarker);

            } else {
                infoWindowWk.j();
            }

            infoWindowWk.setOnClickListener(new Overlay.OnClickListener() {
                @Override
                public boolean onClick(Overlay overlay) {
                    InfoWindow iw = (InfoWindow) overlay;
                    iw.j();

                    return true;
                }
            });

            latLngs.add(latLngWk);

            // The store marker for this order is added only when both of its coordinates are
            // present; its caption uses the same 99+ cap as the loop above.
            if (!CommonUtil.isEmpty2((Object) order.getSaLatY()) && !CommonUtil.isEmpty2((Object) order.getSaLngX())) {
                final InfoWindow infoWindowSa = new InfoWindow();
                infoWindowSa.setAdapter(new InfoWindowViewAdapter(ReceiptActivity.this));
                Marker mSaMarker = new Marker();
                final com.naver.maps.geometry.LatLng latLngSa = new com.naver.maps.geometry.LatLng(StringUtil.toDouble(order.getSaLatY()), StringUtil.toDouble(order.getSaLngX()));
                mSaMarker.setPosition(latLngSa);

                mSaMarker.setIconPerspectiveEnabled(true);
                try {
                    mSaMarker.setCaptionColor(Color.RED);
                    mSaMarker.setCaptionAlign(Align.Center);
                    mSaMarker.setCaptionHaloColor(Color.rgb(200, 255, 200));

                    int ElapsedTime = (int) DateUtil.minutesSince(order.getOrdDate());
                    if (!CommonUtil.isEmpty2(ElapsedTime)) {
                        if (ElapsedTime > 99) {
                            mSaMarker.setCaptionText("99+");
                        } else {
                            mSaMarker.setCaptionText(ElapsedTime + "");
                        }
                    }
                } catch (Exception e) {
                    Logger2.errorWithThrowable(logTag, e);
                }

                mSaMarker.setIcon(OverlayImage.fromResource(R.drawable.img_pin_store_bg));
                mSaMarker.setTag(order.getSaAppAddr());

                mSaMarker.setOnClickListener(new Overlay.OnClickListener() {
                    @Override
                    public boolean onClick(Overlay overlay) {
                        Marker marker = (Marker) overlay;

                        if (marker.j() == null) {
                            infoWindowSa.open(mSaMarker);
                        } else {
                            infoWindowSa.j();
                        }

                        return true;
                    }
                });

                mSaMarker.setMap(naverMap);

                if (mSharedPreferences.getInt("MAP_INFO_YN", 0) == 0) {
                    infoWindowSa.open(mSaMarker);

                } else {
                    infoWindowSa.j();
                }

                infoWindowSa.setOnClickListener(new Overlay.OnClickListener() {
                    @Override
                    public boolean onClick(Overlay overlay) {
                        InfoWindow iw = (InfoWindow) overlay;
                        iw.j();

                        return true;
                    }
                });

                latLngs.add(latLngSa);
            }

            if (!CommonUtil.isEmpty2((Object) order.getEaLatY()) && !CommonUtil.isEmpty2((Object) order.getEaLngX())) {
                final InfoWindow infoWindowEa = new InfoWindow();
                infoWindowEa.setAdapter(new InfoWindowViewAdapter(ReceiptActivity.this));
                Marker mEaMarker = new Marker();
                final com.naver.maps.geometry.LatLng latLngEa = new com.naver.maps.geometry.LatLng(StringUtil.toDouble(order.getEaLatY()), StringUtil.toDouble(order.getEaLngX()));
                mEaMarker.setPosition(latLngEa);
                mEaMarker.setIconPerspectiveEnabled(true);
                try {
                    mEaMarker.setCaptionColor(Color.BLUE);
                    mEaMarker.setCaptionAlign(Align.Center);
                    mEaMarker.setCaptionHaloColor(Color.rgb(200, 255, 200));

                    // Unlike the active-order loop, this order's customer caption always counts
                    // from the order date, whatever the status, and always uses the customer icon.
                    int ElapsedTime = (int) DateUtil.minutesSince(order.getOrdDate());
                    if (!CommonUtil.isEmpty2(ElapsedTime)) {
                        if (ElapsedTime > 99) {
                            mEaMarker.setCaptionText("99+");
                        } else {
                            mEaMarker.setCaptionText(ElapsedTime + "");
                        }
                    }
                } catch (Exception e) {
                    Logger2.errorWithThrowable(logTag, e);
                }

                mEaMarker.setIcon(OverlayImage.fromResource(R.drawable.img_pin_customer_bg));

                mEaMarker.setTag(order.getEaAddr());

                mEaMarker.setOnClickListener(new Overlay.OnClickListener() {
                    @Override
                    public boolean onClick(Overlay overlay) {
                        Marker marker = (Marker) overlay;

                        if (marker.j() == null) {
                            infoWindowEa.open(mEaMarker);
                        } else {
                            infoWindowEa.j();
                        }

                        return true;
                    }
                });

                mEaMarker.setMap(naverMap);

                if (mSharedPreferences.getInt("MAP_INFO_YN", 0) == 0) {
                    infoWindowEa.open(mEaMarker);

                } else {
                    infoWindowEa.j();
                }

                infoWindowEa.setOnClickListener(new Overlay.OnClickListener() {
                    @Override
                    public boolean onClick(Overlay overlay) {
                        InfoWindow iw = (InfoWindow) overlay;
                        iw.j();

                        return true;
                    }
                });

                latLngs.add(latLngEa);
            }

            // At least two points are needed. With only the worker and the customer, the red line
            // goes straight between them.
            if (latLngs.size() >= 2) {
                PolylineOverlay polylineOverlay = new PolylineOverlay();
                polylineOverlay.setWidth(width);
                polylineOverlay.setCoords(latLngs);

                polylineOverlay.setColor(ResourcesCompat.getColor(getResources(), R.color.line_color_rad, getTheme()));
                polylineOverlay.setMap(naverMap);
            }

            // The camera bounds combine this order's points with the boundsPoints gathered from
            // active orders, so every drawn point with coordinates stays in view.
            List<com.naver.maps.geometry.LatLng> totalLatLngs = new ArrayList<>();
            totalLatLngs.addAll(latLngs);

            if (!CommonUtil.isEmpty2(boundsPoints)) {
                totalLatLngs.addAll(boundsPoints);
            }

            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            bounds.include(totalLatLngs);

            // The left and right sides share one padding, while top and bottom have their own
            // dimensions, leaving room for the popup content above and below the map.
            int padding = getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding);
            int padding_top = getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding_top);
            int padding_bottom = getResources().getDimensionPixelSize(R.dimen.fit_bounds_padding_bottom);

            naverMap.moveCamera(CameraUpdate.fitBounds(bounds.a(), padding, padding_top, padding, padding_bottom));
        } catch (Exception e) {
            Logger2.errorWithThrowable(logTag, e);
        }
    }


    /**
     * Builds the content of each info window. The context must be an Activity, because getView
     * casts it to reach the layout inflater.
     */
    private static class InfoWindowViewAdapter extends InfoWindow.ViewAdapter {

        private Context context;

        private InfoWindowViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(InfoWindow infoWindow) {
            // A new view is inflated on every call, so no view is shared between windows.
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_naver_infowindow, null);
            TextView tvContent = (TextView) view.findViewById(R.id.content);
            // The text is the string form of a tag reached through the info window; every marker
            // in this class is tagged with an address or the worker name before its window opens.
            tvContent.setText(infoWindow.l().getTag().toString());
            return view;
        }
    }
}
