/*
 * Runs the delivery worker's main screen: five order-status tabs in a view pager, a bar with
 * delivery-group notices, the worker's balance, and controls for sort order, filter, map and QR
 * scan. Orders reach the tabs through loadOrders, which reads Realm through queryOrders and
 * queryStatusOrders, sorts each order into one of five lists by status code, and hands each list
 * to a static update method on that tab's fragment class. MenuItem events posted on the bus
 * registered in onCreate trigger the reloads and also drive the loading overlay, the filter button
 * and the QR button. applyDeliveryGroup copies server settings into PrefsHelper, then refreshes
 * the sort names and the notice text. syncServerData, sendAttendCode and sendGpsStatus send
 * "│"-separated TCP requests. Timers start in onResume and stop in onPause, and the one Realm
 * instance opened in onCreate is closed in onDestroy.
 */
package com.lordefen.wk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.DeliveryOptions;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.database.OrderListRepository;
import com.lordefen.wk.dialog.OrderFilterDialog;
import com.lordefen.wk.fragment.LeftInfoFragment;
import com.lordefen.wk.fragment.OrderFragment;
import com.lordefen.wk.fragment.MainListFragment;
import com.lordefen.wk.fragment.OrderListFragment2;
import com.lordefen.wk.fragment.OrderListFragment3;
import com.lordefen.wk.fragment.OrderListFragment4;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.service.ServiceManager;
import com.lordefen.wk.service.TcpConnectionManager;
import com.lordefen.wk.ui.ClickMarker;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util.PrefsWriter;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.StringUtil;
import com.lordefen.wk.view.MViewPager;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 메인화면
// 배달그룹 정보와 주문목록들을 보여주는 화면

public class MainActivity extends BaseActivity implements View.OnClickListener, LeftInfoFragment.OnNavigationListener,ClickMarker {

    /**
     * Log tag passed to every Logger2 call in this class.
     */
    final String TAG = MainActivity.class.getSimpleName();

    /**
     * The drawer is locked closed, so swiping does not open it; btn_menu opens and closes it with
     * openDrawer and closeDrawer.
     */
    DrawerLayout drawerLayout;
    private MenuPagerAdapter menuPagerAdapter;
    // 탭 제목
    private final int[] tabTitleIds = {
            R.string.main_tab_order_status_1_title,
            R.string.main_tab_order_status_2_title,
            R.string.main_tab_order_status_3_title,
            R.string.main_tab_order_status_4_title,
            R.string.main_tab_order_status_5_title
    };

    // 허브
    private final int[] hubTabTitleIds = {
            R.string.main_tab_order_status_1_title,
            R.string.main_tab_order_status_2_title,
            R.string.main_tab_order_status_hub_3_title,
            R.string.main_tab_order_status_hub_4_title,
            R.string.main_tab_order_status_5_title
    };

    // 탭별 카운트 보여주는 화면
    private TextView[] tabCountViews;

    /**
     * Clicking this area opens PayHistoryActivity.
     */
    private LinearLayoutCompat payLayout;
    /**
     * Shows CASH_WK minus CASH_OSTD, written by updatePayInfo.
     */
    private TextView payText;

    private ServerConfig appInfo;

    private OrderListRepository dbManager;

    /**
     * Both layouts get the same five tabs and the same listener, and both follow the pager, so
     * they stay in step; setTopMenuVisible shows exactly one of them.
     */
    private TabLayout topTabLayout, bottomTabLayout;

    /**
     * Opens a single-choice dialog over order_type_value; the chosen index is handled by
     * MapButtonListener0.
     */
    private RelativeLayout superLayout;
    /**
     * Shows orderTypeNames[selectedSuperIndex].
     */
    private TextView superNameText;

    /**
     * Filled by updateDeliveryStatusText and set to GONE when it has nothing to show.
     */
    private TextView dvryGroupInfoText;

    /**
     * Red "검색중" while ORDER_FILTER_USE is true, otherwise "검색"; hidden when the group turns search
     * off in applyDeliveryGroup.
     */
    private Button filterButton;

    //Tab 상단메뉴 보이기/감추기 설정
    private TextView topMenuToggleText;

    /**
     * Loaded again from resources each time rl_super is clicked.
     */
    private String[] orderTypeNames;

    // 선택한 업주의 위치값
    int selectedSuperIndex = 0;

    /**
     * Clicking this area reloads the sort list and opens a single-choice dialog over
     * sortTypeNames.
     */
    private RelativeLayout sortTypeLayout;
    /**
     * Shows sortTypeNames[selectedSortIndex].
     */
    private TextView sortTypeText;

    // 주문정렬순 정렬 데이타
    private String[] sortTypeNames;

    // 선택한 배달순의 위치값
    int selectedSortIndex = 0;

    // 선택한 배달순의 정렬방법
    private int selectedSortType = 0;

    // 최초 실행 여부
    boolean isFirstLoad = true;

    private FloatingActionButton locationFab;
    private ImageButton locationButton;
    private TextView addressText;

    private ImageButton menuButton;

    private ImageButton qrcodeButton;

    /**
     * Progress bars for server and location state.
     */
    private ProgressBar serverProgress;
    private ProgressBar locationProgress;

    // 배달그룹 정보 타이머
    private Timer dvryGroupTimer;
    /**
     * Recreated on every startTimers call, because a TimerTask that has been scheduled once cannot
     * be scheduled again.
     */
    private TimerTask dvryGroupTask;

    // 주문 목록 갱신 타이머
    Timer orderRefreshTimer;
    /**
     * Runs every 100 ms on the Timer's own background thread, not on the UI thread.
     */
    private TimerTask orderRefreshTask;

    // 접속및 주문 로딩 화면
    private View loadingView;

    MViewPager contentViewPager;
    /**
     * The one Realm used by queryOrders and queryStatusOrders; loadOrders reopens it if it has
     * been closed.
     */
    private Realm realm = null;

    // SharedPreference
    private PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
    /**
     * A second settings store beside pref: this class reads sort, filter, blind-list and group
     * keys through prefs, and WK_TYPE, WK_CODE, cash and location keys through pref.
     */
    PrefsHelper prefs;

    /**
     * Only cancelled in stopTimers, and only when it is not null.
     */
    Timer statusTimer;
    TimerTask statusTask;


    OrderDeliveryRepository dbHelper;

    /**
     * One listener instance shared by the top and bottom tab layouts.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabSelectionListener(this);


    /**
     * The last toast shown by showToast, kept so the next call can cancel it.
     */
    private  Toast toast;
    /**
     * Time of the last accepted back press; presses less than 500 ms after it are ignored.
     */
    private long lastBackClickTime;
    /**
     * Time of the last back press that reached the exit check, used for the 2-second double-press
     * window.
     */
    private long lastToastTime;

    final Handler orderLoadHandler = new MainHandler(this);
    final Handler settingsHandler = new MainActivityHandler(this);
    final Handler gpsHandler = new MainTimerHandler(this);

    /**
     * Stays null if the fragment lookup in onCreate throws.
     */
    LeftInfoFragment leftInfoFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below run in this order: Realm, bus registration, loading overlay, views,
        // tabs, pager, then restoring saved selections.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Realm 초기화
        realm = Realm.getDefaultInstance();

        // 화면 및 이벤트 등록
        MainThreadHolder.getInstance().register(this);

        appInfo = DeliveryApplication.getConfiguration();

        // Both repositories are fetched as singletons.
        dbManager = OrderListRepository.getInstance();
        dbHelper = OrderDeliveryRepository.getInstance();

        // 재접속 또는 주문로딩 화면이 발생시 사용되는 View Set
        loadingView = LayoutInflater.from(this).inflate(R.layout.popup_loading, null);
        // The overlay is added on top of the whole layout; its tv_1 and tv_2 are updated later
        // from "Loading" events in FinishLoad.
        this.addContentView(loadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Reports the starting state of the two loading steps to CommonUtil.showLoading: socket as
        // "Y", order list as "N".
        CommonUtil.showLoading("SOCKET", "Y");
        CommonUtil.showLoading("ORDER_LIST", "N");

        // 폰의 화면이 꺼지지 않도록 설정
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The toolbar becomes the support action bar.
        Toolbar tb = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(tb);

        // A failed cast or lookup is only printed, so the screen still starts without the left
        // panel.
        try{
            leftInfoFragment =  (LeftInfoFragment)getSupportFragmentManager().findFragmentById(R.id.f_left_info);
        } catch (Exception e){
            e.printStackTrace();
        }

        // Wires the menu button before the drawer is looked up; onClick checks drawerLayout for
        // null anyway.
        menuButton = (ImageButton) findViewById(R.id.btn_menu);
        menuButton.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.dl);
        // First lock of the drawer; the lookup and lock are repeated further down, where the
        // drawer listener is also attached.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        dvryGroupInfoText = (TextView) findViewById(R.id.tv_dvry_group_info);
        payText = (TextView) findViewById(R.id.tv_pay);

