/*
 * Shows delivery orders in a RecyclerView and fills each row from a DeliveryOrder plus stored
 * preferences. The list view and its adapter sit in static fields so that the static updateOrders
 * and notifyOrderChanged can reach them from elsewhere. onCreateView sets the list,
 * onActivityCreated builds the adapter, and onDestroyView clears both, so those static calls do
 * nothing outside that window. updateOrders rebinds the visible rows and hands the new list to the
 * ListAdapter, which picks one of four row holders per order from OrderRules and binds it. Row
 * clicks go to one shared debounced listener, map-related clicks get listeners chosen by the
 * MAP_EVENT setting, and the swipe gesture only stops its own spinner.
 */
package com.lordefen.wk.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.content.ContextCompat;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.CthActivity;
import com.lordefen.wk.activity.DaumMapWebViewActivity;
import com.lordefen.wk.activity.NaverMapActivity;
import com.lordefen.wk.activity.QrcodeScanActivity;
import com.lordefen.wk.base.ActivityCallbackFragment;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.ui.ClickMarker;
import com.lordefen.wk.ui.DebouncedClickListener;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.ItemDiffCallback;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.StringUtil;

import java.util.List;

/**
 * The host activity has to implement ClickMarker, because onAttach casts to it and throws
 * otherwise. Pulling the list down calls back into onRefresh on this instance.
 */
