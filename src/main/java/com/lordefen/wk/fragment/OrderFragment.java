/*
 * Shows the current delivery orders as a swipe-refreshable list and opens a receipt or map screen
 * when a row or one of its parts is tapped. New lists arrive through the static updateOrders. It
 * rebinds the rows now on screen, then hands the list to OrderAdapter, which diffs it and picks
 * one of four holder layouts per order from OrderRules. The list view, adapter and refresh layout
 * sit in static fields, so updates reach whichever view set them last, and onDestroyView clears
 * the first two. Each holder's bind reads display settings on every call and colors, times and
 * labels its row, while taps route to openReceipt or openMap.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.content.ContextCompat;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil.ItemCallback;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.DaumMapWebViewActivity;
import com.lordefen.wk.activity.NaverMapActivity;
import com.lordefen.wk.activity.ReceiptActivity;
import com.lordefen.wk.base.ActivityCallbackFragment;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.ui.ClickMarker;
import com.lordefen.wk.ui.DebouncedClickListener;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.ItemDiffCallback;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.StringUtil;
import com.lordefen.wk.util2.CommonUtil;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

/**
 * Registered as the swipe layout's OnRefreshListener in onActivityCreated, so a pull-down gesture
 * lands in onRefresh.
 */
public class OrderFragment extends ActivityCallbackFragment implements SwipeRefreshLayout.OnRefreshListener {

    // 주문 리스트 뷰
    private static RecyclerView orderList;
    /**
     * Static, like orderList, so updateOrders and stopLoading can reach the adapter without a
     * fragment reference. It is replaced in onActivityCreated and set to null in onDestroyView,
     * and the early returns in both static methods check for that null.
     */
    private static OrderAdapter orderAdapter;

    /**
     * Shown in place of the list by submitOrders when the list given is null or empty, and hidden
     * otherwise; it belongs to the view built in onCreateView.
     */
    private TextView emptyView;

    /**
     * Holds the host activity, cast to ClickMarker, from onAttach until onDetach.
     */
    private ClickMarker tabListener;              // 액티비티로 전달될 리스너
    /**
     * Static so setRefreshing, reached through the static stopLoading chain, can post to it; each
     * onCreateView reassigns it to the new layout.
     */
    static SwipeRefreshLayout refreshLayout;                // 스와이프 감지용

    /**
     * Built when the fragment object is created, from the application context, and read for
     * REFRESH_YN and DVRY_PAY_VIEW_YN.
     */
    PreferenceHelper prefs = new PreferenceHelper(DeliveryApplication.getAppContext());

    long lastClickTime = 0;

    int retryCount = 0;

    // 0 일 때 보이는 범위를 갱신
    static int scrollFlag = 0;

    // 환경설정 데이터
    private PrefsHelper settings;

    /**
     * Y or N flag copied from preferences once in onActivityCreated. Every bind reads this copy to
     * show or hide the delivery amount, so a preference change shows only after onActivityCreated
     * runs again.
     */
    private String dvryPayViewYn;

