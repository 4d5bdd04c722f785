/*
 * Shows delivery orders in a pull-to-refresh RecyclerView whose rows are filled by one of two
 * holders, picked per order by OrderRules.isCancelOrderType. The RecyclerView and the adapter sit
 * in static fields, so other code can push lists through the static updateOrders and stop the
 * refresh spinner through hideRefresh without a reference to the fragment. The call order matters:
 * onAttach requires the host to implement ClickMarker, onCreateView fills the static recyclerView,
 * and onActivityCreated builds the adapter and reads config. Only after both steps do updates
 * reach the screen, and onDestroyView clears both statics again. Row clicks, map taps and address
 * taps go to listener classes that receive the holder, and each tapped view carries its
 * DeliveryOrder in its tag.
 */
package com.lordefen.wk.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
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

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.DaumMapWebViewActivity;
import com.lordefen.wk.activity.NaverMapActivity;
import com.lordefen.wk.activity.QrcodeScanActivity;
import com.lordefen.wk.base.ActivityCallbackFragment;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.dialog.OrderCompleteDialog;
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
 * As the SwipeRefreshLayout listener, a pull gesture only goes through hideRefresh to stop the
 * spinner. Nothing in this class reloads data on a pull, so new data arrives only through
 * updateOrders.
 */
public class OrderListFragment2 extends ActivityCallbackFragment implements SwipeRefreshLayout.OnRefreshListener {
    // RecyclerView
    private static RecyclerView recyclerView;
    // When no orders found
    private TextView emptyView;
    /**
     * Holds the PrefsHelper singleton, which is assigned in onActivityCreated. Every bind reads
     * MAP_EVENT, WK_DISTANCE_VIEW_YN and ORDER_TEXT_SIZE from it, and showOrderMap reads MAP_TYPE,
     * so none of these may run before onActivityCreated.
     */
    private PrefsHelper config;
    /**
     * Holds the host activity cast in onAttach, and is reset to null in onDetach.
     */
    private ClickMarker tabListener;

    /**
     * Passes no arguments bundle. All state comes from preferences and from later calls to
     * updateOrders.
     */
    public static OrderListFragment2 newInstance() {
        OrderListFragment2 fragment = new OrderListFragment2();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and sets up the refresh control. It also publishes the RecyclerView to
     * the static field, but attaches no adapter here, because onActivityCreated does that once
     * config exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_step, container, false);

        swipeRefresh = view.findViewById(R.id.srl_order);
        try {
            // Only the exact value "N" disables the pull gesture. Any other value, including the
            // default "Y", enables it.
            if (prefs.getString("REFRESH_YN", "Y").equals("N")) {
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(false);
            } else {
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
        }

        // The field is static, so when more than one instance exists, the view created last is the
        // one updateOrders acts on.
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_order);
        emptyView = (TextView) view.findViewById(R.id.tv_no_items);