public class MainListFragment extends ActivityCallbackFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static so the static updateOrders and notifyOrderChanged can reach the adapter without an
     * instance. It holds the adapter from the most recent onActivityCreated and is set to null in
     * onDestroyView, after which those calls return early.
     */
    private static OrderAdapter orderAdapter;
    SwipeRefreshLayout refreshLayout;
    /**
     * Static for the same reason as orderAdapter. It is assigned in onCreateView and cleared in
     * onDestroyView, and updateOrders reads its LinearLayoutManager to find the visible rows.
     */
    private static RecyclerView orderList;
    /**
     * Shown with the text from AppUtils.getWkErrorMessage when submitOrders receives a null or
     * empty list, and hidden otherwise.
     */
    private TextView emptyView;
    /**
     * Host activity cast in onAttach and dropped again in onDetach.
     */
    private ClickMarker tabListener;
    /**
     * Preference store read in every bind for MAP_EVENT, ORDER_TEXT_SIZE and WK_DISTANCE_VIEW_YN,
     * and in openNaverMap for MAP_TYPE, so changes to those keys reach rows at their next bind. It
     * is set in onActivityCreated just before the adapter is created, so it is in place for every
     * bind.
     */
    private PrefsHelper settings;
    /**
     * Cached DVRY_PAY_VIEW_YN value. "Y" shows the amount view in all four holders, and any other
     * value hides it with GONE.
     */
    private String dvryPayViewYn;

    /**
     * A second preference store, separate from settings, built from the application context when
     * the fragment object is constructed, so it is already usable in onCreateView. It supplies
     * REFRESH_YN and DVRY_PAY_VIEW_YN.
     */
    PreferenceHelper prefs = new PreferenceHelper(DeliveryApplication.getAppContext());

    long lastUpdateTime;
    int pendingCount = 0;

    /**
     * Creates the fragment with no arguments bundle. All of its configuration comes from the two
     * preference stores while the view is being set up.
     */
    public static MainListFragment newInstance() {
        MainListFragment fragment = new MainListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_order_step,container,false);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_order);
        // Pulling the list down calls onRefresh on this fragment.
        refreshLayout.setOnRefreshListener(this);

        // A REFRESH_YN of "N" turns the pull gesture off, and any other value, including the
        // default "Y", turns it on. If reading the preference throws, the gesture is left on.
        // Every path also clears the spinner so the list starts without one.
        try {
            if (prefs.getString("REFRESH_YN","Y").equals("N")) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
            } else {
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
            }
        }catch(Exception e) {
            e.printStackTrace();
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
        }

        // Stored in the static field here. Until onActivityCreated gives it a layout manager and
        // the adapter exists, updateOrders stops at its guard and drops the orders it receives.
        orderList = view.findViewById(R.id.rv_order);
        emptyView = view.findViewById(R.id.tv_no_items);

        return view;
    }

    /**
     * Runs after onCreateView, so orderList already exists. Here the cached preference, the
     * settings store, the adapter and the layout manager are put in place, after which
     * updateOrders can draw.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read once per view creation. The default "N" hides the amount in every row.
        dvryPayViewYn = prefs.getString("DVRY_PAY_VIEW_YN","N");
        settings = PrefsHelper.getInstance();

        // The adapter diffs each submitted list with ItemDiffCallback to work out which rows
        // changed.
        ItemDiffCallback mOrderDeliveryDiffCallback = new ItemDiffCallback();
        orderAdapter = new OrderAdapter(mOrderDeliveryDiffCallback);
        // Stable ids come from getItemId, which converts the order number. RecyclerView allows
        // this switch only while the adapter has no observers, so it must stay ahead of
        // setAdapter.
        orderAdapter.setHasStableIds(true);

        // A vertical list. updateOrders casts the manager to LinearLayoutManager, so that cast
        // would fail with a different manager type.
        orderList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Right after this, change animations on the default SimpleItemAnimator are turned off.
        // Rows rebound through notifyItemRangeChanged therefore redraw in place instead of
        // cross-fading.
        orderList.setAdapter(orderAdapter);
        ((SimpleItemAnimator) orderList.getItemAnimator()).setSupportsChangeAnimations(false);

        // Touches on the list are passed to AutoLockTouchListener, which receives this fragment.
        orderList.setOnTouchListener(new AutoLockTouchListener(this));

    }

    /**
     * Fails fast with a ClassCastException when the host activity does not implement ClickMarker,
     * so the fragment cannot be attached to any other kind of activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            tabListener = (ClickMarker) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnTabListener");
        }
    }

    @Override
    public void onDetach() {
        // Clears the host reference so the fragment does not keep a detached activity.
        super.onDetach();
        tabListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Before onCreateView has set orderList and onActivityCreated has set orderAdapter, after
     * onDestroyView, or without a layout manager, the orders are dropped rather than queued.
     */
    public static void updateOrders(List<DeliveryOrder> orders) {

        // The layout manager is cast and queried below and the adapter receives the list, which is
        // why each of the three is checked first.
        if (orderList == null || orderAdapter == null || orderList.getLayoutManager() == null) {
            return;
        }

        // 현재 화면에 보이는 항목 범위
        int firstItem = ((LinearLayoutManager) orderList.getLayoutManager()).findFirstVisibleItemPosition();
        // Both positions are RecyclerView.NO_POSITION (-1) when no row is on screen, for example
        // while the list is empty, and the range rebind is then skipped.
        int lastItem = ((LinearLayoutManager) orderList.getLayoutManager()).findLastVisibleItemPosition();

        if (firstItem != -1 && lastItem != -1) {
            // Inclusive range: with rows 3 to 7 on screen the length is 7 - 3 + 1 = 5, so
            // positions 3 through 7 are bound again.
            int length = lastItem - firstItem + 1;

            // Rebinding recomputes the minute counters of the visible rows even when submitList
            // finds those orders unchanged. The positions refer to the list currently shown, which
            // is why this runs before the new list is submitted.
            orderAdapter.notifyItemRangeChanged(firstItem, length);
        }

        // [전달받은 주문 데이터로 화면 그리기]
        orderAdapter.submitOrders(orders);
    }

    /**
     * Forwards to the adapter, whose onDataChanged only asks for the refresh spinner to stop. It
     * neither reloads nor rebinds data, and it does nothing while no adapter exists.
     */
    public static void notifyOrderChanged() {
        if (orderAdapter == null) {
            return;
        }
        orderAdapter.onDataChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        orderList = null;
        orderAdapter = null;
    }

    /**
     * ListAdapter computes the diff of each submitted list off the main thread and applies it
     * afterwards, so getItem reflects a new list only once that finishes. As an inner class, the
     * adapter and its holders reach the fragment's fields and preferences directly.
     */
    class OrderAdapter extends android.support.v7.recyclerview.extensions.ListAdapter<DeliveryOrder, RecyclerView.ViewHolder> {
        final MainListFragment fragment = MainListFragment.this;

        /**
         * One debounced listener instance serves every row. Before attaching it, onBindViewHolder
         * stores the row's order as the item view's tag.
         */
        private DebouncedClickListener itemClickListener = new OrderAdapterClickListener(this);

        protected OrderAdapter(android.support.v7.util.DiffUtil.ItemCallback<DeliveryOrder> diffCallback) {
            super(diffCallback);
        }

        /**
         * Maps each order to a layout and holder. For a cancel-type order, a receipt size of 0
         * gives type 10 and any other size gives 11; for any other order, the receipt size itself
         * is the type. With size 1, a normal order gets 1 (ViewHolderMidium) and a cancel-type
         * order gets 11 (ViewHolderMidiumQfc). onCreateViewHolder has holders only for 0, 1, 10
         * and 11.
         */
        @Override
        public int getItemViewType(int position) {

            DeliveryOrder orderData = getItem(position);

            // 10, 11 : QFC 레이아웃
            if(OrderRules.isCancelOrderType(orderData.getDvryTypeCd())) {

                if(OrderRules.getReceiptSize() == 0) {
                    return 10;
                } else {
                    return 11;
                }

            } else {

                return OrderRules.getReceiptSize();

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Types 0 and 10 share item_order_big, and types 1 and 11 share item_order_midium. The
            // QFC holders differ in how they fill those same views.
            switch (viewType) {
                case 0: {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_order_big, parent, false);
                    return new ViewHolder(view);
                }
                case 1: {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_order_midium, parent, false);
                    return new ViewHolderMidium(view);
                }
                case 10: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_big, parent, false);
                    return new ViewHolderQfc(view);
                }
                case 11: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_midium, parent, false);
                    return new ViewHolderMidiumQfc(view);
                }

            }

            return null;
        }

        /**
         * Dispatches on the holder class, and every branch takes the same three steps: tag the
         * item view with its order, attach the shared click listener, then bind. Exceptions from a
         * bind are printed and swallowed, so an order with a bad value leaves its row filled only
         * up to the failing statement instead of ending the app.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
            if (recyclerViewHolder != null) {
                if (recyclerViewHolder instanceof ViewHolder) {
                    try {
                        ViewHolder viewHolder = (ViewHolder) recyclerViewHolder;
                        DeliveryOrder orderData = getItem(i);

                        // Set on every bind, since the view is recycled and would otherwise keep
                        // the tag of an earlier order.
                        viewHolder.itemView.setTag(orderData);
                        viewHolder.itemView.setOnClickListener(itemClickListener);

                        // 주문데이터로 뷰에 표시
                        viewHolder.bind(orderData);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (recyclerViewHolder instanceof ViewHolderMidium) {
                    try {
                        ViewHolderMidium viewHolder = (ViewHolderMidium) recyclerViewHolder;
                        DeliveryOrder orderData = getItem(i);

                        viewHolder.itemView.setTag(orderData);
                        viewHolder.itemView.setOnClickListener(itemClickListener);

                        // 주문데이터로 뷰에 표시
                        viewHolder.bind(orderData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (recyclerViewHolder instanceof ViewHolderQfc) {
                    try {
                        ViewHolderQfc viewHolder = (ViewHolderQfc) recyclerViewHolder;
                        DeliveryOrder orderData = getItem(i);

                        viewHolder.itemView.setTag(orderData);
                        viewHolder.itemView.setOnClickListener(itemClickListener);

                        // 주문데이터로 뷰에 표시
                        viewHolder.bind(orderData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (recyclerViewHolder instanceof ViewHolderMidiumQfc) {
                    try {
                        ViewHolderMidiumQfc viewHolder = (ViewHolderMidiumQfc) recyclerViewHolder;
                        DeliveryOrder orderData = getItem(i);

                        viewHolder.itemView.setTag(orderData);
                        viewHolder.itemView.setOnClickListener(itemClickListener);

                        // 주문데이터로 뷰에 표시
                        viewHolder.bind(orderData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Order numbers become the stable ids through StringUtil.toLong. Two orders whose numbers
         * convert to the same long share an id, and RecyclerView then treats them as one item for
         * animations and recycling.
         */
        @Override
        public long getItemId(int position) {
            return StringUtil.toLong(getItem(position)
                                                                                     .getOrdNo());
        }

        /**
         * Entry point used by updateOrders. submitList with null clears all rows, and the empty
         * text appears for both a null and an empty list.
         */
        public void submitOrders(List<DeliveryOrder> newOrders) {

            submitList(newOrders);

            // Counts the list that was handed over, since the diff may still be running. An empty
            // list shows the text from AppUtils.getWkErrorMessage instead of rows.
            if (newOrders != null && newOrders.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(AppUtils.getWkErrorMessage());
            }

        }

        /**
         * Reached through notifyOrderChanged. It only requests that the spinner stop.
         */
        public void onDataChanged() {
            setRefreshingState(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Swipe gesture path: onRefresh, reloadOrders, notifyOrderChanged, the adapter's
     * onDataChanged, and finally setRefreshingState(false), which posts the stop. No new data is
     * requested along this path; new orders reach the list only through updateOrders.
     */
    @Override
    public void onRefresh() {
        reloadOrders();
    }

    private void reloadOrders() {
        notifyOrderChanged();
    }

    /**
     * true posts StartRefreshTask. false posts StopRefreshTask only while the spinner is showing,
     * so repeated stops are ignored. Posting moves the change onto the view's message queue
     * instead of applying it inside the current callback. In this code only false is passed.
     */
    private void setRefreshingState(final boolean isRefreshing) {
            if (isRefreshing) {

                refreshLayout.post(new StartRefreshTask(MainListFragment.this));

            } else if (refreshLayout.isRefreshing()) {
                refreshLayout.post(new StopRefreshTask(MainListFragment.this));
            }
    }

    /**
     * Orders whose getOrderType is "A3_HUB", or whose getOrdTypeCd is "1009", open the QR scanner
     * without extras. All others open CthActivity with the order number under ORDER_NO.
     * getOrderType is read first and must be non-null; getOrdTypeCd is read only when the first
     * test fails, and must then be non-null too.
     */
    void openOrderDetail(DeliveryOrder order) {

        if(order.getOrderType().equals("A3_HUB") || order.getOrdTypeCd().equals("1009")) {
            // QR Code 스캔화면으로 이동
            Intent qrIntent = new Intent(DeliveryApplication.getAppContext(), QrcodeScanActivity.class);
            // The intent names its class explicitly and is built on the application context, then
            // started through the fragment, so the fragment must be attached at this point.
            startActivity(qrIntent);

        } else {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), CthActivity.class);
            intent.putExtra("ORDER_NO", order.getOrdNo());
            startActivity(intent);
        }

    }

    /**
     * Only shows the err_msg toast when DeviceInfo reports no network. Otherwise MAP_TYPE picks
     * the screen: 0, which is also the default, opens DaumMapWebViewActivity, and any other value
     * opens NaverMapActivity. The order number, status code, cth date and order type go along as
     * extras.
     */
    void openNaverMap(DeliveryOrder order) {

        if(!DeviceInfo.isNetworkAvailable()) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_LONG).show();
            return;
        }

        Intent mapActivity = new Intent(DeliveryApplication.getAppContext(), settings.getInt("MAP_TYPE", 0) == 0 ? DaumMapWebViewActivity.class : NaverMapActivity.class);
        mapActivity.putExtra("ORDER", order.getOrdNo());
        mapActivity.putExtra("ORD_STATUS_CD", order.getOrdStatusCd());
        mapActivity.putExtra("ORD_DATE", order.getCthDate());
        mapActivity.putExtra("ORD_TYPE", order.getOrderType());

        // Uses getActivity() directly, so this must run while attached. The enter animation is
        // show_from_bottom and the exit animation is R.anim.none.
        getActivity().startActivity(mapActivity);
        getActivity().overridePendingTransition(R.anim.show_from_bottom,
                R.anim.none);

    }

    /**
     * Holder for type 0, which uses item_order_big for orders that are not cancel-type. Views are
     * looked up once here and refilled by bind on each reuse, so anything bind sets for one order
     * has to be set again for the next.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final MainListFragment fragment = MainListFragment.this;
        final TextView tvOrdTodayNo;
        final TextView tvTime;
        final TextView tvReadyTime;
        final ImageButton btnMap;
        final TextView tvSaAddr;
        final TextView tvEaAddr;
        final ImageView ivPayTypeCd;
        final TextView tvPayTypeCd;
        final TextView tvDvryDistance;
        final TextView tvDvryAmt;
        final TextView tvCthReadyTime;
        final ViewGroup vgCthReadyTime;
        final TextView tvStoreReadyTime;
        final RelativeLayout vgOrdMemo;
        final TextView tvOrdMemo;
        final LinearLayoutCompat llBg;
        final LinearLayoutCompat llMain;
        final ViewGroup vgMemo;
        final TextView tvMemo;
        final LinearLayoutCompat llTimes;
        final TextView tvTimeLapse;
        final ViewGroup vgSaAddr;
        final TextView tvSaAddrDetail;
        final TextView tvDvryCnt;

        public ViewHolder(View view) {
            super(view);

            tvOrdTodayNo = view.findViewById(R.id.tv_ord_today_no);
            tvTime = view.findViewById(R.id.tv_time);
            tvReadyTime = view.findViewById(R.id.tv_ready_time);
            btnMap = view.findViewById(R.id.btn_map);
            tvSaAddr = view.findViewById(R.id.tv_sa_addr);
            tvEaAddr = view.findViewById(R.id.tv_ea_addr);

            ivPayTypeCd = view.findViewById(R.id.iv_pay_type_cd);
            // The card icon is set once per holder. bind only toggles its visibility.
            ivPayTypeCd.setImageResource(R.drawable.icn_list_card);
            tvPayTypeCd = view.findViewById(R.id.tv_pay_type_cd);
            tvDvryDistance = view.findViewById(R.id.tv_dvry_distance);
            tvDvryAmt = view.findViewById(R.id.tv_dvry_amt);
            tvCthReadyTime = view.findViewById(R.id.tv_cth_ready_time);
            vgCthReadyTime = view.findViewById(R.id.vg_cth_ready_time);
            tvStoreReadyTime = view.findViewById(R.id.tv_store_ready_time);
            vgOrdMemo = view.findViewById(R.id.vg_ord_memo);
            tvOrdMemo = view.findViewById(R.id.tv_ord_memo);
            llBg = view.findViewById(R.id.ll_bg);
            llMain = view.findViewById(R.id.ll_main);
            vgMemo = view.findViewById(R.id.vg_memo);
            tvMemo = view.findViewById(R.id.tv_memo);
            llTimes = view.findViewById(R.id.ll_times);
            tvTimeLapse = view.findViewById(R.id.tv_time_lapse);
            vgSaAddr = view.findViewById(R.id.vg_sa_addr);
            tvSaAddrDetail = view.findViewById(R.id.tv_sa_addr_detail);
            tvDvryCnt = view.findViewById(R.id.tv_dvry_cnt);

        }

        /**
         * Fills the row top to bottom: colors, today number, map click wiring, background tint,
         * time counters, addresses and text size, payment label, distance, amount, memos and
         * delivery count. The text color reset at the start also undoes any sub_2 highlight that
         * an earlier order left on this recycled view.
         */
        public void bind(DeliveryOrder order) {

            if (order == null) {
                return;
            }

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            // Nothing in bind catches that, so the catch in onBindViewHolder ends the whole bind.
            String sTextColor = OrderRules.getOrderTextColor();

            tvOrdTodayNo.setTextColor(Color.parseColor(sTextColor));
            tvTime.setTextColor(Color.parseColor(sTextColor));
            tvReadyTime.setTextColor(Color.parseColor(sTextColor));
            tvSaAddr.setTextColor(Color.parseColor(sTextColor));
            tvEaAddr.setTextColor(Color.parseColor(sTextColor));
            tvPayTypeCd.setTextColor(Color.parseColor(sTextColor));
            tvDvryDistance.setTextColor(Color.parseColor(sTextColor));
            tvDvryAmt.setTextColor(Color.parseColor(sTextColor));
            tvStoreReadyTime.setTextColor(Color.parseColor(sTextColor));
            tvDvryDistance.setTextColor(Color.parseColor(sTextColor));
            tvTimeLapse.setTextColor(Color.parseColor(sTextColor));

            tvOrdTodayNo.setText(StringUtil.pad(order.getOrdTodayAllNo(),
                    6, '0'));

            // MAP_EVENT, default 1, decides which views get click listeners. 0 wires only the map
            // button, 1 wires the time block and the map button, and 2 also wires the
            // pickup-address text. Each wired view gets the order as its tag and a new listener
            // that holds this holder. Values outside 0 to 2 attach nothing here.
            int mapEvent = settings.getInt("MAP_EVENT", 1);

            if(mapEvent == 0) {

                btnMap.setTag(order);
                btnMap.setOnClickListener(new OrderViewHolderClick1(this));

            } else if(mapEvent == 1) {

                llTimes.setTag(order);
                llTimes.setOnClickListener(new OrderViewHolderClick2(this));

                btnMap.setTag(order);
                btnMap.setOnClickListener(new OrderViewHolderClick3(this));

            } else if(mapEvent == 2) {

                llTimes.setTag(order);
                llTimes.setOnClickListener(new OrderViewHolderClick4(this));

                btnMap.setTag(order);
                btnMap.setOnClickListener(new OrderViewHolderClick5(this));

                tvSaAddr.setTag(order);
                tvSaAddr.setOnClickListener(new OrderViewHolderClick6(this));

            }

            // The background drawable is reloaded from bg_order_item on every bind and then
            // multiplied with the color from OrderRules.getOrderBgColor, so each row starts from a
            // fresh drawable. setBackground exists from API 16 (JELLY_BEAN); older versions take
            // the same drawable through setBackgroundDrawable.
            String MYORDER_BG_COLOR = OrderRules.getOrderBgColor(order.getDvryTypeCd(), order.getDvryGrpType());

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                llBg.setBackground(ContextCompat.getDrawable(MainListFragment.this.getActivity(),
                        R.drawable.bg_order_item));
                llBg.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR),
                        PorterDuff.Mode.MULTIPLY);
            } else {
                llBg.setBackgroundDrawable(ContextCompat.getDrawable(MainListFragment.this.getActivity(),
                        R.drawable.bg_order_item));
                llBg.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR),
                        PorterDuff.Mode.MULTIPLY);
            }
            // llMain keeps the background from its layout and is tinted in place. getBackground
            // must be non-null there, or this throws and the adapter's catch ends the bind.
            llMain.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);

            // Any exception in this block, such as a null getReadyCthYn or whatever DateUtil
            // throws for a date it cannot handle, jumps to the catch, which shows dashes.
            try {
                long timeDifferences = DateUtil.minutesSince(order.getOrdDate());

                tvTime.setText("" + timeDifferences);

                // "Y" counts from getCthDate and shows the result in the cth block while hiding
                // tvReadyTime. Any other value counts from getOrdDate and shows the result in
                // tvReadyTime. Both calls pass getReadyTime as the second argument.
                if(order.getReadyCthYn().equals("Y")) {

                    vgCthReadyTime.setVisibility(View.VISIBLE);
                    tvCthReadyTime.setVisibility(View.VISIBLE);
                    tvReadyTime.setVisibility(View.GONE);

                    long minutesUntilRealReady = DateUtil.minutesUntilReady(order.getCthDate(), order.getReadyTime());

                    // The sign is always written out: 5 shows "+5", -3 shows "-3" because the
                    // minus comes with the number, and 0 shows "0".
                    if (minutesUntilRealReady > 0) {
                        tvCthReadyTime.setText("+" + minutesUntilRealReady);
                    } else if (minutesUntilRealReady < 0) {
                        tvCthReadyTime.setText("" + minutesUntilRealReady);
                    } else {
                        tvCthReadyTime.setText("0");
                    }

                } else {

                    vgCthReadyTime.setVisibility(View.GONE);
                    tvCthReadyTime.setVisibility(View.GONE);
                    tvReadyTime.setVisibility(View.VISIBLE);

                    long minutesUntilReady = DateUtil.minutesUntilReady(order.getOrdDate(), order.getReadyTime());

                    // Only the positive case recolors, to sub_2. Negative and zero keep the color
                    // set at the top of bind.
                    if (minutesUntilReady > 0) {
                        tvReadyTime.setText("+" + minutesUntilReady);
                        tvReadyTime.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                    } else if (minutesUntilReady < 0) {
                        tvReadyTime.setText("" + minutesUntilReady);
                    } else {
                        tvReadyTime.setText("0");
                    }

                }

            } catch (Exception e) {
                // Fallback: the counter shows "-", the cth block is hidden and tvReadyTime shows
                // "-", so the row keeps the same layout as the non-"Y" case.
                e.printStackTrace();
                tvTime.setText("-");

                tvCthReadyTime.setVisibility(View.GONE);
                vgCthReadyTime.setVisibility(View.GONE);

                tvReadyTime.setVisibility(View.VISIBLE);
                tvReadyTime.setText("-");

            }

            // A separate try, so a failure here only hides the lapse view and leaves the counters
            // above intact. The value is DateUtil.minutesSince on getCthDate, and above 14 it
            // turns sub_2, so 15 is highlighted and 14 is not.
            try {

                tvTimeLapse.setVisibility(View.VISIBLE);

                long diff = DateUtil.minutesSince(order.getCthDate());

                if(diff > 14) {
                    tvTimeLapse.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                }

                tvTimeLapse.setText(""+diff);

            } catch (Exception e) {
                e.printStackTrace();
                tvTimeLapse.setVisibility(View.GONE);
            }

            // The detailed pickup-address group is hidden for normal orders. The two QFC holders
            // show it.
            vgSaAddr.setVisibility(View.GONE);
            // The raw getReadyTime value is placed inside parentheses and followed by "분".
            tvStoreReadyTime.setText("("+order.getReadyTime()+"분)");

            // ORDER_TEXT_SIZE picks the address text size: 0 uses R.dimen.t2, 2 uses R.dimen.t9,
            // and anything else, including the default 1, uses R.dimen.t6. getDimension returns
            // pixels, hence COMPLEX_UNIT_PX.
            int txtSize = settings.getInt("ORDER_TEXT_SIZE", 1);

            if(txtSize == 0) {

                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t2));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t2));

            } else if(txtSize == 2) {

                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t9));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t9));

            } else {

                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t6));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t6));

            }

            tvSaAddr.setText(order.getSaAppAddr());
            tvEaAddr.setText(order.getEaAddr());

            // getCreditType "1" takes precedence and shows order_paytype_ct in the plain white
            // oval. Otherwise getChargeType decides: "1" splits on getPayTypeCd, "2" shows
            // order_paytype_pre in bold on a yellow oval, and "3" shows order_paytype_sa.
            if(order.getCreditType().equals("1")) {

                ivPayTypeCd.setVisibility(View.GONE);
                tvPayTypeCd.setTextColor(MainListFragment.this.getResources().getColor(R.color.text_1));
                tvPayTypeCd.setTypeface(Typeface.DEFAULT);
                tvPayTypeCd.setBackgroundResource(R.drawable.bg_oval_white_1);
                tvPayTypeCd.setText(R.string.order_paytype_ct);
                tvPayTypeCd.setVisibility(View.VISIBLE);

            } else {

                if(order.getChargeType() != null) {

                    switch (order.getChargeType()) {

                        case "1":

                            int idx = -1;

                            // Pay type "1002" maps to index 0, which shows only the card icon.
                            // Every other pay type maps to 1, a text label that reads
                            // order_paytype_coin_pay when getCthWkGoodsPayType is "2" and
                            // order_paytype_coin otherwise.
                            switch (order.getPayTypeCd()) {
                                case "1002":
                                    idx = 0;
                                    break;
                                default:
                                    idx = 1;
                                    break;
                            }

                            switch (idx) {

                                case 0:
                                    ivPayTypeCd.setVisibility(View.VISIBLE);
                                    tvPayTypeCd.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    ivPayTypeCd.setVisibility(View.GONE);
                                    tvPayTypeCd.setTextColor(MainListFragment.this.getResources().getColor(R.color.text_1));
                                    tvPayTypeCd.setTypeface(Typeface.DEFAULT);
                                    tvPayTypeCd.setBackgroundResource(R.drawable.bg_oval_white_1);
                                    if(order.getCthWkGoodsPayType().equals("2")) {
                                        tvPayTypeCd.setText(R.string.order_paytype_coin_pay);
                                    } else {
                                        tvPayTypeCd.setText(R.string.order_paytype_coin);
                                    }

                                    tvPayTypeCd.setVisibility(View.VISIBLE);
                                    break;
                            }

                            break;
                        case "2":
                            ivPayTypeCd.setVisibility(View.GONE);
                            tvPayTypeCd.setTextColor(MainListFragment.this.getResources().getColor(R.color.new_order_dialog_timer_circle_anim_stroke));
                            tvPayTypeCd.setTypeface(Typeface.DEFAULT_BOLD);
                            tvPayTypeCd.setBackgroundResource(R.drawable.bg_oval_yellow);
                            tvPayTypeCd.setText(R.string.order_paytype_pre);
                            tvPayTypeCd.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            ivPayTypeCd.setVisibility(View.GONE);
                            tvPayTypeCd.setText(R.string.order_paytype_sa);
                            tvPayTypeCd.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;

                    }

                }

            }

            // Distance
            String wdvryd = settings.getString("WK_DISTANCE_VIEW_YN", "Y");

            // WK_DISTANCE_VIEW_YN defaults to "Y". When it is off, the distance view becomes
            // INVISIBLE rather than GONE, so it keeps its space and the row layout does not shift.
            if(wdvryd.equals("Y")) {
                tvDvryDistance.setVisibility(View.VISIBLE);
                tvDvryDistance.setText(FormatUtil.formatMeters(order.getDvryDistance()));
            } else {
                tvDvryDistance.setVisibility(View.INVISIBLE);
            }

            // The fee is the sum of two numeric strings: "3000" and "500" give 3500, shown through
            // formatThousands("3500"). If either string fails to parse, the sum is never assigned
            // and 0 is shown, even when the other part was valid.
            long dvryFee = 0;

            try {
                dvryFee = Long.parseLong(order.getDvryAmt()) + Long.parseLong(order.getDvryExCharge());
            } catch (Exception e) {
                e.printStackTrace();

            }

            tvDvryAmt.setText(FormatUtil.formatThousands(""+dvryFee));

            // dvryPayViewYn is read once in onActivityCreated. Changing the preference affects the
            // list only after onActivityCreated runs again.
            if(dvryPayViewYn.equals("Y")) {
                tvDvryAmt.setVisibility(View.VISIBLE);
            } else {
                tvDvryAmt.setVisibility(View.GONE);
            }

            // 주문메모 표시
            if(!CommonUtil.isEmpty2(order.getChargeHistory())) {

                // CommonUtil.isEmpty2 decides whether a history is present. The text is the
                // order_charge_history string followed directly by the history, with nothing in
                // between.
                vgOrdMemo.setVisibility(View.VISIBLE);
                tvOrdMemo.setText(MainListFragment.this.getString(R.string.order_charge_history)+order.getChargeHistory());

            } else {

                vgOrdMemo.setVisibility(View.GONE);

            }

            // The order memo has its own group, independent of the charge history above.
            if(!CommonUtil.isEmpty2(order.getOrdMemo())) {

                vgMemo.setVisibility(View.VISIBLE);
                tvMemo.setText(order.getOrdMemo());

            } else {

                vgMemo.setVisibility(View.GONE);

            }

            // 배송건수 표시
            if(!CommonUtil.isEmpty2(order.getDvryCnt())) {

                // Counts are mapped, not copied: "1" hides the badge, "2" shows "3", and any other
                // non-empty value shows "5+". In this layout INVISIBLE keeps the badge's space.
                if(order.getDvryCnt().equals("1")) {
                    tvDvryCnt.setVisibility(View.INVISIBLE);
                } else if (order.getDvryCnt().equals("2")) {
                    tvDvryCnt.setVisibility(View.VISIBLE);
                    tvDvryCnt.setText("3");
                } else {
                    tvDvryCnt.setVisibility(View.VISIBLE);
                    tvDvryCnt.setText("5+");
                }

            } else {

                tvDvryCnt.setVisibility(View.INVISIBLE);

            }

        }


    }

    /**
     * Holder for type 1, which uses item_order_midium for orders that are not cancel-type. It
     * shows the same data as ViewHolder without the today number. It wires the map listeners after
     * the addresses, with its own listener classes, and uses different visibility states for
     * hidden payment views and the count badge.
     */
    public class ViewHolderMidium extends RecyclerView.ViewHolder {
        final MainListFragment fragment = MainListFragment.this;
        final TextView tvTime;
        final TextView tvReadyTime;
        final ImageButton btnMap;
        final TextView tvSaAddr;
        final TextView tvEaAddr;
        final ImageView ivPayTypeCd;
        final TextView tvPayTypeCd;
        final TextView tvDvryDistance;
        final TextView tvDvryAmt;
        final TextView tvCthReadyTime;
        final ViewGroup vgCthReadyTime;
        final TextView tvStoreReadyTime;
        final TextView tvTimeLapse;
        final RelativeLayout vgOrdMemo;
        final TextView tvOrdMemo;
        final LinearLayoutCompat llBg;
        final LinearLayoutCompat llMain;
        final ViewGroup vgMemo;
        final TextView tvMemo;
        final LinearLayoutCompat llTimes;
        final ViewGroup vgSaAddr;
        final TextView tvSaAddrDetail;
        final TextView tvDvryCnt;

        public ViewHolderMidium(View view) {
            super(view);

            tvTime = view.findViewById(R.id.tv_time);
            tvReadyTime = view.findViewById(R.id.tv_ready_time);
            btnMap = view.findViewById(R.id.btn_map);
            tvSaAddr = view.findViewById(R.id.tv_sa_addr);
            tvEaAddr = view.findViewById(R.id.tv_ea_addr);
            ivPayTypeCd = view.findViewById(R.id.iv_pay_type_cd);
            ivPayTypeCd.setImageResource(R.drawable.icn_list_card);
            tvPayTypeCd = view.findViewById(R.id.tv_pay_type_cd);
            tvDvryDistance = view.findViewById(R.id.tv_dvry_distance);
            tvDvryAmt = view.findViewById(R.id.tv_dvry_amt);
            tvCthReadyTime = view.findViewById(R.id.tv_cth_ready_time);
            vgCthReadyTime = view.findViewById(R.id.vg_cth_ready_time);
            tvStoreReadyTime = view.findViewById(R.id.tv_store_ready_time);
            tvTimeLapse = view.findViewById(R.id.tv_time_lapse);
            vgOrdMemo = view.findViewById(R.id.vg_ord_memo);
            tvOrdMemo = view.findViewById(R.id.tv_ord_memo);
            llBg = view.findViewById(R.id.ll_bg);
            llMain = view.findViewById(R.id.ll_main);
            vgMemo = view.findViewById(R.id.vg_memo);
            tvMemo = view.findViewById(R.id.tv_memo);
            llTimes = view.findViewById(R.id.ll_times);
            vgSaAddr = view.findViewById(R.id.vg_sa_addr);
            tvSaAddrDetail = view.findViewById(R.id.tv_sa_addr_detail);
            tvDvryCnt = view.findViewById(R.id.tv_dvry_cnt);

        }
        /**
         * Follows the same steps as ViewHolder.bind, except that the map listeners are wired after
         * the addresses. The color reset at the start clears any sub_2 left by an earlier order.
         */
        public void bind(DeliveryOrder order) {
            if (order == null) return;

            String sTextColor = OrderRules.getOrderTextColor();

            tvTime.setTextColor(Color.parseColor(sTextColor));
            tvReadyTime.setTextColor(Color.parseColor(sTextColor));
            tvSaAddr.setTextColor(Color.parseColor(sTextColor));
            tvEaAddr.setTextColor(Color.parseColor(sTextColor));
            tvPayTypeCd.setTextColor(Color.parseColor(sTextColor));
            tvDvryDistance.setTextColor(Color.parseColor(sTextColor));
            tvDvryAmt.setTextColor(Color.parseColor(sTextColor));
            tvStoreReadyTime.setTextColor(Color.parseColor(sTextColor));
            tvDvryDistance.setTextColor(Color.parseColor(sTextColor));
            tvTimeLapse.setTextColor(Color.parseColor(sTextColor));

            // Same reload-and-tint of the row background as in ViewHolder, keyed on the delivery
            // type code and group type.
            String MYORDER_BG_COLOR = OrderRules.getOrderBgColor(order.getDvryTypeCd(), order.getDvryGrpType());

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                llBg.setBackground(ContextCompat.getDrawable(MainListFragment.this.getActivity(),
                        R.drawable.bg_order_item));
                llBg.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR),
                        PorterDuff.Mode.MULTIPLY);
            } else {
                llBg.setBackgroundDrawable(ContextCompat.getDrawable(MainListFragment.this.getActivity(),
                        R.drawable.bg_order_item));
                llBg.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR),
                        PorterDuff.Mode.MULTIPLY);
            }
            llMain.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);

            try {
                long timeDifferences = DateUtil.minutesSince(order.getOrdDate());

                tvTime.setText("" + timeDifferences);

                if(order.getReadyCthYn().equals("Y")) {

                    vgCthReadyTime.setVisibility(View.VISIBLE);
                    tvCthReadyTime.setVisibility(View.VISIBLE);
                    tvReadyTime.setVisibility(View.GONE);

                    long minutesUntilRealReady = DateUtil.minutesUntilReady(order.getCthDate(), order.getReadyTime());

                    if (minutesUntilRealReady > 0) {
                        tvCthReadyTime.setText("+" + minutesUntilRealReady);
                    } else if (minutesUntilRealReady < 0) {
                        tvCthReadyTime.setText("" + minutesUntilRealReady);
                    } else {
                        tvCthReadyTime.setText("0");
                    }


                } else {

                    vgCthReadyTime.setVisibility(View.GONE);
                    tvCthReadyTime.setVisibility(View.GONE);
                    tvReadyTime.setVisibility(View.VISIBLE);

                    long minutesUntilReady = DateUtil.minutesUntilReady(order.getOrdDate(), order.getReadyTime());

                    if (minutesUntilReady > 0) {
                        tvReadyTime.setText("+" + minutesUntilReady);
                        tvReadyTime.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                    } else if (minutesUntilReady < 0) {
                        tvReadyTime.setText("" + minutesUntilReady);
                    } else {
                        tvReadyTime.setText("0");
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                tvTime.setText("-");

                tvCthReadyTime.setVisibility(View.GONE);
                vgCthReadyTime.setVisibility(View.GONE);

                tvReadyTime.setVisibility(View.VISIBLE);
                tvReadyTime.setText("-");
            }

            try {

                tvTimeLapse.setVisibility(View.VISIBLE);

                long diff = DateUtil.minutesSince(order.getCthDate());

                if(diff > 14) {
                    tvTimeLapse.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                }

                tvTimeLapse.setText(""+diff);

            } catch (Exception e) {
                e.printStackTrace();
                tvTimeLapse.setVisibility(View.GONE);
            }

            vgSaAddr.setVisibility(View.GONE);
            tvStoreReadyTime.setText("("+order.getReadyTime()+"분)");

            int txtSize = settings.getInt("ORDER_TEXT_SIZE", 1);

            if(txtSize == 0) {

                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t2));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t2));

            } else if(txtSize == 2) {

                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t9));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t9));

            } else {

                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t6));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t6));

            }

            tvSaAddr.setText(order.getSaAppAddr());
            tvEaAddr.setText(order.getEaAddr());

            // Same MAP_EVENT rules as ViewHolder: 0 wires the map button, 1 also wires the time
            // block, 2 also wires the pickup address, and the default is 1. The listener classes
            // here belong to this holder.
            int mapEvent = settings.getInt("MAP_EVENT", 1);

            if(mapEvent == 0) {

                btnMap.setTag(order);
                btnMap.setOnClickListener(new MediumHolderClickListener(this));

            } else if(mapEvent == 1) {

                llTimes.setTag(order);
                llTimes.setOnClickListener(new MediumHolderClickListener2(this));

                btnMap.setTag(order);
                btnMap.setOnClickListener(new MediumHolderClickListener3(this));

            } else if(mapEvent == 2) {

                llTimes.setTag(order);
                llTimes.setOnClickListener(new MediumHolderClickListener4(this));

                btnMap.setTag(order);
                btnMap.setOnClickListener(new OrderViewHolderMidiumClick1(this));

                tvSaAddr.setTag(order);
                tvSaAddr.setOnClickListener(new OrderViewHolderMidiumClick2(this));

            }

            if(order.getCreditType().equals("1")) {

                ivPayTypeCd.setVisibility(View.GONE);
                tvPayTypeCd.setTextColor(MainListFragment.this.getResources().getColor(R.color.text_1));
                tvPayTypeCd.setTypeface(Typeface.DEFAULT);
                tvPayTypeCd.setBackgroundResource(R.drawable.bg_oval_white_1);
                tvPayTypeCd.setText(R.string.order_paytype_ct);
                tvPayTypeCd.setVisibility(View.VISIBLE);

            } else {

                if(order.getChargeType() != null) {

                    switch (order.getChargeType()) {

                        case "1":

                            int idx = -1;

                            switch (order.getPayTypeCd()) {
                                case "1002":
                                    idx = 0;
                                    break;
                                default:
                                    idx = 1;
                                    break;
                            }

                            switch (idx) {

                                // Here whichever of icon and label is hidden becomes INVISIBLE
                                // instead of GONE, so both keep their space in the medium layout.
                                case 0:
                                    ivPayTypeCd.setVisibility(View.VISIBLE);
                                    tvPayTypeCd.setVisibility(View.INVISIBLE);
                                    break;
                                case 1:
                                    ivPayTypeCd.setVisibility(View.INVISIBLE);
                                    tvPayTypeCd.setTextColor(MainListFragment.this.getResources().getColor(R.color.text_1));
                                    tvPayTypeCd.setTypeface(Typeface.DEFAULT);
                                    tvPayTypeCd.setBackgroundResource(R.drawable.bg_oval_white_1);
                                    if(order.getCthWkGoodsPayType().equals("2")) {
                                        tvPayTypeCd.setText(R.string.order_paytype_coin_pay);
                                    } else {
                                        tvPayTypeCd.setText(R.string.order_paytype_coin);
                                    }

                                    tvPayTypeCd.setVisibility(View.VISIBLE);
                                    break;
                            }

                            break;
                        case "2":
                            ivPayTypeCd.setVisibility(View.INVISIBLE);
                            tvPayTypeCd.setTextColor(MainListFragment.this.getResources().getColor(R.color.new_order_dialog_timer_circle_anim_stroke));
                            tvPayTypeCd.setTypeface(Typeface.DEFAULT_BOLD);
                            tvPayTypeCd.setBackgroundResource(R.drawable.bg_oval_yellow);
                            tvPayTypeCd.setText(R.string.order_paytype_pre);
                            tvPayTypeCd.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            ivPayTypeCd.setVisibility(View.INVISIBLE);
                            tvPayTypeCd.setText(R.string.order_paytype_sa);
                            tvPayTypeCd.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;

                    }

                }

            }

            // Distance
            String wdvryd = settings.getString("WK_DISTANCE_VIEW_YN", "Y");

            if(wdvryd.equals("Y")) {
                tvDvryDistance.setVisibility(View.VISIBLE);
                tvDvryDistance.setText(FormatUtil.formatMeters(order.getDvryDistance()));
            } else {
                tvDvryDistance.setVisibility(View.INVISIBLE);
            }

            // Same fee rule as ViewHolder: the sum of getDvryAmt and getDvryExCharge, or 0 if
            // either does not parse.
            long dvryFee = 0;

            try {
                dvryFee = Long.parseLong(order.getDvryAmt()) + Long.parseLong(order.getDvryExCharge());
            } catch (Exception e) {
                e.printStackTrace();

            }

            tvDvryAmt.setText(FormatUtil.formatThousands(""+dvryFee));

            // Uses the value cached in onActivityCreated, as ViewHolder does.
            if(dvryPayViewYn.equals("Y")) {
                tvDvryAmt.setVisibility(View.VISIBLE);
            } else {
                tvDvryAmt.setVisibility(View.GONE);
            }

            // 주문메모 표시
            if(!CommonUtil.isEmpty2(order.getChargeHistory())) {

                vgOrdMemo.setVisibility(View.VISIBLE);
                tvOrdMemo.setText(MainListFragment.this.getString(R.string.order_charge_history)+order.getChargeHistory());

            } else {

                vgOrdMemo.setVisibility(View.GONE);

            }

            if(!CommonUtil.isEmpty2(order.getOrdMemo())) {

                vgMemo.setVisibility(View.VISIBLE);
                tvMemo.setText(order.getOrdMemo());

            } else {

                vgMemo.setVisibility(View.GONE);

            }

            // 배송건수 표시
            if(!CommonUtil.isEmpty2(order.getDvryCnt())) {

                // Same mapping as ViewHolder, except that a hidden badge is GONE rather than
                // INVISIBLE and so gives up its space.
                if(order.getDvryCnt().equals("1")) {
                    tvDvryCnt.setVisibility(View.GONE);
                } else if (order.getDvryCnt().equals("2")) {
                    tvDvryCnt.setVisibility(View.VISIBLE);
                    tvDvryCnt.setText("3");
                } else {
                    tvDvryCnt.setVisibility(View.VISIBLE);
                    tvDvryCnt.setText("5+");
                }

            } else {

                tvDvryCnt.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Holder for type 10, cancel-type orders with receipt size 0, on item_order_big. Unlike
     * ViewHolder it shows the detailed pickup address, labels the pickup line with the cth date,
     * uses getPayAmt for the amount and blanks the ready area for type 1005. It has no count
     * badge.
     */
    public class ViewHolderQfc extends RecyclerView.ViewHolder {
        final MainListFragment fragment = MainListFragment.this;

        final TextView tvOrdTodayNo;
        final TextView tvTime;
        final TextView tvReadyTime;
        final ImageButton btnMap;
        final TextView tvSaAddr;
        final TextView tvEaAddr;
        final ImageView ivPayTypeCd;
        final TextView tvPayTypeCd;
        final TextView tvDvryDistance;
        final TextView tvDvryAmt;
        final TextView tvCthReadyTime;
        final ViewGroup vgCthReadyTime;
        final TextView tvStoreReadyTime;
        final RelativeLayout vgOrdMemo;
        final TextView tvOrdMemo;
        final LinearLayoutCompat llBg;
        final LinearLayoutCompat llMain;
        final ViewGroup vgMemo;
        final TextView tvMemo;
        final LinearLayoutCompat llTimes;
        final TextView tvTimeLapse;
        final ViewGroup vgSaAddr;
        final TextView tvSaAddrDetail;

        public ViewHolderQfc(View view) {
            super(view);

            tvOrdTodayNo = view.findViewById(R.id.tv_ord_today_no);
            tvTime = view.findViewById(R.id.tv_time);
            tvReadyTime = view.findViewById(R.id.tv_ready_time);
            btnMap = view.findViewById(R.id.btn_map);
            tvSaAddr = view.findViewById(R.id.tv_sa_addr);
            tvEaAddr = view.findViewById(R.id.tv_ea_addr);

            ivPayTypeCd = view.findViewById(R.id.iv_pay_type_cd);
            ivPayTypeCd.setImageResource(R.drawable.icn_list_card);
            tvPayTypeCd = view.findViewById(R.id.tv_pay_type_cd);
            tvDvryDistance = view.findViewById(R.id.tv_dvry_distance);
            tvDvryAmt = view.findViewById(R.id.tv_dvry_amt);
            tvCthReadyTime = view.findViewById(R.id.tv_cth_ready_time);
            vgCthReadyTime = view.findViewById(R.id.vg_cth_ready_time);
            tvStoreReadyTime = view.findViewById(R.id.tv_store_ready_time);
            vgOrdMemo = view.findViewById(R.id.vg_ord_memo);
            tvOrdMemo = view.findViewById(R.id.tv_ord_memo);
            llBg = view.findViewById(R.id.ll_bg);
            llMain = view.findViewById(R.id.ll_main);
            vgMemo = view.findViewById(R.id.vg_memo);
            tvMemo = view.findViewById(R.id.tv_memo);
            llTimes = view.findViewById(R.id.ll_times);
            tvTimeLapse = view.findViewById(R.id.tv_time_lapse);
            vgSaAddr = view.findViewById(R.id.vg_sa_addr);
            tvSaAddrDetail = view.findViewById(R.id.tv_sa_addr_detail);

        }
        /**
         * Starts with the same steps as ViewHolder.bind: color reset, padded today number,
         * MAP_EVENT wiring and background tint.
         */
        public void bind(DeliveryOrder order) {
            if (order == null) return;

            String sTextColor = OrderRules.getOrderTextColor();

            tvOrdTodayNo.setTextColor(Color.parseColor(sTextColor));
            tvTime.setTextColor(Color.parseColor(sTextColor));
            tvReadyTime.setTextColor(Color.parseColor(sTextColor));
            tvSaAddr.setTextColor(Color.parseColor(sTextColor));
            tvEaAddr.setTextColor(Color.parseColor(sTextColor));
            tvPayTypeCd.setTextColor(Color.parseColor(sTextColor));
            tvDvryDistance.setTextColor(Color.parseColor(sTextColor));
            tvDvryAmt.setTextColor(Color.parseColor(sTextColor));
            tvStoreReadyTime.setTextColor(Color.parseColor(sTextColor));
            tvDvryDistance.setTextColor(Color.parseColor(sTextColor));
            tvTimeLapse.setTextColor(Color.parseColor(sTextColor));

            tvOrdTodayNo.setText(StringUtil.pad(order.getOrdTodayAllNo(),
                    6, '0'));

            int mapEvent = settings.getInt("MAP_EVENT", 1);

            if(mapEvent == 0) {

                btnMap.setTag(order);
                btnMap.setOnClickListener(new QfcClickListener(this));

            } else if(mapEvent == 1) {

                llTimes.setTag(order);
                llTimes.setOnClickListener(new QfcItemClickListener(this));

                btnMap.setTag(order);
                btnMap.setOnClickListener(new QfcRowClickListener(this));

            } else if(mapEvent == 2) {

                llTimes.setTag(order);
                llTimes.setOnClickListener(new QfcCellClickListener(this));

                btnMap.setTag(order);
                btnMap.setOnClickListener(new QfcEntryClickListener(this));

                tvSaAddr.setTag(order);
                tvSaAddr.setOnClickListener(new QfcLineClickListener(this));

            }

            String MYORDER_BG_COLOR = OrderRules.getOrderBgColor(order.getDvryTypeCd(), order.getDvryGrpType());

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                llBg.setBackground(ContextCompat.getDrawable(MainListFragment.this.getActivity(),
                        R.drawable.bg_order_item));
                llBg.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR),
                        PorterDuff.Mode.MULTIPLY);
            } else {
                llBg.setBackgroundDrawable(ContextCompat.getDrawable(MainListFragment.this.getActivity(),
                        R.drawable.bg_order_item));
                llBg.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR),
                        PorterDuff.Mode.MULTIPLY);
            }
            llMain.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);

            try {
                // Here tvStoreReadyTime is written inside this try rather than after it, and each
                // of the three outcomes (normal, type 1005, failure) sets it.
                long timeDifferences = DateUtil.minutesSince(order.getOrdDate());

                tvTime.setText("" + timeDifferences);

                // 코드 1005 이면 준비시간 영역을 비움
                if(!order.getDvryTypeCd().equals("1005")) {

                    if(order.getReadyCthYn().equals("Y")) {

                        vgCthReadyTime.setVisibility(View.VISIBLE);
                        tvCthReadyTime.setVisibility(View.VISIBLE);
                        tvReadyTime.setVisibility(View.GONE);

                        long minutesUntilRealReady = DateUtil.minutesUntilReady(order.getCthDate(), order.getReadyTime());

                        if (minutesUntilRealReady > 0) {
                            tvCthReadyTime.setText("+" + minutesUntilRealReady);
                        } else if (minutesUntilRealReady < 0) {
                            tvCthReadyTime.setText("" + minutesUntilRealReady);
                        } else {
                            tvCthReadyTime.setText("0");
                        }


                    } else {

                        vgCthReadyTime.setVisibility(View.GONE);
                        tvCthReadyTime.setVisibility(View.GONE);
                        tvReadyTime.setVisibility(View.VISIBLE);

                        long minutesUntilReady = DateUtil.minutesUntilReady(order.getOrdDate(), order.getReadyTime());

                        if (minutesUntilReady > 0) {
                            tvReadyTime.setText("+" + minutesUntilReady);
                            tvReadyTime.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                        } else if (minutesUntilReady < 0) {
                            tvReadyTime.setText("" + minutesUntilReady);
                        } else {
                            tvReadyTime.setText("0");
                        }

                    }

                    // Store ready text is shown only on the normal path, in the same "(minutes분)"
                    // form as the normal holders.
                    tvStoreReadyTime.setText("("+order.getReadyTime()+"분)");

                } else {

                    // For type 1005 both ready counters are emptied, but tvReadyTime stays VISIBLE
                    // with empty text, so its space remains.
                    tvCthReadyTime.setVisibility(View.GONE);
                    vgCthReadyTime.setVisibility(View.GONE);

                    tvReadyTime.setVisibility(View.VISIBLE);
                    tvReadyTime.setText("");

                    tvStoreReadyTime.setText("");

                }


            } catch (Exception e) {
                // On failure the counters show "-" and the store ready text is cleared to an empty
                // string.
                e.printStackTrace();
                tvTime.setText("-");

                tvCthReadyTime.setVisibility(View.GONE);
                vgCthReadyTime.setVisibility(View.GONE);

                tvReadyTime.setVisibility(View.VISIBLE);
                tvReadyTime.setText("-");

                tvStoreReadyTime.setText("");

            }

            try {

                tvTimeLapse.setVisibility(View.VISIBLE);

                long diff = DateUtil.minutesSince(order.getCthDate());

                if(diff > 14) {
                    tvTimeLapse.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                }

                tvTimeLapse.setText(""+diff);

            } catch (Exception e) {
                e.printStackTrace();
                tvTimeLapse.setVisibility(View.GONE);
            }

            // Shows the detailed pickup group. OrderRules.formatSaAddress takes the address parts
            // 1, 2, 3, 8, 9, 10, 11, 12 and 5, in that argument order.
            vgSaAddr.setVisibility(View.VISIBLE);
            tvSaAddrDetail.setText(OrderRules.formatSaAddress(
                    order.getSaAddr1(), order.getSaAddr2(),
                    order.getSaAddr3(), order.getSaAddr8(),
                    order.getSaAddr9(), order.getSaAddr10(), order.getSaAddr11(),
                    order.getSaAddr12(), order.getSaAddr5()
            ));

            int txtSize = settings.getInt("ORDER_TEXT_SIZE", 1);

            if(txtSize == 0) {

                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t2));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t2));

            } else if(txtSize == 2) {

                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t9));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t9));

            } else {

                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t6));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t6));

            }

            // The pickup line is replaced by the label 예약, a line break, and getCthDate
            // reformatted by DateUtil.reformatDate with the pattern MM-dd HH:mm, for example 05-03
            // 14:05.
            tvSaAddr.setText("예약\n"+DateUtil.reformatDate(order.getCthDate(), "MM-dd HH:mm"));
            tvEaAddr.setText(order.getEaAddr());

            // A simpler payment label than in ViewHolder, with no restyling. Credit type "1" gives
            // order_paytype_ct, and charge types "1", "2" and "3" give order_paytype_ea,
            // order_paytype_pre and order_paytype_sa. Each of these hides the icon with GONE.
            if(order.getCreditType().equals("1")) {

                ivPayTypeCd.setVisibility(View.GONE);
                tvPayTypeCd.setText(R.string.order_paytype_ct);
                tvPayTypeCd.setVisibility(View.VISIBLE);

            } else {

                if(order.getChargeType() != null) {

                    switch (order.getChargeType()) {

                        case "1":
                            ivPayTypeCd.setVisibility(View.GONE);
                            tvPayTypeCd.setText(R.string.order_paytype_ea);
                            tvPayTypeCd.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            ivPayTypeCd.setVisibility(View.GONE);
                            tvPayTypeCd.setText(R.string.order_paytype_pre);
                            tvPayTypeCd.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            ivPayTypeCd.setVisibility(View.GONE);
                            tvPayTypeCd.setText(R.string.order_paytype_sa);
                            tvPayTypeCd.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;

                    }

                }

            }


            // Distance
            String wdvryd = settings.getString("WK_DISTANCE_VIEW_YN", "Y");

            if(wdvryd.equals("Y")) {
                tvDvryDistance.setVisibility(View.VISIBLE);
                tvDvryDistance.setText(FormatUtil.formatMeters(order.getDvryDistance()));
            } else {
                tvDvryDistance.setVisibility(View.INVISIBLE);
            }

            // The amount is getPayAmt formatted directly, not the fee sum that the normal holders
            // compute.
            tvDvryAmt.setText(FormatUtil.formatThousands(order.getPayAmt()));

            if(dvryPayViewYn.equals("Y")) {
                tvDvryAmt.setVisibility(View.VISIBLE);
            } else {
                tvDvryAmt.setVisibility(View.GONE);
            }

            // 주문메모 표시
            if(!CommonUtil.isEmpty2(order.getChargeHistory())) {

                vgOrdMemo.setVisibility(View.VISIBLE);
                tvOrdMemo.setText(MainListFragment.this.getString(R.string.order_charge_history)+order.getChargeHistory());

            } else {

                vgOrdMemo.setVisibility(View.GONE);

            }

            if(!CommonUtil.isEmpty2(order.getOrdMemo())) {

                vgMemo.setVisibility(View.VISIBLE);
                tvMemo.setText(order.getOrdMemo());

            } else {

                vgMemo.setVisibility(View.GONE);

            }


        }

    }

    /**
     * Holder for type 11, cancel-type orders with a non-zero receipt size, on item_order_midium.
     * It binds like ViewHolderQfc without the today number, wires the map listeners after the
     * addresses, hides the payment icon with INVISIBLE and shows "-" for the store ready text on
     * failure.
     */
    public class ViewHolderMidiumQfc extends RecyclerView.ViewHolder {
        final MainListFragment fragment = MainListFragment.this;

        final TextView tvTime;
        final TextView tvReadyTime;
        final ImageButton btnMap;
        final TextView tvSaAddr;
        final TextView tvEaAddr;
        final ImageView ivPayTypeCd;
        final TextView tvPayTypeCd;
        final TextView tvDvryDistance;
        final TextView tvDvryAmt;
        final TextView tvCthReadyTime;
        final ViewGroup vgCthReadyTime;
        final TextView tvStoreReadyTime;
        final TextView tvTimeLapse;
        final RelativeLayout vgOrdMemo;
        final TextView tvOrdMemo;
        final LinearLayoutCompat llBg;
        final LinearLayoutCompat llMain;
        final ViewGroup vgMemo;
        final TextView tvMemo;
        final LinearLayoutCompat llTimes;
        final ViewGroup vgSaAddr;
        final TextView tvSaAddrDetail;

        public ViewHolderMidiumQfc(View view) {
            super(view);

            tvTime = view.findViewById(R.id.tv_time);
            tvReadyTime = view.findViewById(R.id.tv_ready_time);
            btnMap = view.findViewById(R.id.btn_map);
            tvSaAddr = view.findViewById(R.id.tv_sa_addr);
            tvEaAddr = view.findViewById(R.id.tv_ea_addr);
            ivPayTypeCd = view.findViewById(R.id.iv_pay_type_cd);
            ivPayTypeCd.setImageResource(R.drawable.icn_list_card);
            tvPayTypeCd = view.findViewById(R.id.tv_pay_type_cd);
            tvDvryDistance = view.findViewById(R.id.tv_dvry_distance);
            tvDvryAmt = view.findViewById(R.id.tv_dvry_amt);
            tvCthReadyTime = view.findViewById(R.id.tv_cth_ready_time);
            vgCthReadyTime = view.findViewById(R.id.vg_cth_ready_time);
            tvStoreReadyTime = view.findViewById(R.id.tv_store_ready_time);
            tvTimeLapse = view.findViewById(R.id.tv_time_lapse);
            vgOrdMemo = view.findViewById(R.id.vg_ord_memo);
            tvOrdMemo = view.findViewById(R.id.tv_ord_memo);
            llBg = view.findViewById(R.id.ll_bg);
            llMain = view.findViewById(R.id.ll_main);
            vgMemo = view.findViewById(R.id.vg_memo);
            tvMemo = view.findViewById(R.id.tv_memo);
            llTimes = view.findViewById(R.id.ll_times);
            vgSaAddr = view.findViewById(R.id.vg_sa_addr);
            tvSaAddrDetail = view.findViewById(R.id.tv_sa_addr_detail);

        }

        /**
         * Same flow as ViewHolderQfc.bind; the color reset at the start clears any sub_2 left on
         * these views by a previous order.
         */
        public void bind(DeliveryOrder order) {

            if (order == null) return;

            String sTextColor = OrderRules.getOrderTextColor();

            tvTime.setTextColor(Color.parseColor(sTextColor));
            tvReadyTime.setTextColor(Color.parseColor(sTextColor));
            tvSaAddr.setTextColor(Color.parseColor(sTextColor));
            tvEaAddr.setTextColor(Color.parseColor(sTextColor));
            tvPayTypeCd.setTextColor(Color.parseColor(sTextColor));
            tvDvryDistance.setTextColor(Color.parseColor(sTextColor));
            tvDvryAmt.setTextColor(Color.parseColor(sTextColor));
            tvStoreReadyTime.setTextColor(Color.parseColor(sTextColor));
            tvDvryDistance.setTextColor(Color.parseColor(sTextColor));
            tvTimeLapse.setTextColor(Color.parseColor(sTextColor));

            String MYORDER_BG_COLOR = OrderRules.getOrderBgColor(order.getDvryTypeCd(), order.getDvryGrpType());

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                llBg.setBackground(ContextCompat.getDrawable(MainListFragment.this.getActivity(),
                        R.drawable.bg_order_item));
                llBg.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR),
                        PorterDuff.Mode.MULTIPLY);
            } else {
                llBg.setBackgroundDrawable(ContextCompat.getDrawable(MainListFragment.this.getActivity(),
                        R.drawable.bg_order_item));
                llBg.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR),
                        PorterDuff.Mode.MULTIPLY);
            }

            llMain.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);

            try {
                // Same type-1005 handling as ViewHolderQfc: for that code both counters and the
                // store ready text are emptied instead of computed.
                long timeDifferences = DateUtil.minutesSince(order.getOrdDate());

                tvTime.setText("" + timeDifferences);

                // 코드 1005 이면 준비시간 영역을 비움
                if(!order.getDvryTypeCd().equals("1005")) {

                    if(order.getReadyCthYn().equals("Y")) {

                        vgCthReadyTime.setVisibility(View.VISIBLE);
                        tvCthReadyTime.setVisibility(View.VISIBLE);
                        tvReadyTime.setVisibility(View.GONE);

                        long minutesUntilRealReady = DateUtil.minutesUntilReady(order.getCthDate(), order.getReadyTime());

                        if (minutesUntilRealReady > 0) {
                            tvCthReadyTime.setText("+" + minutesUntilRealReady);
                        } else if (minutesUntilRealReady < 0) {
                            tvCthReadyTime.setText("" + minutesUntilRealReady);
                        } else {
                            tvCthReadyTime.setText("0");
                        }


                    } else {

                        vgCthReadyTime.setVisibility(View.GONE);
                        tvCthReadyTime.setVisibility(View.GONE);
                        tvReadyTime.setVisibility(View.VISIBLE);

                        long minutesUntilReady = DateUtil.minutesUntilReady(order.getOrdDate(), order.getReadyTime());

                        if (minutesUntilReady > 0) {
                            tvReadyTime.setText("+" + minutesUntilReady);
                            tvReadyTime.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                        } else if (minutesUntilReady < 0) {
                            tvReadyTime.setText("" + minutesUntilReady);
                        } else {
                            tvReadyTime.setText("0");
                        }

                    }

                    tvStoreReadyTime.setText("("+order.getReadyTime()+"분)");

                } else {

                    tvCthReadyTime.setVisibility(View.GONE);
                    vgCthReadyTime.setVisibility(View.GONE);

                    tvReadyTime.setVisibility(View.VISIBLE);
                    tvReadyTime.setText("");

                    tvStoreReadyTime.setText("");

                }

            } catch (Exception e) {
                // Unlike ViewHolderQfc, a failure here also leaves "-" in the store ready text.
                e.printStackTrace();
                tvTime.setText("-");

                tvCthReadyTime.setVisibility(View.GONE);
                vgCthReadyTime.setVisibility(View.GONE);

                tvReadyTime.setVisibility(View.VISIBLE);
                tvReadyTime.setText("-");

                tvStoreReadyTime.setText("-");
            }

            try {

                tvTimeLapse.setVisibility(View.VISIBLE);

                long diff = DateUtil.minutesSince(order.getCthDate());

                if(diff > 14) {
                    tvTimeLapse.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                }

                tvTimeLapse.setText(""+diff);

            } catch (Exception e) {
                e.printStackTrace();
                tvTimeLapse.setVisibility(View.GONE);
            }

            vgSaAddr.setVisibility(View.VISIBLE);
            // Same detailed pickup address as ViewHolderQfc, built from the same nine parts in the
            // same order.
            tvSaAddrDetail.setText(OrderRules.formatSaAddress(
                    order.getSaAddr1(), order.getSaAddr2(),
                    order.getSaAddr3(), order.getSaAddr8(),
                    order.getSaAddr9(), order.getSaAddr10(), order.getSaAddr11(),
                    order.getSaAddr12(), order.getSaAddr5()
            ));

            int txtSize = settings.getInt("ORDER_TEXT_SIZE", 1);

            if(txtSize == 0) {

                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t2));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t2));

            } else if(txtSize == 2) {

                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t9));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t9));

            } else {

                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t6));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainListFragment.this.getResources().getDimension(
                        R.dimen.t6));

            }

            // Same 예약 label with the cth date in MM-dd HH:mm that ViewHolderQfc uses.
            tvSaAddr.setText("예약\n"+DateUtil.reformatDate(order.getCthDate(), "MM-dd HH:mm"));
            tvEaAddr.setText(order.getEaAddr());

            // Same MAP_EVENT rules as the other holders, default 1, with this holder's own
            // listener classes.
            int mapEvent = settings.getInt("MAP_EVENT", 1);

            if(mapEvent == 0) {

                btnMap.setTag(order);
                btnMap.setOnClickListener(new MidiumQfcClickListener(this));

            } else if(mapEvent == 1) {

                llTimes.setTag(order);
                llTimes.setOnClickListener(new MidiumQfcItemClickListener(this));

                btnMap.setTag(order);
                btnMap.setOnClickListener(new MediumQfcHolderClickListener(this));

            } else if(mapEvent == 2) {

                llTimes.setTag(order);
                llTimes.setOnClickListener(new MediumQfcHolderClickListener2(this));

                btnMap.setTag(order);
                btnMap.setOnClickListener(new MediumQfcHolderClickListener3(this));

                tvSaAddr.setTag(order);
                tvSaAddr.setOnClickListener(new MediumQfcHolderClickListener4(this));

            }

            if(order.getCreditType().equals("1")) {

                ivPayTypeCd.setVisibility(View.GONE);
                tvPayTypeCd.setText(R.string.order_paytype_ct);
                tvPayTypeCd.setVisibility(View.VISIBLE);

            } else {

                if(order.getChargeType() != null) {

                    switch (order.getChargeType()) {

                        case "1":
                            // The icon is hidden with INVISIBLE here and keeps its space, where
                            // ViewHolderQfc uses GONE. Credit type "1" above still uses GONE.
                            ivPayTypeCd.setVisibility(View.INVISIBLE);
                            tvPayTypeCd.setText(R.string.order_paytype_ea);
                            tvPayTypeCd.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            ivPayTypeCd.setVisibility(View.INVISIBLE);
                            tvPayTypeCd.setText(R.string.order_paytype_pre);
                            tvPayTypeCd.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            ivPayTypeCd.setVisibility(View.INVISIBLE);
                            tvPayTypeCd.setText(R.string.order_paytype_sa);
                            tvPayTypeCd.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;

                    }

                }

            }

            // Distance
            String wdvryd = settings.getString("WK_DISTANCE_VIEW_YN", "Y");

            if(wdvryd.equals("Y")) {
                tvDvryDistance.setVisibility(View.VISIBLE);
                tvDvryDistance.setText(FormatUtil.formatMeters(order.getDvryDistance()));
            } else {
                tvDvryDistance.setVisibility(View.INVISIBLE);
            }

            // As in ViewHolderQfc, the amount is getPayAmt formatted directly, and its visibility
            // follows the cached dvryPayViewYn.
            tvDvryAmt.setText(FormatUtil.formatThousands(order.getPayAmt()));

            if(dvryPayViewYn.equals("Y")) {
                tvDvryAmt.setVisibility(View.VISIBLE);
            } else {
                tvDvryAmt.setVisibility(View.GONE);
            }

            // 주문메모 표시
            if(!CommonUtil.isEmpty2(order.getChargeHistory())) {

                vgOrdMemo.setVisibility(View.VISIBLE);
                tvOrdMemo.setText(MainListFragment.this.getString(R.string.order_charge_history)+order.getChargeHistory());

            } else {

                vgOrdMemo.setVisibility(View.GONE);

            }

            if(!CommonUtil.isEmpty2(order.getOrdMemo())) {

                vgMemo.setVisibility(View.VISIBLE);
                tvMemo.setText(order.getOrdMemo());

            } else {

                vgMemo.setVisibility(View.GONE);

            }
        }
    }

}