    /**
     * Takes no arguments and sets no bundle; the fragment's state comes from preferences and from
     * the static update calls.
     */
    public static OrderFragment newInstance() {
        OrderFragment fragment = new OrderFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the list layout and configures the swipe layout from REFRESH_YN. The adapter,
     * listeners and layout manager are attached later, in onActivityCreated, so until then
     * updateOrders returns early because the layout manager is still null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_step, container, false);
        // 스와이프 감지
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_order);
        try {
            // Only the exact value N turns swiping off; any other stored value, including the
            // default Y, leaves it on. The indicator is hidden in every branch so the new view
            // starts with no indicator shown.
            if (prefs.getString("REFRESH_YN", "Y").equals("N")) {             // 새로고침 사용 여부
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
            } else {
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);                     // 새로고침 아이콘 안보임
            }
        } catch (Exception e) {
            // If reading or comparing the preference throws, swiping falls back to enabled, the
            // same as the default Y.
            e.printStackTrace();
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);                         // 새로고침 아이콘 안보임
        }

        // 주문 리스트 뷰
        orderList = (RecyclerView) view.findViewById(R.id.rv_order);
        // Looked up here so submitOrders, running inside the inner adapter, can reach it through
        // the fragment.
        emptyView = (TextView) view.findViewById(R.id.tv_no_items);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read once per activity creation with default N, so the amount stays hidden unless the
        // stored preference is exactly Y.
        dvryPayViewYn = prefs.getString("DVRY_PAY_VIEW_YN", "N");

        // 부가정보 가져오기
        settings = PrefsHelper.getInstance();

        // 주문 리스트 뷰, 터치리스너
        ItemDiffCallback mOrderDeliveryDiffCallback = new ItemDiffCallback();
        // A fresh adapter per view; the ItemDiffCallback passed in decides which rows submitList
        // treats as the same item or as changed.
        orderAdapter = new OrderAdapter(mOrderDeliveryDiffCallback);
        // Stable ids come from getItemId, which parses getOrdNo(); two orders whose numbers parse
        // to the same long would share an id.
        orderAdapter.setHasStableIds(true);                   // 아이템 id 가 고유함

        // updateOrders casts the layout manager to LinearLayoutManager, so another kind of layout
        // manager here would break the visible-range step there.
        orderList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // The cast on the next step relies on the default item animator, which extends
        // SimpleItemAnimator. With change animations off, rebinds from notifyItemRangeChanged or
        // from a diff replace row contents in place instead of cross-fading.
        orderList.setAdapter(orderAdapter);

        // RecyclerView, blink fix
        ((SimpleItemAnimator) orderList.getItemAnimator()).setSupportsChangeAnimations(false);

        // OrderTapListener and OrderScrollListener both receive this fragment; updateOrders
        // rebinds the visible range only while the static scrollFlag is 0.
        orderList.setOnTouchListener(new OrderTapListener(this));
        orderList.addOnScrollListener(new OrderScrollListener(this));
        // Registered after the adapter is built, so the onRefresh chain through stopLoading finds
        // the adapter this method just created.
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Requires the host to implement ClickMarker; any other context fails at attach time with a
     * ClassCastException whose message includes the context's toString().
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            tabListener = (ClickMarker) context;             // 액티비티와 연결
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnTabListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment does not keep the old activity
        // reachable.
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
     * Static entry point that pushes a new order list to whichever instance last set orderList and
     * orderAdapter. Before onCreateView and onActivityCreated have run, after onDestroyView, or
     * before the layout manager is set, it returns without touching the list. The visible-range step runs before
     * submitOrders, so it works on the rows now on screen, not on the new list.
     */
    public static void updateOrders(List<DeliveryOrder> items) {
        if (orderList == null || orderAdapter == null || orderList.getLayoutManager() == null) {
            return;
        }

        // Sets scrollFlag to 0 whenever CommonUtil.isEmpty2 reports its current value as empty;
        // after this, only the value 0 triggers the visible-range rebind.
        if(CommonUtil.isEmpty2(scrollFlag)) {
            scrollFlag = 0;
        }

        // 보이는 범위 갱신
        if(scrollFlag == 0) {
            // Both positions come from the current layout, so this rebinds the rows on screen
            // before the new list is diffed. Since bind recomputes elapsed and ready minutes, the
            // timer text stays current even for orders the diff treats as unchanged.
            int firstItem = ((LinearLayoutManager) orderList.getLayoutManager()).findFirstVisibleItemPosition();
            int lastItem = ((LinearLayoutManager) orderList.getLayoutManager()).findLastVisibleItemPosition();
            // NO_POSITION comes back when no row is laid out, as with an empty list, and the range
            // step is then skipped.
            if((firstItem != RecyclerView.NO_POSITION) && (lastItem != RecyclerView.NO_POSITION)) {
                // Inclusive count: first 3 and last 7 give 7 - 3 + 1 = 5 rows, positions 3 through
                // 7.
                int itemCount = lastItem - firstItem + 1;
                orderAdapter.notifyItemRangeChanged(firstItem, itemCount);
            }
        }

        // The diff runs after the range notify, while submitOrders updates the empty view from
        // items straight away instead of waiting for the diff to land.
        orderAdapter.submitOrders(items);
    }

    /**
     * Static. It hides the refresh indicator through the current adapter, and does nothing before
     * onActivityCreated or after onDestroyView.
     */
    public static void stopLoading() {
        if (orderAdapter == null) {
            return;
        }
        orderAdapter.stopRefreshing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static references makes updateOrders and stopLoading return early until the
        // next onCreateView and onActivityCreated set them again.
        orderList = null;
        orderAdapter = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A swipe runs the chain onRefresh, finishRefresh, stopLoading, orderAdapter.stopRefreshing,
     * setRefreshing(false), which posts a stop to the layout while it shows as refreshing.
     */
    @Override
    public void onRefresh() {
        finishRefresh();
    }

    // 새로고침 종료시 작업
    private void finishRefresh() {
        // Goes through the static stopLoading, so it acts on whichever adapter is stored
        // statically and does nothing once onDestroyView has cleared it.
        stopLoading();
    }

    // 새로고침 상태 설정
    private void setRefreshing(boolean isRefreshing) {
        // Both changes are posted to refreshLayout's message queue instead of running inline, so
        // they run later on the UI thread. A stop is posted only while isRefreshing() is true, so
        // repeated stop calls post nothing extra.
        if (isRefreshing) {
            refreshLayout.post(new OrderRefreshStarter(this));
        } else if (refreshLayout.isRefreshing()) {
            refreshLayout.post(new OrderRefreshStopper(this));
        }
    }

    // 주문 리스트 어댑터
    class OrderAdapter extends ListAdapter<DeliveryOrder, RecyclerView.ViewHolder> {
        final OrderFragment fragment = OrderFragment.this;

        /**
         * One debounced listener is shared by every row and reads the order from the clicked
         * view's tag, so each bind must set the tag; onBindViewHolder does that just before it
         * attaches this listener.
         */
        private DebouncedClickListener itemClickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                DeliveryOrder orderData = (DeliveryOrder) v.getTag();
                openReceipt(orderData);
            }
        };

        /**
         * The diff callback is passed straight to ListAdapter, which computes list diffs off the
         * main thread and posts the results back.
         */
        protected OrderAdapter(ItemCallback<DeliveryOrder> diffCallback) {
            super(diffCallback);
        }

        /**
         * Picks the holder type from OrderRules. Cancel order types map to 10 when
         * getReceiptSize() is 0 and to 11 otherwise, and every other order uses getReceiptSize()
         * itself as the type. For example, a non-cancel order with receipt size 1 gets type 1, the
         * medium layout, while a cancel order with the same size gets 11.
         */
        @Override
        public int getItemViewType(int position) {
            DeliveryOrder orderData = getItem(position);

            if(OrderRules.isCancelOrderType(orderData.getOrdTypeCd())) {
                // Only 0 picks the big cancel layout; any non-zero receipt size, not just 1, falls
                // through to 11.
                if(OrderRules.getReceiptSize() == 0) {
                    return 10;
                } else {
                    return 11;
                }
            } else {
                // Returned unchanged, so onCreateViewHolder has a layout for it only when it is 0
                // or 1.
                return OrderRules.getReceiptSize();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The four cases mirror getItemViewType: 0 and 10 inflate the big item layout, 1 and
            // 11 the medium one, and the cancel types pair that layout with a Qfc holder.
            switch (viewType) {
                case 0:
                    View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_big, parent, false);
                    return new ViewHolder(view0);
                case 1:
                    View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_midium, parent, false);
                    return new ViewHolderMidium(view1);
                case 10:
                    View view10 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_big, parent, false);
                    return new ViewHolderQfc(view10);
                case 11:
                    View view11 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_midium, parent, false);
                    return new ViewHolderMidiumQfc(view11);
            }
            // Reached for any view type other than 0, 1, 10 and 11.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The four holder classes are unrelated, so at most one instanceof branch matches. In
            // each branch the row view gets the order as its tag and the shared itemClickListener
            // before bind runs. An exception from bind is printed and swallowed, which leaves that
            // row partly filled but lets the rest of the list bind.
            if (holder != null) {
                if (holder instanceof ViewHolder) {
                    try {
                        ViewHolder viewHolder = (ViewHolder) holder;
                        DeliveryOrder orderData = getItem(position);

                        viewHolder.itemView.setTag(orderData);
                        viewHolder.itemView.setOnClickListener(itemClickListener);
                        viewHolder.bind(orderData);
                    } catch (Exception e) { e.printStackTrace(); }
                } else if(holder instanceof ViewHolderMidium) {
                    try {
                        ViewHolderMidium viewHolder = (ViewHolderMidium) holder;
                        DeliveryOrder orderData = getItem(position);

                        viewHolder.itemView.setTag(orderData);
                        viewHolder.itemView.setOnClickListener(itemClickListener);
                        viewHolder.bind(orderData);
                    } catch (Exception e) { e.printStackTrace(); }
                } else if(holder instanceof ViewHolderQfc) {
                    try {
                        ViewHolderQfc viewHolder = (ViewHolderQfc) holder;
                        DeliveryOrder orderData = getItem(position);

                        holder.itemView.setTag(orderData);
                        holder.itemView.setOnClickListener(itemClickListener);
                        viewHolder.bind(orderData);
                    } catch (Exception e) { e.printStackTrace(); }
                } else if(holder instanceof ViewHolderMidiumQfc) {
                    try {
                        ViewHolderMidiumQfc viewHolder = (ViewHolderMidiumQfc) holder;
                        DeliveryOrder orderData = getItem(position);

                        holder.itemView.setTag(orderData);
                        holder.itemView.setOnClickListener(itemClickListener);
                        viewHolder.bind(orderData);
                    } catch (Exception e) { e.printStackTrace(); }
                }
            }
        }

        /**
         * StringUtil.toLong(getOrdNo()) must give each order in the list a distinct value because
         * setHasStableIds(true) was set; RecyclerView matches row views to items by this id.
         */
        @Override
        public long getItemId(int position) {
            return StringUtil.toLong(getItem(position).getOrdNo());
        }

        public void submitOrders(List<DeliveryOrder> items) {
            // submitList replaces the shown list once the diff completes; items may be null, and
            // the check below treats that like an empty list.
            submitList(items);
            // The empty message comes from AppUtils.getWkErrorMessage() and replaces the list only
            // when the list handed over is empty.
            if (items != null && items.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(AppUtils.getWkErrorMessage());
            }
        }

        /**
         * Reached only through the static stopLoading; setRefreshing(false) then reads the static
         * refreshLayout.
         */
        public void stopRefreshing() {
            setRefreshing(false);
        }
    }

    /**
     * Opens the receipt screen for one order, passing getOrdNo() under "ORDER_NO". An order
     * that isLockTimeBlocked reports as blocked gets only a toast, and nothing starts. bind uses
     * the same check to paint those rows, so the two calls must keep the same arguments.
     */
    void openReceipt(DeliveryOrder orderData) {
        // 배차대기 주문이면 안내 토스트
        if(OrderRules.isLockTimeBlocked(orderData.getDvryTypeCd(), orderData.getOrdMasterStCode(), orderData.getOrdDate(), orderData.getDvryLockTime())) {
            TastyToast.makeText(DeliveryApplication.getAppContext(), "배차대기 주문입니다.", 0, 2);
            return;
        }

        // The application context only names the target class; startActivity here is the
        // fragment's own, so the fragment must be attached when the tap arrives.
        Intent intent = new Intent(DeliveryApplication.getAppContext(), ReceiptActivity.class);
        intent.putExtra("ORDER_NO", orderData.getOrdNo());
        startActivity(intent);
    }


    /**
     * Holder for the big layout when the order is not a cancel type. It caches its child views
     * once in the constructor and bind overwrites them per order, so any setting that varies by
     * order has to be set on every bind or a recycled row keeps the previous order's value.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final OrderFragment fragment = OrderFragment.this;
        final TextView ordNoText;
        final TextView timeText;
        final TextView readyTimeText;
        final ImageButton mapButton;
        final TextView saAddrText;
        final TextView eaAddrText;
        final ImageView payTypeImage;
        final TextView payTypeText;
        final TextView distanceText;
        final TextView amountText;
        final TextView cthReadyTimeText;
        final ViewGroup cthReadyLayout;
        final TextView storeReadyText;

        final RelativeLayout memoLayout;
        final TextView memoText;

        final LinearLayoutCompat bgLayout;
        final LinearLayoutCompat mainLayout;

        final ViewGroup memoBoxLayout;
        final TextView memoTextView;

        final LinearLayoutCompat timesLayout;

        final ViewGroup saAddrLayout;
        final TextView saAddrDetailText;

        final TextView dvryCntText;

        /**
         * Looks up each child once per inflated view so bind makes no findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ordNoText = (TextView) itemView.findViewById(R.id.tv_ord_today_no);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            readyTimeText = (TextView) itemView.findViewById(R.id.tv_ready_time);

            mapButton = (ImageButton) itemView.findViewById(R.id.btn_map);

            saAddrText = (TextView) itemView.findViewById(R.id.tv_sa_addr);
            eaAddrText = (TextView) itemView.findViewById(R.id.tv_ea_addr);

            payTypeImage = (ImageView) itemView.findViewById(R.id.iv_pay_type_cd);
            // The card icon is set once here; bind changes only the icon's visibility and not its
            // image.
            payTypeImage.setImageResource(R.drawable.icn_list_card);
            payTypeText = (TextView) itemView.findViewById(R.id.tv_pay_type_cd);

            distanceText = (TextView) itemView.findViewById(R.id.tv_dvry_distance);
            amountText = (TextView) itemView.findViewById(R.id.tv_dvry_amt);
            cthReadyTimeText = (TextView) itemView.findViewById(R.id.tv_cth_ready_time);
            cthReadyLayout = (ViewGroup) itemView.findViewById(R.id.vg_cth_ready_time);

            storeReadyText = (TextView) itemView.findViewById(R.id.tv_store_ready_time);

            memoLayout = (RelativeLayout) itemView.findViewById(R.id.vg_ord_memo);
            memoText = (TextView) itemView.findViewById(R.id.tv_ord_memo);

            bgLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_bg);
            mainLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_main);

            memoBoxLayout = (ViewGroup) itemView.findViewById(R.id.vg_memo);
            memoTextView = (TextView) itemView.findViewById(R.id.tv_memo);

            timesLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_times);

            saAddrLayout = (ViewGroup) itemView.findViewById(R.id.vg_sa_addr);
            saAddrDetailText = (TextView) itemView.findViewById(R.id.tv_sa_addr_detail);

            dvryCntText = (TextView) itemView.findViewById(R.id.tv_dvry_cnt);
        }

        /**
         * Fills one row in a fixed sequence: text colors, order number, tap targets, background
         * tint, timers, start address, payment label, amount, ready time, distance, text size,
         * memos and delivery count. MAP_EVENT, ORDER_TEXT_SIZE and WK_DISTANCE_VIEW_YN are read
         * from PrefsHelper on each bind, so a change to them appears on the next rebind.
         */
        public void bind(DeliveryOrder item) {
            if (item == null) {
                return;
            }

            // 글자색 설정
            String sTextColor = OrderRules.getOrderTextColor();
            // Every text color is reset to the OrderRules color first, so the highlight colors set
            // later for overdue or late rows do not carry over when a recycled holder gets a new
            // order. Color.parseColor throws on a string it cannot parse, and nothing here catches
            // that, so the bind stops and onBindViewHolder prints the error.
            ordNoText.setTextColor(Color.parseColor(sTextColor));
            timeText.setTextColor(Color.parseColor(sTextColor));
            readyTimeText.setTextColor(Color.parseColor(sTextColor));
            saAddrText.setTextColor(Color.parseColor(sTextColor));
            eaAddrText.setTextColor(Color.parseColor(sTextColor));
            payTypeText.setTextColor(Color.parseColor(sTextColor));
            distanceText.setTextColor(Color.parseColor(sTextColor));
            amountText.setTextColor(Color.parseColor(sTextColor));
            storeReadyText.setTextColor(Color.parseColor(sTextColor));
            distanceText.setTextColor(Color.parseColor(sTextColor));

            //주문번호
            ordNoText.setText(StringUtil.padLeft(item.getOrdTodayAllNo(), 6, '0'));

            // MAP_EVENT chooses the tap targets, default 1. With 0 the map button opens the
            // receipt. With 1 the times area also opens the map. With 2 the start address text
            // opens the map as well. Any other value sets no listeners or tags in this bind.
            int mapEvent = settings.getInt("MAP_EVENT", 1);
            if(mapEvent == 0) {
                // 지도 클릭 리스너
                mapButton.setTag(item);
                // The lambda reads the order from the tapped view's tag, set on the line before,
                // instead of capturing item, so it always acts on the order bound last.
                mapButton.setOnClickListener(view -> {
                    openReceipt((DeliveryOrder) view.getTag());
                });
            } else if(mapEvent == 1) {
                // 지도 클릭 리스너
                timesLayout.setTag(item);
                timesLayout.setOnClickListener(view -> {
                    DeliveryOrder orderData = (DeliveryOrder) view.getTag();
                    openMap(orderData);
                });

                mapButton.setTag(item);
                mapButton.setOnClickListener(view -> {
                    openReceipt((DeliveryOrder) view.getTag());
                });
            } else if(mapEvent == 2) {
                // 지도 클릭 리스너
                timesLayout.setTag(item);
                timesLayout.setOnClickListener(view -> {
                    openMap((DeliveryOrder) view.getTag());
                });

                mapButton.setTag(item);
                mapButton.setOnClickListener(view -> {
                    openReceipt((DeliveryOrder) view.getTag());
                });

                // 지도 클릭 리스너
                saAddrText.setTag(item);
                saAddrText.setOnClickListener(view -> {
                    openMap((DeliveryOrder) view.getTag());
                });
            }

            // The order color depends on the delivery type and group type. It tints the outer
            // background, and it tints the inner layout too when the order is not lock-blocked.
            String MYORDER_BG_COLOR = OrderRules.getOrderBgColor(item.getDvryTypeCd(), item.getDvryGrpType());

            // setBackground exists only from API 16, JELLY_BEAN; older devices use
            // setBackgroundDrawable. Both branches load a new bg_order_item drawable on each bind
            // and multiply it by the order color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bgLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                bgLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            } else {
                bgLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                bgLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            }

            // Same isLockTimeBlocked arguments as openReceipt, so rows drawn with the fixed lock
            // color are the rows whose tap only shows the toast. mainLayout's background is not
            // replaced by bind, so the filter is set in both branches to overwrite the last one.
            if(OrderRules.isLockTimeBlocked(item.getDvryTypeCd(), item.getOrdMasterStCode(), item.getOrdDate(), item.getDvryLockTime())) {
                // 배차락 표시
                mainLayout.getBackground().setColorFilter(Color.parseColor("#d11921"), PorterDuff.Mode.MULTIPLY);
            } else {
                mainLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            }

            try {
                // 타이머 표시
                long elapsed = DateUtil.minutesSince(item.getOrdDate());
                // Strict threshold: 15 minutes switches the elapsed text to sub_2, while 14 keeps
                // the color reset at the top of bind.
                if(elapsed > 14) {
                    timeText.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                }

                timeText.setText("" + elapsed);

                // 쓰루주문일 경우 :: 경과시간 + 예정시간 표시
                if(item.getReadyCthYn().equals("Y")) {
                    // Only the exact value Y takes the CTH path, which shows the ready time with a
                    // leading minus, for example readyTime 20 as -20; any other non-null value
                    // shows the ready countdown instead.
                    cthReadyLayout.setVisibility(View.VISIBLE);
                    cthReadyTimeText.setVisibility(View.VISIBLE);
                    readyTimeText.setVisibility(View.GONE);

                    // 조리예정시간
                    cthReadyTimeText.setText("-" + item.getReadyTime());
                } else {
                    cthReadyLayout.setVisibility(View.GONE);
                    cthReadyTimeText.setVisibility(View.GONE);
                    readyTimeText.setVisibility(View.VISIBLE);

                    // minutesUntilReady gets the order time and the ready time; the sign of the
                    // result picks the format below.
                    long readyElapsed = DateUtil.minutesUntilReady(item.getOrdDate(), item.getReadyTime());
                    // Positive values get a leading + and the sub_2 color, so 3 shows +3. Negative
                    // values already carry their minus sign, so -5 shows -5, and zero shows 0.
                    if(readyElapsed > 0) {
                        readyTimeText.setText("+" + readyElapsed);
                        readyTimeText.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                    } else if(readyElapsed < 0) {
                        readyTimeText.setText(String.valueOf(readyElapsed));
                    } else {
                        readyTimeText.setText("0");
                    }
                }
            } catch (Exception e) {
                // Any exception in this block, including a null from getReadyCthYn(), leaves both time
                // views showing "-" and the CTH views hidden, so the row still renders.
                e.printStackTrace();

                timeText.setText("-");
                cthReadyTimeText.setVisibility(View.GONE);
                cthReadyLayout.setVisibility(View.GONE);
                readyTimeText.setVisibility(View.VISIBLE);
                readyTimeText.setText("-");
            }

            // Non-cancel rows show getSaAppAddr() here; the cancel holders put the reservation
            // time in this same view instead.
            saAddrText.setText(item.getSaAppAddr());

            // getCreditType() is read outside any local try, so a null here ends this bind and falls
            // into onBindViewHolder's catch. A ctType of "1" takes precedence over every pay type
            // code.
            if(item.getCreditType().equals("1")) {
                payTypeImage.setVisibility(View.GONE);
                payTypeText.setTextColor(getResources().getColor(R.color.text_1));
                payTypeText.setTypeface(Typeface.DEFAULT);
                payTypeText.setBackgroundResource(R.drawable.bg_oval_white_1);
                payTypeText.setText(R.string.order_paytype_ct);
                payTypeText.setVisibility(View.VISIBLE);
            } else {
                // A null charge type, or any value other than 1, 2 or 3, changes neither pay view
                // in this bind.
                if(item.getChargeType() != null) {
                    switch (item.getChargeType()) {
                        case "1": // 앱결제
                            // A switch on a String throws NullPointerException when getPayTypeCd()
                            // is null, which ends the bind in onBindViewHolder's catch.
                            switch (item.getPayTypeCd()) {
                                // Pay type 1002 is the only one drawn with the card icon, and its
                                // text label is hidden.
                                case "1002":
                                    payTypeImage.setVisibility(View.VISIBLE);
                                    payTypeText.setVisibility(View.GONE);
                                    break;
                                default:            // 그외 일반 앱 결제주문
                                    payTypeImage.setVisibility(View.GONE);
                                    payTypeText.setTextColor(getResources().getColor(R.color.text_1));
                                    payTypeText.setTypeface(Typeface.DEFAULT);
                                    payTypeText.setBackgroundResource(R.drawable.bg_oval_white_1);
                                    // 값이 2 이면 코인결제 표시
                                    if (item.getCthWkGoodsPayType().equals("2")) {
                                        // getCthWkGoodsPayType() is compared by calling equals on
                                        // it, so a null there also ends the bind.
                                        payTypeText.setText(R.string.order_paytype_coin_pay);
                                    } else {
                                        payTypeText.setText(R.string.order_paytype_coin);
                                    }
                                    payTypeText.setVisibility(View.VISIBLE);
                                    break;
                            }
                            break;
                        case "2": // 사전결제
                            // Prepaid orders get bold text on the yellow oval; the creditType 1
                            // branch and the default app-payment branch set the plain typeface and
                            // white oval again.
                            payTypeImage.setVisibility(View.GONE);
                            payTypeText.setTextColor(getResources().getColor(R.color.new_order_dialog_timer_circle_anim_stroke));
                            payTypeText.setTypeface(Typeface.DEFAULT_BOLD);
                            payTypeText.setBackgroundResource(R.drawable.bg_oval_yellow);
                            payTypeText.setText(R.string.order_paytype_pre);
                            payTypeText.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            payTypeImage.setVisibility(View.GONE);
                            payTypeText.setText(R.string.order_paytype_sa);
                            payTypeText.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            // 배달금액 합계 표시
            long dvryAmt = 0;
            // Both values must parse. If either Long.parseLong fails, including on null or an
            // empty string, the sum is never assigned and 0 is shown. For example, 3000 and 500
            // give 3500, but 3000 with an empty extra charge gives 0.
            try {
                dvryAmt = Long.parseLong(item.getDvryAmt()) + Long.parseLong(item.getDvryExCharge());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The sum is turned back into a string for FormatUtil.formatThousands.
            amountText.setText(FormatUtil.formatThousands("" + dvryAmt));

            // The detailed start address block is hidden on non-cancel rows; the cancel holders
            // show it.
            saAddrLayout.setVisibility(View.GONE);

            // Ready minutes in parentheses, so readyTime 20 shows (20분); string concatenation
            // turns a null into (null분).
            storeReadyText.setText("(" + item.getReadyTime() + "분)");

            // Only an exact Y shows the distance. INVISIBLE, unlike GONE, keeps the distance's
            // space in the row so the other views do not shift.
            if(settings.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
                // 거리 표시
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(FormatUtil.formatMeters(item.getDvryDistance()));
            } else {
                // 거리 표시
                distanceText.setVisibility(View.INVISIBLE);
            }

            // setTextSize's first argument 0 is TypedValue.COMPLEX_UNIT_PX, which matches
            // getDimension's pixel result. The value 0 picks t2, 2 picks t9, and 1 or any other
            // value picks t6.
            int textSize = settings.getInt("ORDER_TEXT_SIZE", 1);
            if(textSize == 0) {
                // text 크기 : S
                saAddrText.setTextSize(0, getResources().getDimension(R.dimen.t2));
                saAddrDetailText.setTextSize(0, getResources().getDimension(R.dimen.t2));
                eaAddrText.setTextSize(0, getResources().getDimension(R.dimen.t2));
            } else if(textSize == 2){
                // text 크기 : L
                saAddrText.setTextSize(0, getResources().getDimension(R.dimen.t9));
                saAddrDetailText.setTextSize(0, getResources().getDimension(R.dimen.t9));
                eaAddrText.setTextSize(0, getResources().getDimension(R.dimen.t9));
            } else {
                // text 크기 : M (기본)
                saAddrText.setTextSize(0, getResources().getDimension(R.dimen.t6));
                saAddrDetailText.setTextSize(0, getResources().getDimension(R.dimen.t6));
                eaAddrText.setTextSize(0, getResources().getDimension(R.dimen.t6));
            }

            eaAddrText.setText(item.getEaAddr());

            // Uses the copy read in onActivityCreated, not the settings helper, so this flag does
            // not change between rebinds.
            if(dvryPayViewYn.equals("Y")) {
                amountText.setVisibility(View.VISIBLE);
            } else {
                amountText.setVisibility(View.GONE);
            }

            // The charge history is appended after the order_charge_history string; a history that
            // CommonUtil.isEmpty2 judges empty hides the whole block.
            if (!CommonUtil.isEmpty2(item.getChargeHistory())) {
                memoLayout.setVisibility(View.VISIBLE);
                memoText.setText(OrderFragment.this.getString(R.string.order_charge_history) + item.getChargeHistory());
            } else {
                memoLayout.setVisibility(View.GONE);
            }

            // 특수요청 매장공지 강조표시
            if (!CommonUtil.isEmpty2(item.getOrdMemo())) {
                // The order memo has its own box, shown only when isEmpty2 says the memo is not
                // empty.
                memoBoxLayout.setVisibility(View.VISIBLE);
                memoTextView.setText(item.getOrdMemo());
            } else {
                memoBoxLayout.setVisibility(View.GONE);
            }

            // Delivery count mapping: 1 or empty hides the badge but keeps its space, 2 shows 3,
            // and any other value shows 5+.
            if (!CommonUtil.isEmpty2(item.getDvryCnt())) {
                if(item.getDvryCnt().equals("1")) {
                    dvryCntText.setVisibility(View.INVISIBLE);
                } else if(item.getDvryCnt().equals("2")) {
                    dvryCntText.setVisibility(View.VISIBLE);
                    dvryCntText.setText("3");
                } else {
                    dvryCntText.setVisibility(View.VISIBLE);
                    dvryCntText.setText("5+");
                }
            } else {
                dvryCntText.setVisibility(View.INVISIBLE);
            }
        }
    }

    //고객이 주문 cancel 할 경우
    public class ViewHolderQfc extends RecyclerView.ViewHolder {
        final OrderFragment fragment = OrderFragment.this;
        final TextView ordNoText;
        final TextView timeText;
        final TextView readyTimeText;
        final ImageButton mapButton;
        final TextView saAddrText;
        final TextView eaAddrText;
        final ImageView payTypeImage;
        final TextView payTypeText;
        final TextView distanceText;
        final TextView amountText;
        final TextView cthReadyTimeText;
        final ViewGroup cthReadyLayout;
        final TextView storeReadyText;

        final RelativeLayout memoLayout;
        final TextView memoText;

        final LinearLayoutCompat bgLayout;   // 배경색
        final LinearLayoutCompat mainLayout;     // 폰트 배경색

        final ViewGroup memoBoxLayout;
        final TextView memoTextView;

        final LinearLayoutCompat timesLayout;


        final ViewGroup saAddrLayout;
        final TextView saAddrDetailText;

        public ViewHolderQfc(View itemView) {
            super(itemView);
            ordNoText = (TextView) itemView.findViewById(R.id.tv_ord_today_no);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            readyTimeText = (TextView) itemView.findViewById(R.id.tv_ready_time);

            mapButton = (ImageButton) itemView.findViewById(R.id.btn_map);

            saAddrText = (TextView) itemView.findViewById(R.id.tv_sa_addr);
            eaAddrText = (TextView) itemView.findViewById(R.id.tv_ea_addr);

            payTypeImage = (ImageView) itemView.findViewById(R.id.iv_pay_type_cd);
            payTypeImage.setImageResource(R.drawable.icn_list_card);
            payTypeText = (TextView) itemView.findViewById(R.id.tv_pay_type_cd);

            distanceText = (TextView) itemView.findViewById(R.id.tv_dvry_distance);
            amountText = (TextView) itemView.findViewById(R.id.tv_dvry_amt);
            cthReadyTimeText = (TextView) itemView.findViewById(R.id.tv_cth_ready_time);
            cthReadyLayout = (ViewGroup) itemView.findViewById(R.id.vg_cth_ready_time);

            storeReadyText = (TextView) itemView.findViewById(R.id.tv_store_ready_time);

            memoLayout = (RelativeLayout) itemView.findViewById(R.id.vg_ord_memo);
            memoText = (TextView) itemView.findViewById(R.id.tv_ord_memo);

            bgLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_bg);
            mainLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_main);

            memoBoxLayout = (ViewGroup) itemView.findViewById(R.id.vg_memo);
            memoTextView = (TextView) itemView.findViewById(R.id.tv_memo);

            timesLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_times);

            saAddrLayout = (ViewGroup) itemView.findViewById(R.id.vg_sa_addr);
            saAddrDetailText = (TextView) itemView.findViewById(R.id.tv_sa_addr_detail);
        }

        /**
         * Binds a cancel-type order in the big layout. It follows ViewHolder.bind for colors, tap
         * targets, background and lock tint. It differs in that ordTypeCd 1005 shows only elapsed
         * time, the start address view shows the reservation date, the pay branches set only text
         * and visibility, the amount leaves out the extra charge, the detailed start address block
         * is shown, and there is no delivery count.
         */
        public void bind(DeliveryOrder item) {
            if (item == null) {
                return;
            }

            // 글자색 설정
            String sTextColor = OrderRules.getOrderTextColor();
            // Same reset-then-highlight order as the other holders, so overdue coloring from a
            // previous bind is cleared first.
            ordNoText.setTextColor(Color.parseColor(sTextColor));
            timeText.setTextColor(Color.parseColor(sTextColor));
            readyTimeText.setTextColor(Color.parseColor(sTextColor));
            saAddrText.setTextColor(Color.parseColor(sTextColor));
            eaAddrText.setTextColor(Color.parseColor(sTextColor));
            payTypeText.setTextColor(Color.parseColor(sTextColor));
            distanceText.setTextColor(Color.parseColor(sTextColor));
            amountText.setTextColor(Color.parseColor(sTextColor));
            storeReadyText.setTextColor(Color.parseColor(sTextColor));
            distanceText.setTextColor(Color.parseColor(sTextColor));

            //주문번호
            ordNoText.setText(StringUtil.padLeft(item.getOrdTodayAllNo(), 6, '0'));

            // Same MAP_EVENT handling as ViewHolder.bind; a tapped times area or address opens the
            // map with this cancel order's data.
            int mapEvent = settings.getInt("MAP_EVENT", 1);
            if(mapEvent == 0) {
                // 지도 클릭 리스너
                mapButton.setTag(item);
                mapButton.setOnClickListener(view -> {
                    openReceipt((DeliveryOrder) view.getTag());
                });
            } else if(mapEvent == 1) {
                // 지도 클릭 리스너
                timesLayout.setTag(item);
                timesLayout.setOnClickListener(view -> {
                    DeliveryOrder orderData = (DeliveryOrder) view.getTag();
                    openMap(orderData);
                });

                mapButton.setTag(item);
                mapButton.setOnClickListener(view -> {
                    openReceipt((DeliveryOrder) view.getTag());
                });
            } else if(mapEvent == 2) {
                // 지도 클릭 리스너
                timesLayout.setTag(item);
                timesLayout.setOnClickListener(view -> {
                    openMap((DeliveryOrder) view.getTag());
                });

                mapButton.setTag(item);
                mapButton.setOnClickListener(view -> {
                    openReceipt((DeliveryOrder) view.getTag());
                });

                // 지도 클릭 리스너
                saAddrText.setTag(item);
                saAddrText.setOnClickListener(view -> {
                    openMap((DeliveryOrder) view.getTag());
                });
            }

            String MYORDER_BG_COLOR = OrderRules.getOrderBgColor(item.getDvryTypeCd(), item.getDvryGrpType());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bgLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                bgLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            } else {
                bgLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                bgLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            }

            // Blocked cancel orders get the lock color too, and openReceipt refuses them with the
            // same check.
            if(OrderRules.isLockTimeBlocked(item.getDvryTypeCd(), item.getOrdMasterStCode(), item.getOrdDate(), item.getDvryLockTime())) {
                // 배차락 표시
                mainLayout.getBackground().setColorFilter(Color.parseColor("#d11921"), PorterDuff.Mode.MULTIPLY);
            } else {
                mainLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            }

            try {
                // 타이머 표시
                long elapsed = DateUtil.minutesSince(item.getOrdDate());
                // Same strict threshold as ViewHolder: more than 14 minutes colors the elapsed
                // time.
                if(elapsed > 14) {
                    timeText.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                }

                timeText.setText("" + elapsed);

                // 1005 주문은 경과시간만 표시
                if(!item.getOrdTypeCd().equals("1005")) {
                    // 쓰루주문일 경우 :: 경과시간 + 예정시간 표시
                    if(item.getReadyCthYn().equals("Y")) {
                        // Outside type 1005, readiness works as in ViewHolder.bind; a null
                        // getOrdTypeCd() in the check above throws and lands in the catch.
                        cthReadyLayout.setVisibility(View.VISIBLE);
                        cthReadyTimeText.setVisibility(View.VISIBLE);
                        readyTimeText.setVisibility(View.GONE);

                        // 조리예정시간
                        cthReadyTimeText.setText("-" + item.getReadyTime());
                    } else {
                        cthReadyLayout.setVisibility(View.GONE);
                        cthReadyTimeText.setVisibility(View.GONE);
                        readyTimeText.setVisibility(View.VISIBLE);

                        long readyElapsed = DateUtil.minutesUntilReady(item.getOrdDate(), item.getReadyTime());
                        if(readyElapsed > 0) {
                            readyTimeText.setText("+" + readyElapsed);
                            readyTimeText.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                        } else if(readyElapsed < 0) {
                            readyTimeText.setText(String.valueOf(readyElapsed));
                        } else {
                            readyTimeText.setText("0");
                        }
                    }
                    // 출고준비시간 표시
                    storeReadyText.setText("(" + item.getReadyTime() + "분)");
                } else {
                    // Type 1005 keeps only the elapsed minutes. The ready view stays visible but
                    // empty, so the row keeps its shape, and the store ready text is cleared too.
                    cthReadyTimeText.setVisibility(View.GONE);
                    cthReadyLayout.setVisibility(View.GONE);

                    readyTimeText.setVisibility(View.VISIBLE);
                    readyTimeText.setText("");
                    storeReadyText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();

                // Unlike the non-cancel holder, this catch also sets the store ready text to -,
                // since that text is filled inside the try here.
                timeText.setText("-");

                cthReadyTimeText.setVisibility(View.GONE);
                cthReadyLayout.setVisibility(View.GONE);
                readyTimeText.setVisibility(View.VISIBLE);
                readyTimeText.setText("-");

                storeReadyText.setText("-");
            }

            // 예약시간 표시
            saAddrText.setText("예약\n" + DateUtil.reformatDate(item.getCthDate(), "MM-dd HH:mm"));

            // getCreditType() is read outside any local try, so a null ends the bind in
            // onBindViewHolder's catch. On cancel rows these branches set only text and
            // visibility, and the text color stays the one set at the top of bind.
            if(item.getCreditType().equals("1")) {
                payTypeImage.setVisibility(View.GONE);
                payTypeText.setText(R.string.order_paytype_ct);
                payTypeText.setVisibility(View.VISIBLE);
            } else {
                if(item.getChargeType() != null) {
                    switch (item.getChargeType()) {
                        // Charge type 1 shows order_paytype_ea here, while non-cancel rows look at
                        // the pay type code instead.
                        case "1":
                            payTypeImage.setVisibility(View.GONE);
                            payTypeText.setText(R.string.order_paytype_ea);
                            payTypeText.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            payTypeImage.setVisibility(View.GONE);
                            payTypeText.setText(R.string.order_paytype_pre);
                            payTypeText.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            payTypeImage.setVisibility(View.GONE);
                            payTypeText.setText(R.string.order_paytype_sa);
                            payTypeText.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            // 배달비 표시
            amountText.setText(FormatUtil.formatThousands(item.getDvryAmt()));

            // The amount above is getDvryAmt() alone, handed as is to formatThousands with no
            // extra charge added and no 0 fallback; this flag then decides whether it shows.
            if(dvryPayViewYn.equals("Y")) {
                amountText.setVisibility(View.VISIBLE);
            } else {
                amountText.setVisibility(View.GONE);
            }

            // The detailed address block is shown for cancel rows and filled from
            // OrderRules.formatSaAddress, with parts 1, 2, 3, 8, 9, 10, 11, 12 and then 5 in that
            // argument order.
            saAddrLayout.setVisibility(View.VISIBLE);
            saAddrDetailText.setText(OrderRules.formatSaAddress(
                    item.getSaAddr1(), item.getSaAddr2(), item.getSaAddr3(),
                    item.getSaAddr8(), item.getSaAddr9(), item.getSaAddr10(),
                    item.getSaAddr11(), item.getSaAddr12(), item.getSaAddr5()
            ));

            if(settings.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
                // 거리 표시
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(FormatUtil.formatMeters(item.getDvryDistance()));
            } else {
                // 거리 표시
                distanceText.setVisibility(View.INVISIBLE);
            }

            int textSize = settings.getInt("ORDER_TEXT_SIZE", 1);

            // Same size mapping as ViewHolder.bind, 0 to t2, 2 to t9, else t6, applied to both
            // address views and the address detail text.
            if(textSize == 0) {
                // text 크기 : S
                saAddrText.setTextSize(0, getResources().getDimension(R.dimen.t2));
                saAddrDetailText.setTextSize(0, getResources().getDimension(R.dimen.t2));
                eaAddrText.setTextSize(0, getResources().getDimension(R.dimen.t2));
            } else if(textSize == 2){
                // text 크기 : L
                saAddrText.setTextSize(0, getResources().getDimension(R.dimen.t9));
                saAddrDetailText.setTextSize(0, getResources().getDimension(R.dimen.t9));
                eaAddrText.setTextSize(0, getResources().getDimension(R.dimen.t9));
            } else {
                // text 크기 : M (기본)
                saAddrText.setTextSize(0, getResources().getDimension(R.dimen.t6));
                saAddrDetailText.setTextSize(0, getResources().getDimension(R.dimen.t6));
                eaAddrText.setTextSize(0, getResources().getDimension(R.dimen.t6));
            }

            eaAddrText.setText(item.getEaAddr());

            if (!CommonUtil.isEmpty2(item.getChargeHistory())) {
                memoLayout.setVisibility(View.VISIBLE);
                memoText.setText(OrderFragment.this.getString(R.string.order_charge_history) + item.getChargeHistory());
            } else {
                memoLayout.setVisibility(View.GONE);
            }

            // 특수요청 매장공지 강조표시
            if (!CommonUtil.isEmpty2(item.getOrdMemo())) {
                memoBoxLayout.setVisibility(View.VISIBLE);
                memoTextView.setText(item.getOrdMemo());
            } else {
                memoBoxLayout.setVisibility(View.GONE);
            }
        }
    }


    // 중간사이즈
    public class ViewHolderMidium extends RecyclerView.ViewHolder {
        final OrderFragment fragment = OrderFragment.this;
        final TextView timeText;
        final TextView readyTimeText;
        final ImageButton mapButton;
        final TextView saAddrText;
        final TextView eaAddrText;
        final ImageView payTypeImage;
        final TextView payTypeText;
        final TextView distanceText;
        final TextView amountText;
        final TextView cthReadyTimeText;
        final ViewGroup cthReadyLayout;
        final TextView storeReadyText;

        final RelativeLayout memoLayout;
        final TextView memoText;

        final LinearLayoutCompat bgLayout;   // 배경색
        final LinearLayoutCompat mainLayout;     // 폰트 배경색

        final ViewGroup memoBoxLayout;
        final TextView memoTextView;

        final LinearLayoutCompat timesLayout;

        final ViewGroup saAddrLayout;
        final TextView saAddrDetailText;

        final TextView dvryCntText;

        /**
         * Same child lookups as ViewHolder except the order number view, which this holder does
         * not look up.
         */
        public ViewHolderMidium(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            readyTimeText = (TextView) itemView.findViewById(R.id.tv_ready_time);

            mapButton = (ImageButton) itemView.findViewById(R.id.btn_map);

            saAddrText = (TextView) itemView.findViewById(R.id.tv_sa_addr);
            eaAddrText = (TextView) itemView.findViewById(R.id.tv_ea_addr);

            payTypeImage = (ImageView) itemView.findViewById(R.id.iv_pay_type_cd);
            payTypeImage.setImageResource(R.drawable.icn_list_card);
            payTypeText = (TextView) itemView.findViewById(R.id.tv_pay_type_cd);

            distanceText = (TextView) itemView.findViewById(R.id.tv_dvry_distance);
            amountText = (TextView) itemView.findViewById(R.id.tv_dvry_amt);
            cthReadyTimeText = (TextView) itemView.findViewById(R.id.tv_cth_ready_time);
            cthReadyLayout = (ViewGroup) itemView.findViewById(R.id.vg_cth_ready_time);

            storeReadyText = (TextView) itemView.findViewById(R.id.tv_store_ready_time);

            memoLayout = (RelativeLayout) itemView.findViewById(R.id.vg_ord_memo);
            memoText = (TextView) itemView.findViewById(R.id.tv_ord_memo);

            bgLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_bg);
            mainLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_main);

            memoBoxLayout = (ViewGroup) itemView.findViewById(R.id.vg_memo);
            memoTextView = (TextView) itemView.findViewById(R.id.tv_memo);

            timesLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_times);

            saAddrLayout = (ViewGroup) itemView.findViewById(R.id.vg_sa_addr);
            saAddrDetailText = (TextView) itemView.findViewById(R.id.tv_sa_addr_detail);

            dvryCntText = (TextView) itemView.findViewById(R.id.tv_dvry_cnt);
        }

        /**
         * Binds a non-cancel order in the medium layout. It matches ViewHolder.bind except that no
         * order number is shown, the charge type branches hide pay views with INVISIBLE so they
         * keep their space, the address detail text is not resized, and a hidden delivery count
         * badge uses GONE.
         */
        public void bind(DeliveryOrder item) {
            if (item == null) {
                return;
            }

            // 글자색 설정
            String sTextColor = OrderRules.getOrderTextColor();
            timeText.setTextColor(Color.parseColor(sTextColor));
            readyTimeText.setTextColor(Color.parseColor(sTextColor));
            saAddrText.setTextColor(Color.parseColor(sTextColor));
            eaAddrText.setTextColor(Color.parseColor(sTextColor));
            payTypeText.setTextColor(Color.parseColor(sTextColor));
            distanceText.setTextColor(Color.parseColor(sTextColor));
            amountText.setTextColor(Color.parseColor(sTextColor));
            storeReadyText.setTextColor(Color.parseColor(sTextColor));
            distanceText.setTextColor(Color.parseColor(sTextColor));

            int mapEvent = settings.getInt("MAP_EVENT", 1);
            if(mapEvent == 0) {
                // 지도 클릭 리스너
                mapButton.setTag(item);
                mapButton.setOnClickListener(view -> {
                    openReceipt((DeliveryOrder) view.getTag());
                });
            } else if(mapEvent == 1) {
                // 지도 클릭 리스너
                timesLayout.setTag(item);
                timesLayout.setOnClickListener(view -> {
                    DeliveryOrder orderData = (DeliveryOrder) view.getTag();
                    openMap(orderData);
                });

                mapButton.setTag(item);
                mapButton.setOnClickListener(view -> {
                    openReceipt((DeliveryOrder) view.getTag());
                });
            } else if(mapEvent == 2) {
                // 지도 클릭 리스너
                timesLayout.setTag(item);
                timesLayout.setOnClickListener(view -> {
                    openMap((DeliveryOrder) view.getTag());
                });

                mapButton.setTag(item);
                mapButton.setOnClickListener(view -> {
                    openReceipt((DeliveryOrder) view.getTag());
                });

                // 지도 클릭 리스너
                saAddrText.setTag(item);
                saAddrText.setOnClickListener(view -> {
                    openMap((DeliveryOrder) view.getTag());
                });
            }

            // Same two-layer coloring as the big row: the new outer drawable takes the order
            // color, and the inner background takes either the lock color or the order color.
            String MYORDER_BG_COLOR = OrderRules.getOrderBgColor(item.getDvryTypeCd(), item.getDvryGrpType());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bgLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                bgLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            } else {
                bgLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                bgLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            }

            if(OrderRules.isLockTimeBlocked(item.getDvryTypeCd(), item.getOrdMasterStCode(), item.getOrdDate(), item.getDvryLockTime())) {
                // 배차락 표시
                mainLayout.getBackground().setColorFilter(Color.parseColor("#d11921"), PorterDuff.Mode.MULTIPLY);
            } else {
                mainLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            }

            try {
                // 타이머 표시
                long elapsed = DateUtil.minutesSince(item.getOrdDate());
                if(elapsed > 14) {
                    timeText.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                }

                timeText.setText("" + elapsed);

                // 쓰루주문일 경우 :: 경과시간 + 예정시간 표시
                if(item.getReadyCthYn().equals("Y")) {
                    cthReadyLayout.setVisibility(View.VISIBLE);
                    cthReadyTimeText.setVisibility(View.VISIBLE);
                    readyTimeText.setVisibility(View.GONE);

                    // 조리예정시간
                    cthReadyTimeText.setText("-" + item.getReadyTime());
                } else {
                    cthReadyLayout.setVisibility(View.GONE);
                    cthReadyTimeText.setVisibility(View.GONE);
                    readyTimeText.setVisibility(View.VISIBLE);

                    long readyElapsed = DateUtil.minutesUntilReady(item.getOrdDate(), item.getReadyTime());
                    if(readyElapsed > 0) {
                        readyTimeText.setText("+" + readyElapsed);
                        readyTimeText.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                    } else if(readyElapsed < 0) {
                        readyTimeText.setText(String.valueOf(readyElapsed));
                    } else {
                        readyTimeText.setText("0");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                timeText.setText("-");

                cthReadyTimeText.setVisibility(View.GONE);
                cthReadyLayout.setVisibility(View.GONE);
                readyTimeText.setVisibility(View.VISIBLE);
                readyTimeText.setText("-");
            }

            saAddrText.setText(item.getSaAppAddr());

            // getCreditType() is read outside any local try, as in ViewHolder.bind, so a null ends
            // this bind in onBindViewHolder's catch.
            if(item.getCreditType().equals("1")) {
                payTypeImage.setVisibility(View.GONE);
                payTypeText.setTextColor(getResources().getColor(R.color.text_1));
                payTypeText.setTypeface(Typeface.DEFAULT);
                payTypeText.setBackgroundResource(R.drawable.bg_oval_white_1);
                payTypeText.setText(R.string.order_paytype_ct);
                payTypeText.setVisibility(View.VISIBLE);
            } else {
                if(item.getChargeType() != null) {
                    switch (item.getChargeType()) {
                        case "1": // 앱결제
                            switch (item.getPayTypeCd()) {
                                case "1002":
                                    // Card payments show the icon and hide the text with
                                    // INVISIBLE, which keeps the label's space; the big holder
                                    // uses GONE here.
                                    payTypeImage.setVisibility(View.VISIBLE);
                                    payTypeText.setVisibility(View.INVISIBLE);
                                    break;
                                default:            // 그외 일반 앱 결제주문
                                    payTypeImage.setVisibility(View.INVISIBLE);
                                    payTypeText.setTextColor(getResources().getColor(R.color.text_1));
                                    payTypeText.setTypeface(Typeface.DEFAULT);
                                    payTypeText.setBackgroundResource(R.drawable.bg_oval_white_1);
                                    // 값이 2 이면 코인결제 표시
                                    if (item.getCthWkGoodsPayType().equals("2")) {
                                        payTypeText.setText(R.string.order_paytype_coin_pay);
                                    } else {
                                        payTypeText.setText(R.string.order_paytype_coin);
                                    }
                                    payTypeText.setVisibility(View.VISIBLE);
                                    break;
                            }
                            break;
                        case "2": // 사전결제
                            payTypeImage.setVisibility(View.INVISIBLE);
                            payTypeText.setTextColor(getResources().getColor(R.color.new_order_dialog_timer_circle_anim_stroke));
                            payTypeText.setTypeface(Typeface.DEFAULT_BOLD);
                            payTypeText.setBackgroundResource(R.drawable.bg_oval_yellow);
                            payTypeText.setText(R.string.order_paytype_pre);
                            payTypeText.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            payTypeImage.setVisibility(View.INVISIBLE);
                            payTypeText.setText(R.string.order_paytype_sa);
                            payTypeText.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            // 배달금액 합계 표시
            long dvryAmt = 0;
            try {
                // Same parse rule as the big holder: any unparsable or null part leaves the total
                // at 0.
                dvryAmt = Long.parseLong(item.getDvryAmt()) + Long.parseLong(item.getDvryExCharge());
            } catch (Exception e) {
                e.printStackTrace();
            }

            amountText.setText(FormatUtil.formatThousands(""+ dvryAmt));

            saAddrLayout.setVisibility(View.GONE);
            // Ready minutes in parentheses, set outside the time try, so a failure there does not
            // blank this text.
            storeReadyText.setText("(" + item.getReadyTime() + "분)");

            eaAddrText.setText(item.getEaAddr());

            if(settings.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
                // 거리 표시
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(FormatUtil.formatMeters(item.getDvryDistance()));
            } else {
                // 거리 표시
                distanceText.setVisibility(View.INVISIBLE);
            }

            int textSize = settings.getInt("ORDER_TEXT_SIZE", 1);

            // Same size mapping, 0 to t2, 2 to t9, else t6, but only the two address views are
            // resized.
            if(textSize == 0) {
                // text 크기 : S
                saAddrText.setTextSize(0, getResources().getDimension(R.dimen.t2));
                eaAddrText.setTextSize(0, getResources().getDimension(R.dimen.t2));
            } else if(textSize == 2){
                // text 크기 : L
                saAddrText.setTextSize(0, getResources().getDimension(R.dimen.t9));
                eaAddrText.setTextSize(0, getResources().getDimension(R.dimen.t9));
            } else {
                // text 크기 : M (기본)
                saAddrText.setTextSize(0, getResources().getDimension(R.dimen.t6));
                eaAddrText.setTextSize(0, getResources().getDimension(R.dimen.t6));
            }

            if(dvryPayViewYn.equals("Y")) {
                amountText.setVisibility(View.VISIBLE);
            } else {
                amountText.setVisibility(View.GONE);
            }

            if (!CommonUtil.isEmpty2(item.getChargeHistory())) {
                memoLayout.setVisibility(View.VISIBLE);
                memoText.setText(OrderFragment.this.getString(R.string.order_charge_history) + item.getChargeHistory());
            } else {
                memoLayout.setVisibility(View.GONE);
            }

            // 특수요청 매장공지 강조표시
            if (!CommonUtil.isEmpty2(item.getOrdMemo())) {
                memoBoxLayout.setVisibility(View.VISIBLE);
                memoTextView.setText(item.getOrdMemo());
            } else {
                memoBoxLayout.setVisibility(View.GONE);
            }

            // Same count mapping as ViewHolder.bind: 1 or empty hides the badge, 2 shows 3, and
            // anything else shows 5+. Hiding uses GONE here, so the badge's space collapses.
            if (!CommonUtil.isEmpty2(item.getDvryCnt())) {
                if(item.getDvryCnt().equals("1")) {
                    dvryCntText.setVisibility(View.GONE);
                } else if(item.getDvryCnt().equals("2")) {
                    dvryCntText.setVisibility(View.VISIBLE);
                    dvryCntText.setText("3");
                } else {
                    dvryCntText.setVisibility(View.VISIBLE);
                    dvryCntText.setText("5+");
                }
            } else {
                dvryCntText.setVisibility(View.GONE);
            }
        }
    }


    //중간사이즈 고객이 주문 cancel 할 경우
    public class ViewHolderMidiumQfc extends RecyclerView.ViewHolder {
        final OrderFragment fragment = OrderFragment.this;
        final TextView timeText;
        final TextView readyTimeText;
        final ImageButton mapButton;
        final TextView saAddrText;
        final TextView eaAddrText;
        final ImageView payTypeImage;
        final TextView payTypeText;
        final TextView distanceText;
        final TextView amountText;
        final TextView cthReadyTimeText;
        final ViewGroup cthReadyLayout;
        final TextView storeReadyText;

        final RelativeLayout memoLayout;
        final TextView memoText;

        final LinearLayoutCompat bgLayout;   // 배경색
        final LinearLayoutCompat mainLayout;     // 폰트 배경색

        final ViewGroup memoBoxLayout;
        final TextView memoTextView;

        final LinearLayoutCompat timesLayout;

        final ViewGroup saAddrLayout;
        final TextView saAddrDetailText;

        public ViewHolderMidiumQfc(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            readyTimeText = (TextView) itemView.findViewById(R.id.tv_ready_time);

            mapButton = (ImageButton) itemView.findViewById(R.id.btn_map);

            saAddrText = (TextView) itemView.findViewById(R.id.tv_sa_addr);
            eaAddrText = (TextView) itemView.findViewById(R.id.tv_ea_addr);

            payTypeImage = (ImageView) itemView.findViewById(R.id.iv_pay_type_cd);
            payTypeImage.setImageResource(R.drawable.icn_list_card);
            payTypeText = (TextView) itemView.findViewById(R.id.tv_pay_type_cd);

            distanceText = (TextView) itemView.findViewById(R.id.tv_dvry_distance);
            amountText = (TextView) itemView.findViewById(R.id.tv_dvry_amt);
            cthReadyTimeText = (TextView) itemView.findViewById(R.id.tv_cth_ready_time);
            cthReadyLayout = (ViewGroup) itemView.findViewById(R.id.vg_cth_ready_time);

            storeReadyText = (TextView) itemView.findViewById(R.id.tv_store_ready_time);

            memoLayout = (RelativeLayout) itemView.findViewById(R.id.vg_ord_memo);
            memoText = (TextView) itemView.findViewById(R.id.tv_ord_memo);

            bgLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_bg);
            mainLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_main);

            memoBoxLayout = (ViewGroup) itemView.findViewById(R.id.vg_memo);
            memoTextView = (TextView) itemView.findViewById(R.id.tv_memo);

            timesLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_times);

            saAddrLayout = (ViewGroup) itemView.findViewById(R.id.vg_sa_addr);
            saAddrDetailText = (TextView) itemView.findViewById(R.id.tv_sa_addr_detail);
        }

        /**
         * Binds a cancel-type order in the medium layout. It matches ViewHolderQfc.bind but shows
         * no order number, hides pay views with INVISIBLE in the charge type branches, and resizes
         * only the two address views.
         */
        public void bind(DeliveryOrder item) {
            if (item == null) {
                return;
            }

            String sTextColor = OrderRules.getOrderTextColor();
            timeText.setTextColor(Color.parseColor(sTextColor));
            readyTimeText.setTextColor(Color.parseColor(sTextColor));
            saAddrText.setTextColor(Color.parseColor(sTextColor));
            eaAddrText.setTextColor(Color.parseColor(sTextColor));
            payTypeText.setTextColor(Color.parseColor(sTextColor));
            distanceText.setTextColor(Color.parseColor(sTextColor));
            amountText.setTextColor(Color.parseColor(sTextColor));
            storeReadyText.setTextColor(Color.parseColor(sTextColor));
            distanceText.setTextColor(Color.parseColor(sTextColor));

            int mapEvent = settings.getInt("MAP_EVENT", 1);
            if(mapEvent == 0) {
                // 지도 클릭 리스너
                mapButton.setTag(item);
                mapButton.setOnClickListener(view -> {
                    openReceipt((DeliveryOrder) view.getTag());
                });
            } else if(mapEvent == 1) {
                // 지도 클릭 리스너
                timesLayout.setTag(item);
                timesLayout.setOnClickListener(view -> {
                    DeliveryOrder orderData = (DeliveryOrder) view.getTag();
                    openMap(orderData);
                });

                mapButton.setTag(item);
                mapButton.setOnClickListener(view -> {
                    openReceipt((DeliveryOrder) view.getTag());
                });

            } else if(mapEvent == 2) {
                // 지도 클릭 리스너
                timesLayout.setTag(item);
                timesLayout.setOnClickListener(view -> {
                    openMap((DeliveryOrder) view.getTag());
                });

                mapButton.setTag(item);
                mapButton.setOnClickListener(view -> {
                    openReceipt((DeliveryOrder) view.getTag());
                });

                // 지도 클릭 리스너
                saAddrText.setTag(item);
                saAddrText.setOnClickListener(view -> {
                    openMap((DeliveryOrder) view.getTag());
                });
            }

            String MYORDER_BG_COLOR = OrderRules.getOrderBgColor(item.getDvryTypeCd(), item.getDvryGrpType());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bgLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                bgLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            } else {
                bgLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_order_item));
                bgLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            }

            if(OrderRules.isLockTimeBlocked(item.getDvryTypeCd(), item.getOrdMasterStCode(), item.getOrdDate(), item.getDvryLockTime())) {
                // 배차락 표시
                mainLayout.getBackground().setColorFilter(Color.parseColor("#d11921"), PorterDuff.Mode.MULTIPLY);
            } else {
                mainLayout.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            }

            try {
                // 타이머 표시
                long elapsed = DateUtil.minutesSince(item.getOrdDate());
                if(elapsed > 14) {
                    timeText.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                }

                timeText.setText("" + elapsed);

                // 1005 주문은 경과시간만 표시
                if (!item.getOrdTypeCd().equals("1005")) {
                    // 쓰루주문일 경우 :: 경과시간 + 예정시간 표시
                    if (item.getReadyCthYn().equals("Y")) {
                        cthReadyLayout.setVisibility(View.VISIBLE);
                        cthReadyTimeText.setVisibility(View.VISIBLE);
                        readyTimeText.setVisibility(View.GONE);

                        // 조리예정시간
                        cthReadyTimeText.setText("-" + item.getReadyTime());
                    } else {
                        cthReadyLayout.setVisibility(View.GONE);
                        cthReadyTimeText.setVisibility(View.GONE);
                        readyTimeText.setVisibility(View.VISIBLE);

                        long readyElapsed = DateUtil.minutesUntilReady(item.getOrdDate(), item.getReadyTime());
                        if (readyElapsed > 0) {
                            readyTimeText.setText("+" + readyElapsed);
                            readyTimeText.setTextColor(ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                        } else if (readyElapsed < 0) {
                            readyTimeText.setText(String.valueOf(readyElapsed));
                        } else {
                            readyTimeText.setText("0");
                        }
                    }
                    // 출고준비시간 표시
                    storeReadyText.setText("(" + item.getReadyTime() + "분)");
                } else {
                    // ordTypeCd 1005 clears the ready and store ready texts and hides the CTH
                    // views, leaving only the elapsed minutes.
                    cthReadyTimeText.setVisibility(View.GONE);
                    cthReadyLayout.setVisibility(View.GONE);

                    readyTimeText.setVisibility(View.VISIBLE);
                    readyTimeText.setText("");
                    storeReadyText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();

                timeText.setText("-");

                cthReadyTimeText.setVisibility(View.GONE);
                cthReadyLayout.setVisibility(View.GONE);
                readyTimeText.setVisibility(View.VISIBLE);
                readyTimeText.setText("-");
                storeReadyText.setText("-");
            }

            // 예약시간 표시
            saAddrText.setText("예약\n" + DateUtil.reformatDate(item.getCthDate(), "MM-dd HH:mm"));

            // On cancel rows this branch sets only label text and visibility; a null credit type
            // throws outside any local try.
            if (item.getCreditType().equals("1")) {
                payTypeImage.setVisibility(View.GONE);
                payTypeText.setText(R.string.order_paytype_ct);
                payTypeText.setVisibility(View.VISIBLE);
            } else {
                if (item.getChargeType() != null) {
                    switch (item.getChargeType()) {
                        case "1":
                            payTypeImage.setVisibility(View.INVISIBLE);
                            payTypeText.setText(R.string.order_paytype_ea);
                            payTypeText.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            payTypeImage.setVisibility(View.INVISIBLE);
                            payTypeText.setText(R.string.order_paytype_pre);
                            payTypeText.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            payTypeImage.setVisibility(View.INVISIBLE);
                            payTypeText.setText(R.string.order_paytype_sa);
                            payTypeText.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            // Cancel rows show getDvryAmt() alone, handed to formatThousands without parsing, so
            // no extra charge is added and no 0 fallback applies.
            amountText.setText(FormatUtil.formatThousands(item.getDvryAmt()));

            saAddrLayout.setVisibility(View.VISIBLE);
            // Detail address parts go to formatSaAddress in the order 1, 2, 3, 8, 9, 10, 11, 12,
            // 5, the same as in ViewHolderQfc.
            saAddrDetailText.setText(OrderRules.formatSaAddress(
                    item.getSaAddr1(), item.getSaAddr2(), item.getSaAddr3(),
                    item.getSaAddr8(), item.getSaAddr9(), item.getSaAddr10(),
                    item.getSaAddr11(), item.getSaAddr12(), item.getSaAddr5()
            ));

            eaAddrText.setText(item.getEaAddr());

            if (settings.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
                // 거리 표시
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(FormatUtil.formatMeters(item.getDvryDistance()));
            } else {
                // 거리 표시
                distanceText.setVisibility(View.INVISIBLE);
            }

            int textSize = settings.getInt("ORDER_TEXT_SIZE", 1);

            if (textSize == 0) {
                // text 크기 : S
                saAddrText.setTextSize(0, getResources().getDimension(R.dimen.t2));
                eaAddrText.setTextSize(0, getResources().getDimension(R.dimen.t2));
            } else if (textSize == 2) {
                // text 크기 : L
                saAddrText.setTextSize(0, getResources().getDimension(R.dimen.t9));
                eaAddrText.setTextSize(0, getResources().getDimension(R.dimen.t9));
            } else {
                // text 크기 : M (기본)
                saAddrText.setTextSize(0, getResources().getDimension(R.dimen.t6));
                eaAddrText.setTextSize(0, getResources().getDimension(R.dimen.t6));
            }

            if(dvryPayViewYn.equals("Y")) {
                amountText.setVisibility(View.VISIBLE);
            } else {
                amountText.setVisibility(View.GONE);
            }

            if (!CommonUtil.isEmpty2(item.getChargeHistory())) {
                memoLayout.setVisibility(View.VISIBLE);
                memoText.setText(OrderFragment.this.getString(R.string.order_charge_history) + item.getChargeHistory());
            } else {
                memoLayout.setVisibility(View.GONE);
            }

            // 특수요청 매장공지 강조표시
            if (!CommonUtil.isEmpty2(item.getOrdMemo())) {
                memoBoxLayout.setVisibility(View.VISIBLE);
                memoTextView.setText(item.getOrdMemo());
            } else {
                memoBoxLayout.setVisibility(View.GONE);
            }
        }
    }

    // 오픈 지도
    void openMap(DeliveryOrder orderData) {
        // Checks connectivity first; with no network it shows err_msg as a long toast and starts
        // nothing.
        if(!DeviceInfo.isNetworkAvailable()) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_LONG).show();
            return;
        }

        // MAP_TYPE 0, the default, opens DaumMapWebViewActivity, and any other value opens
        // NaverMapActivity.
        Intent intent = new Intent(DeliveryApplication.getAppContext(), settings.getInt("MAP_TYPE", 0) == 0 ? DaumMapWebViewActivity.class : NaverMapActivity.class);
        // The map screen receives the order number, status code, order date and order type; the
        // order number goes under ORDER, not under the ORDER_NO key openReceipt uses.
        intent.putExtra("ORDER", orderData.getOrdNo());
        intent.putExtra("ORD_STATUS_CD", orderData.getOrdStatusCd());
        intent.putExtra("ORD_DATE", orderData.getOrdDate());
        intent.putExtra("ORD_TYPE", orderData.getOrderType());
        // Started through getActivity(), so the fragment must be attached when a map tap arrives.
        getActivity().startActivity(intent);
        // overridePendingTransition has to follow startActivity directly to apply to that
        // transition: the new screen enters with show_from_bottom and the old one uses none.
        getActivity().overridePendingTransition(R.anim.show_from_bottom, R.anim.none);
    }

}