        return view;
    }

    private String payViewYn;

    /**
     * The steps here must stay in order. config is needed by every bind, the adapter must exist
     * before setAdapter, and resetAdapterCount dereferences the adapter assigned just above it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read again on each onActivityCreated from the same prefs helper used in onCreateView,
        // with "N" as the default.
        payViewYn = prefs.getString("DVRY_PAY_VIEW_YN", "N");

        config = PrefsHelper.getInstance();

        ItemDiffCallback mOrderDeliveryDiffCallback = new ItemDiffCallback();
        adapter = new OrderAdapter(mOrderDeliveryDiffCallback);

        // Stable ids come from getItemId, which parses each order number. This call must come
        // before setAdapter, because RecyclerView refuses to change stable-id mode once the
        // adapter has registered observers.
        adapter.setHasStableIds(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        swipeRefresh.setOnRefreshListener(this);

        resetAdapterCount();

        recyclerView.setOnTouchListener(new FragmentTouchListener(this));

    }


    /**
     * If the host activity does not implement ClickMarker, attaching fails at once with a
     * ClassCastException whose message names the host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            this.tabListener = (ClickMarker) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnTabListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        this.tabListener = null;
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
     * Clearing both statics turns updateOrders and hideRefresh into no-ops, and stops the static
     * fields from holding on to this destroyed view hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        adapter = null;
    }

    public static void updateOrders(List<DeliveryOrder> orders) {

        // This reads the static recyclerView directly. Before onCreateView, after onDestroyView,
        // or until onActivityCreated installs a layout manager, updates are dropped here.
        if(recyclerView == null || adapter == null || recyclerView.getLayoutManager() == null){
            return;
        }
        // Both positions are -1 when no row is laid out. In that case the range notify is skipped
        // and the new list is still submitted.
        int firstPostision = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int alastPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if(firstPostision != -1 && alastPosition != -1) {
            // The visible rows are marked changed so they bind again even if the diff judges them
            // unchanged. For example, first 3 and last 7 give notifyItemRangeChanged(3, 5), which
            // covers rows 3 through 7.
            adapter.notifyItemRangeChanged(firstPostision, alastPosition - firstPostision + 1);
        }

        // ListAdapter.submitList works out the diff away from the main thread, so the rows may
        // update after this call returns. The empty view, however, is switched right away inside
        // submitOrders.
        adapter.submitOrders(orders);

    }

    /**
     * This goes through the static adapter, so it does nothing before onActivityCreated has created
     * the adapter or after onDestroyView.
     */
    public static void hideRefresh() {
        if (adapter == null) {
            return;
        }
        adapter.stopRefreshing();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh() {
        hideRefreshIndicator();
    }

    // Refresh
    private void hideRefreshIndicator() {
        hideRefresh();
    }

    /**
     * Assigned in onCreateView. setRefreshing posts its start and stop tasks to this view.
     */
    SwipeRefreshLayout swipeRefresh;


    /**
     * Both changes are posted to swipeRefresh, so they run on its message queue after the current
     * pass. A stop is posted only when swipeRefresh.isRefreshing() returns true.
     */
    private void setRefreshing(boolean refresh) {
        if (refresh == true) {
            swipeRefresh.post(new FragmentRefreshStartTask(this));
        } else {
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.post(new FragmentRefreshStopTask(this));
            }
        }
    }

    /**
     * Must run after onActivityCreated has assigned the adapter, otherwise it dereferences null.
     */
    private void resetAdapterCount() {
        adapter.setItemCount(0);
    }

    // Hub orders go to the QR scanner, all others to the completion dialog
    void showOrderComplete(DeliveryOrder order) {
        // The comparison is an exact, case-sensitive match, and a null order type throws at this
        // point. The QR scanner intent carries no order data, while the completion dialog receives
        // ORDER_NO.
        if (order.getOrderType().equals("A3_HUB")) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), QrcodeScanActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), OrderCompleteDialog.class);
            intent.putExtra("ORDER_NO", order.getOrdNo());
            startActivity(intent);
        }
    }

    void showOrderMap(DeliveryOrder order) {
        // When DeviceInfo.isNetworkAvailable() is false, a toast is shown and the map is not opened.
        if (!DeviceInfo.isNetworkAvailable()) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_LONG).show();
            return;
        }
        // A MAP_TYPE of 0, which is the default, opens the Daum web view; any other value opens
        // the Naver map activity. Both receive the same four extras taken from the order.
        Intent intent = new Intent(DeliveryApplication.getAppContext(), config.getInt("MAP_TYPE", 0) == 0 ? DaumMapWebViewActivity.class : NaverMapActivity.class);
        intent.putExtra("ORDER", order.getOrdNo());
        intent.putExtra("ORD_STATUS_CD", order.getOrdStatusCd());
        intent.putExtra("ORD_DATE", order.getOrdDate());
        intent.putExtra("ORD_TYPE", order.getOrderType());
        // Starts the activity through getActivity() so that overridePendingTransition applies to
        // the same activity: the map slides up from the bottom and the list uses the none
        // animation.
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.show_from_bottom, R.anim.none);
    }

    /**
     * The adapter is static so the static updateOrders and hideRefresh can reach it. It is
     * replaced each time onActivityCreated runs.
     */
    private static OrderAdapter adapter;


    /**
     * Holds rows of view type 10, which are the orders accepted by OrderRules.isCancelOrderType.
     * It inflates the same item_order_big layout as ViewHolder, and only the bind logic differs.
     */
    public class ViewHolderQfc extends RecyclerView.ViewHolder {
        final OrderListFragment2 fragment = OrderListFragment2.this;
        final TextView orderNo, time, readyTime, saAddr, eaAddr, payType, distance, deliveryAmount, cthReadyTime, storeReadyTime;
        final ImageButton mapButton;
        final RelativeLayout memoGroup;
        final TextView memo;
        final ImageView payTypeIcon;
        final ViewGroup memoContainer;
        final TextView memoText;

        final TextView saAddrDetail, timeLapse;
        final ViewGroup saAddrGroup;
        final ViewGroup cthReadyTimeGroup;
        final LinearLayoutCompat mainLayout;
        final LinearLayoutCompat backgroundLayout;
        final LinearLayoutCompat timesLayout;

        public ViewHolderQfc(View view) {
            super(view);

            orderNo = view.findViewById(R.id.tv_ord_today_no);
            time = view.findViewById(R.id.tv_time);
            readyTime = view.findViewById(R.id.tv_ready_time);
            mapButton = view.findViewById(R.id.btn_map);
            saAddr = view.findViewById(R.id.tv_sa_addr);
            eaAddr = view.findViewById(R.id.tv_ea_addr);

            payTypeIcon = view.findViewById(R.id.iv_pay_type_cd);
            // The card icon is set once, when the holder is created. Later binds only change
            // whether it is visible.
            payTypeIcon.setImageResource(R.drawable.icn_list_card);

            payType = view.findViewById(R.id.tv_pay_type_cd);
            distance = view.findViewById(R.id.tv_dvry_distance);
            deliveryAmount = view.findViewById(R.id.tv_dvry_amt);
            cthReadyTime = view.findViewById(R.id.tv_cth_ready_time);
            cthReadyTimeGroup = view.findViewById(R.id.vg_cth_ready_time);
            storeReadyTime = view.findViewById(R.id.tv_store_ready_time);
            memoGroup = view.findViewById(R.id.vg_ord_memo);
            memo = view.findViewById(R.id.tv_ord_memo);

            backgroundLayout = view.findViewById(R.id.ll_bg);
            mainLayout = view.findViewById(R.id.ll_main);

            memoContainer = view.findViewById(R.id.vg_memo);
            memoText = view.findViewById(R.id.tv_memo);

            timesLayout = view.findViewById(R.id.ll_times);
            timeLapse = view.findViewById(R.id.tv_time_lapse);

            saAddrGroup = view.findViewById(R.id.vg_sa_addr);
            saAddrDetail = view.findViewById(R.id.tv_sa_addr_detail);

        }

        /**
         * Compared with ViewHolder, this binding hides every time field, shows the detailed
         * address group, puts a fixed label and the order date in saAddr, and takes the amount
         * from getPayAmt.
         */
        public void bind(DeliveryOrder order) {

            if (order == null)
                return;

            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            // onBindViewHolder catches that, so the row stays partly bound.
            String sTextColor = OrderRules.getOrderTextColor();

            orderNo.setTextColor(Color.parseColor(sTextColor));
            time.setTextColor(Color.parseColor(sTextColor));
            readyTime.setTextColor(Color.parseColor(sTextColor));
            saAddr.setTextColor(Color.parseColor(sTextColor));
            eaAddr.setTextColor(Color.parseColor(sTextColor));
            payType.setTextColor(Color.parseColor(sTextColor));
            distance.setTextColor(Color.parseColor(sTextColor));
            deliveryAmount.setTextColor(Color.parseColor(sTextColor));
            storeReadyTime.setTextColor(Color.parseColor(sTextColor));
            distance.setTextColor(Color.parseColor(sTextColor));
            timeLapse.setTextColor(Color.parseColor(sTextColor));

            // ORG_ORD_NO is "0" or the order's own number, except for an added payment, whose row
            // shows its original order's number.
            if (order.getOrgOrdNo().equals("0") || order.getOrdNo().equals(order.getOrgOrdNo())) {
                orderNo.setText(StringUtil.padLeft(order.getOrdTodayAllNo(), 6, '0'));
            } else {
                // The number from index 6 on: "ABCDEF123" yields "123".
                String oderNum = order.getOrgOrdNo().substring(6, order.getOrgOrdNo().length());

                orderNo.setText("[추가결제] " + oderNum);
            }


            // MAP_EVENT defaults to 1. A value outside 0 to 2 sets no listeners, so a recycled
            // holder keeps the tags and listeners from its previous bind. With 0 only the map
            // button responds; with 2 the address text responds as well.
            int MapEvent = config.getInt("MAP_EVENT", 1);
            if (MapEvent == 0) {
                mapButton.setTag(order);
                mapButton.setOnClickListener(new BoardQfcHolderClickListener(this));
            } else if (MapEvent == 1) {
                timesLayout.setTag(order);
                timesLayout.setOnClickListener(new BoardQfcHolderClickListener2(this));
                mapButton.setTag(order);
                mapButton.setOnClickListener(new BoardQfcHolderClickListener3(this));
            } else if (MapEvent == 2) {
                timesLayout.setTag(order);
                timesLayout.setOnClickListener(new BoardQfcHolderClickListener4(this));
                mapButton.setTag(order);
                mapButton.setOnClickListener(new BoardQfcHolderClickListener5(this));
                saAddr.setTag(order);
                saAddr.setOnClickListener(new OrderListQfcClickListener(this));

            }

            // A fresh bg_order_item drawable is fetched on every bind and tinted with PorterDuff
            // MULTIPLY. Views running API below JELLY_BEAN use setBackgroundDrawable instead of
            // setBackground.
            String MYORDER_BG_COLOR = OrderRules.getOrderBgColor(order.getOrdMasterStCode(), order.getStDvryTypeCd());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                backgroundLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                backgroundLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);


            } else {
                backgroundLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                backgroundLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            }

            // This tints the main layout's existing background in place, without replacing the
            // drawable.
            mainLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);

            // A credit type of "1" takes priority over the original pay type. There is no default
            // case, so a null pay type or a value other than "1", "2" or "3" leaves the pay views
            // as the recycled holder last showed them.
            if (order.getCreditType().equals("1")) {
                payTypeIcon.setVisibility(View.GONE);
                payType.setText(R.string.order_paytype_ct);
                payType.setVisibility(View.VISIBLE);

            } else {
                if ((order.getOrgPayType()) != null) {

                    switch (order.getOrgPayType()) {
                        case "1":
                            payTypeIcon.setVisibility(View.GONE);
                            payType.setText(R.string.order_paytype_ea);
                            payType.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            payTypeIcon.setVisibility(View.GONE);
                            payType.setText(R.string.order_paytype_pre);
                            payType.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            payTypeIcon.setVisibility(View.GONE);
                            payType.setText(R.string.order_paytype_sa);
                            payType.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            // INVISIBLE, unlike GONE, keeps the space the distance would take, so the layout does
            // not shift.
            if (config.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
                distance.setVisibility(View.VISIBLE);
                distance.setText(FormatUtil.formatMeters(order.getDvryDistance()));
            } else {
                distance.setVisibility(View.INVISIBLE);
            }

            // In this holder both the try and the catch hide the ready times. The catch also
            // replaces the time text with "-".
            try {
                time.setVisibility(View.GONE);
                cthReadyTime.setVisibility(View.GONE);
                readyTime.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                time.setText("-");
                cthReadyTime.setVisibility(View.GONE);
                readyTime.setVisibility(View.GONE);
            }

            // The address is assembled from nine separate address parts by
            // OrderRules.formatSaAddress.
            saAddrGroup.setVisibility(View.VISIBLE);
            saAddrDetail.setText(OrderRules.formatSaAddress(order.getSaAddr1(), order.getSaAddr2(),
                    order.getSaAddr3(), order.getSaAddr8(), order.getSaAddr9(), order.getSaAddr10(),
                    order.getSaAddr11(), order.getSaAddr12(), order.getSaAddr5()));
            storeReadyTime.setVisibility(View.GONE);
            deliveryAmount.setText(FormatUtil.formatThousands(order.getPayAmt()));

            // ORDER_TEXT_SIZE 0 selects dimen t2, 2 selects t9, and any other value, including the
            // default 1, selects t6. getDimension returns pixels, so COMPLEX_UNIT_PX keeps the
            // size from being scaled twice.
            int ORDER_TEXT_SIZE = config.getInt("ORDER_TEXT_SIZE", 1);
            if (ORDER_TEXT_SIZE == 0) {
                saAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t2));
                eaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t2));
            } else if (ORDER_TEXT_SIZE == 2) {
                saAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t9));
                eaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t9));
            } else {
                saAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t6));
                eaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t6));
            }


            // For this row type, saAddr shows a fixed label line followed by the order date
            // reformatted as MM-dd HH:mm, instead of a pickup address.
            saAddr.setText("완료\n" + DateUtil.reformatDate(order.getOrdDate(), "MM-dd HH:mm"));
            eaAddr.setText(order.getEaAddr());

            // The charge history is shown after the order_charge_history string only when
            // CommonUtil.isEmpty2 reports that it is not empty. Otherwise the whole memo group is
            // removed from the layout.
            if (!CommonUtil.isEmpty2(order.getChargeHistory())) {
                memoGroup.setVisibility(View.VISIBLE);
                memo.setText(OrderListFragment2.this.getString(R.string.order_charge_history) + order.getChargeHistory());
            } else {
                memoGroup.setVisibility(View.GONE);
            }

            if (!CommonUtil.isEmpty2(order.getOrdMemo())) {

                memoContainer.setVisibility(View.VISIBLE);
                memoText.setText(order.getOrdMemo());

            } else {
                memoContainer.setVisibility(View.GONE);
            }


        }


    }

    /**
     * Holds rows of view type 0, which covers every order that isCancelOrderType rejects. It adds
     * the dvryCnt badge, which ViewHolderQfc does not bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final OrderListFragment2 fragment = OrderListFragment2.this;
        final TextView orderNo, time, readyTime, saAddr, eaAddr, payType, distance, deliveryAmount, cthReadyTime, storeReadyTime;
        final ImageButton mapButton;
        final RelativeLayout memoGroup;
        final TextView memo;
        final ImageView payTypeIcon;
        final ViewGroup memoContainer;
        final TextView memoText;

        final TextView saAddrDetail, timeLapse, dvryCnt;
        final ViewGroup saAddrGroup;
        final ViewGroup cthReadyTimeGroup;
        final LinearLayoutCompat mainLayout;
        final LinearLayoutCompat backgroundLayout;
        final LinearLayoutCompat timesLayout;

        public ViewHolder(View view) {
            super(view);

            orderNo = view.findViewById(R.id.tv_ord_today_no);
            time = view.findViewById(R.id.tv_time);
            readyTime = view.findViewById(R.id.tv_ready_time);
            mapButton = view.findViewById(R.id.btn_map);
            saAddr = view.findViewById(R.id.tv_sa_addr);
            eaAddr = view.findViewById(R.id.tv_ea_addr);

            payTypeIcon = view.findViewById(R.id.iv_pay_type_cd);
            payTypeIcon.setImageResource(R.drawable.icn_list_card);

            payType = view.findViewById(R.id.tv_pay_type_cd);
            distance = view.findViewById(R.id.tv_dvry_distance);
            deliveryAmount = view.findViewById(R.id.tv_dvry_amt);
            cthReadyTime = view.findViewById(R.id.tv_cth_ready_time);
            cthReadyTimeGroup = view.findViewById(R.id.vg_cth_ready_time);
            storeReadyTime = view.findViewById(R.id.tv_store_ready_time);
            memoGroup = view.findViewById(R.id.vg_ord_memo);
            memo = view.findViewById(R.id.tv_ord_memo);

            backgroundLayout = view.findViewById(R.id.ll_bg);
            mainLayout = view.findViewById(R.id.ll_main);

            memoContainer = view.findViewById(R.id.vg_memo);
            memoText = view.findViewById(R.id.tv_memo);

            timesLayout = view.findViewById(R.id.ll_times);
            timeLapse = view.findViewById(R.id.tv_time_lapse);

            saAddrGroup = view.findViewById(R.id.vg_sa_addr);
            saAddrDetail = view.findViewById(R.id.tv_sa_addr_detail);

            dvryCnt = view.findViewById(R.id.tv_dvry_cnt);

        }

        public void bind(DeliveryOrder order) {

            if (order == null)
                return;

            String sTextColor = OrderRules.getOrderTextColor();

            orderNo.setTextColor(Color.parseColor(sTextColor));
            time.setTextColor(Color.parseColor(sTextColor));
            readyTime.setTextColor(Color.parseColor(sTextColor));
            saAddr.setTextColor(Color.parseColor(sTextColor));
            eaAddr.setTextColor(Color.parseColor(sTextColor));
            payType.setTextColor(Color.parseColor(sTextColor));
            distance.setTextColor(Color.parseColor(sTextColor));
            deliveryAmount.setTextColor(Color.parseColor(sTextColor));
            storeReadyTime.setTextColor(Color.parseColor(sTextColor));
            distance.setTextColor(Color.parseColor(sTextColor));
            timeLapse.setTextColor(Color.parseColor(sTextColor));


            if (order.getOrgOrdNo().equals("0") || order.getOrdNo().equals(order.getOrgOrdNo())) {
                orderNo.setText(StringUtil.padLeft(order.getOrdTodayAllNo(), 6, '0'));
            } else {
                // getOrgOrdNo() shorter than six characters makes substring throw
                // StringIndexOutOfBoundsException. onBindViewHolder catches that and leaves the
                // rest of the row unbound.
                String oderNum = order.getOrgOrdNo().substring(6, order.getOrgOrdNo().length());

                orderNo.setText("[추가결제] " + oderNum);
            }


            // Sets the same three listener layouts as ViewHolderQfc, keyed on MAP_EVENT, but with
            // this holder's listener classes. A value outside 0 to 2 again keeps the recycled
            // listeners.
            int MapEvent = config.getInt("MAP_EVENT", 1);
            if (MapEvent == 0) {
                mapButton.setTag(order);
                mapButton.setOnClickListener(new MapEventZeroClick(this));
            } else if (MapEvent == 1) {
                timesLayout.setTag(order);
                timesLayout.setOnClickListener(new MapEventOneTimesClick(this));
                mapButton.setTag(order);
                mapButton.setOnClickListener(new BoardHolderClickListener(this));
            } else if (MapEvent == 2) {
                timesLayout.setTag(order);
                timesLayout.setOnClickListener(new BoardHolderClickListener2(this));
                mapButton.setTag(order);
                mapButton.setOnClickListener(new BoardHolderClickListener3(this));
                saAddr.setTag(order);
                saAddr.setOnClickListener(new BoardHolderClickListener4(this));
            }

            String MYORDER_BG_COLOR = OrderRules.getOrderBgColor(order.getOrdMasterStCode(), order.getStDvryTypeCd());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                backgroundLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                backgroundLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);


            } else {
                backgroundLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                backgroundLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            }

            mainLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);

            // Unlike ViewHolderQfc, each branch here restyles payType completely: text color,
            // typeface and oval background. This keeps one branch's yellow bold style from
            // carrying over to a recycled row.
            if (order.getCreditType().equals("1")) {
                payTypeIcon.setVisibility(View.GONE);
                payType.setTextColor(getResources().getColor(R.color.text_1));
                payType.setTypeface(Typeface.DEFAULT);
                payType.setBackgroundResource(R.drawable.bg_oval_white_1);
                payType.setText(R.string.order_paytype_ct);
                payType.setVisibility(View.VISIBLE);

            } else {
                if ((order.getOrgPayType()) != null) {
                    switch (order.getOrgPayType()) {
                        case "1":
                            // A pay type code of "1002" shows the card icon instead of text.
                            // Otherwise the text shows one of two coin strings, chosen by whether
                            // getCthWkGoodsPayType() is "2".
                            if (order.getPayTypeCd().equals("1002")) {
                                payTypeIcon.setVisibility(View.VISIBLE);
                                payType.setVisibility(View.GONE);
                            } else {
                                payTypeIcon.setVisibility(View.GONE);
                                payType.setTextColor(getResources().getColor(R.color.text_1));
                                payType.setTypeface(Typeface.DEFAULT);
                                payType.setBackgroundResource(R.drawable.bg_oval_white_1);

                                if (order.getCthWkGoodsPayType().equals("2")) {
                                    payType.setText(R.string.order_paytype_coin_pay);
                                } else {
                                    payType.setText(R.string.order_paytype_coin);
                                }
                                payType.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "2":
                            payTypeIcon.setVisibility(View.GONE);
                            payType.setTextColor(getResources().getColor(R.color.new_order_dialog_timer_circle_anim_stroke));
                            payType.setTypeface(Typeface.DEFAULT_BOLD);
                            payType.setBackgroundResource(R.drawable.bg_oval_yellow);

                            payType.setText(R.string.order_paytype_pre);
                            payType.setVisibility(View.VISIBLE);
                            break;
                        // Any other original pay type hides both the icon and the text. A null
                        // original pay type still skips the whole switch and leaves the recycled
                        // state.
                        default:
                            payTypeIcon.setVisibility(View.GONE);
                            payType.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            if (config.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
                distance.setVisibility(View.VISIBLE);
                distance.setText(FormatUtil.formatMeters(order.getDvryDistance()));
            } else {
                distance.setVisibility(View.INVISIBLE);
            }

            try {
                time.setVisibility(View.GONE);
                cthReadyTime.setVisibility(View.GONE);
                // readyTime shows the order time formatted by DateUtil.formatTime, or the literal
                // "0" when the date is empty. If formatting throws, the catch hides it again.
                readyTime.setVisibility(View.VISIBLE);

                if (!CommonUtil.isEmpty2(order.getOrdDate())) {
                    readyTime.setText(DateUtil.formatTime(order.getOrdDate()));
                } else {
                    readyTime.setText("0");
                }
            } catch (Exception e) {
                e.printStackTrace();
                time.setText("-");
                cthReadyTime.setVisibility(View.GONE);
                readyTime.setVisibility(View.GONE);
            }

            // This row type hides the detailed address group that ViewHolderQfc shows.
            saAddrGroup.setVisibility(View.GONE);
            storeReadyTime.setVisibility(View.GONE);

            // The amount is the delivery amount plus the extra charge, for example "3000" and
            // "500" give 3500 before formatThousands. If either value fails to parse, nothing is
            // assigned, so the row shows 0, not the part that did parse.
            String dvryAmtString = order.getDvryAmt();

            String dvryMailAmt = order.getDvryExCharge();
            long DVRV_AMT = 0;
            try {
                DVRV_AMT = Long.parseLong(dvryAmtString) + Long.parseLong(dvryMailAmt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            deliveryAmount.setText(FormatUtil.formatThousands(DVRV_AMT + ""));

            int ORDER_TEXT_SIZE = config.getInt("ORDER_TEXT_SIZE", 1);
            if (ORDER_TEXT_SIZE == 0) {
                saAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t2));
                eaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t2));
            } else if (ORDER_TEXT_SIZE == 2) {
                saAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t9));
                eaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t9));
            } else {
                saAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t6));
                eaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t6));
            }

            // For this row type, saAddr holds getSaAppAddr() instead of the date label that
            // ViewHolderQfc puts there.
            saAddr.setText(order.getSaAppAddr());
            eaAddr.setText(order.getEaAddr());

            if (!CommonUtil.isEmpty2(order.getChargeHistory())) {
                memoGroup.setVisibility(View.VISIBLE);
                memo.setText(OrderListFragment2.this.getString(R.string.order_charge_history) + order.getChargeHistory());
            } else {
                memoGroup.setVisibility(View.GONE);
            }

            if (!CommonUtil.isEmpty2(order.getOrdMemo())) {

                memoContainer.setVisibility(View.VISIBLE);
                memoText.setText(order.getOrdMemo());

            } else {
                memoContainer.setVisibility(View.GONE);
            }

            // An empty value or "1" makes the badge INVISIBLE. "2" shows the text 3, and any other
            // non-empty value shows 5+.
            if (!CommonUtil.isEmpty2(order.getDvryCnt())) {
                if (order.getDvryCnt().equals("1")) {
                    dvryCnt.setVisibility(View.INVISIBLE);
                } else if (order.getDvryCnt().equals("2")) {
                    dvryCnt.setVisibility(View.VISIBLE);
                    dvryCnt.setText("3");
                } else {
                    dvryCnt.setVisibility(View.VISIBLE);
                    dvryCnt.setText("5+");
                }
            } else {
                dvryCnt.setVisibility(View.INVISIBLE);
            }

        }


    }

    /**
     * Created together with the fragment and bound to the application context, so onCreateView can
     * already read REFRESH_YN before onActivityCreated runs.
     */
    PreferenceHelper prefs = new PreferenceHelper(DeliveryApplication.getAppContext());
    long lastTime;
    int lastPosition = 0;

    /**
     * Being an inner class gives it access to the enclosing fragment's emptyView and
     * setRefreshing. Row identity comes from getItemId because stable ids are enabled.
     */
    class OrderAdapter extends ListAdapter<DeliveryOrder, RecyclerView.ViewHolder> {
        final OrderListFragment2 fragment = OrderListFragment2.this;

        private int itemCount = 0;
        // Listener
        private DebouncedClickListener itemClickListener = new AdapterItemClickHandler(this);

        protected OrderAdapter(DiffUtil.ItemCallback<DeliveryOrder> diffCallback) {
            super(diffCallback);
        }

        /**
         * getItemViewType returns only 10 or 0, so the null return at the end of
         * onCreateViewHolder is never reached. getItem(position) must not be null here, because
         * its order type code is read without a check.
         */
        @Override
        public int getItemViewType(int position) {

            DeliveryOrder orderData = getItem(position);
            // 10 = ViewHolderQfc, 0 = ViewHolder

            if (OrderRules.isCancelOrderType(orderData.getOrdTypeCd())) {
                return 10;
            } else {

                return (0);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
                viewType) {
            switch (viewType) {
                case 0:

                    View viewHolding0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_big, parent, false);
                    ViewHolder holding0 = new ViewHolder(viewHolding0);
                    return holding0;
                case 10:

                    View viewHolding10 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_big, parent, false);
                    ViewHolderQfc holding10 = new ViewHolderQfc(viewHolding10);
                    return holding10;


            }

            return null;
        }

        /**
         * The two holder classes are unrelated, so the order of the instanceof checks does not
         * matter. Any exception while binding is printed and swallowed, which leaves that row
         * partly bound with whatever content it had before.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

            if (holder != null) {

                if (holder instanceof ViewHolder) {
                    try {
                        ViewHolder viewHolder = (ViewHolder) holder;

                        DeliveryOrder orderData = getItem(i);

                        viewHolder.itemView.setTag(orderData);
                        viewHolder.itemView.setOnClickListener(itemClickListener);
                        viewHolder.bind(orderData);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (holder instanceof ViewHolderQfc) {
                    try {
                        ViewHolderQfc viewHolder = (ViewHolderQfc) holder;

                        DeliveryOrder orderData = getItem(i);

                        viewHolder.itemView.setTag(orderData);
                        viewHolder.itemView.setOnClickListener(itemClickListener);
                        viewHolder.bind(orderData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        public void setItemCount(int count) {
            itemCount = count;
        }

        /**
         * Needs every order number to map to a distinct long. Two rows with the same id would
         * break RecyclerView's stable-id tracking and the change animations based on it.
         */
        @Override
        public long getItemId(int
                                      position) {
            return StringUtil.parseLong(getItem(position).getOrdNo());
        }

        /**
         * The empty view is decided from the list passed in, not from the adapter's current list,
         * because submitList may apply the change later. A null or empty list shows
         * AppUtils.getWkErrorMessage() in the empty view.
         */
        public void submitOrders(List<DeliveryOrder> orders) {
            itemCount = 0;
            submitList(orders);
            if (orders != null && orders.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(AppUtils.getWkErrorMessage());
            }

        }

        /**
         * Posts a stop to the enclosing fragment's swipeRefresh only when it is currently
         * refreshing, through setRefreshing(false).
         */
        public void stopRefreshing() {
            setRefreshing(false);
        }

    }


}
