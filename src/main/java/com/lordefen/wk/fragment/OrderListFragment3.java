/*
 * Shows delivery orders in a pull-to-refresh RecyclerView and fills each row from a DeliveryOrder
 * and the saved settings. Other code pushes a new list through the static updateOrders. That
 * method rebinds the rows on screen and hands the list to a ListAdapter, which diffs it with
 * ItemDiffCallback. The adapter picks a row holder per order: cancel-type orders go to
 * ViewHolderQfc and all others go to ViewHolder. The adapter and RecyclerView are kept in static
 * fields, set during view creation and cleared in onDestroyView only when they still belong to the
 * same instance, so the static methods need no fragment reference. Listener classes kept outside
 * this class call back into the private dialog and map methods through callShowChargeDialog and
 * callOpenMap.
 */
package com.lordefen.wk.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lordefen.wk.base.ActivityCallbackFragment;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.dialog.OrderCancelCompleteDialog;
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
 * The host context must implement ClickMarker, which onAttach checks. A swipe on refreshLayout
 * reaches this class through onRefresh.
 */
public class OrderListFragment3 extends ActivityCallbackFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static so that updateOrders and stopRefreshing can reach the adapter from outside.
     * onActivityCreated assigns it, and onDestroyView sets it back to null only if the adapter's
     * fragment is this instance, so a newer instance's adapter survives.
     */
    private static OrderAdapter orderAdapter;

    /**
     * Holds the attached context cast to ClickMarker, assigned in onAttach and cleared in
     * onDetach.
     */
    private ClickMarker tabListener;
    /**
     * Static for the same reason as orderAdapter; it is set from this instance's inflated layout,
     * and updateOrders checks it for null before use.
     */
    private static RecyclerView orderList;
    /**
     * submitOrders makes it visible with the AppUtils.getWkErrorMessage() text when the submitted
     * list is null or empty, and hides it otherwise.
     */
    private TextView emptyView;
    /**
     * Assigned in onActivityCreated. Both bind methods read MAP_EVENT, WK_DISTANCE_VIEW_YN and
     * ORDER_TEXT_SIZE from it, and openMap reads MAP_TYPE, so those paths need onActivityCreated
     * to have run first.
     */
    private PrefsHelper settings;
    SwipeRefreshLayout refreshLayout;
    private String payViewFlag;


    /**
     * Built when the fragment is constructed, using the application context, so it can already be
     * read in onCreateView for REFRESH_YN.
     */
    PreferenceHelper prefs = new PreferenceHelper(DeliveryApplication.getAppContext());

    int loadCount = 0;
    long lastRefreshTime;

    // Entry points for the click listeners, which live in separate classes
    static void callShowChargeDialog(OrderListFragment3 fragment, DeliveryOrder order) {
        fragment.showChargeDialog(order);
    }

    static void callOpenMap(OrderListFragment3 fragment, DeliveryOrder order) {
        fragment.openMap(order);
    }

    /**
     * Creates the fragment with no argument Bundle; everything it shows comes from preferences and
     * from lists pushed through updateOrders.
     */
    public static OrderListFragment3 newInstance() {
        OrderListFragment3 fragment = new OrderListFragment3();


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_order_step, container, false);
        // initialize view objects from your layout
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_order);
        try {
            // A REFRESH_YN of "N" turns swipe-to-refresh off. Any other value, including the
            // default "Y", turns it on. In both cases the spinner starts hidden.
            if (prefs.getString("REFRESH_YN", "Y").equals("N")) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
            } else {
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            // If reading the preference throws, the layout falls back to the enabled state, the
            // same as REFRESH_YN "Y".
            e.printStackTrace();
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
        }

        // onActivityCreated uses orderList, so this inflation must run before it.
        orderList = (RecyclerView) view.findViewById(R.id.rv_order);
        emptyView = (TextView) view.findViewById(R.id.tv_no_items);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // DVRY_PAY_VIEW_YN is read here with the default "N".
        payViewFlag = prefs.getString("DVRY_PAY_VIEW_YN", "N");
        settings = PrefsHelper.getInstance();
        // The ListAdapter uses this callback to work out which rows changed between one submitted
        // list and the next.
        ItemDiffCallback mOrderDeliveryDiffCallback = new ItemDiffCallback();

        orderAdapter = new OrderAdapter(mOrderDeliveryDiffCallback);
        // Stable ids come from getItemId, which turns the order number into a long. RecyclerView
        // only allows this switch while the adapter has no observers, so it must come before
        // setAdapter.
        orderAdapter.setHasStableIds(true);
        // updateOrders casts the layout manager to LinearLayoutManager, so that call breaks if a
        // different manager type is set here.
        orderList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        orderList.setAdapter(orderAdapter);
        //DefaultItemAnimator 의 경우 changeAnimations 기본값이 true이기 때문에 (아이템 변경시 반짝이는 효과), false 로 세팅
        ((android.support.v7.widget.SimpleItemAnimator) orderList.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout.setOnRefreshListener(this);

        // resetCount dereferences orderAdapter, so this call must stay after the adapter is
        // assigned above.
        resetCount();

        orderList.setOnTouchListener(new HistoryTapListener(this));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Fails at attach time, not on first use, when the host does not implement
            // ClickMarker. The rethrown exception carries a message that names the context.
            tabListener = (ClickMarker) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnTabListener");
        }
    }

    @Override
    public void onDetach() {

        super.onDetach();

        // Cleared so that a detached fragment keeps no reference to its former host.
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
     * Does nothing before onActivityCreated and the view inflation have assigned orderAdapter and
     * orderList, or after onDestroyView. The list passed in is handed straight to submitOrders.
     */
    public static void updateOrders(List<DeliveryOrder> orders) {

        if (orderList == null || orderAdapter == null || orderList.getLayoutManager() == null) return;

        // Both lookups return -1 (RecyclerView.NO_POSITION) when no row is laid out, for example
        // on an empty list, and the range update below is then skipped.
        int firstVisible = ((LinearLayoutManager) orderList.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisible = ((LinearLayoutManager) orderList.getLayoutManager()).findLastVisibleItemPosition();
        // Refresh the rows currently on screen before submitting the new list
        if (firstVisible != -1 && lastVisible != -1) {
            // The range is inclusive. With rows 3 through 7 on screen, count is (7 - 3) + 1 = 5,
            // so positions 3 to 7 are marked changed.
            int count = (lastVisible - firstVisible) + 1;

            // Marking the rows changed makes them bind again, which recomputes the values bind
            // derives at bind time, such as DateUtil.minutesSince of the order date, even for
            // orders the diff finds unchanged.
            orderAdapter.notifyItemRangeChanged(firstVisible, count);


        }
        orderAdapter.submitOrders(orders);
    }

    /**
     * Static and does nothing while no adapter is live; otherwise the adapter hides the spinner
     * through its fragment's setRefreshing.
     */
    public static void stopRefreshing() {
        if (orderAdapter != null) {
            orderAdapter.hideRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The static fields may already point at another instance's adapter and list, so each is
        // cleared only after checking that it belongs to this fragment.
        if (orderAdapter != null && orderAdapter.fragment == this) {
            orderAdapter = null;
        }
        // The comparison uses this fragment's own view, which getView() still returns while
        // onDestroyView runs.
        if (orderList != null && getView() != null && orderList == getView().findViewById(R.id.rv_order)) {
            orderList = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        refreshOrders();
    }

    private void refreshOrders() {
        // A swipe loads no data here; it only asks for the spinner to stop, and setRefreshing
        // posts that stop only while the layout reports it is refreshing.
        stopRefreshing();

    }

    /**
     * A ListAdapter with two view types that share one row layout. The holder class chosen in
     * onCreateViewHolder decides how bind fills the row.
     */
    class OrderAdapter extends android.support.v7.recyclerview.extensions.ListAdapter<DeliveryOrder, RecyclerView.ViewHolder> {
        /**
         * onDestroyView compares this field with the fragment being destroyed to decide whether to
         * clear the static adapter.
         */
        final OrderListFragment3 fragment = OrderListFragment3.this;
        /**
         * Reset to 0 by setCount and submitOrders. getItemCount is not overridden, so the row
         * count still comes from the submitted list.
         */
        private int itemCount = 0;

        /**
         * A single listener shared by every row. Each row view carries its DeliveryOrder as its
         * tag, which onBindViewHolder sets before attaching this listener.
         */
        private DebouncedClickListener itemClickHandler = new HistoryOrderClickListener(this);

        protected OrderAdapter(android.support.v7.util.DiffUtil.ItemCallback<DeliveryOrder> diffCallback) {
            super(diffCallback);
        }

        @Override
        public int getItemViewType(int position) {
            DeliveryOrder orderData = getItem(position);
            // Cancel-type orders return view type 10 and every other order returns 0. These are
            // the only two values onCreateViewHolder handles.
            if (OrderRules.isCancelOrderType(orderData.getOrdTypeCd())) {
                return 10;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 10:
                    // Both cases inflate item_order_big. Only the holder class differs:
                    // ViewHolderQfc for type 10 and ViewHolder for type 0.
                    View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_big, parent, false);
                    return new ViewHolderQfc(view2);
                case 0:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_big, parent, false);

                    return new ViewHolder(view);
            }
            // Reached only for a view type other than 0 or 10, which getItemViewType never
            // produces.
            return null;
        }        //뷰 홀더에 데이터 바인드시
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder recyclerViewHolder, int position) {

            if (null != recyclerViewHolder) {
                // Dispatches on the holder class. Any exception thrown while binding, such as an
                // unparsable color or a too-short order number, is printed and swallowed, so that
                // row stays partly bound instead of crashing the list.
                if (recyclerViewHolder instanceof ViewHolder) {
                    try {
                        ViewHolder viewHolder = (ViewHolder) recyclerViewHolder;
                        DeliveryOrder orderData = getItem(position);
                        // The tag is set before the shared click listener is attached, so a click
                        // always finds the order currently bound to the row.
                        viewHolder.itemView.setTag(orderData);
                        viewHolder.itemView.setOnClickListener(itemClickHandler);

                        viewHolder.bind(orderData);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (recyclerViewHolder instanceof ViewHolderQfc) {
                    try {
                        ViewHolderQfc viewHolder = (ViewHolderQfc) recyclerViewHolder;
                        DeliveryOrder orderData = getItem(position);
                        viewHolder.itemView.setTag(orderData);
                        viewHolder.itemView.setOnClickListener(itemClickHandler);

                        viewHolder.bind(orderData);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void setCount(int count) {
            this.itemCount = count;
        }

        @Override
        public long getItemId(int position) {
            // Converts the order number with StringUtil.toLong. Two orders that convert to the
            // same long would share an id, which stable ids require to be unique.
            return StringUtil.toLong(getItem(position).getOrdNo());
        }

        public void submitOrders(List<DeliveryOrder> newOrders) {

            // submitList diffs the new list against the old one and applies the changes. The empty
            // view is set just below, straight from newOrders.
            itemCount = 0;
            submitList(newOrders);

            // A null or empty list shows the empty view with the current error message text; any
            // other list hides it.
            if(newOrders != null && newOrders.size()>0){
                emptyView.setVisibility(View.GONE);

            }else{
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(AppUtils.getWkErrorMessage());
            }
        }

        public void hideRefresh() {
            // Goes through the owning fragment's private setRefreshing, so the stop is posted to
            // refreshLayout.
            setRefreshing(false);
        }

    }

    private void resetCount() {
        // The adapter must already exist, because this is called from onActivityCreated right
        // after the adapter is built.
        orderAdapter.setCount(0);
    }

    private void showChargeDialog(DeliveryOrder order) {
        // Opens the cancel-complete dialog keyed by the order's number, through showDialog so any
        // earlier dialog is replaced.
        showDialog(OrderCancelCompleteDialog.newInstance(order.getOrdNo()));
    }

    /**
     * The change is posted to refreshLayout rather than applied directly. The stop is only posted
     * when refreshLayout.isRefreshing() is true.
     */
    private void setRefreshing(boolean show) {
        if (show) {
            // Starting the spinner is posted as well, so it runs after any layout pass already
            // queued on refreshLayout.
            refreshLayout.post(new HistoryRefreshStarter(this));
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.post(new HistoryRefreshStopper(this));
            }
        }
    }

    private void showDialog(android.support.v4.app.DialogFragment dialog) {
        android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Any fragment already registered under "dialog" is passed to ft.remove before the new dialog
        // is shown under the same tag.
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // A null back-stack name lets the Back key pop this transaction and close the dialog.
        // dialog.show(ft, "dialog") adds the dialog and commits the transaction.
        ft.addToBackStack((String) null);

        dialog.show(ft, "dialog");
    }

    private void openMap(DeliveryOrder order) {
        // Without a network connection, the method shows err_msg as a long toast and returns
        // before starting any activity.
        if (!DeviceInfo.isNetworkAvailable()) {
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_LONG).show();
            return;
        }
        // A MAP_TYPE of 0, which is also the default, opens DaumMapWebViewActivity. Any other
        // value opens NaverMapActivity.
        Intent intent = new Intent(DeliveryApplication.getAppContext(), settings.getInt("MAP_TYPE", 0) == 0 ? DaumMapWebViewActivity.class : NaverMapActivity.class);
        // The map screen receives the order number, status code, order date and order type as
        // string extras under these keys.
        intent.putExtra("ORDER", order.getOrdNo());
        intent.putExtra("ORD_STATUS_CD", order.getOrdStatusCd());
        intent.putExtra("ORD_DATE", order.getOrdDate());
        intent.putExtra("ORD_TYPE", order.getOrderType());
        getActivity().startActivity(intent);
        // Called straight after startActivity so that the new screen enters with show_from_bottom
        // and the current one uses the none animation.
        getActivity().overridePendingTransition(R.anim.show_from_bottom, R.anim.none);
    }

    /**
     * Row holder for cancel-type orders. bind hides every time column, writes "취소" and the order
     * date into the start-address slot, shows the detail-address group, and shows PayAmt as the
     * amount.
     */
    public class ViewHolderQfc extends RecyclerView.ViewHolder {
        final OrderListFragment3 fragment = OrderListFragment3.this;
        final TextView tvOrderNo;
        final TextView tvTime;
        final TextView tvReadyTime;
        final ImageButton btnMap;
        final TextView tvSaAddr;
        final TextView tvEaAddr;
        final ImageView ivPayType;
        final TextView tvPayType;
        final TextView tvDistance;
        final TextView tvAmount;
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

            tvOrderNo = (TextView) view.findViewById(R.id.tv_ord_today_no);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvReadyTime = (TextView) view.findViewById(R.id.tv_ready_time);
            btnMap = (ImageButton) view.findViewById(R.id.btn_map);
            tvSaAddr = (TextView) view.findViewById(R.id.tv_sa_addr);
            tvEaAddr = (TextView) view.findViewById(R.id.tv_ea_addr);
            ivPayType = (ImageView) view.findViewById(R.id.iv_pay_type_cd);
            // The card icon is set once when the holder is created. bind in this holder only ever
            // hides ivPayType.
            ivPayType.setImageResource(R.drawable.icn_list_card);
            tvPayType = (TextView) view.findViewById(R.id.tv_pay_type_cd);
            tvDistance = (TextView) view.findViewById(R.id.tv_dvry_distance);
            tvAmount = (TextView) view.findViewById(R.id.tv_dvry_amt);
            tvCthReadyTime = (TextView) view.findViewById(R.id.tv_cth_ready_time);
            vgCthReadyTime = (ViewGroup) view.findViewById(R.id.vg_cth_ready_time);
            tvStoreReadyTime = (TextView) view.findViewById(R.id.tv_store_ready_time);

            vgOrdMemo = (RelativeLayout) view.findViewById(R.id.vg_ord_memo);
            tvOrdMemo = (TextView) view.findViewById(R.id.tv_ord_memo);
            llBg = (LinearLayoutCompat) view.findViewById(R.id.ll_bg);
            llMain = (LinearLayoutCompat) view.findViewById(R.id.ll_main);
            vgMemo = (ViewGroup) view.findViewById(R.id.vg_memo);
            tvMemo = (TextView) view.findViewById(R.id.tv_memo);
            llTimes = (LinearLayoutCompat) view.findViewById(R.id.ll_times);
            tvTimeLapse = (TextView) view.findViewById(R.id.tv_time_lapse);
            vgSaAddr = (ViewGroup) view.findViewById(R.id.vg_sa_addr);
            tvSaAddrDetail = (TextView) view.findViewById(R.id.tv_sa_addr_detail);
        }

        public void bind(DeliveryOrder order) {
            if (order == null) return;
            // Every text color is parsed from this one string. An unparsable value makes
            // Color.parseColor throw IllegalArgumentException, which onBindViewHolder catches.
            String qfc_text_color = OrderRules.getOrderTextColor();
            tvOrderNo.setTextColor(Color.parseColor(qfc_text_color));
            tvTime.setTextColor(Color.parseColor(qfc_text_color));
            tvReadyTime.setTextColor(Color.parseColor(qfc_text_color));
            tvSaAddr.setTextColor(Color.parseColor(qfc_text_color));
            tvEaAddr.setTextColor(Color.parseColor(qfc_text_color));
            tvPayType.setTextColor(Color.parseColor(qfc_text_color));
            tvDistance.setTextColor(Color.parseColor(qfc_text_color));
            tvAmount.setTextColor(Color.parseColor(qfc_text_color));
            tvStoreReadyTime.setTextColor(Color.parseColor(qfc_text_color));
            tvDistance.setTextColor(Color.parseColor(qfc_text_color));
            tvTimeLapse.setTextColor(Color.parseColor(qfc_text_color));
            String sts = null;
            // An ORG_ORD_NO of "0", or one equal to the order number, shows the daily number
            // left-padded to 6 digits, so "42" becomes "000042". Otherwise (an added payment) the
            // original order number from index 6 onward is shown after the prefix.
            if (order.getOrgOrdNo().equals("0") || order.getOrdNo().equals(order.getOrgOrdNo())) {
                sts = StringUtil.leftPad(order.getOrdTodayAllNo(), 6, '0');
                tvOrderNo.setText(sts);
            } else {
                // Drops the first six characters of the original order number. "1234567890" shows
                // as "[추가결제] 7890". A null or shorter number throws, and onBindViewHolder catches
                // it.
                sts = order.getOrgOrdNo().substring(6, order.getOrgOrdNo().length());
                sts = "[추가결제] " + sts;
                tvOrderNo.setText(sts);

            }

            // MAP_EVENT, default 1, picks the click targets. 0 wires only the map button. 1 wires
            // the time block and the map button. 2 wires those plus the start address. Any other
            // value attaches no listener in this bind.
            int MapEvent = settings.getInt("MAP_EVENT", 1);

            if (MapEvent == 0) {
                btnMap.setTag(order);
                btnMap.setOnClickListener(new XbQfcItemClickListener(this));
            } else if (MapEvent == 1) {
                llTimes.setTag(order);
                llTimes.setOnClickListener(new XbQfcItemClickListener2(this));

                btnMap.setTag(order);
                btnMap.setOnClickListener(new XbQfcItemClickListener3(this));
            } else if (MapEvent == 2) {
                llTimes.setTag(order);
                llTimes.setOnClickListener(new XbQfcItemClickListener4(this));

                btnMap.setTag(order);
                btnMap.setOnClickListener(new XbQfcItemClickListener5(this));

                tvSaAddr.setTag(order);
                tvSaAddr.setOnClickListener(new XbQfcItemClickListener6(this));
            }

            // The color comes from the status and delivery-type codes. bg_order_item is fetched
            // again on each bind and multiplied by that color; API 16 and above use setBackground,
            // while older versions use setBackgroundDrawable.
            String MYORDER_BG_COLOR = OrderRules.getOrderBgColor(order.getOrdStatusCd(),order.getDvryTypeCd());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                llBg.setBackground(android.support.v4.content.ContextCompat.getDrawable(OrderListFragment3.this.getActivity(), R.drawable.bg_order_item));
                llBg.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            } else {
                llBg.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(OrderListFragment3.this.getActivity(), R.drawable.bg_order_item));
                llBg.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            }
            // Tints llMain's existing background in place, which requires the layout to give
            // ll_main a background.
            llMain.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);

            // A DvryCnt of "1" always shows the order_paytype_ct label. Otherwise OrgPayType "1",
            // "2" and "3" map to the ea, pre and sa labels, and a null or other value leaves
            // tvPayType unchanged.
            if ("1".equals(order.getDvryCnt())) {
                ivPayType.setVisibility(View.GONE);
                tvPayType.setText(R.string.order_paytype_ct);
                tvPayType.setVisibility(View.VISIBLE);
            } else {
                if (order.getOrgPayType() != null) {
                    switch (order.getOrgPayType()) {
                        case "1":
                            ivPayType.setVisibility(View.GONE);
                            tvPayType.setText(R.string.order_paytype_ea);
                            tvPayType.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            ivPayType.setVisibility(View.GONE);
                            tvPayType.setText(R.string.order_paytype_pre);
                            tvPayType.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            ivPayType.setVisibility(View.GONE);
                            tvPayType.setText(R.string.order_paytype_sa);
                            tvPayType.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            // A setting of "Y", the default, shows the distance formatted by
            // FormatUtil.formatMeters. Any other value uses INVISIBLE, which keeps the column's
            // space so the row layout does not shift.
            if (settings.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
                tvDistance.setVisibility(View.VISIBLE);
                tvDistance.setText(FormatUtil.formatMeters(order.getDvryDistance()));
            } else {
                tvDistance.setVisibility(View.INVISIBLE);
            }

            try {
                // Cancel rows show no elapsed or ready time, so all three time views are hidden.
                tvTime.setVisibility(View.GONE);
                tvCthReadyTime.setVisibility(View.GONE);
                tvReadyTime.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                tvTime.setText("-");
                tvCthReadyTime.setVisibility(View.GONE);
                tvReadyTime.setVisibility(View.GONE);
            }


            vgSaAddr.setVisibility(View.VISIBLE);
            // The detail text is built by OrderRules.formatSaAddress from nine separate
            // start-address fields of the order.
            tvSaAddrDetail.setText(OrderRules.formatSaAddress(order.getSaAddr1(), order.getSaAddr2(), order.getSaAddr3(),
                    order.getSaAddr8(), order.getSaAddr9(), order.getSaAddr10(),
                    order.getSaAddr11(), order.getSaAddr12(), order.getSaAddr5()));


            tvStoreReadyTime.setVisibility(View.GONE);

            // Cancel rows show the order's PayAmt, while regular rows show the delivery amount
            // plus the extra charge.
            tvAmount.setText(FormatUtil.formatThousands(order.getPayAmt()));

            // ORDER_TEXT_SIZE 0 uses t2 and 2 uses t9. Any other value, including the default 1,
            // uses t6. getDimension returns pixels, which is why the unit is COMPLEX_UNIT_PX.
            int ORDER_TEXT_SIZE = settings.getInt("ORDER_TEXT_SIZE", 1);

            if (ORDER_TEXT_SIZE == 0) {
                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, OrderListFragment3.this.getResources()
                        .getDimension(R.dimen.t2));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, OrderListFragment3.this.getResources()
                        .getDimension(R.dimen.t2));
            } else if (ORDER_TEXT_SIZE == 2) {
                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, OrderListFragment3.this.getResources()
                        .getDimension(R.dimen.t9));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, OrderListFragment3.this.getResources()
                        .getDimension(R.dimen.t9));
            } else {
                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, OrderListFragment3.this.getResources()
                        .getDimension(R.dimen.t6));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, OrderListFragment3.this.getResources()
                        .getDimension(R.dimen.t6));
            }
            // The start-address view gets two lines: "취소", then the order date reformatted by
            // DateUtil.reformatDate with the "MM-dd HH:mm" pattern.
            tvSaAddr.setText("취소" + "\n" + DateUtil.reformatDate(order.getOrdDate(), "MM-dd HH:mm"));
            tvEaAddr.setText(order.getEaAddr());

            // When the charge history is non-empty by CommonUtil.isEmpty2, it is shown after the
            // order_charge_history label; otherwise the group is hidden.
            if (!CommonUtil.isEmpty2(order.getChargeHistory())) {
                vgOrdMemo.setVisibility(View.VISIBLE);
                tvOrdMemo.setText(OrderListFragment3.this.getString(R.string.order_charge_history) + order.getChargeHistory());
            } else {
                vgOrdMemo.setVisibility(View.GONE);
            }

            // The order memo group appears only when the memo is non-empty by the same
            // CommonUtil.isEmpty2 test.
            if (!CommonUtil.isEmpty2(order.getOrdMemo())) {
                vgMemo.setVisibility(View.VISIBLE);
                tvMemo.setText(order.getOrdMemo());
            } else {
                vgMemo.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Row holder for every order that is not cancel-type. Unlike ViewHolderQfc, it shows elapsed
     * and ready minutes, a styled payment badge, the summed delivery amount and a delivery-count
     * marker.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final OrderListFragment3 fragment = OrderListFragment3.this;
        final TextView tvOrderNo;
        final TextView tvTime;
        final TextView tvReadyTime;
        final ImageButton btnMap;

        final TextView tvSaAddr;
        final TextView tvEaAddr;
        final ImageView ivPayType;
        final TextView tvPayType;
        final TextView tvDistance;
        final TextView tvAmount;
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
        final TextView tvDvryCnt;

        public ViewHolder(View view) {
            super(view);

            tvOrderNo = (TextView) view.findViewById(R.id.tv_ord_today_no);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvReadyTime = (TextView) view.findViewById(R.id.tv_ready_time);
            btnMap = (ImageButton) view.findViewById(R.id.btn_map);

            tvSaAddr = (TextView) view.findViewById(R.id.tv_sa_addr);
            tvEaAddr = (TextView) view.findViewById(R.id.tv_ea_addr);
            ivPayType = (ImageView) view.findViewById(R.id.iv_pay_type_cd);
            ivPayType.setImageResource(R.drawable.icn_list_card);
            tvPayType = (TextView) view.findViewById(R.id.tv_pay_type_cd);
            tvDistance = (TextView) view.findViewById(R.id.tv_dvry_distance);
            tvAmount = (TextView) view.findViewById(R.id.tv_dvry_amt);
            tvCthReadyTime = (TextView) view.findViewById(R.id.tv_cth_ready_time);
            vgCthReadyTime =  (ViewGroup) view.findViewById(R.id.vg_cth_ready_time);
            tvStoreReadyTime = (TextView) view.findViewById(R.id.tv_store_ready_time);

            vgOrdMemo = (RelativeLayout) view.findViewById(R.id.vg_ord_memo);
            tvOrdMemo = (TextView) view.findViewById(R.id.tv_ord_memo);
            llBg = (LinearLayoutCompat) view.findViewById(R.id.ll_bg);
            llMain = (LinearLayoutCompat) view.findViewById(R.id.ll_main);
            vgMemo = (ViewGroup) view.findViewById(R.id.vg_memo);
            tvMemo = (TextView) view.findViewById(R.id.tv_memo);
            llTimes = (LinearLayoutCompat) view.findViewById(R.id.ll_times);
            tvTimeLapse = (TextView) view.findViewById(R.id.tv_time_lapse);
            tvDvryCnt = (TextView) view.findViewById(R.id.tv_dvry_cnt);
        }




        public void bind(DeliveryOrder order) {
            if (order == null) return;
            String qfc_text_color = OrderRules.getOrderTextColor();
            tvOrderNo.setTextColor(Color.parseColor(qfc_text_color));
            tvTime.setTextColor(Color.parseColor(qfc_text_color));
            tvReadyTime.setTextColor(Color.parseColor(qfc_text_color));
            tvSaAddr.setTextColor(Color.parseColor(qfc_text_color));
            tvEaAddr.setTextColor(Color.parseColor(qfc_text_color));
            tvPayType.setTextColor(Color.parseColor(qfc_text_color));
            tvDistance.setTextColor(Color.parseColor(qfc_text_color));
            tvAmount.setTextColor(Color.parseColor(qfc_text_color));
            tvStoreReadyTime.setTextColor(Color.parseColor(qfc_text_color));
            tvDistance.setTextColor(Color.parseColor(qfc_text_color));
            tvTimeLapse.setTextColor(Color.parseColor(qfc_text_color));
            String sts = null;
            if (order.getOrgOrdNo().equals("0") || order.getOrdNo().equals(order.getOrgOrdNo())) {
                sts = StringUtil.leftPad(order.getOrdTodayAllNo(), 6, '0');
                tvOrderNo.setText(sts);
            } else {
                sts = order.getOrgOrdNo().substring(6, order.getOrgOrdNo().length());
                sts = "[추가결제] " + sts;
                tvOrderNo.setText(sts);

            }

            // Follows the same MAP_EVENT mapping as ViewHolderQfc, using this holder's own
            // listener classes.
            int MapEvent = settings.getInt("MAP_EVENT", 1);

            if (MapEvent == 0) {
                btnMap.setTag(order);
                btnMap.setOnClickListener(new HistoryItemClickListener(this));
            } else if (MapEvent == 1) {
                llTimes.setTag(order);
                llTimes.setOnClickListener(new HistoryRowClickListener(this));

                btnMap.setTag(order);
                btnMap.setOnClickListener(new HistoryCellClickListener(this));
            } else if (MapEvent == 2) {
                llTimes.setTag(order);
                llTimes.setOnClickListener(new HistoryEntryClickListener(this));

                btnMap.setTag(order);
                btnMap.setOnClickListener(new XbItemClickListener(this));

                tvSaAddr.setTag(order);
                tvSaAddr.setOnClickListener(new XbItemClickListener2(this));
            }

            String MYORDER_BG_COLOR = OrderRules.getOrderBgColor(order.getOrdStatusCd(),order.getDvryTypeCd());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                llBg.setBackground(android.support.v4.content.ContextCompat.getDrawable(OrderListFragment3.this.getActivity(), R.drawable.bg_order_item));
                llBg.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            } else {
                llBg.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(OrderListFragment3.this.getActivity(), R.drawable.bg_order_item));
                llBg.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);
            }
            llMain.getBackground().setColorFilter(Color.parseColor(MYORDER_BG_COLOR), PorterDuff.Mode.MULTIPLY);

            // Each branch resets tvPayType's color, typeface and background, because a recycled
            // row may still carry the bold yellow prepaid style. A null OrgPayType leaves the
            // badge as it was.
            if ("1".equals(order.getDvryCnt())) {
                ivPayType.setVisibility(View.GONE);
                tvPayType.setTextColor(OrderListFragment3.this.getResources().getColor(R.color.text_1));
                tvPayType.setTypeface(Typeface.DEFAULT);
                tvPayType.setBackgroundResource(R.drawable.bg_oval_white_1);
                tvPayType.setText(R.string.order_paytype_ct);
                tvPayType.setVisibility(View.VISIBLE);
            } else {
                if (order.getOrgPayType() != null) {
                    switch (order.getOrgPayType()) {
                        case "1":
                            // A PayTypeCd of "1002" shows the card icon instead of text. Any other
                            // pay type shows the coin label, or the coin_pay label when CreditType
                            // is "2".
                            if (order.getPayTypeCd().equals("1002")) {
                                ivPayType.setVisibility(View.VISIBLE);
                                tvPayType.setVisibility(View.GONE);
                            } else {
                                ivPayType.setVisibility(View.GONE);
                                tvPayType.setTextColor(OrderListFragment3.this.getResources().getColor(R.color.text_1));
                                tvPayType.setTypeface(Typeface.DEFAULT);
                                tvPayType.setBackgroundResource(R.drawable.bg_oval_white_1);
                                if (order.getCreditType().equals("2")) {
                                    tvPayType.setText(R.string.order_paytype_coin_pay);
                                } else {
                                    tvPayType.setText(R.string.order_paytype_coin);

                                }
                                tvPayType.setVisibility(View.VISIBLE);
                            }
                            break;
                        // OrgPayType "2" gets the bold yellow oval badge. Any value other than "1"
                        // or "2" hides both the icon and the text.
                        case "2":
                            ivPayType.setVisibility(View.GONE);
                            tvPayType.setTextColor(OrderListFragment3.this.getResources().getColor(R.color.new_order_dialog_timer_circle_anim_stroke));
                            tvPayType.setTypeface(Typeface.DEFAULT_BOLD);
                            tvPayType.setBackgroundResource(R.drawable.bg_oval_yellow);
                            tvPayType.setText(R.string.order_paytype_pre);

                            tvPayType.setVisibility(View.VISIBLE);
                            break;
                        default:
                            ivPayType.setVisibility(View.GONE);
                            tvPayType.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            if (settings.getString("WK_DISTANCE_VIEW_YN", "Y").equals("Y")) {
                tvDistance.setVisibility(View.VISIBLE);
                tvDistance.setText(FormatUtil.formatMeters(order.getDvryDistance()));
            } else {
                tvDistance.setVisibility(View.INVISIBLE);
            }

            try {
                // The elapsed minutes since the order date are shown as a bare number. A parse
                // failure here jumps to the catch block below.
                long tms = DateUtil.minutesSince(order.getOrdDate());
                tvTime.setText("" + tms);
                // READY_CTH_YN "Y" shows the raw ready time with a leading minus, for example
                // "-15", in the separate ready-time group.
                if (order.getReadyCthYn().equals("Y")) {
                    vgCthReadyTime.setVisibility(View.VISIBLE);
                    tvCthReadyTime.setVisibility(View.VISIBLE);
                    tvReadyTime.setVisibility(View.GONE);
                    tvCthReadyTime.setText("-" + order.getReadyTime());
                } else {
                    vgCthReadyTime.setVisibility(View.GONE);
                    tvCthReadyTime.setVisibility(View.GONE);
                    tvReadyTime.setVisibility(View.VISIBLE);
                    // Positive results show a plus sign in sub_2, for example 5 becomes "+5".
                    // Negative results keep their minus sign, for example -3, and zero shows "0".
                    // Those last two keep the text color set at the top of bind.
                    long tmss = DateUtil.minutesUntilReady(order.getOrdDate(), order.getReadyTime());
                    if (tmss > 0) {
                        tvReadyTime.setText("+" + tmss);
                        tvReadyTime.setTextColor(android.support.v4.content.ContextCompat.getColor(DeliveryApplication.getAppContext(), R.color.sub_2));
                    } else if (tmss < 0) {
                        tvReadyTime.setText(String.valueOf(tmss));
                    } else {
                        tvReadyTime.setText("0");
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a null READY_CTH_YN or an unparsable time, shows "-" in both
                // the elapsed and ready columns.
                e.printStackTrace();
                tvTime.setText("-");
                tvCthReadyTime.setVisibility(View.GONE);
                vgCthReadyTime.setVisibility(View.GONE);
                tvReadyTime.setVisibility(View.VISIBLE);
                tvReadyTime.setText("-");
            }


            // Shows the raw ready time inside parentheses followed by "분", so "15" becomes
            // "(15분)".
            tvStoreReadyTime.setText("(" + order.getReadyTime() + "분)");

            long DVRV_AMT = 0;
            try {
                // The amount is DvryAmt plus DvryExCharge, so "3000" and "500" give 3500, which
                // FormatUtil.formatThousands formats. If either value fails to parse, the sum
                // stays 0 and the formatted 0 is shown.
                DVRV_AMT = Long.parseLong(order.getDvryAmt()) + Long.parseLong(order.getDvryExCharge());
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvAmount.setText(FormatUtil.formatThousands("" + DVRV_AMT));

            int ORDER_TEXT_SIZE = settings.getInt("ORDER_TEXT_SIZE", 1);

            if (ORDER_TEXT_SIZE == 0) {
                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, OrderListFragment3.this.getResources()
                        .getDimension(R.dimen.t2));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, OrderListFragment3.this.getResources()
                        .getDimension(R.dimen.t2));
            } else if (ORDER_TEXT_SIZE == 2) {
                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, OrderListFragment3.this.getResources()
                        .getDimension(R.dimen.t9));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, OrderListFragment3.this.getResources()
                        .getDimension(R.dimen.t9));
            } else {
                tvSaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, OrderListFragment3.this.getResources()
                        .getDimension(R.dimen.t6));
                tvEaAddr.setTextSize(TypedValue.COMPLEX_UNIT_PX, OrderListFragment3.this.getResources()
                        .getDimension(R.dimen.t6));
            }
            // Regular rows take their start address from SaAppAddr, not from the separate address
            // fields that cancel rows combine.
            tvSaAddr.setText(order.getSaAppAddr());
            tvEaAddr.setText(order.getEaAddr());

            if (!CommonUtil.isEmpty2(order.getChargeHistory())) {
                vgOrdMemo.setVisibility(View.VISIBLE);
                tvOrdMemo.setText(OrderListFragment3.this.getString(R.string.order_charge_history) + order.getChargeHistory());
            } else {
                vgOrdMemo.setVisibility(View.GONE);
            }

            if (!CommonUtil.isEmpty2(order.getOrdMemo())) {
                vgMemo.setVisibility(View.VISIBLE);
                tvMemo.setText(order.getOrdMemo());
            } else {
                vgMemo.setVisibility(View.GONE);
            }

            // A DvryCnt of "1", or an empty one, hides the marker but keeps its space. "2" shows
            // "3", and any other non-empty value shows "5+".
            if (!CommonUtil.isEmpty2(order.getDvryCnt())) {
                if (order.getDvryCnt().equals("1")) {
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


}
