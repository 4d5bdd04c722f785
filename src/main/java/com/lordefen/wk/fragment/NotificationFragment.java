/*
 * Paged list of PushMessage items with pull-to-refresh and loading of further pages while
 * scrolling. onCreateView only finds the views; onActivityCreated then builds the adapter, wires
 * the swipe listener and the ScrollLoadMoreManager, and calls setRefreshing(true). onRefresh
 * resets to page 1 and loadPage posts a PushLoadTask after one second. The static
 * onNotificationsLoaded forwards a loaded list to showNotifications, which fills the adapter, sets
 * the footer progress and toggles the empty view. loadNextPage requests the following page and
 * appends it.
 */
package com.lordefen.wk.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordefen.wk.adapter.LoadMoreAdapter;
import com.lordefen.wk.base.ActivityCallbackFragment;
import com.lordefen.wk.push.PushMessage;
import com.lordefen.wk.scroll.ScrollLoadMoreManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationFragment extends ActivityCallbackFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Log tag
     */
    private final String TAG = NotificationFragment.class.getSimpleName();

    private NotificationAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private TextView emptyView;

    private ScrollLoadMoreManager scrollManager;
    /**
     * Starts at 1 and onRefresh sets it back to 1. loadNextPage increments it before loading, so
     * the first scroll load asks for page 2.
     */
    private int currentPage = 1;
    /**
     * Page size, also used to decide whether more pages may follow: only a page with exactly this
     * many items shows the progress footer.
     */
    private static final int LINE_SIZE = 20;
    /**
     * This is built when the field is set up, so it already exists when onActivityCreated
     * registers it with the scroll manager.
     */
    private final ScrollLoadMoreManager.RecyclerViewScrollManagerListenerAdapter scrollListener = new PushScrollListener(this);

    public NotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Forwards a loaded list to showNotifications. The raw List type is passed on without a check.
     */
    static void onNotificationsLoaded(NotificationFragment fragment, List notifications, boolean isClear) {
        fragment.showNotifications(notifications, isClear);
    }

    /**
     * Forwards to setRefreshing.
     */
    static void updateRefreshing(NotificationFragment fragment, boolean isRefresh) {
        fragment.setRefreshing(isRefresh);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     * @return fragment
     */
    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.lordefen.fmcook_wk_test.R.layout.fragment_notification, container, false);
        swipeRefresh = view.findViewById(com.lordefen.fmcook_wk_test.R.id.srl_notification);
        recyclerView = view.findViewById(com.lordefen.fmcook_wk_test.R.id.rv_notification);
        emptyView = view.findViewById(com.lordefen.fmcook_wk_test.R.id.tv_no_items);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle si) {
        super.onActivityCreated(si);

        adapter = new NotificationAdapter();

        // The application context is used for the layout manager rather than the activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(this);

        // Init scroll loader
        scrollManager = new ScrollLoadMoreManager(recyclerView, 0.0F, 0.0F);
        // scrollListener already exists at this point because it is built when the field is set
        // up.
        scrollManager.addListener(scrollListener);

        // Nothing is loaded here directly; this only posts PushRefreshStartTask through
        // setRefreshing.
        setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Puts the scroll manager into its loading state before the request. showNotifications
        // calls stopLoading on both of its paths once data arrives.
        scrollManager.startLoading();
        if (adapter != null) {
            // Hides the footer progress while a fresh first page loads; the later result decides
            // whether it comes back.
            adapter.setShowProgress(false);
            currentPage = 1;
            loadPage(currentPage, LINE_SIZE, true);
        }
    }

    void setRefreshing(boolean isRefresh) {
        // A stop is posted only while the spinner is showing, so repeated stop calls post nothing.
        if (isRefresh) {
            swipeRefresh.post(new PushRefreshStartTask(this));
        } else if (swipeRefresh.isRefreshing()) {
            swipeRefresh.post(new PushRefreshStopTask(this));
        }
    }

    private void loadPage(final int pageNumber, final int lineSize, final boolean isClear) {
        // new Handler() binds to the calling thread's looper, so PushLoadTask runs on that thread
        // 1000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new PushLoadTask(this, pageNumber, lineSize, isClear), 1000L);
    }

    /**
     * Show news.
     *
     * @param notifications news list
     * @param isClear is clear
     */
    void showNotifications(List<PushMessage> notifications, boolean isClear) {

        // When isStateUnsafe reports true, the result is dropped without touching the adapter, the
        // scroll manager or any view.
        if (isStateUnsafe()) {
            return;
        }

        adapter.updateItems(notifications, isClear);

        // A full page means more items may follow
        if (notifications != null && LINE_SIZE == notifications.size()) {
            scrollManager.stopLoading();
            adapter.setShowProgress(true);
        } else {
            scrollManager.stopLoading();
            adapter.setShowProgress(false);
        }

        // Decided from the adapter's total, not from this page, so an empty page appended after
        // earlier pages keeps the list visible.
        if (adapter.getDataCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void loadNextPage() {
        // The page number is advanced before the load is scheduled. For example, after page 1 a
        // scroll load requests page 2 with isClear false, so the items are appended.
        currentPage += 1;
        loadPage(currentPage, LINE_SIZE, false);
    }

    /**
     * NotificationAdapter
     */
    class NotificationAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

        /**
         * Synchronized list, because items are added by updateItems and read by
         * bindItemViewHolder.
         */
        private List<PushMessage> notifications = Collections.synchronizedList(new ArrayList<>());

        @Override
        public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.lordefen.fmcook_wk_test.R.layout.item_notification, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null || !(holder instanceof ViewHolder)) {
                return;
            }

            try {
                PushMessage notification = notifications.get(position);
                ViewHolder viewHolder = (ViewHolder) holder;

                // Bind data
                viewHolder.bind(notification);

                // Only the first row shows top padding.
                if (position == 0) {
                    viewHolder.paddingTopView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.paddingTopView.setVisibility(View.GONE);
                }
                // The last row shows bottom padding and no divider line; every other row shows the
                // divider. A single-item list gets both paddings and no divider.
                if (position == getDataCount() - 1) {
                    viewHolder.paddingBottomView.setVisibility(View.VISIBLE);
                    viewHolder.bottomLineView.setVisibility(View.GONE);
                } else {
                    viewHolder.paddingBottomView.setVisibility(View.GONE);
                    viewHolder.bottomLineView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getDataCount() {
            return (notifications != null) ? notifications.size() : 0;
        }

        /**
         * Update items data.
         *
         * @param notifications news list
         * @param isClear is clear
         */
        public void updateItems(List<PushMessage> notifications, boolean isClear) {
            if (isClear) {
                this.notifications.clear();
            }
            // A null or empty list still clears when isClear is true, so a refresh that returns
            // nothing leaves an empty list.
            if (notifications != null && notifications.size() > 0) {
                this.notifications.addAll(notifications);
            }
            notifyDataSetChanged();
        }

        /**
         * View holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            final View paddingTopView;
            final View paddingBottomView;
            final View bottomLineView;
            final TextView titleView;
            final TextView dateView;
            final TextView messageView;

            public ViewHolder(View view) {
                super(view);
                paddingTopView = view.findViewById(com.lordefen.fmcook_wk_test.R.id.v_padding_top);
                paddingBottomView = view.findViewById(com.lordefen.fmcook_wk_test.R.id.v_padding_bottom);
                bottomLineView = view.findViewById(com.lordefen.fmcook_wk_test.R.id.v_bottom_line);

                titleView = view.findViewById(com.lordefen.fmcook_wk_test.R.id.tv_title);
                dateView = view.findViewById(com.lordefen.fmcook_wk_test.R.id.tv_date);
                messageView = view.findViewById(com.lordefen.fmcook_wk_test.R.id.tv_msg);
            }


            /**
             * A null message returns early and leaves the texts the recycled row already held.
             */
            public void bind(PushMessage notification) {
                if (notification == null) {
                    return;
                }

                titleView.setText(notification.getTitle());
                messageView.setText(notification.getContent());
                dateView.setText(notification.getUpdateTime());
            }
        }
    }
}