        addressText = (TextView) findViewById(R.id.tv_addr);

        locationButton = (ImageButton) findViewById(R.id.btn_location);

        locationProgress = (ProgressBar) findViewById(R.id.pb_location);
        serverProgress = (ProgressBar) findViewById(R.id.pb_server);

        locationButton.setOnClickListener(this);

        payLayout = (LinearLayoutCompat) findViewById(R.id.vg_pay);
        payLayout.setOnClickListener(this);

        // Sized to the tab count but empty until createTabView fills each slot, so setTabCount(i,
        // 0) in the loop only works after createTabView(i) has run.
        tabCountViews = new TextView[tabTitleIds.length];

        topMenuToggleText = (TextView) findViewById(R.id.btn_top_menu_visibility);
        topMenuToggleText.setOnClickListener(this);

        topTabLayout = (TabLayout) findViewById(R.id.tl_menu);
        topTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        bottomTabLayout = (TabLayout) findViewById(R.id.tl_menu_bottom);
        bottomTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        //Bottome Tab을 디폴트로 감춘다
        bottomTabLayout.setVisibility(View.GONE);

//      탭 생성
        for (int i = 0; i < tabTitleIds.length; i++) {
            topTabLayout.addTab(topTabLayout.newTab());
            // createTabView stores the tab's count view in tabCountViews[i]; this has to happen
            // before setTabCount for the same index.
            topTabLayout.getTabAt(i).setCustomView(createTabView(i));

            bottomTabLayout.addTab(bottomTabLayout.newTab());
            bottomTabLayout.getTabAt(i).setCustomView(createBottomTabView(i));

            // Every tab starts with a count of 0 until loadOrders runs.
            setTabCount(i, 0);
        }

        //탭별로 그리기
        topTabLayout.getTabAt(0).getCustomView().setSelected(true);

        // The pager hosts one fragment per tab from MenuPagerAdapter.
        contentViewPager = (MViewPager) findViewById(R.id.vp_content);
        menuPagerAdapter = new MenuPagerAdapter(getSupportFragmentManager());
        //슬라이더 페이지 설정
        contentViewPager.setAdapter(menuPagerAdapter);
        // Swiping the pager moves the selection of both tab layouts.
        contentViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(topTabLayout));
        contentViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(bottomTabLayout));
        //tabsize
        contentViewPager.setOffscreenPageLimit(tabTitleIds.length);
        //페이지 변경 인벤트
        topTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // The bottom layout reports selections through the same listener as the top one.
        bottomTabLayout.addOnTabSelectedListener(tabSelectedListener);

        drawerLayout = (DrawerLayout) findViewById(R.id.dl);
        // Adds a DrawerStateListener built around this activity.
        drawerLayout.addDrawerListener(new DrawerStateListener(this));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //업제별 타입 설정
        superLayout = (RelativeLayout) findViewById(R.id.rl_super);
        superLayout.setOnClickListener(this);
        superNameText = (TextView) findViewById(R.id.tv_super_name);

        // prefs must be set before the saved indexes below are read.
        prefs = PrefsHelper.getInstance();

        orderTypeNames = getResources().getStringArray(R.array.order_type_value);
        // Used as an index into orderTypeNames in updateSuperName, so the saved value has to stay
        // within the length of order_type_value; loadOrders reads the same key to filter new
        // orders.
        selectedSuperIndex = prefs.getInt("NEW_ORDER_TYPES", 0);

        sortTypeLayout = (RelativeLayout) findViewById(R.id.rl_sort_type);
        sortTypeLayout.setOnClickListener(this);
        sortTypeText = (TextView) findViewById(R.id.tv_sort_type);


        // Opens the map screen chosen by MAP_TYPE.
        locationFab = (FloatingActionButton) findViewById(R.id.fab_location);
        locationFab.setOnClickListener(this);

        filterButton = (Button) findViewById(R.id.btn_filter);
        filterButton.setOnClickListener(this);

        // Opens QrcodeScanActivity; whether it is shown depends on WK_TYPE below.
        qrcodeButton = (ImageButton) findViewById(R.id.fab_qrcode_scan);
        qrcodeButton.setOnClickListener(this);

        // The order matters: loadSortTypes fills sortTypeNames and selectedSortIndex, which
        // updateSortTypeName then reads.
        updateSuperName();
        loadSortTypes();
        updateSortTypeName();
        updatePayInfo();
        updateTopMenuView();

        // 등록된 검색필터가 있으며 버튼 색상 및 문구를 수정한다.
       if (prefs.getBoolean("ORDER_FILTER_USE", false)) {
           // Restores the filter button to match the saved ORDER_FILTER_USE flag, in the same look
           // that the "Filtering" event applies.
           filterButton.setTextColor(getResources().getColor(R.color.red));
           filterButton.setText("검색중");
        } else {
           filterButton.setTextColor(getResources().getColor(R.color.colorPrimary));
           filterButton.setText("검색");
       }

        //Qrcode 표시
        if (pref.getString("WK_TYPE", "1").equals("1")) {
            // With WK_TYPE "1" the button shows only when WK_ORDER_TYPE_A3_BOOLEAN is true; any
            // other WK_TYPE always shows it. FinishLoad repeats this rule on a "QrcodeSan" event.
            if (prefs.getBoolean("WK_ORDER_TYPE_A3_BOOLEAN", false)) {
                qrcodeButton.setVisibility(View.VISIBLE);
            } else {
                qrcodeButton.setVisibility(View.GONE);
            }
        } else {
            qrcodeButton.setVisibility(View.VISIBLE);
        }

        String msg1 =getString(R.string.login_isha_1);
        String msg2 =getString(R.string.login_isha_2);
        String msg3 =getString(R.string.login_isha_3);

        // The three login messages are joined with newlines into one long toast.
        Toast.makeText(DeliveryApplication.getAppContext(), msg1 +"\n" +msg2 + "\n" + msg3 , Toast.LENGTH_LONG).show();
    }

    // 배달순 정렬 정보 초기화
    private void loadSortTypes() {
        // Starts from the saved index and type. When WK_LIST_ORDER_TYPE is empty, the names come
        // from sort_type_value and both values stay as saved. Otherwise the stored JSON array of
        // {SORT_TYPES, SORT_NAME} built by applyDeliveryGroup supplies the names, and the index
        // becomes the position of the entry whose SORT_TYPES equals the saved type. For example,
        // array [{0,경과순},{2,배달거리순}] with saved type 2 gives index 1.
        selectedSortIndex = prefs.getInt("SORT_TYPES", 0);
        selectedSortType = prefs.getInt("SELECTED_SORT_TYPES", 0);

        if (CommonUtil.isEmpty2(prefs.getString("WK_LIST_ORDER_TYPE", ""))) {
            sortTypeNames = getResources().getStringArray(R.array.sort_type_value);
        } else {
            try {
                JSONArray arrObj = new JSONArray(prefs.getString("WK_LIST_ORDER_TYPE", ""));
                sortTypeNames = new String[arrObj.length()];
                boolean isCheck = false;
                for (int i = 0; i < arrObj.length(); i++) {
                    sortTypeNames[i] = arrObj.getJSONObject(i).getString("SORT_NAME");
                    if (arrObj.getJSONObject(i).getInt("SORT_TYPES") == selectedSortType) {
                        isCheck = true;// 해당 배달순서 Index 설정
                        selectedSortIndex = i;
                        // If more than one entry has the same SORT_TYPES, the last match sets the
                        // index.
                        prefs.putInt4("SORT_TYPES", selectedSortIndex);
                    }
                }

                // No entry matches the saved type, for example a saved 3 against [{0},{2}], so the
                // first entry is selected and both values are saved again.
                if (!isCheck) {
                    selectedSortIndex = 0;
                    selectedSortType = arrObj.getJSONObject(0).getInt("SORT_TYPES");
                    prefs.putInt4("SORT_TYPES", selectedSortIndex);
                    prefs.putInt4("SELECTED_SORT_TYPES", selectedSortType);
                }
            } catch (JSONException e) {
                // A parse error resets index and type to 0. An empty array also ends up here,
                // because getJSONObject(0) throws.
                e.printStackTrace();
                selectedSortIndex = 0;
                selectedSortType = 0;
                prefs.putInt4("SORT_TYPES", selectedSortIndex);
                prefs.putInt4("SELECTED_SORT_TYPES", selectedSortType);
            }
        }


    }

