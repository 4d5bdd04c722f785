/*
 * Renders a list of DeliveryOrder rows inside a swipe-to-refresh RecyclerView and opens a map
 * screen or a payment screen for a chosen order. Data enters through the static showOrders, which
 * marks the visible rows changed and hands the list to OrderAdapter.updateOrders, where
 * ListAdapter diffs it against the current one. getItemViewType picks one of four holder classes
 * from the order type and the receipt size in OrderRules, and each holder's bind reads display
 * settings from PrefsHelper on every call, so a setting change shows on the next rebind. The
 * RecyclerView and adapter live in static fields: onCreateView sets the view, onActivityCreated
 * builds the adapter, and onDestroyView clears both. The static entry points return early whenever
 * those fields are missing.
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
import com.lordefen.wk.dialog.PaymentDialog;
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
 * Fragment that also serves as its own SwipeRefreshLayout listener. Its host activity must
 * implement ClickMarker; onAttach rejects any other context.
 */
public class OrderListFragment4 extends ActivityCallbackFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Found in onCreateView. Whether the pull gesture is enabled comes from the REFRESH_YN
     * setting.
     */
    SwipeRefreshLayout refreshLayout;
    /**
     * The host activity, cast in onAttach and set back to null in onDetach, so it is non-null only
     * while the fragment is attached.
     */
    private ClickMarker tabListener;
    /**
     * Static so that showOrders and stopRefreshing can reach the list without a fragment
     * reference. It holds the view from the instance that ran onCreateView most recently.
     */
    private static RecyclerView recyclerView;
    /**
     * Static for the same reason as recyclerView. It is replaced on every onActivityCreated and
     * cleared in onDestroyView.
     */
    private static OrderAdapter orderAdapter;
    /**
     * Built at field initialisation from the application context, so it can be read before
     * onAttach. It supplies REFRESH_YN and DVRY_PAY_VIEW_YN.
     */
    PreferenceHelper settings = new PreferenceHelper(DeliveryApplication.getAppContext());
    /**
     * Read once in onActivityCreated. Every bind compares it with "Y" to show or hide the amount,
     * so a changed setting applies only after the fragment's activity is created again.
     */
    private String payViewYn;
    private TextView emptyView;
    /**
     * Singleton fetched in onActivityCreated. The holders read MAP_EVENT, ORDER_TEXT_SIZE and
     * WK_DISTANCE_VIEW_YN from it on every bind, and openOrderMap reads MAP_TYPE.
     */
    private PrefsHelper prefs;
    long lastTime;
    int pageIndex = 0;

    /**
     * Creates the fragment without an arguments bundle; all of its configuration comes from the
     * preference stores.
     */
    public static OrderListFragment4 newInstance() {
        OrderListFragment4 fragment = new OrderListFragment4();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_order_step, container, false);
        refreshLayout = view.findViewById(R.id.srl_order);
        // REFRESH_YN defaults to "Y", so the pull gesture is enabled unless the value is exactly
        // "N". If the lookup throws, the catch also leaves it enabled. Every branch forces the
        // spinner off.
        try {
            if (settings.getString("REFRESH_YN", "Y").equals("N")) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
            } else {
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
        }
        // Only the view is stored here. The adapter and layout manager come in onActivityCreated,
        // so showOrders checks for a layout manager before using the view.
        recyclerView = view.findViewById(R.id.rv_order);
        emptyView = view.findViewById(R.id.tv_no_items);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to "N", which hides the amount in every holder until the setting says "Y".
        payViewYn = settings.getString("DVRY_PAY_VIEW_YN", "N");
        prefs = PrefsHelper.getInstance();
        // The diff callback decides which rows ListAdapter treats as the same order and which as
        // changed contents when submitList runs.
        ItemDiffCallback diffCallback = new ItemDiffCallback();
        orderAdapter = new OrderAdapter(diffCallback);
        // Must come before setAdapter: RecyclerView rejects a change to stable ids once the
        // adapter has observers, and attaching it adds one. The ids come from getItemId.
        orderAdapter.setHasStableIds(true);
        // Uses the application context for the layout manager, so the manager does not hold the
        // activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setAdapter(orderAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The refresh listener is attached here, after the view exists, so onRefresh can reach the
        // adapter through stopRefreshing.
        refreshLayout.setOnRefreshListener(this);
        // The touch listener receives this fragment as its only argument.
        recyclerView.setOnTouchListener(new SearchTapListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a ClickMarker makes the cast fail. The error is re-thrown with
            // the context's toString in its message, so attaching to such a host aborts.
            tabListener = (ClickMarker) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnTabListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so that nothing keeps the detached activity alive through this
        // field.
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
     * Pushes a new order list into whichever adapter was created last. The visible rows are marked
     * changed before the list is submitted, so their minute counters are rebound even when the
     * diff finds the orders themselves unchanged. Does nothing until onActivityCreated has set a
     * layout manager, or after onDestroyView.
     */
    public static void showOrders(List<DeliveryOrder> data) {
        if (recyclerView == null || orderAdapter == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        // Both lookups return RecyclerView.NO_POSITION while the list has no laid-out rows, which
        // the next check filters out.
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (firstVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem != RecyclerView.NO_POSITION) {
            // Counts both ends. For first 2 and last 5, rows 2 to 5 (four rows) are marked
            // changed, so their holders rebind and recompute their minute counters.
            int visibleItemCount = lastVisibleItem - firstVisibleItem + 1;
            orderAdapter.notifyItemRangeChanged(firstVisibleItem, visibleItemCount);
        }
        // Runs after the change notice, so the diff works from positions that were already marked.
        orderAdapter.updateOrders(data);
    }

    public static void stopRefreshing() {
        // The adapter is null before the first onActivityCreated and after onDestroyView. In both
        // cases there is no spinner to stop.
        if (orderAdapter == null) {
            return;
        }
        orderAdapter.dismissRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both statics makes later showOrders and stopRefreshing calls return at their
        // null checks until the view and adapter are built again.
        recyclerView = null;
        orderAdapter = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // A pull does not fetch anything here. It goes through finishRefresh, stopRefreshing and
        // the adapter's dismissRefresh back to setRefreshState(false).
        finishRefresh();
    }

    private void finishRefresh() {
        stopRefreshing();
    }

    /**
     * Both branches post a runnable to the layout's message queue instead of acting at once, so
     * the work runs after the current frame. The false branch posts only when the spinner is
     * showing.
     */
    private void setRefreshState(boolean newState) {
        if (newState) {
            refreshLayout.post(new SearchRefreshStarter(this));
        } else if (refreshLayout.isRefreshing()) {
            refreshLayout.post(new ProgressRefreshRunnable(this));
        }
    }

    /**
     * ListAdapter keeps the current list and diffs each submitted list against it. This subclass
     * adds view-type choice, binding, stable ids and the empty-view toggle.
     */
    class OrderAdapter extends ListAdapter<DeliveryOrder, RecyclerView.ViewHolder> {
        /**
         * Alias for the enclosing fragment, the same object as OrderListFragment4.this.
         */
        final OrderListFragment4 fragment = OrderListFragment4.this;
        private DebouncedClickListener clickListener;

        {
            // The instance initializer runs once per adapter, after the super constructor. The one
            // listener it builds is shared by every row; rows differ only by the order stored in
            // their tag.
            clickListener = new OrderItemClickListener2(this);
        }


        protected OrderAdapter(DiffUtil.ItemCallback<DeliveryOrder> diffCallback) {
            super(diffCallback);
        }

        @Override
        public int getItemViewType(int position) {
            DeliveryOrder order = this.getItem(position);
            if (OrderRules.isCancelOrderType(order.getOrdTypeCd())) {
                if (OrderRules.getReceiptSize() == 0) {
                    return 10; // qfc 대형
                } else {
                    return 11; // qfc 중형
                }
            } else {
                return OrderRules.getReceiptSize(); // 0=대형 / 1=중형
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder adapter;
            View view;
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_big, parent, false);
                    adapter = new ViewHolder(view);
                    break;
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_midium, parent, false);
                    adapter = new ViewHolderMidium(view);
                    break;
                case 10:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_big, parent, false);
                    adapter = new ViewHolderQfc(view);
                    break;
                case 11:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_midium, parent, false);
                    adapter = new ViewHolderMidiumQfc(view);
                    break;
                default:
                    // Only 0, 1, 10 and 11 have a case here, so getReceiptSize is expected to
                    // yield 0 or 1. Any other type gets null.
                    return null;
            }
            return adapter;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The four holder classes extend RecyclerView.ViewHolder separately, so at most one
            // instanceof test matches. Each branch does the same three steps.
            if (holder != null) {
                if (holder instanceof ViewHolder) {
                    // Any exception in bind is caught and printed, so a malformed order leaves its
                    // row partly filled with the values of whatever order the holder showed
                    // before, instead of failing the whole layout pass.
                    try {
                        ViewHolder vh = (ViewHolder) holder;
                        DeliveryOrder order = getItem(position);
                        // The tag is set on each bind because holders are recycled; the shared
                        // click listener is the same for every row.
                        vh.itemView.setTag(order);
                        vh.itemView.setOnClickListener(clickListener);
                        vh.bind(order);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (holder instanceof ViewHolderMidium) {
                    try {
                        ViewHolderMidium vh = (ViewHolderMidium) holder;
                        DeliveryOrder order = getItem(position);
                        vh.itemView.setTag(order);
                        vh.itemView.setOnClickListener(clickListener);
                        vh.bind(order);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (holder instanceof ViewHolderQfc) {
                    try {
                        ViewHolderQfc vh = (ViewHolderQfc) holder;
                        DeliveryOrder order = getItem(position);
                        vh.itemView.setTag(order);
                        vh.itemView.setOnClickListener(clickListener);
                        vh.bind(order);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (holder instanceof ViewHolderMidiumQfc) {
                    try {
                        ViewHolderMidiumQfc vh = (ViewHolderMidiumQfc) holder;
                        DeliveryOrder order = getItem(position);
                        vh.itemView.setTag(order);
                        vh.itemView.setOnClickListener(clickListener);
                        vh.bind(order);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return StringUtil.parseIdHash(getItem(position).getOrdNo());
        }

        public void updateOrders(List<DeliveryOrder> newOrders) {
            // ListAdapter computes the diff off the main thread and applies it later. Passing null
            // clears the list.
            submitList(newOrders);
            // Decided from the list passed in, not from the adapter's contents, so the empty view
            // changes at once, before the diff is applied. Both null and an empty list show it
            // with the current error message.
            if (newOrders != null && newOrders.size() > 0) emptyView.setVisibility(View.GONE);
            else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(AppUtils.getWkErrorMessage());
            }
        }

        /**
         * Reached from the static stopRefreshing, it calls back into the enclosing fragment with
         * false, which hides the spinner only if it is showing.
         */
        public void dismissRefresh() {
            OrderListFragment4.this.setRefreshState(false);
        }
    }

    /**
     * Without a network, only a long toast is shown and no screen opens.
     */
    void openOrderMap(DeliveryOrder order) {
        if (!DeviceInfo.isNetworkAvailable()) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_LONG).show();
            return;
        }

        // MAP_TYPE 0, which is also the default, opens DaumMapWebViewActivity. Any other value
        // opens NaverMapActivity.
        Intent mapIntent = new Intent(DeliveryApplication.getAppContext(), prefs.getInt("MAP_TYPE", 0) == 0 ? DaumMapWebViewActivity.class : NaverMapActivity.class);
        mapIntent.putExtra("ORDER", order.getOrdNo());
        mapIntent.putExtra("ORD_STATUS_CD", order.getOrdStatusCd());
        // The ORD_DATE extra carries the order's cthDate, not its ordDate.
        mapIntent.putExtra("ORD_DATE", order.getCthDate());
        mapIntent.putExtra("ORD_TYPE", order.getOrderType());
        // overridePendingTransition has to follow startActivity to apply to that transition. The
        // new screen enters with show_from_bottom while the current one stays in place.
        getActivity().startActivity(mapIntent);
        getActivity().overridePendingTransition(R.anim.show_from_bottom, R.anim.none);
    }

    void startPaymentFlow(DeliveryOrder order) {
        // Compares with "A3_HUB" by calling equals on the order type, so a null type throws a
        // NullPointerException here.
        if (order.getOrderType().equals("A3_HUB")) {
            Intent i = new Intent(DeliveryApplication.getAppContext(), QrcodeScanActivity.class);
            // The QR scan screen gets no extras. Only the payment dialog branch passes the order
            // number.
            startActivity(i);
        } else {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), PaymentDialog.class);
            intent.putExtra("ORDER_NO", order.getOrdNo());
            startActivity(intent);
        }
    }

    /**
     * Holder for view type 0 on the big layout. It shows the order number, minute counters,
     * addresses, payment label, distance, amount, memos and a delivery-count badge.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final OrderListFragment4 fragment = OrderListFragment4.this;
        final TextView tv_ord_today_no, tv_time, tv_ready_time, tv_sa_addr, tv_ea_addr, tv_pay_type_cd,
                tv_dvry_distance, tv_dvry_amt, tv_cth_ready_time, tv_store_ready_time, tv_ord_memo, tv_memo,
                tv_time_lapse, tv_sa_addr_detail, tv_dvry_cnt;
        final ImageView iv_pay_type_cd;
        final ImageButton btn_map;
        final RelativeLayout vg_ord_memo;
        final LinearLayoutCompat ll_bg, ll_main, ll_times;
        final ViewGroup vg_cth_ready_time, vg_memo, vg_sa_addr;

        {
            // An instance initializer runs after super(v) returns, so itemView is already set when
            // these lookups run. Every final field gets its value here, not in the constructor.
            tv_ord_today_no = itemView.findViewById(R.id.tv_ord_today_no);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_ready_time = itemView.findViewById(R.id.tv_ready_time);
            btn_map = itemView.findViewById(R.id.btn_map);
            tv_sa_addr = itemView.findViewById(R.id.tv_sa_addr);
            tv_ea_addr = itemView.findViewById(R.id.tv_ea_addr);
            iv_pay_type_cd = itemView.findViewById(R.id.iv_pay_type_cd);
            // The card icon is set once per holder. Bind only switches its visibility, so the
            // image itself never changes.
            iv_pay_type_cd.setImageResource(R.drawable.icn_list_card);
            tv_pay_type_cd = itemView.findViewById(R.id.tv_pay_type_cd);
            tv_dvry_distance = itemView.findViewById(R.id.tv_dvry_distance);
            tv_dvry_amt = itemView.findViewById(R.id.tv_dvry_amt);
            tv_cth_ready_time = itemView.findViewById(R.id.tv_cth_ready_time);
            vg_cth_ready_time = itemView.findViewById(R.id.vg_cth_ready_time);
            tv_store_ready_time = itemView.findViewById(R.id.tv_store_ready_time);
            vg_ord_memo = itemView.findViewById(R.id.vg_ord_memo);
            tv_ord_memo = itemView.findViewById(R.id.tv_ord_memo);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            ll_main = itemView.findViewById(R.id.ll_main);
            vg_memo = itemView.findViewById(R.id.vg_memo);
            tv_memo = itemView.findViewById(R.id.tv_memo);
            ll_times = itemView.findViewById(R.id.ll_times);
            tv_time_lapse = itemView.findViewById(R.id.tv_time_lapse);
            vg_sa_addr = itemView.findViewById(R.id.vg_sa_addr);
            tv_sa_addr_detail = itemView.findViewById(R.id.tv_sa_addr_detail);
            tv_dvry_cnt = itemView.findViewById(R.id.tv_dvry_cnt);
        }

        public ViewHolder(View v) {
            super(v);
        }

        public void bind(DeliveryOrder orderData) {
            // A null order leaves the holder showing its previous contents.
            if (orderData == null) return;

            // All colours are reset first because holders are reused. Without this, tv_ready_time
            // and tv_time_lapse would keep the sub_2 colour applied to an earlier order.
            // tv_dvry_distance is set twice with the same value.
            String textColor = OrderRules.getOrderTextColor();
            tv_ord_today_no.setTextColor(Color.parseColor(textColor));
            tv_time.setTextColor(Color.parseColor(textColor));
            tv_ready_time.setTextColor(Color.parseColor(textColor));
            tv_sa_addr.setTextColor(Color.parseColor(textColor));
            tv_ea_addr.setTextColor(Color.parseColor(textColor));
            tv_pay_type_cd.setTextColor(Color.parseColor(textColor));
            tv_dvry_distance.setTextColor(Color.parseColor(textColor));
            tv_dvry_amt.setTextColor(Color.parseColor(textColor));
            tv_store_ready_time.setTextColor(Color.parseColor(textColor));
            tv_dvry_distance.setTextColor(Color.parseColor(textColor));
            tv_time_lapse.setTextColor(Color.parseColor(textColor));

            // An order whose orgOrdNo is neither "0" nor its own number is shown as an extra
            // payment: a fixed bracketed prefix, then orgOrdNo from index 6 on. For "1234567890"
            // that gives "7890". An orgOrdNo shorter than six characters throws, and
            // onBindViewHolder catches it.
            if (!orderData.getOrgOrdNo().equals("0") && !orderData.getOrdNo().equals(orderData.getOrgOrdNo()))
                tv_ord_today_no.setText("[추가결제] " + orderData.getOrgOrdNo().substring(6, orderData.getOrgOrdNo().length()));
            else
                tv_ord_today_no.setText(StringUtil.padLeft(orderData.getOrdTodayAllNo(), 6, '0'));

            // MAP_EVENT, default 1, decides which views get map-related click listeners. 0 wires
            // btn_map only, 1 wires ll_times and btn_map, and 2 also wires tv_sa_addr. Any other
            // value wires none, so listeners from an earlier bind stay in place.
            int mapClickOption = prefs.getInt("MAP_EVENT", 1);
            if (mapClickOption == 0) {
                btn_map.setTag(orderData);
                btn_map.setOnClickListener(new DbItemClickListener(this));
            } else if (mapClickOption == 1) {
                ll_times.setTag(orderData);
                ll_times.setOnClickListener(new DbItemClickListener2(this));
                btn_map.setTag(orderData);
                btn_map.setOnClickListener(new DbItemClickListener3(this));
            } else if (mapClickOption == 2) {
                ll_times.setTag(orderData);
                ll_times.setOnClickListener(new DbItemClickListener4(this));
                btn_map.setTag(orderData);
                btn_map.setOnClickListener(new DbItemClickListener5(this));
                tv_sa_addr.setTag(orderData);
                tv_sa_addr.setOnClickListener(new DbItemClickListener6(this));
            }

            // The background colour string from OrderRules depends on delivery type and group.
            // Color.parseColor throws on a malformed string, which stops the bind at this point.
            String statusColor = OrderRules.getOrderBgColor(orderData.getDvryTypeCd(), orderData.getDvryGrpType());
            // setBackground exists from API 16 (JELLY_BEAN); older devices need
            // setBackgroundDrawable. Both branches then tint the same fresh bg_order_item
            // drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ll_bg.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                ll_bg.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.MULTIPLY);
            } else {
                ll_bg.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                ll_bg.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.MULTIPLY);
            }
            // MULTIPLY scales each channel of the drawable by the status colour, so white areas
            // take the colour exactly and darker areas stay darker. ll_main keeps its own
            // background and is only tinted.
            ll_main.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.MULTIPLY);

            try {
                // tv_time shows whole minutes since the order date as a bare number.
                long elapsedTime = DateUtil.minutesSince(orderData.getOrdDate());
                tv_time.setText(elapsedTime + "");

                // Orders with READY_CTH_YN "Y" count from the ready date into the separate charge
                // ready field. All other orders count from the order date into tv_ready_time. The
                // sign is always shown: 5 becomes "+5", -3 stays "-3", and 0 is "0".
                if (orderData.getReadyCthYn().equals("Y")) {
                    vg_cth_ready_time.setVisibility(View.VISIBLE);
                    tv_cth_ready_time.setVisibility(View.VISIBLE);
                    tv_ready_time.setVisibility(View.GONE);

                    long readyDiiff = DateUtil.minutesUntilReady(orderData.getReadyChangeDate(), orderData.getReadyTime());
                    if (readyDiiff > 0) tv_cth_ready_time.setText("+" + readyDiiff);
                    else if (readyDiiff < 0) tv_cth_ready_time.setText(String.valueOf(readyDiiff));
                    else tv_cth_ready_time.setText("0");
                } else {
                    vg_cth_ready_time.setVisibility(View.GONE);
                    tv_cth_ready_time.setVisibility(View.GONE);
                    tv_ready_time.setVisibility(View.VISIBLE);

                    long readyDiiff = DateUtil.minutesUntilReady(orderData.getOrdDate(), orderData.getReadyTime());
                    if (readyDiiff > 0) {
                        tv_ready_time.setText("+" + readyDiiff);
                        // Only a positive value gets the sub_2 colour. Zero and negative values
                        // keep the text colour reset at the top of bind.
                        tv_ready_time.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                    } else if (readyDiiff < 0) {
                        tv_ready_time.setText(String.valueOf(readyDiiff));
                    } else tv_ready_time.setText("0");
                }
            } catch (Exception e) {
                // If a date fails to parse, the ready field returns to its default layout and both
                // counters show "-" instead of a value from a recycled order.
                e.printStackTrace();
                tv_time.setText("-");
                tv_cth_ready_time.setVisibility(View.GONE);
                vg_cth_ready_time.setVisibility(View.GONE);
                tv_ready_time.setVisibility(View.VISIBLE);
                tv_ready_time.setText("-");
            }

            try {
                // Made visible again on every bind because the catch below hides it, and a
                // recycled holder may carry that state.
                tv_time_lapse.setVisibility(View.VISIBLE);
                long elapsedTime = DateUtil.minutesSince(orderData.getCthDate());
                // Highlights from 15 minutes on: 14 keeps the normal colour and 15 turns sub_2.
                if (elapsedTime > 14)
                    tv_time_lapse.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                tv_time_lapse.setText(elapsedTime + "");
            } catch (Exception e) {
                e.printStackTrace();
                tv_time_lapse.setVisibility(View.GONE);
            }

            // The detailed start-address group is hidden for this type. Only the Qfc holders fill
            // it.
            vg_sa_addr.setVisibility(View.GONE);
            // The raw readyTime goes between parentheses with a unit suffix; for "20" the text is
            // "(20분)". A null readyTime shows as "null".
            tv_store_ready_time.setText("(" + orderData.getReadyTime() + "분)");

            // ORDER_TEXT_SIZE 0 uses t2, 2 uses t9, and any other value (default 1) uses t6.
            // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to avoid scaling
            // twice.
            int font_size = prefs.getInt("ORDER_TEXT_SIZE", 1);
            if (font_size == 0) {
                // 작게
                tv_sa_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t2));
                tv_ea_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t2));
            } else if (font_size == 2) {
                // 크게
                tv_sa_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t9));
                tv_ea_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t9));
            } else {
                // 기본
                tv_sa_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t6));
                tv_ea_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t6));
            }

            // Start and end addresses are set after their size, so the new size applies when the
            // text is laid out.
            tv_sa_addr.setText(orderData.getSaAppAddr());
            tv_ea_addr.setText(orderData.getEaAddr());

            // A CtmYn of "1" overrides every payment type. Otherwise, orgPayType "1" with pay type
            // code "1002" shows only the card icon. Any other code under "1" shows a coin label,
            // and a coin pay type of "2" picks the pay variant. orgPayType "2" is prepaid. Any
            // other orgPayType hides both views; null touches neither, so both keep whatever the
            // previous order bound to this holder.
            if (orderData.getCreditType().equals("1")) {
                iv_pay_type_cd.setVisibility(View.GONE);
                tv_pay_type_cd.setTextColor(getResources().getColor(R.color.text_1));
                tv_pay_type_cd.setTypeface(Typeface.DEFAULT);
                tv_pay_type_cd.setBackgroundResource(R.drawable.bg_oval_white_1);
                tv_pay_type_cd.setText(R.string.order_paytype_ct);
                tv_pay_type_cd.setVisibility(View.VISIBLE);
            } else if (orderData.getOrgPayType() != null) {
                switch (orderData.getOrgPayType()) {
                    case "1":
                        switch (orderData.getPayTypeCd()) {
                            case "1002":
                                iv_pay_type_cd.setVisibility(View.VISIBLE);
                                tv_pay_type_cd.setVisibility(View.GONE);
                                break;
                            default:
                                iv_pay_type_cd.setVisibility(View.GONE);
                                tv_pay_type_cd.setTextColor(getResources().getColor(R.color.text_1));
                                tv_pay_type_cd.setTypeface(Typeface.DEFAULT);
                                tv_pay_type_cd.setBackgroundResource(R.drawable.bg_oval_white_1);
                                if (orderData.getCthWkGoodsPayType().equals("2")) {
                                    tv_pay_type_cd.setText(R.string.order_paytype_coin_pay);
                                } else {
                                    tv_pay_type_cd.setText(R.string.order_paytype_coin);
                                }
                                tv_pay_type_cd.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    case "2":
                        // 선결제
                        iv_pay_type_cd.setVisibility(View.GONE);
                        tv_pay_type_cd.setTextColor(getResources().getColor(R.color.new_order_dialog_timer_circle_anim_stroke));
                        tv_pay_type_cd.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_pay_type_cd.setBackgroundResource(R.drawable.bg_oval_yellow);
                        tv_pay_type_cd.setText(R.string.order_paytype_pre);
                        tv_pay_type_cd.setVisibility(View.VISIBLE);
                        break;
                    default:
                        iv_pay_type_cd.setVisibility(View.GONE);
                        tv_pay_type_cd.setVisibility(View.GONE);
                        break;
                }
            }

            // Turning WK_DISTANCE_VIEW_YN off makes the distance INVISIBLE rather than GONE, so it
            // still takes its space in the row.
            if (prefs.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
                tv_dvry_distance.setVisibility(View.VISIBLE);
                tv_dvry_distance.setText(FormatUtil.formatMeters(orderData.getDvryDistance()));
            } else tv_dvry_distance.setVisibility(View.INVISIBLE);

            // Amount is base delivery fee plus extra charge, both parsed as long. For "3000" and
            // "500" the sum is 3500. If either parse fails, money stays 0 and the row shows zero.
            long money = 0;
            try {
                money = Long.parseLong(orderData.getDvryAmt()) + Long.parseLong(orderData.getDvryExCharge());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The amount text is always set, even when the next check hides the view.
            tv_dvry_amt.setText(FormatUtil.formatThousands(money + ""));
            if (payViewYn.equals("Y")) tv_dvry_amt.setVisibility(View.VISIBLE);
            else tv_dvry_amt.setVisibility(View.GONE);

            // The charge history is shown after a fixed label string; an empty value hides the
            // whole group.
            if (!CommonUtil.isEmpty2((Object) orderData.getChargeHistory())) {
                vg_ord_memo.setVisibility(View.VISIBLE);
                tv_ord_memo.setText(getString(R.string.order_charge_history) + orderData.getChargeHistory());
            } else vg_ord_memo.setVisibility(View.GONE);

            // The memo group's visibility follows whether the memo is empty.
            if (!CommonUtil.isEmpty2((Object) orderData.getOrdMemo())) {
                vg_memo.setVisibility(View.VISIBLE);
                tv_memo.setText(orderData.getOrdMemo());
            } else vg_memo.setVisibility(View.GONE);

            // "1" hides the badge, "2" shows "3", and any other non-empty value such as "4" shows
            // "5+". An empty count also hides it. INVISIBLE keeps the badge's space in this
            // layout.
            if (!CommonUtil.isEmpty2((Object) orderData.getDvryCnt())) {
                if (orderData.getDvryCnt().equals("1")) tv_dvry_cnt.setVisibility(View.INVISIBLE);
                else if (orderData.getDvryCnt().equals("2")) {
                    tv_dvry_cnt.setVisibility(View.VISIBLE);
                    tv_dvry_cnt.setText("3");
                } else {
                    tv_dvry_cnt.setVisibility(View.VISIBLE);
                    tv_dvry_cnt.setText("5+");
                }
            } else tv_dvry_cnt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holder for view type 1 on the medium layout. It shows the same fields as ViewHolder except
     * the order number.
     */
    public class ViewHolderMidium extends RecyclerView.ViewHolder {
        final OrderListFragment4 fragment = OrderListFragment4.this;
        final TextView tv_time, tv_ready_time, tv_sa_addr, tv_ea_addr, tv_pay_type_cd, tv_dvry_distance, tv_dvry_amt,
                tv_cth_ready_time, tv_store_ready_time, tv_time_lapse, tv_ord_memo, tv_memo, tv_sa_addr_detail,
                tv_dvry_cnt;
        final ImageView iv_pay_type_cd;
        final ImageButton btn_map;
        final RelativeLayout vg_ord_memo;
        final LinearLayoutCompat ll_bg, ll_main, ll_times;
        final ViewGroup vg_cth_ready_time, vg_memo, vg_sa_addr;

        {
            // Like ViewHolder, the fields are assigned in an instance initializer that runs after
            // super(v). This layout has no tv_ord_today_no lookup.
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_ready_time = itemView.findViewById(R.id.tv_ready_time);
            btn_map = itemView.findViewById(R.id.btn_map);
            tv_sa_addr = itemView.findViewById(R.id.tv_sa_addr);
            tv_ea_addr = itemView.findViewById(R.id.tv_ea_addr);
            iv_pay_type_cd = itemView.findViewById(R.id.iv_pay_type_cd);
            iv_pay_type_cd.setImageResource(R.drawable.icn_list_card);
            tv_pay_type_cd = itemView.findViewById(R.id.tv_pay_type_cd);
            tv_dvry_distance = itemView.findViewById(R.id.tv_dvry_distance);
            tv_dvry_amt = itemView.findViewById(R.id.tv_dvry_amt);
            tv_cth_ready_time = itemView.findViewById(R.id.tv_cth_ready_time);
            vg_cth_ready_time = itemView.findViewById(R.id.vg_cth_ready_time);
            tv_store_ready_time = itemView.findViewById(R.id.tv_store_ready_time);
            tv_time_lapse = itemView.findViewById(R.id.tv_time_lapse);
            vg_ord_memo = itemView.findViewById(R.id.vg_ord_memo);
            tv_ord_memo = itemView.findViewById(R.id.tv_ord_memo);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            ll_main = itemView.findViewById(R.id.ll_main);

            vg_memo = itemView.findViewById(R.id.vg_memo);
            tv_memo = itemView.findViewById(R.id.tv_memo);
            ll_times = itemView.findViewById(R.id.ll_times);

            vg_sa_addr = itemView.findViewById(R.id.vg_sa_addr);
            tv_sa_addr_detail = itemView.findViewById(R.id.tv_sa_addr_detail);
            tv_dvry_cnt = itemView.findViewById(R.id.tv_dvry_cnt);
        }

        public ViewHolderMidium(View v) {
            super(v);
        }

        /**
         * Follows ViewHolder.bind, but wires map listeners after the addresses and hides some
         * views with INVISIBLE, keeping their space in the medium row.
         */
        public void bind(DeliveryOrder orderData) {
            if (orderData == null) return;

            // Resetting colours first clears the sub_2 highlight that an earlier bind of this
            // holder may have left.
            String textColor = OrderRules.getOrderTextColor();
            tv_time.setTextColor(Color.parseColor(textColor));
            tv_ready_time.setTextColor(Color.parseColor(textColor));
            tv_sa_addr.setTextColor(Color.parseColor(textColor));
            tv_ea_addr.setTextColor(Color.parseColor(textColor));
            tv_pay_type_cd.setTextColor(Color.parseColor(textColor));
            tv_dvry_distance.setTextColor(Color.parseColor(textColor));
            tv_dvry_amt.setTextColor(Color.parseColor(textColor));
            tv_store_ready_time.setTextColor(Color.parseColor(textColor));
            tv_dvry_distance.setTextColor(Color.parseColor(textColor));
            tv_time_lapse.setTextColor(Color.parseColor(textColor));

            // Same status tinting as ViewHolder: a fresh bg_order_item multiplied by the status
            // colour, plus a tint of ll_main's own background.
            String statusColor = OrderRules.getOrderBgColor(orderData.getDvryTypeCd(), orderData.getDvryGrpType());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ll_bg.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                ll_bg.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.MULTIPLY);
            } else {
                ll_bg.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                ll_bg.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.MULTIPLY);
            }
            ll_main.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.MULTIPLY);

            // Charge-ready orders count from readyChangeDate into the separate field; the rest
            // count from the order date into tv_ready_time.
            try {
                long lapse = DateUtil.minutesSince(orderData.getOrdDate());
                tv_time.setText(lapse + "");

                if (orderData.getReadyCthYn().equals("Y")) {
                    vg_cth_ready_time.setVisibility(View.VISIBLE);
                    tv_cth_ready_time.setVisibility(View.VISIBLE);
                    tv_ready_time.setVisibility(View.GONE);

                    long readyDiiff = DateUtil.minutesUntilReady(orderData.getReadyChangeDate(), orderData.getReadyTime());
                    if (readyDiiff > 0) tv_cth_ready_time.setText("+" + readyDiiff);
                    else if (readyDiiff < 0) tv_cth_ready_time.setText(String.valueOf(readyDiiff));
                    else tv_cth_ready_time.setText("0");
                } else {
                    vg_cth_ready_time.setVisibility(View.GONE);
                    tv_cth_ready_time.setVisibility(View.GONE);
                    tv_ready_time.setVisibility(View.VISIBLE);

                    long readyDiiff = DateUtil.minutesUntilReady(orderData.getOrdDate(), orderData.getReadyTime());
                    if (readyDiiff > 0) {
                        tv_ready_time.setText("+" + readyDiiff);
                        // As in ViewHolder, only a positive difference recolours the field; the
                        // reset at the top of bind undoes it for the next order.
                        tv_ready_time.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                    } else if (readyDiiff < 0) {
                        tv_ready_time.setText(String.valueOf(readyDiiff));
                    } else tv_ready_time.setText("0");
                }
            } catch (Exception e) {
                // A failed date parse shows "-" in both counters and restores the default
                // ready-time layout.
                e.printStackTrace();
                tv_time.setText("-");
                tv_cth_ready_time.setVisibility(View.GONE);
                vg_cth_ready_time.setVisibility(View.GONE);
                tv_ready_time.setVisibility(View.VISIBLE);
                tv_ready_time.setText("-");
            }

            // The elapsed-time view is made visible first because a previous failure may have
            // hidden it. Values above 14 turn sub_2.
            try {
                tv_time_lapse.setVisibility(View.VISIBLE);
                long lapse = DateUtil.minutesSince(orderData.getCthDate());
                if (lapse > 14)
                    tv_time_lapse.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                tv_time_lapse.setText(lapse + "");
            } catch (Exception e) {
                e.printStackTrace();
                tv_time_lapse.setVisibility(View.GONE);
            }

            // The detailed address group stays hidden on this non-Qfc medium row.
            vg_sa_addr.setVisibility(View.GONE);

            tv_store_ready_time.setText("(" + orderData.getReadyTime() + "분)");

            // Same size choice as ViewHolder: t2 for 0, t9 for 2, and t6 for anything else.
            int font_size = prefs.getInt("ORDER_TEXT_SIZE", 1);
            if (font_size == 0) {
                // 작게
                tv_sa_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t2));
                tv_ea_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t2));
            } else if (font_size == 2) {
                // 크게
                tv_sa_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t9));
                tv_ea_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t9));
            } else {
                // 기본
                tv_sa_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t6));
                tv_ea_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t6));
            }
            tv_sa_addr.setText(orderData.getSaAppAddr());
            tv_ea_addr.setText(orderData.getEaAddr());

            // Same MAP_EVENT choice as ViewHolder. An unknown value leaves any previously attached
            // listeners on the views.
            int mapClickOption = prefs.getInt("MAP_EVENT", 1);
            if (mapClickOption == 0) {
                btn_map.setTag(orderData);
                btn_map.setOnClickListener(new DbViewHolderMidiumClickListener(this));
            } else if (mapClickOption == 1) {
                ll_times.setTag(orderData);
                ll_times.setOnClickListener(new DbViewHolderMidiumItemClickListener(this));
                btn_map.setTag(orderData);
                btn_map.setOnClickListener(new DbViewHolderMidiumTagClickListener(this));
            } else if (mapClickOption == 2) {
                ll_times.setTag(orderData);
                ll_times.setOnClickListener(new DbViewHolderMidiumSecondClickListener(this));
                btn_map.setTag(orderData);
                btn_map.setOnClickListener(new DbViewHolderMidiumThirdClickListener(this));
                tv_sa_addr.setTag(orderData);
                tv_sa_addr.setOnClickListener(new DbViewHolderMidiumFourthClickListener(this));
            }

            // A CreditType of "1" wins over every payment type. Elsewhere this holder hides the
            // unused view with INVISIBLE where ViewHolder uses GONE, except in the default case.
            if (orderData.getCreditType().equals("1")) {
                iv_pay_type_cd.setVisibility(View.GONE);
                tv_pay_type_cd.setTextColor(getResources().getColor(R.color.text_1));
                tv_pay_type_cd.setTypeface(Typeface.DEFAULT);
                tv_pay_type_cd.setBackgroundResource(R.drawable.bg_oval_white_1);
                tv_pay_type_cd.setText(R.string.order_paytype_ct);
                tv_pay_type_cd.setVisibility(View.VISIBLE);
            } else if (orderData.getOrgPayType() != null) {
                switch (orderData.getOrgPayType()) {
                    case "1":
                        switch (orderData.getPayTypeCd()) {
                            case "1002":
                                iv_pay_type_cd.setVisibility(View.VISIBLE);
                                // INVISIBLE keeps the label's width, so the card icon does not
                                // shift the neighbouring views in the medium row.
                                tv_pay_type_cd.setVisibility(View.INVISIBLE);
                                break;
                            default:
                                iv_pay_type_cd.setVisibility(View.INVISIBLE);
                                tv_pay_type_cd.setTextColor(getResources().getColor(R.color.text_1));
                                tv_pay_type_cd.setTypeface(Typeface.DEFAULT);
                                tv_pay_type_cd.setBackgroundResource(R.drawable.bg_oval_white_1);
                                if (orderData.getCthWkGoodsPayType().equals("2")) {
                                    tv_pay_type_cd.setText(R.string.order_paytype_coin_pay);
                                } else {
                                    tv_pay_type_cd.setText(R.string.order_paytype_coin);
                                }
                                tv_pay_type_cd.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    case "2":
                        // 선결제
                        iv_pay_type_cd.setVisibility(View.INVISIBLE);
                        tv_pay_type_cd.setTextColor(getResources().getColor(R.color.new_order_dialog_timer_circle_anim_stroke));
                        tv_pay_type_cd.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_pay_type_cd.setBackgroundResource(R.drawable.bg_oval_yellow);
                        tv_pay_type_cd.setText(R.string.order_paytype_pre);
                        tv_pay_type_cd.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Unknown orgPayType values hide both views completely. A null orgPayType
                        // leaves them as the previous bind set them.
                        iv_pay_type_cd.setVisibility(View.GONE);
                        tv_pay_type_cd.setVisibility(View.GONE);
                        break;
                }
            }

            // The distance stays INVISIBLE when hidden, as in ViewHolder.
            if (prefs.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
                tv_dvry_distance.setVisibility(View.VISIBLE);
                tv_dvry_distance.setText(FormatUtil.formatMeters(orderData.getDvryDistance()));
            } else tv_dvry_distance.setVisibility(View.INVISIBLE);

            // Same sum as ViewHolder: base fee plus extra charge, and 0 if either value does not
            // parse.
            long money = 0;
            try {
                money = Long.parseLong(orderData.getDvryAmt()) + Long.parseLong(orderData.getDvryExCharge());
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv_dvry_amt.setText(FormatUtil.formatThousands(money + ""));
            if (payViewYn.equals("Y")) tv_dvry_amt.setVisibility(View.VISIBLE);
            else tv_dvry_amt.setVisibility(View.GONE);

            // The charge history is prefixed with the order_charge_history string and shown only
            // when it is not empty.
            if (!CommonUtil.isEmpty2((Object) orderData.getChargeHistory())) {
                vg_ord_memo.setVisibility(View.VISIBLE);
                tv_ord_memo.setText(getString(R.string.order_charge_history) + orderData.getChargeHistory());
            } else vg_ord_memo.setVisibility(View.GONE);

            // The memo is shown as is when it is not empty.
            if (!CommonUtil.isEmpty2((Object) orderData.getOrdMemo())) {
                vg_memo.setVisibility(View.VISIBLE);
                tv_memo.setText(orderData.getOrdMemo());
            } else vg_memo.setVisibility(View.GONE);

            // Same mapping as ViewHolder ("1" hidden, "2" shows "3", anything else "5+"), but
            // hidden badges here are GONE and give up their space.
            if (!CommonUtil.isEmpty2((Object) orderData.getDvryCnt())) {
                if (orderData.getDvryCnt().equals("1")) tv_dvry_cnt.setVisibility(View.GONE);
                else if (orderData.getDvryCnt().equals("2")) {
                    tv_dvry_cnt.setVisibility(View.VISIBLE);
                    tv_dvry_cnt.setText("3");
                } else {
                    tv_dvry_cnt.setVisibility(View.VISIBLE);
                    tv_dvry_cnt.setText("5+");
                }
            } else tv_dvry_cnt.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for view type 10, using the big layout for orders that OrderRules.isCancelOrderType
     * accepts. It adds the detailed start address and a reservation time, and has no
     * delivery-count badge.
     */
    public class ViewHolderQfc extends RecyclerView.ViewHolder {
        final OrderListFragment4 fragment = OrderListFragment4.this;
        final TextView tv_ord_today_no, tv_time, tv_ready_time, tv_sa_addr, tv_ea_addr, tv_pay_type_cd,
                tv_dvry_distance, tv_dvry_amt, tv_cth_ready_time, tv_store_ready_time, tv_ord_memo, tv_memo,
                tv_time_lapse, tv_sa_addr_detail;
        final ImageView iv_pay_type_cd;
        final ImageButton btn_map;
        final RelativeLayout vg_ord_memo;
        final LinearLayoutCompat ll_bg, ll_main, ll_times;
        final ViewGroup vg_cth_ready_time, vg_memo, vg_sa_addr;

        {
            // Assigned in an instance initializer after super(v), like the other holders. There is
            // no tv_dvry_cnt in this holder.
            tv_ord_today_no = itemView.findViewById(R.id.tv_ord_today_no);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_ready_time = itemView.findViewById(R.id.tv_ready_time);
            btn_map = itemView.findViewById(R.id.btn_map);
            tv_sa_addr = itemView.findViewById(R.id.tv_sa_addr);
            tv_ea_addr = itemView.findViewById(R.id.tv_ea_addr);
            iv_pay_type_cd = itemView.findViewById(R.id.iv_pay_type_cd);
            iv_pay_type_cd.setImageResource(R.drawable.icn_list_card);
            tv_pay_type_cd = itemView.findViewById(R.id.tv_pay_type_cd);
            tv_dvry_distance = itemView.findViewById(R.id.tv_dvry_distance);
            tv_dvry_amt = itemView.findViewById(R.id.tv_dvry_amt);
            tv_cth_ready_time = itemView.findViewById(R.id.tv_cth_ready_time);
            vg_cth_ready_time = itemView.findViewById(R.id.vg_cth_ready_time);
            tv_store_ready_time = itemView.findViewById(R.id.tv_store_ready_time);
            vg_ord_memo = itemView.findViewById(R.id.vg_ord_memo);
            tv_ord_memo = itemView.findViewById(R.id.tv_ord_memo);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            ll_main = itemView.findViewById(R.id.ll_main);
            vg_memo = itemView.findViewById(R.id.vg_memo);
            tv_memo = itemView.findViewById(R.id.tv_memo);
            ll_times = itemView.findViewById(R.id.ll_times);
            tv_time_lapse = itemView.findViewById(R.id.tv_time_lapse);
            vg_sa_addr = itemView.findViewById(R.id.vg_sa_addr);
            tv_sa_addr_detail = itemView.findViewById(R.id.tv_sa_addr_detail);
        }

        public ViewHolderQfc(View v) {
            super(v);
        }

        /**
         * Unlike ViewHolder, the ready counters depend on the order type code, the amount comes
         * from payAmt, and the payment label only changes its text.
         */
        public void bind(DeliveryOrder order) {
            if (order == null) return;

            String textColor = OrderRules.getOrderTextColor();
            tv_ord_today_no.setTextColor(Color.parseColor(textColor));
            tv_time.setTextColor(Color.parseColor(textColor));
            tv_ready_time.setTextColor(Color.parseColor(textColor));
            tv_sa_addr.setTextColor(Color.parseColor(textColor));
            tv_ea_addr.setTextColor(Color.parseColor(textColor));
            tv_pay_type_cd.setTextColor(Color.parseColor(textColor));
            tv_dvry_distance.setTextColor(Color.parseColor(textColor));
            tv_dvry_amt.setTextColor(Color.parseColor(textColor));
            tv_store_ready_time.setTextColor(Color.parseColor(textColor));
            tv_dvry_distance.setTextColor(Color.parseColor(textColor));
            tv_time_lapse.setTextColor(Color.parseColor(textColor));

            // Same extra-payment rule as ViewHolder: the prefix and orgOrdNo from index 6 on, or
            // else the padded daily number.
            if (!order.getOrgOrdNo().equals("0") && !order.getOrdNo().equals(order.getOrgOrdNo()))
                tv_ord_today_no.setText("[추가결제] " + order.getOrgOrdNo().substring(6, order.getOrgOrdNo().length()));
            else
                tv_ord_today_no.setText(StringUtil.padLeft(order.getOrdTodayAllNo(), 6, '0'));

            // MAP_EVENT 0, 1 and 2 attach one, two or three listeners with this holder's own
            // listener classes. Other values attach none.
            int mapEvent = prefs.getInt("MAP_EVENT", 1);
            if (mapEvent == 0) {
                btn_map.setTag(order);
                btn_map.setOnClickListener(new MidiumClickListener7(this));
            } else if (mapEvent == 1) {
                ll_times.setTag(order);
                ll_times.setOnClickListener(new ItemTagClickListener(this));
                btn_map.setTag(order);
                btn_map.setOnClickListener(new ItemTagClickListenerB(this));
            } else if (mapEvent == 2) {
                ll_times.setTag(order);
                ll_times.setOnClickListener(new ItemTagClickListenerC(this));
                btn_map.setTag(order);
                btn_map.setOnClickListener(new ViewHolderQfcMapEvent2MapClick(this));
                tv_sa_addr.setTag(order);
                tv_sa_addr.setOnClickListener(new ViewHolderQfcMapEvent2AddrClick(this));
            }

            // Tinted the same way as the non-Qfc rows, from the delivery type and group.
            String statusColor = OrderRules.getOrderBgColor(order.getDvryTypeCd(), order.getDvryGrpType());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ll_bg.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                ll_bg.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.MULTIPLY);
            } else {
                ll_bg.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                ll_bg.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.MULTIPLY);
            }
            ll_main.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.MULTIPLY);

            // minutesSince is the first call in the try, so a bad order date skips everything else
            // in it and the catch shows "-".
            try {
                long lapse = DateUtil.minutesSince(order.getOrdDate());
                tv_time.setText(lapse + "");

                // Type code "1005" skips the ready counters entirely. All other codes get the same
                // ready-time logic as ViewHolder.
                if (!order.getOrdTypeCd().equals("1005")) {
                    if (order.getReadyCthYn().equals("Y")) {
                        vg_cth_ready_time.setVisibility(View.VISIBLE);
                        tv_cth_ready_time.setVisibility(View.VISIBLE);
                        tv_ready_time.setVisibility(View.GONE);

                        long readyDiiff = DateUtil.minutesUntilReady(order.getReadyChangeDate(), order.getReadyTime());
                        if (readyDiiff > 0) tv_cth_ready_time.setText("+" + readyDiiff);
                        else if (readyDiiff < 0) tv_cth_ready_time.setText(String.valueOf(readyDiiff));
                        else tv_cth_ready_time.setText("0");
                    } else {
                        vg_cth_ready_time.setVisibility(View.GONE);
                        tv_cth_ready_time.setVisibility(View.GONE);
                        tv_ready_time.setVisibility(View.VISIBLE);

                        long readyDiiff = DateUtil.minutesUntilReady(order.getOrdDate(), order.getReadyTime());
                        if (readyDiiff > 0) {
                            tv_ready_time.setText("+" + readyDiiff);
                            tv_ready_time.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                        } else if (readyDiiff < 0) {
                            tv_ready_time.setText(String.valueOf(readyDiiff));
                        } else tv_ready_time.setText("0");
                    }

                    // Set only inside the non-1005 branch; the 1005 branch and the catch blank it
                    // instead.
                    tv_store_ready_time.setText("(" + order.getReadyTime() + "분)");
                } else {
                    // For type "1005", both ready fields are emptied and the charge-ready group is
                    // hidden, so nothing from a recycled order remains.
                    tv_cth_ready_time.setVisibility(View.GONE);
                    vg_cth_ready_time.setVisibility(View.GONE);
                    tv_ready_time.setVisibility(View.VISIBLE);
                    tv_ready_time.setText("");
                    tv_store_ready_time.setText("");
                }
            } catch (Exception e) {
                // In this holder the catch clears the store ready time to an empty string, while
                // ViewHolderMidiumQfc sets "-".
                e.printStackTrace();
                tv_time.setText("-");
                tv_cth_ready_time.setVisibility(View.GONE);
                vg_cth_ready_time.setVisibility(View.GONE);
                tv_ready_time.setVisibility(View.VISIBLE);
                tv_ready_time.setText("-");
                tv_store_ready_time.setText("");
            }

            // tv_time_lapse uses cthDate and is highlighted from 15 minutes, as in the other
            // holders.
            try {
                tv_time_lapse.setVisibility(View.VISIBLE);
                long lapse = DateUtil.minutesSince(order.getCthDate());
                if (lapse > 14)
                    tv_time_lapse.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                tv_time_lapse.setText(lapse + "");
            } catch (Exception e) {
                e.printStackTrace();
                tv_time_lapse.setVisibility(View.GONE);
            }

            // The detail group is shown for every Qfc row and is built from the nine address parts.
            vg_sa_addr.setVisibility(View.VISIBLE);
            tv_sa_addr_detail.setText(OrderRules.formatSaAddress(order.getSaAddr1(), order.getSaAddr2(), order.getSaAddr3(), order.getSaAddr8(), order.getSaAddr9(), order.getSaAddr10(), order.getSaAddr11(), order.getSaAddr12(), order.getSaAddr5()));

            // Same three-way size choice; an unknown ORDER_TEXT_SIZE falls back to t6.
            int font_size = prefs.getInt("ORDER_TEXT_SIZE", 1);
            if (font_size == 0) {
                // 작게
                tv_sa_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t2));
                tv_ea_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t2));
            } else if (font_size == 2) {
                // 크게
                tv_sa_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t9));
                tv_ea_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t9));
            } else {
                // 기본
                tv_sa_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t6));
                tv_ea_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t6));
            }
            // The start-address field shows a fixed label line, then cthDate reformatted to
            // month-day and hour:minute, in place of an address.
            tv_sa_addr.setText("예약\n" + DateUtil.reformatDate(order.getCthDate(), "MM-dd HH:mm"));
            tv_ea_addr.setText(order.getEaAddr());

            // Only text and visibility change here. Types 10 and 11 have their own recycling
            // pools, so the colours and backgrounds set by the non-Qfc binds never reach these
            // holders.
            if (order.getCreditType().equals("1")) {
                iv_pay_type_cd.setVisibility(View.GONE);
                tv_pay_type_cd.setText(R.string.order_paytype_ct);
                tv_pay_type_cd.setVisibility(View.VISIBLE);
            } else if (order.getOrgPayType() != null) {
                switch (order.getOrgPayType()) {
                    case "1":
                        iv_pay_type_cd.setVisibility(View.GONE);
                        tv_pay_type_cd.setText(R.string.order_paytype_ea);
                        tv_pay_type_cd.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        // 선결제
                        iv_pay_type_cd.setVisibility(View.GONE);
                        tv_pay_type_cd.setText(R.string.order_paytype_pre);
                        tv_pay_type_cd.setVisibility(View.VISIBLE);
                        break;
                    // orgPayType "3" has its own label in the Qfc rows. Any other non-null value
                    // falls through with no case, leaving both views unchanged.
                    case "3":
                        iv_pay_type_cd.setVisibility(View.GONE);
                        tv_pay_type_cd.setText(R.string.order_paytype_sa);
                        tv_pay_type_cd.setVisibility(View.VISIBLE);
                        break;
                }
            }

            if (prefs.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
                tv_dvry_distance.setVisibility(View.VISIBLE);
                tv_dvry_distance.setText(FormatUtil.formatMeters(order.getDvryDistance()));
            } else tv_dvry_distance.setVisibility(View.INVISIBLE);

            // Shows payAmt directly, not the fee sum used by the non-Qfc rows. Visibility still
            // follows payViewYn.
            tv_dvry_amt.setText(FormatUtil.formatThousands(order.getPayAmt()));
            if (payViewYn.equals("Y")) tv_dvry_amt.setVisibility(View.VISIBLE);
            else tv_dvry_amt.setVisibility(View.GONE);

            // The charge history group is shown with its label only when the value is not empty.
            if (!CommonUtil.isEmpty2((Object) order.getChargeHistory())) {
                vg_ord_memo.setVisibility(View.VISIBLE);
                tv_ord_memo.setText(getString(R.string.order_charge_history) + order.getChargeHistory());
            } else vg_ord_memo.setVisibility(View.GONE);

            // The memo group is hidden when the memo is empty.
            if (!CommonUtil.isEmpty2((Object) order.getOrdMemo())) {
                vg_memo.setVisibility(View.VISIBLE);
                tv_memo.setText(order.getOrdMemo());
            } else vg_memo.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for view type 11, the medium layout version of ViewHolderQfc. It has no order number
     * field and no delivery-count badge.
     */
    public class ViewHolderMidiumQfc extends RecyclerView.ViewHolder {
        final OrderListFragment4 fragment = OrderListFragment4.this;
        final TextView tv_time, tv_ready_time, tv_sa_addr, tv_ea_addr, tv_pay_type_cd, tv_dvry_distance, tv_dvry_amt,
                tv_cth_ready_time, tv_store_ready_time, tv_time_lapse, tv_ord_memo, tv_memo, tv_sa_addr_detail;
        final ImageView iv_pay_type_cd;
        final ImageButton btn_map;
        final RelativeLayout vg_ord_memo;
        final LinearLayoutCompat ll_bg, ll_main, ll_times;
        final ViewGroup vg_cth_ready_time, vg_memo, vg_sa_addr;

        {
            // The lookups run in an instance initializer after super(v) has set itemView.
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_ready_time = itemView.findViewById(R.id.tv_ready_time);
            btn_map = itemView.findViewById(R.id.btn_map);
            tv_sa_addr = itemView.findViewById(R.id.tv_sa_addr);
            tv_ea_addr = itemView.findViewById(R.id.tv_ea_addr);
            iv_pay_type_cd = itemView.findViewById(R.id.iv_pay_type_cd);
            iv_pay_type_cd.setImageResource(R.drawable.icn_list_card);
            tv_pay_type_cd = itemView.findViewById(R.id.tv_pay_type_cd);
            tv_dvry_distance = itemView.findViewById(R.id.tv_dvry_distance);
            tv_dvry_amt = itemView.findViewById(R.id.tv_dvry_amt);
            tv_cth_ready_time = itemView.findViewById(R.id.tv_cth_ready_time);
            vg_cth_ready_time = itemView.findViewById(R.id.vg_cth_ready_time);
            tv_store_ready_time = itemView.findViewById(R.id.tv_store_ready_time);
            tv_time_lapse = itemView.findViewById(R.id.tv_time_lapse);
            vg_ord_memo = itemView.findViewById(R.id.vg_ord_memo);
            tv_ord_memo = itemView.findViewById(R.id.tv_ord_memo);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            ll_main = itemView.findViewById(R.id.ll_main);
            vg_memo = itemView.findViewById(R.id.vg_memo);
            tv_memo = itemView.findViewById(R.id.tv_memo);
            ll_times = itemView.findViewById(R.id.ll_times);
            vg_sa_addr = itemView.findViewById(R.id.vg_sa_addr);
            tv_sa_addr_detail = itemView.findViewById(R.id.tv_sa_addr_detail);
        }

        public ViewHolderMidiumQfc(View v) {
            super(v);
        }

        /**
         * Matches ViewHolderQfc.bind except for the missing order number, the later map wiring,
         * INVISIBLE payment icons and "-" in the store ready time on failure.
         */
        public void bind(DeliveryOrder order) {
            if (order == null) return;

            // The colours are reset so sub_2 highlights from a previous bind do not carry over.
            String textColor = OrderRules.getOrderTextColor();
            tv_time.setTextColor(Color.parseColor(textColor));
            tv_ready_time.setTextColor(Color.parseColor(textColor));
            tv_sa_addr.setTextColor(Color.parseColor(textColor));
            tv_ea_addr.setTextColor(Color.parseColor(textColor));
            tv_pay_type_cd.setTextColor(Color.parseColor(textColor));
            tv_dvry_distance.setTextColor(Color.parseColor(textColor));
            tv_dvry_amt.setTextColor(Color.parseColor(textColor));
            tv_store_ready_time.setTextColor(Color.parseColor(textColor));
            tv_dvry_distance.setTextColor(Color.parseColor(textColor));
            tv_time_lapse.setTextColor(Color.parseColor(textColor));

            // Background tint uses the same OrderRules colour and MULTIPLY filter as the other
            // holders.
            String statusColor = OrderRules.getOrderBgColor(order.getDvryTypeCd(), order.getDvryGrpType());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ll_bg.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                ll_bg.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.MULTIPLY);
            } else {
                ll_bg.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                ll_bg.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.MULTIPLY);
            }
            ll_main.getBackground().setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.MULTIPLY);

            // The whole ready-time block sits in one try, so a bad date in any step hands control
            // to the catch.
            try {
                long lapse = DateUtil.minutesSince(order.getOrdDate());
                tv_time.setText(lapse + "");

                // Type code "1005" blanks both ready fields; other codes pick between the
                // charge-ready and plain counters from READY_CTH_YN.
                if (!order.getOrdTypeCd().equals("1005")) {
                    if (order.getReadyCthYn().equals("Y")) {
                        vg_cth_ready_time.setVisibility(View.VISIBLE);
                        tv_cth_ready_time.setVisibility(View.VISIBLE);
                        tv_ready_time.setVisibility(View.GONE);

                        long readyDiiff = DateUtil.minutesUntilReady(order.getReadyChangeDate(), order.getReadyTime());
                        if (readyDiiff > 0) tv_cth_ready_time.setText("+" + readyDiiff);
                        else if (readyDiiff < 0) tv_cth_ready_time.setText(String.valueOf(readyDiiff));
                        else tv_cth_ready_time.setText("0");
                    } else {
                        vg_cth_ready_time.setVisibility(View.GONE);
                        tv_cth_ready_time.setVisibility(View.GONE);
                        tv_ready_time.setVisibility(View.VISIBLE);

                        long readyDiiff = DateUtil.minutesUntilReady(order.getOrdDate(), order.getReadyTime());
                        if (readyDiiff > 0) {
                            tv_ready_time.setText("+" + readyDiiff);
                            tv_ready_time.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                        } else if (readyDiiff < 0) {
                            tv_ready_time.setText(String.valueOf(readyDiiff));
                        } else tv_ready_time.setText("0");
                    }

                    tv_store_ready_time.setText("(" + order.getReadyTime() + "분)");
                } else {
                    tv_cth_ready_time.setVisibility(View.GONE);
                    vg_cth_ready_time.setVisibility(View.GONE);
                    tv_ready_time.setVisibility(View.VISIBLE);
                    tv_ready_time.setText("");
                    tv_store_ready_time.setText("");
                }
            } catch (Exception e) {
                // On failure this holder shows "-" in both counters and in the store ready time.
                e.printStackTrace();
                tv_time.setText("-");
                tv_cth_ready_time.setVisibility(View.GONE);
                vg_cth_ready_time.setVisibility(View.GONE);
                tv_ready_time.setVisibility(View.VISIBLE);
                tv_ready_time.setText("-");
                tv_store_ready_time.setText("-");
            }

            // The elapsed-time view is made visible before the parse; a failure hides it again.
            try {
                tv_time_lapse.setVisibility(View.VISIBLE);
                long lapse = DateUtil.minutesSince(order.getCthDate());
                if (lapse > 14)
                    tv_time_lapse.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                tv_time_lapse.setText(lapse + "");
            } catch (Exception e) {
                e.printStackTrace();
                tv_time_lapse.setVisibility(View.GONE);
            }

            // The detail group is always visible for this type and shows the same nine-part
            // address as ViewHolderQfc.
            vg_sa_addr.setVisibility(View.VISIBLE);
            tv_sa_addr_detail.setText(OrderRules.formatSaAddress(order.getSaAddr1(), order.getSaAddr2(), order.getSaAddr3(), order.getSaAddr8(), order.getSaAddr9(), order.getSaAddr10(), order.getSaAddr11(), order.getSaAddr12(), order.getSaAddr5()));

            // The start and end address text uses t2, t9 or t6, depending on ORDER_TEXT_SIZE.
            int font_size = prefs.getInt("ORDER_TEXT_SIZE", 1);
            if (font_size == 0) {
                // 작게
                tv_sa_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t2));
                tv_ea_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t2));
            } else if (font_size == 2) {
                // 크게
                tv_sa_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t9));
                tv_ea_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t9));
            } else {
                // 기본
                tv_sa_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t6));
                tv_ea_addr.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t6));
            }
            // The reservation label and the reformatted cthDate replace the start address, as in
            // ViewHolderQfc.
            tv_sa_addr.setText("예약\n" + DateUtil.reformatDate(order.getCthDate(), "MM-dd HH:mm"));
            tv_ea_addr.setText(order.getEaAddr());

            // Map listeners are attached after the text is set, with this holder's own listener
            // classes for MAP_EVENT 0, 1 and 2.
            int mapEvent = prefs.getInt("MAP_EVENT", 1);
            if (mapEvent == 0) {
                btn_map.setTag(order);
                btn_map.setOnClickListener(new MidiumClickListener1(this));
            } else if (mapEvent == 1) {
                ll_times.setTag(order);
                ll_times.setOnClickListener(new MidiumClickListener2(this));
                btn_map.setTag(order);
                btn_map.setOnClickListener(new MidiumClickListener3(this));
            } else if (mapEvent == 2) {
                ll_times.setTag(order);
                ll_times.setOnClickListener(new MidiumClickListener4(this));
                btn_map.setTag(order);
                btn_map.setOnClickListener(new MidiumClickListener5(this));
                tv_sa_addr.setTag(order);
                tv_sa_addr.setOnClickListener(new MidiumClickListener6(this));
            }

            // As in ViewHolderQfc, only text and visibility change. Here the icon is INVISIBLE,
            // keeping its space, and unmatched orgPayType values leave both views unchanged.
            if (order.getCreditType().equals("1")) {
                iv_pay_type_cd.setVisibility(View.GONE);
                tv_pay_type_cd.setText(R.string.order_paytype_ct);
                tv_pay_type_cd.setVisibility(View.VISIBLE);
            } else if (order.getOrgPayType() != null) {
                switch (order.getOrgPayType()) {
                    case "1":
                        iv_pay_type_cd.setVisibility(View.INVISIBLE);
                        tv_pay_type_cd.setText(R.string.order_paytype_ea);
                        tv_pay_type_cd.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        // 선결제
                        iv_pay_type_cd.setVisibility(View.INVISIBLE);
                        tv_pay_type_cd.setText(R.string.order_paytype_pre);
                        tv_pay_type_cd.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        iv_pay_type_cd.setVisibility(View.INVISIBLE);
                        tv_pay_type_cd.setText(R.string.order_paytype_sa);
                        tv_pay_type_cd.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // A hidden distance stays INVISIBLE, so the medium row keeps its layout.
            if (prefs.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
                tv_dvry_distance.setVisibility(View.VISIBLE);
                tv_dvry_distance.setText(FormatUtil.formatMeters(order.getDvryDistance()));
            } else tv_dvry_distance.setVisibility(View.INVISIBLE);

            // payAmt is formatted directly. The view is hidden unless DVRY_PAY_VIEW_YN was "Y"
            // when the fragment's activity was created.
            tv_dvry_amt.setText(FormatUtil.formatThousands(order.getPayAmt()));
            if (payViewYn.equals("Y")) tv_dvry_amt.setVisibility(View.VISIBLE);
            else tv_dvry_amt.setVisibility(View.GONE);

            // The charge history group is shown only when the value is not empty.
            if (!CommonUtil.isEmpty2((Object) order.getChargeHistory())) {
                vg_ord_memo.setVisibility(View.VISIBLE);
                tv_ord_memo.setText(getString(R.string.order_charge_history) + order.getChargeHistory());
            } else vg_ord_memo.setVisibility(View.GONE);

            // The memo group is shown only when the memo is not empty.
            if (!CommonUtil.isEmpty2((Object) order.getOrdMemo())) {
                vg_memo.setVisibility(View.VISIBLE);
                tv_memo.setText(order.getOrdMemo());
            } else vg_memo.setVisibility(View.GONE);
        }
    }
}