/**
     * 상단 메뉴와 하단 메뉴를 전환시킨다.
     *
     * @param visible
     *            true : 상단 메뉴 표시, 하단 메뉴 감춤 / false : 상단 메뉴 감춤, 하단 메뉴 표시
     */
    public void setTopMenuVisible(boolean visible) {
        // true shows the top tabs and hides the bottom ones; false does the reverse.
        if (visible) {
            topTabLayout.setVisibility(View.VISIBLE);
            bottomTabLayout.setVisibility(View.GONE);
        } else {
            topTabLayout.setVisibility(View.GONE);
            bottomTabLayout.setVisibility(View.VISIBLE);
        }
    }


    // 타이머 시작
    private void startTimers() {

        // DVRY_GRP_TIME 초 간격 타이머
        if (dvryGroupTimer != null) {
            // onResume can call this again and again; a cancelled Timer cannot be reused, so a new
            // Timer and a new task are built each time.
            dvryGroupTimer.cancel();
        }
        dvryGroupTask = new HideRefreshRunnable(this);
        dvryGroupTimer = new Timer();
        // The first run comes after 1 s, then every DVRY_GRP_TIME seconds (default 3, so 3000 ms).
        // A stored value of 0 or less makes Timer.schedule throw IllegalArgumentException.
        dvryGroupTimer.schedule(dvryGroupTask, 1000, PrefsHelper.getInstance().getInt("DVRY_GRP_TIME", 3) * 1000);


        if (orderRefreshTimer != null) {
            orderRefreshTimer.cancel();
        }
        orderRefreshTask = new ItemClickHandler(this);
        orderRefreshTimer = new Timer();

        // A 100 ms delay and a 100 ms period.
        orderRefreshTimer.schedule(orderRefreshTask, 100, 100);
    }

    // 타이머 종료
    private void stopTimers() {
        // Called from onPause; cancelling drops any queued runs of these timers.
        if (dvryGroupTimer != null) {
            dvryGroupTimer.cancel();
        }

        if (orderRefreshTimer != null) {
            orderRefreshTimer.cancel();
        }

        if (statusTimer != null) {
            statusTimer.cancel();
        }
    }

    // 선택한 업제 값을 화면에 노출
    final void updateSuperName() {
        // Throws if selectedSuperIndex is outside orderTypeNames.
        superNameText.setText(orderTypeNames[selectedSuperIndex]);
    }

    // 선택한 배달순 값을 화면에 노출
    final void updateSortTypeName() {
        // Relies on loadSortTypes having set sortTypeNames and an index within its length.
        sortTypeText.setText(sortTypeNames[selectedSortIndex]);
    }

    // 사용자 주소 노출
    private void updateAddress() {
        // Called after each order reload in FinishLoad, so the shown address follows
        // USER_ADDRESS_NAME.
        addressText.setText(pref.getString("USER_ADDRESS_NAME", ""));
    }

    // 배달원 금액 (CASH_WK - CASH_OSTD) 노출
    final void updatePayInfo() {
        // Integer.parseInt throws NumberFormatException on a non-integer stored value, and this
        // method does not catch it. Example: CASH_WK "15000" and CASH_OSTD "4000" give 11000,
        // formatted with amount_format_2.
        int MyPay = Integer.parseInt(pref.getString("CASH_WK", "0"));      // 배달원 수입요금
        int Receivables = Integer.parseInt(pref.getString("CASH_OSTD", "0"));  // 배달원 수금요금

        String TotalPay = StringUtil.toPlainText(MyPay - Receivables);

        payText.setText(FormatUtil.formatAmount(TotalPay , R.string.amount_format_2));
    }

    // 자동 등록 또는 외부 프로그램들을 사용시 해지 하지 않으면 사용 불가를 체크
    private void showAutoInstallWarning() {

        // An empty result means nothing is reported and no dialog appears.
        String AyutoNames = CommonUtil.getAutoName();

        if (!CommonUtil.isEmpty2(AyutoNames)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            // The dialog cannot be dismissed with back; its only button goes through
            // RestartClickListener.
            dialog.setCancelable(false);
            dialog.setMessage(AyutoNames + " 어플이 설치되어 있어 종료합니다." + "\n" + AyutoNames +
                    " 어플을 삭제 후 다시 실행해 주세요.");
            dialog.setPositiveButton(R.string.ok_btn_title, new RestartClickListener(this));
            dialog.show();
        }
    }


    @Override
    protected void onResume() {
        // Runs the warning check first, then picks one of three paths: networkReady true sends the
        // user to IntroActivity with LoginCheck false and closes this screen; otherwise
        // notificationsEnabled true ends the process through restartApplication; otherwise the
        // timers start, the app is marked in the foreground and the background service starts.
        super.onResume();

        showAutoInstallWarning();
        if (DeliveryApplication.networkReady) {
            Intent intent = new Intent(MainActivity.this, IntroActivity.class);
            intent.putExtra("LoginCheck", false);
            startActivity(intent);
            finish();
        } else {
            if (DeliveryApplication.notificationsEnabled) {
                restartApplication(this);
            } else {
                startTimers();
                DeliveryApplication.inForeground = true;
                // 백그라운드 서비스 시작
                ServiceManager.startService();
            }
        }
    }


    @Override
    protected void onPause() {
        // Clears the foreground flag and cancels the timers, so no refresh runs while the screen
        // is paused.
        super.onPause();
        DeliveryApplication.inForeground = false;
        stopTimers();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops bus events from reaching the activity while it is torn down.
        MainThreadHolder.getInstance().unregister(this);
        ServiceManager.stopService();
        // Clears the date that syncServerData sends in its CMM5 request, so the next request
        // carries an empty value.
        pref.putString("LAST_DVRY_TYPE_CD_DATE", "");
        // Closes the Realm opened in onCreate; loadOrders would open a new one if it ran after
        // this.
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    /**
     * Bus handler for MenuItem events. An event with an empty tag reloads the orders, with
     * loadOrders(false) when isUpdate is true and loadOrders(true) otherwise, and then refreshes
     * the address and balance. A tagged event is routed by its tag: "Loading", "GoOrderListStep",
     * "Filtering" or "QrcodeSan"; any other tag is ignored.
     */
    @Subscribe
    public void FinishLoad(MenuItem orderEvent) {
        // 태그가 없으면 주문 목록 갱신
        if (CommonUtil.isEmpty2(orderEvent.getTag())) {
            if (orderEvent.isUpdate()) {
                loadOrders(false);
            } else {
                loadOrders(true);
            }
            updateAddress();
            updatePayInfo();
        } else {
            // The payload must be a Map<String, String> holding TYPE and VALUE. Any other object
            // throws ClassCastException, and a null TYPE makes the string switch throw
            // NullPointerException.
            if (orderEvent.getTag().equals("Loading")) {            //로딩중
                if (CommonUtil.isEmpty2(loadingView)) {
                    return;
                }

                Map<String, String> mapType = (Map<String, String>) orderEvent.getObj();
                String sValue =  mapType.get("VALUE");
                String type = mapType.get("TYPE");

                switch (type){
                    case "SOCKET" : //Socket
                        TextView tv_1 = (TextView) loadingView.findViewById(R.id.tv_1);
                        tv_1.setVisibility(View.VISIBLE);
                        tv_1.setText("S");

                        // VALUE "Y" shows the checked icon, and any other value the unchecked one.
                        tv_1.setBackgroundResource(sValue.equals("Y") ? R.drawable.icn_check_on : R.drawable.icn_check_off);
                        // A "Y" for the socket step also marks the TCP handler as connected.
                        if(sValue.equals("Y")){
                            TcpConnectionManager.handler.setConnected(true);
                        }
                        break;
                    case "ORDER_LIST":
                        TextView tv_2 = (TextView) loadingView.findViewById(R.id.tv_2);
                        tv_2.setVisibility(View.VISIBLE);
                        tv_2.setText("주");

                        // 주문내역결과
                        tv_2.setBackgroundResource(sValue.equals("Y") ? R.drawable.icn_check_on : R.drawable.icn_check_off);

                        break;

                }
            } else if (orderEvent.getTag().equals("GoOrderListStep")) {// 상태별 주문 화면 이동
                // An empty step position is ignored.
                if (CommonUtil.isEmpty2(orderEvent.getStepPosition())) {
                    return;
                }
                // The pager only jumps when ORDER_LIST_AUTO_CHANGE is turned on.
                if (!prefs.getBoolean("ORDER_LIST_AUTO_CHANGE", false)) {
                    return;
                }
                // The position is a tab index from 0 to 4, matching MenuPagerAdapter.getItem.
                contentViewPager.setCurrentItem(orderEvent.getStepPosition());
            } else if (orderEvent.getTag().equals("Filtering")) {// 필터 적용 여부
                // Same look as the startup restore: red "검색중" while filtering, otherwise the
                // primary color and "검색".
                if (orderEvent.isFiltering()) {
                    filterButton.setTextColor(getResources().getColor(R.color.red));
                    filterButton.setText("검색중");
                } else {
                    filterButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    filterButton.setText("검색");
                }
            } else if (orderEvent.getTag().equals("QrcodeSan")) {
                //Qrcode 표시
                if (pref.getString("WK_TYPE", "1").equals("1")) {
                    if (prefs.getBoolean("WK_ORDER_TYPE_A3_BOOLEAN", false)) {
                        qrcodeButton.setVisibility(View.VISIBLE);
                    } else {
                        qrcodeButton.setVisibility(View.GONE);
                    }
                } else {
                    qrcodeButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each view id is checked in turn, and only the first match acts.
        if (v.getId() == R.id.btn_menu) {
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
            //배달원 수금
        } else if (v.getId() == R.id.vg_pay) {
            // The same slide-in animation is used when opening QrcodeScanActivity.
            Intent intent = new Intent(DeliveryApplication.getAppContext(), PayHistoryActivity.class);
            startActivity(intent);
            // 동적 전환 애니메이션
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
            //업주선택
        } else if (v.getId() == R.id.rl_super) {
            // The list is reloaded before the dialog opens, and the current selectedSuperIndex is
            // pre-checked.
            orderTypeNames = getResources().getStringArray(R.array.order_type_value);
            AlertDialog.Builder OrderTypeDialog = new AlertDialog.Builder(this);
            OrderTypeDialog.setSingleChoiceItems(orderTypeNames, selectedSuperIndex, new MapButtonListener0(this));
            OrderTypeDialog.show();
            //배달순 리스트
        } else if (v.getId() == R.id.rl_sort_type) {
            // Reloading first means the dialog reflects the latest WK_LIST_ORDER_TYPE and the
            // re-resolved index.
            loadSortTypes();
            AlertDialog.Builder SortTypeDialog = new AlertDialog.Builder(this);
            SortTypeDialog.setSingleChoiceItems(sortTypeNames, selectedSortIndex, new MainSortDialogListener(this));
            SortTypeDialog.show();

        } else if (v.getId() == R.id.fab_location) {
            //주소 선택
            Intent intent = new Intent(this, prefs.getInt("MAP_TYPE", 0) == 0 ? DaumMyMapWebviewActivity.class : NaverMyMapActivity.class);
            // The intent above opens DaumMyMapWebviewActivity when MAP_TYPE is 0 and
            // NaverMyMapActivity for any other value.
            startActivity(intent);
        } else if (v.getId() == R.id.btn_top_menu_visibility) {
            // 현재의 탭메뉴의 상태를 저장한다.
            if (topTabLayout.getVisibility() == View.GONE) {
                // Saves the opposite of the current state, then applies it. Example: with the top
                // tabs showing, "N" is saved, the bottom tabs appear and the toggle reads "보이기".
                PrefsWriter.getInstance().putString2("MAIN_TOP_MENU_VIEW", "Y");
            } else {
                PrefsWriter.getInstance().putString2("MAIN_TOP_MENU_VIEW", "N");
            }
            updateTopMenuView();

        } else if (v.getId() == R.id.btn_filter) {
            // The dialog reports back through a "Filtering" event, which recolors this button.
            OrderFilterDialog orderFilterDialog = OrderFilterDialog.newInstance();
            orderFilterDialog.show(getSupportFragmentManager(), OrderFilterDialog.class.getSimpleName());
        } else if (v.getId() == R.id.fab_qrcode_scan) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), QrcodeScanActivity.class);
            startActivity(intent);
            // 동적 전환 애니메이션
            overridePendingTransition(R.anim.show_from_right, R.anim.none);
        }
    }

    /**
     * Reads MAIN_TOP_MENU_VIEW with default "Y", so on first run the top tabs show and the toggle
     * reads "숨김".
     */
    private void updateTopMenuView() {
        // 현재의 탭메뉴의 상태를 출력한다.
        if(StringUtil.isEqual(PrefsWriter.getInstance().getString("MAIN_TOP_MENU_VIEW", "Y"), "Y")){
            setTopMenuVisible(true);
            topMenuToggleText.setText("숨김");
        } else {
            setTopMenuVisible(false);
            topMenuToggleText.setText("보이기");
        }
    }

    /**
     * Required by LeftInfoFragment.OnNavigationListener; does nothing here.
     */
    @Override
    public void onProfileRefreshed() {
    }


    // 2초 안에 뒤로가기 버튼을 두 번 누르면 종료한다.
    @Override
    public void onBackPressed() {

        //Fast Double Click Event
        if(System.currentTimeMillis() - lastBackClickTime <500) return;
        // The line above drops presses less than 500 ms after the last accepted one; this press
        // becomes the new reference.
        lastBackClickTime = System.currentTimeMillis();

        // An open drawer is closed first, and that press does not count toward exiting.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // A press within 2000 ms of the previous counted press sends attend code "0002" and
            // ends the process through restartApplication.
            if (lastToastTime + 2000 > System.currentTimeMillis()) {
                sendAttendCode("0002");     //전송
                restartApplication(this);
                super.onBackPressed();
            } else {
                // The first press only shows close_msg.
                showToast(getResources().getString(R.string.close_msg), Toast.LENGTH_SHORT);
            }
            // Updated on both branches. Example: a press at 0 ms shows the toast, a press at 1500
            // ms exits, and a press at 2500 ms shows the toast again.
            lastToastTime = System.currentTimeMillis();
        }
    }



    // 이전 토스트를 취소하고 새 토스트를 보여준다.
    public void showToast(String message, int length) {
        // Cancelling first means quick calls replace the visible toast instead of queuing behind
        // it.
        cancelToast();
        toast = Toast.makeText(DeliveryApplication.getAppContext(), message, length);
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    // 탭별 주문 개수 표시
    public void setOrderCounts(int order1, int order2, int order3, int order4, int order5) {
        // Assumes all five slots were filled by createTabView; the counts follow the order of
        // loadOrders' five lists.
        tabCountViews[0].setText("" + order1);
        tabCountViews[1].setText("" + order2);
        tabCountViews[2].setText("" + order3);
        tabCountViews[3].setText("" + order4);
        tabCountViews[4].setText("" + order5);
    }



    // 상태별 주문 화면 Adapter
    class MenuPagerAdapter extends FragmentPagerAdapter {
        /**
         * The pager builds its fragments through getItem, and FragmentPagerAdapter only calls
         * getItem for a position whose fragment does not exist yet.
         */
        public MenuPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Five pages, one for each tab title.
            return MainActivity.this.tabTitleIds.length;
        }

        @Override
        public Fragment getItem(final int position) {
            OrderFragment orderStep1Fragment ;
            MainListFragment orderStep2Fragment ;
            OrderListFragment4 orderStep3Fragment ;
            OrderListFragment2 orderStep4Fragment ;
            OrderListFragment3 orderStep5Fragment ;

            // Positions map to the lists in loadOrders: 0 OrderFragment gets the new orders, 1
            // MainListFragment the 3001 orders, 2 OrderListFragment4 the 3003 orders, 3
            // OrderListFragment2 the queryStatusOrders result, and 4 OrderListFragment3 the 4002
            // orders. No data is passed here; loadOrders pushes lists through static methods on
            // these classes.
            switch (position) {
                case 0:
                    orderStep1Fragment = OrderFragment.newInstance();
                    return orderStep1Fragment;
                case 1:
                    orderStep2Fragment = MainListFragment.newInstance();
                    return orderStep2Fragment;
                case 2:
                    orderStep3Fragment = OrderListFragment4.newInstance();
                    return orderStep3Fragment;
                case 3:
                    orderStep4Fragment = OrderListFragment2.newInstance();
                    return orderStep4Fragment;
                case 4:
                    orderStep5Fragment = OrderListFragment3.newInstance();
                    return orderStep5Fragment;
                // Not reached while getCount returns 5.
                default:
                    return null;
            }
        }
    }

    // 상단 탭 view 생성
    private View createTabView(int pos) {

        // Inflated with no parent, and the tab layout attaches it.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tabview = layoutInflater.inflate(R.layout.item_main_tab, null, false);
        // 탭이름
        TextView tvTabName = (TextView)tabview.findViewById(R.id.tv_tab_name);
        // WK_TYPE "1" uses tabTitleIds, and any other type uses hubTabTitleIds, which differ only
        // in the third and fourth titles.
        if (pref.getString("WK_TYPE", "1").equals("1")) {
            tvTabName.setText(tabTitleIds[pos]);
        } else {
            tvTabName.setText(hubTabTitleIds[pos]);
        }
        // The count view is kept so setTabCount and setOrderCounts can update it later.
        tabCountViews[pos] = (TextView) tabview.findViewById(R.id.tv_count);
        return tabview;

    }

    private View createBottomTabView(int pos) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The bottom tab view gets no title or count here.
        View tabview = layoutInflater.inflate(R.layout.item_status_tab_bottom, null, false);
        return tabview;
    }

    // 탭에 주문 개수 Setting
    public void setTabCount(int tab, int count) {
        // An index outside 0 to 4, or a slot not yet filled, throws; the exception is printed and
        // ignored.
        try {
            tabCountViews[tab].setText(String.valueOf(count));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // DB의 주문을 상태별로 나누어 각 화면을 갱신한다
    void loadOrders(boolean isCheck) {
        // Stops early while the activity is finishing.
        if (isFinishing()) {    return;    }
        try {
            // Reopens the default Realm if onDestroy or anything else has closed it.
            if (realm.isClosed()) {  realm = Realm.getDefaultInstance();    }
            if (prefs == null) {    prefs = PrefsHelper.getInstance();    }

            // These three settings are read once and applied to every order in this pass.
            String WK_TYPE = pref.getString("WK_TYPE", "1");
            String DVRY_TYPE_CD = pref.getString("DVRY_TYPE_CD", "");
            int NEW_ORDER_TYPES = PrefsHelper.getInstance().getInt("NEW_ORDER_TYPES", 0);

            //Update Orders 갱신할 화면별 새로 DAta List
            final List<DeliveryOrder> Order1 = new ArrayList<>();
            final List<DeliveryOrder> Order2 = new ArrayList<>();
            final List<DeliveryOrder> Order3 = new ArrayList<>();
            final List<DeliveryOrder> Order4 = new ArrayList<>();
            final List<DeliveryOrder> Order5 = new ArrayList<>();
            // Counts orders added while the new-order list is capped.
            int OrderCont = 0;

            // 1) Real Time DB에 저장된 전체 List 가져오기
            List<DeliveryOrder> resOrder = queryOrders(prefs.getInt("SELECTED_SORT_TYPES", 0));
            // Order4 comes from its own query and is not touched by the loop below.
            Order4.addAll(queryStatusOrders());
            // Each order lands in at most one list: the branches are checked in order, and an
            // order matching none is dropped.
            for(DeliveryOrder order : resOrder){
                if (OrderRules.isStatusChangeAllowed(WK_TYPE, "2001", order.getOrdStatusCd())) { //요청/배차요청
                    // An order that fails the range, lock, type or area check is left out of the
                    // new-order list.
                    if (!OrderRules.isWithinDeliveryRange(order.getSaLatY(), order.getSaLngX(), order.getEaLatY(), order.getEaLngX(), order.getOrdTypeCd()))       continue;
                    if (!OrderRules.isDeliveryLockPassed(order.getDvryTypeCd(), order.getOrdMasterStCode(), order.getReadyChangeDate(), order.getDvryLockTime(), order.getStDvryTypeCd())) continue;
                    if (!OrderRules.isMatchingOrderType(order, DVRY_TYPE_CD, NEW_ORDER_TYPES)) continue;
                    if (!OrderRules.isOrderInFilterArea(order)) continue;

                    //OrderCont
                    if (prefs.getString("WK_LIST_CTL_YN", "N").equals("Y")) {// 가차단
                        // In blind mode, all passing orders are listed while less than
                        // WK_LIST_CTL_TIME ms (stored as seconds times 1000) have passed since
                        // CTH_WK_BLIND_TIME; after that, only the first WK_LIST_CTL_CNT are
                        // listed. Example: a 30-second setting gives 30000 ms, so 10 s after the
                        // blind time all orders show, and at 40 s with a count of 3 only three
                        // show. Saving CTH_WK_BLIND_CHECK "Y" also makes the next queryOrders call
                        // use elapsed-time order.
                        if ((System.currentTimeMillis() - prefs.getLong("CTH_WK_BLIND_TIME", 0)) < prefs.getLong("WK_LIST_CTL_TIME", 0)) {
                            prefs.putString4("CTH_WK_BLIND_CHECK", "N");
                            Order1.add(order);
                        } else {
                            prefs.putString4("CTH_WK_BLIND_CHECK", "Y");

                            // A cap of 0 lists no new orders once the window has passed.
                            if (OrderCont < prefs.getInt("WK_LIST_CTL_CNT", 0)) {
                                OrderCont++;
                                Order1.add(order);
                            }
                        }
                    } else {
                        // Without blind mode, every order that passes the checks is listed.
                        Order1.add(order);
                    }

                } else if (OrderRules.isStatusChangeAllowed(WK_TYPE, "3001", order.getOrdStatusCd())) {
                    //배달원 선정된 주문건
                    if (order.getCthWkCode().equals(pref.getString("WK_CODE", ""))) {
                        // Only orders whose worker code equals this worker's WK_CODE are kept; a
                        // null worker code throws and ends the whole pass in the catch below.
                        Order2.add(order);
                    }

                } else if (OrderRules.isStatusChangeAllowed(WK_TYPE, "3003", order.getOrdStatusCd())) {
                    //수령
                    if (order.getCthWkCode().equals(pref.getString("WK_CODE", ""))) {
                        // Same worker-code rule for status 3003.
                        Order3.add(order);
                    }

                } else if (order.getOrdStatusCd().equals("4002")) {
                    //배달중
                    if (order.getCthWkCode().equals(pref.getString("WK_CODE", ""))) {
                        // Status 4002 is compared directly, without OrderRules and without
                        // WK_TYPE.
                        Order5.add(order);
                    }
                }

            }

            //1.RealTime Query 후 DAta업데이트
            OrderFragment.updateOrders(Order1);
            MainListFragment.updateOrders(Order2);
            OrderListFragment4.showOrders(Order3);
            OrderListFragment2.updateOrders(Order4);
            OrderListFragment3.updateOrders(Order5);

            //Tab화면에 개수 주기
            setOrderCounts(Order1.size(), Order2.size(),  Order3.size(), Order4.size(), Order5.size());
        } catch (Exception e) {
            // Any exception, including one from a fragment update, is logged under "getOrder", and
            // the remaining updates and counts are skipped.
            Logger2.logError(TAG, "getOrder", e);
        }
    }

    // 근무상태를 업데이트하기 위해서 전송
    private void sendAttendCode(String attendCd) {
        // A local PreferenceHelper that shadows the field.
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        // An empty code sends nothing.
        if (!StringUtil.hasText(attendCd)) return;
        // Only a change is sent: a code equal to the stored WK_ATTEND_CD is skipped.
        if (attendCd.equals(pref.getString("WK_ATTEND_CD", ""))) return;

        // Each field ends with "│". Example: WK_CODE "W1", code "0002", lat "37.5", lon "127.0"
        // give "W1│0002│37.5│127.0│".
        String wkCodePart = pref.getString("WK_CODE", "") + "│";
        String attendCdPart = attendCd + "│";
        String latPart = pref.getString("USER_LAT", "") + "│";
        String lonPart = pref.getString("USER_LON", "") + "│";
        // The call sequence is "AWK1" plus the next TCP counter value; it goes into the message
        // and is also the first argument to sendRequest.
        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        String txMsg = GsonUtil.getInstance().buildRequest("AWK1", "WK01_02_V01", wkCodePart + attendCdPart + latPart + lonPart, CallSeq);
        // The listener receives the sent code and this pref.
        TcpManager.getInstance().sendRequest(CallSeq, txMsg, new MainWkStatusTcpListener(this, attendCd, pref));
    }



    // 기초데이터 요청 (CMM5)
    final void syncServerData() {

        // Clears the first-load flag set at construction.
        isFirstLoad = false;

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        StringBuilder sbVal = new StringBuilder();

        // GPS 상태 사용 변경 유무
        try {
            // Compares whether the GPS provider is on with the stored GPS_USE_YN, and only on a
            // change updates the flag and sends WKA3. Example: GPS turned off while the flag is
            // "Y" saves "N" and sends once; further calls send nothing until GPS comes back on.
            String context = Context.LOCATION_SERVICE;
            LocationManager locMgr = (LocationManager) getSystemService(context);

            if (!locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (pref.getString("GPS_USE_YN", "Y").equals("Y")) {
                    pref.putString("GPS_USE_YN", "N");
                    sendGpsStatus();
                }
            } else {
                if (pref.getString("GPS_USE_YN", "Y").equals("N")) {
                    pref.putString("GPS_USE_YN", "Y");
                    sendGpsStatus();
                }
            }
        } catch (Exception e) {
            // A failure here is logged and the CMM5 request below is still sent.
            Logger2.errorWithThrowable(TAG, e);
        }

        // The payload is WK_ID, DVRY_TYPE_CD followed by ",│", then LAST_DVRY_TYPE_CD_DATE, each
        // ended by "│".
        sbVal.append(pref.getString("WK_ID", "") + "│");                // 아이디
        sbVal.append(pref.getString("DVRY_TYPE_CD", "") + ",│");
        sbVal.append(pref.getString("LAST_DVRY_TYPE_CD_DATE", "") + "│");

        // The call sequence "CMM5" plus the counter is passed into the message and to sendRequest.
        String CallSeq = "CMM5" + AppUtils.incrementTcpCount();
        String txMsg = GsonUtil.getInstance().buildRequest("CMM5", "", sbVal.toString(), CallSeq);

        // The response goes to MainTcpListener together with this pref.
        TcpManager.getInstance().sendRequest(CallSeq, txMsg, new MainTcpListener(this, pref));
    }



    /**
     * Copies the group settings into PrefsHelper, builds the sort list, applies the alarm and
     * range rules, refreshes the notice text, and sets the search button. An exception at any step
     * is logged and the steps after it are skipped.
     */
    void applyDeliveryGroup(DeliveryOptions dvryGroup) {

        try {
            // The keys written here are the ones read back by updateDeliveryStatusText,
            // loadSortTypes and loadOrders.
            PrefsHelper sharedPreferences = PrefsHelper.getInstance();

            sharedPreferences.putString4("DVRY_TYPE_CD", dvryGroup.dvryTypeCd);
            sharedPreferences.putString4("EX_YN", dvryGroup.exYn);
            sharedPreferences.putString4("EX_CHARGE", dvryGroup.exCharge);
            sharedPreferences.putString4("EX_S_TIME", dvryGroup.exSTime);
            sharedPreferences.putString4("EX_E_TIME", dvryGroup.exETime);
            sharedPreferences.putString4("DVRY_STATUS_TYPE", dvryGroup.dvryStatusType);
            sharedPreferences.putString4("CUSTOM_BAECHA_CNT", dvryGroup.customBaechaCnt);
            sharedPreferences.putString4("CUSTOM_START_CNT", dvryGroup.customStartCnt);
            sharedPreferences.putString4("CUSTOM_WK_ATTEND_CNT", dvryGroup.customWkAttendCnt);
            sharedPreferences.putString4("DVRY_STATUS_TEXT", dvryGroup.dvryStatusText);
            sharedPreferences.putString4("DVRY_DELAY_TIME", dvryGroup.dvryDelayTime);
            sharedPreferences.putString4("DVRY_TIME_YN", dvryGroup.dvryTimeYn);
            sharedPreferences.putString4("DVRY_E_TIME", dvryGroup.dvryETime);
            sharedPreferences.putString4("DVRY_S_TIME", dvryGroup.dvrySTime);
            sharedPreferences.putString4("DVRY_STATUS_DISPLAY", dvryGroup.dvryStatusDisplay); //[요청,배차,출발,출근 Bit]

            sharedPreferences.putString4("CUSTOM_READY_CNT", dvryGroup.customReadyCnt);
            sharedPreferences.putString4("EX_WEEKDAY_YN", dvryGroup.exWeekdayYn);
            sharedPreferences.putString4("EX_WEEKDAY_DAY", dvryGroup.exWeekdayDay);
            sharedPreferences.putString4("EX_ADD_YN", dvryGroup.exAddYn);
            sharedPreferences.putString4("EX_ADD_FEE", dvryGroup.exAddFee);
            sharedPreferences.putString4("WK_CTH_TIME_YN", dvryGroup.wkCthTimeYn);
            sharedPreferences.putString4("WK_CTH_TIME", dvryGroup.wkCthTimeValue);
            sharedPreferences.putString4("WK_CTH_PICKUP_YN", dvryGroup.wkCthPickupYnValue);
            sharedPreferences.putString4("WK_CTH_PICKUP_TIME", dvryGroup.wkCthPickupTimeValue);
            sharedPreferences.putString4("WK_CTH_PICKUP_CNT", dvryGroup.wkCthPickupCntValue);
            sharedPreferences.putString4("EX_WEEKDAY_FEE", dvryGroup.exWeekdayFee);
            sharedPreferences.putString4("ADD_DELAY_TIME_YN", dvryGroup.addDelayTimeYn);
            sharedPreferences.putString4("ONCE_CTH_CNT_YN", dvryGroup.onceCthCntYn);
            sharedPreferences.putString4("ONCE_CTH_CNT", dvryGroup.onceCthCnt);
            sharedPreferences.putString4("DVRY_GRP_TYPE", dvryGroup.dvryGrpType);
            sharedPreferences.putString4("WK_ALARM_CONFIG", dvryGroup.wkAlarmConfig);
            sharedPreferences.putString4("WK_RANGE_CONFIG", dvryGroup.wkRangeConfig);
            sharedPreferences.putString4("WK_CTH_CANCEL_YN", dvryGroup.wkCthCancelYn);
            sharedPreferences.putString4("WK_LIST_ORDER_CFG", dvryGroup.wkListOrderCfg);        //[정렬순 Bit] 배달원 사용 정렬순 Bit 저장
            // The range is stored as an int; the same value is used for DISTANCE_RANGE below.
            sharedPreferences.putInt4("WK_RANGE", StringUtil.parseInt(dvryGroup.wkRange));
            sharedPreferences.putString4("WK_LIST_CTL_YN", dvryGroup.wkListCtlYn);            //[새로 들어와야할 주문 가차단 사용]
            // Maximum number of new orders listed once the blind window has passed.
            sharedPreferences.putInt4("WK_LIST_CTL_CNT", StringUtil.parseInt(dvryGroup.wkListCtlCnt));          //[새로 들어와야할 최대 주문수]
            // Seconds are converted to milliseconds for the comparison in loadOrders; "30" becomes
            // 30000.
            sharedPreferences.putLong4("WK_LIST_CTL_TIME", StringUtil.parseLong(dvryGroup.wkListCtlTime) * 1000L); //[가차단유지시간]
            sharedPreferences.putString4("WK_DISTANCE_VIEW_YN", dvryGroup.wkDistanceViewYn);
            sharedPreferences.putString4("WK_SRCH_USE_YN", dvryGroup.wkSrchUseYn);             //[검색 사용]

            // Positions 0 to 4 of the bit string switch sort types 0 to 4 on. Example: "11001"
            // gives 경과순, 가나다순 and 출발근거리순. A string shorter than five characters throws
            // StringIndexOutOfBoundsException, and the rest of the method is skipped.
            if (!CommonUtil.isEmpty2(dvryGroup.wkListOrderCfg)) {
                JSONArray arrObj = new JSONArray();

                if (dvryGroup.wkListOrderCfg.substring(0, 1).equals("1")) {
                    JSONObject obj = new JSONObject();
                    obj.put("SORT_TYPES", 0);
                    obj.put("SORT_NAME", "경과순");
                    arrObj.put(obj);
                }
                if (dvryGroup.wkListOrderCfg.substring(1, 2).equals("1")) {
                    JSONObject obj = new JSONObject();
                    obj.put("SORT_TYPES", 1);
                    obj.put("SORT_NAME", "가나다순");
                    arrObj.put(obj);
                }
                if (dvryGroup.wkListOrderCfg.substring(2, 3).equals("1")) {
                    JSONObject obj = new JSONObject();
                    obj.put("SORT_TYPES", 2);
                    obj.put("SORT_NAME", "배달거리순");
                    arrObj.put(obj);
                }
                if (dvryGroup.wkListOrderCfg.substring(3, 4).equals("1")) {
                    JSONObject obj = new JSONObject();
                    obj.put("SORT_TYPES", 3);
                    obj.put("SORT_NAME", "조리시간순");
                    arrObj.put(obj);
                }
                if (dvryGroup.wkListOrderCfg.substring(4, 5).equals("1")) {
                    JSONObject obj = new JSONObject();
                    obj.put("SORT_TYPES", 4);
                    obj.put("SORT_NAME", "출발근거리순");
                    arrObj.put(obj);
                }

                // Saved as JSON for loadSortTypes; an empty config leaves the previous list in
                // place.
                sharedPreferences.putString4("WK_LIST_ORDER_TYPE", arrObj.toString());
            }

            // Re-resolves the selected index against the new list before the name is shown.
            loadSortTypes();
            updateSortTypeName();



            // "2" turns push alarms off, "3" turns popups off and "0" turns both off; any other
            // value leaves both as they are, so this never turns an alarm on.
            if (dvryGroup.wkAlarmConfig.equals("2")) {
                sharedPreferences.putBoolean2("alarm_push_boolean", false);
            } else if (dvryGroup.wkAlarmConfig.equals("3")) {
                sharedPreferences.putBoolean2("alarm_popup_boolean", false);
            } else if (dvryGroup.wkAlarmConfig.equals("0")) {
                sharedPreferences.putBoolean2("alarm_push_boolean", false);
                sharedPreferences.putBoolean2("alarm_popup_boolean", false);
            }

            // "0" always takes the group range; "1" only lowers the stored range. Example: stored
            // 5 and group 3 give 3, while stored 3 and group 5 keep 3. Stored defaults to 5 when
            // absent.
            if (dvryGroup.wkRangeConfig.equals("0")) {
                sharedPreferences.putInt4("DISTANCE_RANGE", StringUtil.parseInt(dvryGroup.wkRange));
            } else if (dvryGroup.wkRangeConfig.equals("1")) {
                //저장된 반경이 더 크면 변경된 반경 값 적용
                if (sharedPreferences.getInt("DISTANCE_RANGE", 5) > StringUtil.parseInt(dvryGroup.wkRange)) {
                    sharedPreferences.putInt4("DISTANCE_RANGE", StringUtil.parseInt(dvryGroup.wkRange));
                }
            }

            //배달그룹 정보 표시 갱신
            updateDeliveryStatusText();

            //wk_srch_use_yn 사용 여부
            if (dvryGroup.wkSrchUseYn.equals("Y")) {
                // With search allowed, the button shows and its current filter state is kept.
                filterButton.setVisibility(View.VISIBLE);
            } else {
                //검색 사용 안함
                filterButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                filterButton.setText("검색");
                sharedPreferences.putBoolean2("ORDER_FILTER_USE", false);                   //[검색 필터 사용 여부]
                sharedPreferences.putString4("ORDER_FILTER_ST_INFO", "");
                sharedPreferences.putString4("ORDER_FILTER_ADDR", "");

                filterButton.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // Logged only; settings already written stay saved.
            Logger2.errorWithThrowable(TAG, e);
        }

    }

    // 할증, 지연, 배달상태, 배차대기 정보 표시
    final void updateDeliveryStatusText() {
        // Builds the text from surcharge, snow/rain, weekday, delay, status and dispatch-wait
        // segments, in that order, and hides the view when there is nothing to show.
        try {
            PrefsHelper sharedPreferences = PrefsHelper.getInstance();
            String sExYn = "";
            String sDelay = "";
            String sStatus = "";
            String sWKCthTime = "";
            String sExAddFee = "";
            String sExWeekdyeFee = "";
            //할증
            //EX_S_TIME 시작시간	(HHmm 형식) / EX_E_TIME 종료시간 (HHmm 형식)

            if (sharedPreferences.getString("EX_YN", "").equals("Y")) {
                //현재시간 = System Time - DB_PHONE_DIFFERENCE_TIME
                long dbDifferenceTime = sharedPreferences.getLong("DB_PHONE_DIFFERENCE_TIME", 0L);

                // Uses server-aligned time by subtracting the stored phone-to-server difference,
                // formatted as HHmm. Example: 21:05 becomes "2105", then 2105.
                long now = System.currentTimeMillis() - dbDifferenceTime;
                Date date = new Date(now);
                SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
                String getTime = sdf.format(date);

                if (CommonUtil.isEmpty2(sharedPreferences.getString("EX_S_TIME", "")) ||
                        CommonUtil.isEmpty2(sharedPreferences.getString("EX_E_TIME", "")) ||
                        CommonUtil.isEmpty2(getTime)) {
                    //Do nothing 에러
                } else {
                    int IntStTime = Integer.parseInt(sharedPreferences.getString("EX_S_TIME", ""));
                    int IntEdTime = Integer.parseInt(sharedPreferences.getString("EX_E_TIME", ""));
                    int IntNowTime = Integer.parseInt(getTime);

                    boolean isTimeCheck = false;
                    // Handles windows that run past midnight. Example: start 2200, end 0600 means
                    // end is before start, so 2305 and 0530 are inside and 1200 is outside. Equal
                    // start and end match only that minute.
                    if (IntEdTime >= IntStTime) {
                        if (IntNowTime >= IntStTime && IntNowTime <= IntEdTime) {
                            isTimeCheck = true;
                        }
                    } else {
                        if (IntNowTime <= IntEdTime || IntNowTime >= IntStTime) {
                            isTimeCheck = true;
                        }
                    }

                    if (isTimeCheck) {
                        // Shown only inside the window, with EX_CHARGE as the amount.
                        sExYn = "[할증:" + sharedPreferences.getString("EX_CHARGE", "") + "원]";
                    }
                }
            }
            //눈비할증
            if (sharedPreferences.getString("EX_ADD_YN", "").equals("Y")) { //사용
                // Shown whenever it is turned on, with no time check.
                sExAddFee = "[눈/비:" + sharedPreferences.getString("EX_ADD_FEE", "") + "원]";
            }
            //EX_WEEKDAY
            if (sharedPreferences.getString("EX_WEEKDAY_YN", "").equals("Y")) {
                // The current weekday name from pattern "E" is checked against EX_WEEKDAY_DAY by
                // DateUtil.isWeekdayEnabled.
                String weekday = DateUtil.formatCurrentTime("E");
                if (DateUtil.isWeekdayEnabled(weekday, sharedPreferences.getString("EX_WEEKDAY_DAY", ""))) {
                    sExWeekdyeFee = "[요일:" + sharedPreferences.getString("EX_WEEKDAY_FEE", "") + "원]";
                }
            }


            //지연 (DVRY_DELAY_TIME 0인 경우 SKIP)
            try {
                // Mirrors the delay into pref as an int; a non-numeric value saves 0 and is
                // logged.
                pref.putInt("DVRY_DELAY_TIME", Integer.parseInt(sharedPreferences.getString("DVRY_DELAY_TIME", "0")));
            } catch (Exception e) {
                pref.putInt("DVRY_DELAY_TIME", 0);
                Logger2.errorWithThrowable(TAG, e);
            }

            // The delay segment appears unless the stored string is exactly "0".
            if (!sharedPreferences.getString("DVRY_DELAY_TIME", "").equals("0")) {
                sDelay = "[지연:" + sharedPreferences.getString("DVRY_DELAY_TIME", "") + "분]";
            }
            // ADD_DELAY_TIME_YN 이 W 또는 A 이면 사용
            if (sharedPreferences.getString("ADD_DELAY_TIME_YN", "").equals("W") ||
                    sharedPreferences.getString("ADD_DELAY_TIME_YN", "").equals("A")) {
                // "W" and "A" both turn the added delay on; any other value turns it off.
                pref.putBoolean("ADD_DELAY_TIME_YN", true);
            } else {
                pref.putBoolean("ADD_DELAY_TIME_YN", false);
            }

            //상태
            if (sharedPreferences.getString("DVRY_STATUS_TYPE", "").equals("0")) {
                //DVRY_STATUS_TYPE 0 : 배차불가
                sStatus = "배차불가";
            } else {

                //배달 배차 가능시간 Y인 경우 시간에 따라 표시
                if (sharedPreferences.getString("DVRY_TIME_YN", "").equals("Y")) {
                    // Same server-aligned clock and midnight-wrap rule as the surcharge, applied
                    // to the dispatch hours.
                    long dbDifferenceTime = sharedPreferences.getLong("DB_PHONE_DIFFERENCE_TIME", 0L);
                    long now = System.currentTimeMillis() - dbDifferenceTime;
                    Date date = new Date(now);
                    SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
                    String getTime = sdf.format(date);

                    if (CommonUtil.isEmpty2(sharedPreferences.getString("DVRY_S_TIME", "")) ||
                            CommonUtil.isEmpty2(sharedPreferences.getString("DVRY_E_TIME", "")) ||
                            CommonUtil.isEmpty2(getTime)) {
                        //Do nothing 에러
                    } else {
                        int IntStTime = Integer.parseInt(sharedPreferences.getString("DVRY_S_TIME", ""));
                        int IntEdTime = Integer.parseInt(sharedPreferences.getString("DVRY_E_TIME", ""));
                        int IntNowTime = Integer.parseInt(getTime);

                        boolean isTimeCheck = false;
                        if( IntEdTime >= IntStTime) {
                            if (IntNowTime >= IntStTime && IntNowTime <= IntEdTime) {
                                isTimeCheck = true;
                            }
                        } else {
                            if (IntNowTime <= IntEdTime || IntNowTime >= IntStTime) {
                                isTimeCheck = true;
                            }
                        }

                        // Outside the dispatch hours the status becomes "배차불가" in place of any
                        // counts.
                        if (isTimeCheck) {
                            //상태표시 부분
                            if (sharedPreferences.getString("DVRY_STATUS_DISPLAY", "").substring(0, 1).equals("1")) {
                                sStatus += "요청:" + sharedPreferences.getString("CUSTOM_READY_CNT", "");
                            }
                            if (sharedPreferences.getString("DVRY_STATUS_DISPLAY", "").substring(1, 2).equals("1")) {
                                sStatus += "배차:" + sharedPreferences.getString("CUSTOM_BAECHA_CNT", "");
                            }
                            if (sharedPreferences.getString("DVRY_STATUS_DISPLAY", "").substring(2, 3).equals("1")) {
                                sStatus += "출발:" + sharedPreferences.getString("CUSTOM_START_CNT", "");
                            }
                            if (sharedPreferences.getString("DVRY_STATUS_DISPLAY", "").substring(3, 4).equals("1")) {
                                sStatus += "출근:" + sharedPreferences.getString("CUSTOM_WK_ATTEND_CNT", "");
                            }

                        } else {
                            sStatus = "배차불가";
                        }
                    }


                } else { //그냥 상태 표시
                    // Same bit-string rule when dispatch hours are not used.
                    if (sharedPreferences.getString("DVRY_STATUS_DISPLAY", "").substring(0, 1).equals("1")) {
                        sStatus += "요청:" + sharedPreferences.getString("CUSTOM_READY_CNT", "");
                    }

                    if (sharedPreferences.getString("DVRY_STATUS_DISPLAY", "").substring(1, 2).equals("1")) {
                        sStatus += "배차:" + sharedPreferences.getString("CUSTOM_BAECHA_CNT", "");
                    }

                    if (sharedPreferences.getString("DVRY_STATUS_DISPLAY", "").substring(2, 3).equals("1")) {
                        sStatus += "출발:" + sharedPreferences.getString("CUSTOM_START_CNT", "");
                    }

                    if (sharedPreferences.getString("DVRY_STATUS_DISPLAY", "").substring(3, 4).equals("1")) {
                        sStatus += "출근:" + sharedPreferences.getString("CUSTOM_WK_ATTEND_CNT", "");
                    }

                }

                // Brackets are added only when at least one count was selected.
                if (!CommonUtil.isEmpty2(sStatus)) {
                    sStatus = "[" + sStatus + "]";
                }
            }

            String sWkCthTimeYn = sharedPreferences.getString("WK_CTH_TIME_YN","");

            // The view is hidden only when every segment is empty and WK_CTH_TIME_YN is exactly
            // "N"; any other value shows it, and only "Y" adds the dispatch-wait seconds.
            if(CommonUtil.isEmpty2(sExYn + sExAddFee + sExWeekdyeFee + sDelay + sStatus) && sWkCthTimeYn.equals("N")){
                dvryGroupInfoText.setVisibility(View.GONE);
            }else{
                dvryGroupInfoText.setVisibility(View.VISIBLE);

                if(sWkCthTimeYn.equals("Y")){
                    sWKCthTime = "[배차대기:" + sharedPreferences.getString("WK_CTH_TIME", "") + "초]";
                }
                dvryGroupInfoText.setText(sExYn + sExAddFee + sExWeekdyeFee + sDelay + sStatus + sWKCthTime);
            }
        } catch (Exception e) {
            // Logged only; the view keeps its previous text.
            Logger2.errorWithThrowable(TAG, e);
        }
    }


    // 요청 주문 조회 (정렬순 적용)
    public synchronized List<DeliveryOrder> queryOrders(int sortType) {

        // Only rows with IS_ORDER_CHECK true are considered. The method is synchronized on the
        // activity, as is queryStatusOrders.
        RealmQuery<DeliveryOrder> query = realm.where(DeliveryOrder.class).equalTo("IS_ORDER_CHECK", Boolean.valueOf(true));
        String[] fieldNames = null;
        Sort[] sorts = null;

        // While the blind list is active with CTH_WK_BLIND_CHECK "Y", elapsed-time order is forced
        // whatever sort was chosen.
        if (prefs.getString("WK_LIST_CTL_YN", "N").equals("Y") && prefs.getString("CTH_WK_BLIND_CHECK", "Y").equals("Y")) {
            fieldNames = new String[]{"READY_CHANGE_DATE", "ORD_NO"};
            sorts = new Sort[]{Sort.ASCENDING, Sort.ASCENDING};

            // copyFromRealm returns unmanaged copies, so the lists handed to fragments do not
            // change with later Realm writes.
            return realm.copyFromRealm(query.findAll().sort(fieldNames, sorts));
        }

        // Sort types match the names built in applyDeliveryGroup: 1 is by address, 2 by delivery
        // distance, 3 by cooking-time date, 4 by distance from the start point, and 0 or any other
        // value by elapsed time.
        if (sortType == 1) {
            return realm.copyFromRealm(query.findAll().sort("SA_APP_ADDR", Sort.ASCENDING));

        } else if (sortType == 2) {
            // DVRY_DISTANCE is text: ordered by its number.
            List<DeliveryOrder> byDistance = realm.copyFromRealm(query.findAll());
            // Sorting as text would put "10.5" before "9"; comparing as doubles puts 9 first.
            Collections.sort(byDistance, new Comparator<DeliveryOrder>() {
                @Override
                public int compare(DeliveryOrder o1, DeliveryOrder o2) {
                    return Double.compare(StringUtil.toDouble(o1.getDvryDistance()), StringUtil.toDouble(o2.getDvryDistance()));
                }
            });
            return byDistance;

        } else if (sortType == 3) {
            // Ascending, so the earliest ready time comes first.
            return realm.copyFromRealm(query.findAll().sort("READY_CHANGE_TIME_DATE", Sort.ASCENDING));

        } else if (sortType == 4) {
            return realm.copyFromRealm(query.findAll().sort("WK_SA_DISTANCE", Sort.ASCENDING));

        } else {
            // Ties on READY_CHANGE_DATE are broken by ORD_NO.
            fieldNames = new String[]{"READY_CHANGE_DATE", "ORD_NO"};
            sorts = new Sort[]{Sort.ASCENDING, Sort.ASCENDING};

            return realm.copyFromRealm(query.findAll().sort(fieldNames, sorts));

        }
    }

    // 배달원 본인 주문 현황 조회
    private synchronized  List<DeliveryOrder>  queryStatusOrders() {
        // Returns this worker's orders in statuses 4001, 6301, 7301 or 8301, newest END_DATE
        // first; these fill tab 3.
        String WK_CODE = pref.getString("WK_CODE", "");

        RealmQuery<DeliveryOrder> query = realm.where(DeliveryOrder.class).equalTo("IS_ORDER_CHECK", Boolean.valueOf(true)).equalTo("CTH_WK_CODE", WK_CODE)
                .beginGroup()
                .equalTo("ORD_STATUS_CD", "4001").or()
                .equalTo("ORD_STATUS_CD", "6301").or()
                .equalTo("ORD_STATUS_CD", "7301").or()
                .equalTo("ORD_STATUS_CD", "8301").endGroup();

        // With the filter on, each non-empty term adds an OR group that is ANDed with the base
        // query. The start term matches SA_APP_ADDR as typed or ORD_ST_NAME_FILTER with spaces
        // removed, so "강남 역" is also searched as "강남역".
        if (PrefsHelper.getInstance().getBoolean("ORDER_FILTER_USE", false)) {
            String stInfo = PrefsHelper.getInstance().getString("ORDER_FILTER_ST_INFO", "");
            String eaAddr = PrefsHelper.getInstance().getString("ORDER_FILTER_ADDR", "");

            if (StringUtil.hasText(stInfo)) {
                query.beginGroup(); // (
                query.contains("SA_APP_ADDR", stInfo, Case.INSENSITIVE);
                query.or().contains("ORD_ST_NAME_FILTER", stInfo.replaceAll(" ", ""), Case.INSENSITIVE);
                query.endGroup(); // )
            }
            // The end-address term works the same way on EA_ADDR and EA_ADDR_STR_FILTER.
            if (StringUtil.hasText(eaAddr)) {
                query.beginGroup(); // (
                query.contains("EA_ADDR", eaAddr, Case.INSENSITIVE);
                query.or().contains("EA_ADDR_STR_FILTER", eaAddr.replaceAll(" ", ""), Case.INSENSITIVE);
                query.endGroup(); // )
            }
        }

        // Newest END_DATE first, copied out of Realm.
        return realm.copyFromRealm(query.findAll().sort("END_DATE", Sort.DESCENDING));

    }

    // Application 화면 강제 종료 함수
    public static void restartApplication(Activity activity) {
        // Finishes every activity in the task, then runs finalization and ends the process with
        // System.exit(0).
        android.support.v4.app.ActivityCompat.finishAffinity(activity);
        System.runFinalization();
        System.exit(0);
    }


    // GPS 사용 상태 전송
    static void sendGpsStatus() {
        // Static, so it reads its own PreferenceHelper; syncServerData calls it after changing
        // GPS_USE_YN.
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        String WK_CODE = pref.getString("WK_CODE", "");
        String LAT = pref.getString("USER_LAT", "");
        String LON = pref.getString("USER_LON", "");
        String GPS_ACCURACY = pref.getString("GPS_ACCURACY", "");
        String GPS_USE_YN = pref.getString("GPS_USE_YN", "Y");

        // Five fields, each ended by "│": worker code, latitude, longitude, accuracy and the GPS
        // flag.
        String s1 = WK_CODE + "│", s2 = LAT + "│", s3 = LON + "│", s4 = GPS_ACCURACY + "│", s5 = GPS_USE_YN + "│";
        // The call sequence "WKA3" plus the counter is passed into the message and to sendRequest,
        // with a plain TcpResultListener for the reply.
        String CallSeq = "WKA3" + AppUtils.incrementTcpCount();
        String txMsg = GsonUtil.getInstance().buildRequest("WKA3", "", s1 + s2 + s3 + s4 + s5, CallSeq);
        TcpManager.getInstance().sendRequest(CallSeq, txMsg, new TcpResultListener());
    }

}
