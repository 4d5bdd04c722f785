/*
 * Shows stored push messages in a RecyclerView list with pull-to-refresh and scroll-to-load-more.
 * onActivityCreated builds the adapter and scroll manager, then calls setLoading(true), which
 * posts a runnable that shows the spinner and calls onRefresh. onRefresh clears the list and, one
 * second later, LoadNotificationsRunnable reads the first 20 messages from Realm and calls
 * displayNotifications. When the scroll manager reports the end of the list, loadLatest asks for
 * the page below the last shown MSG_NO and appends it, and tapping a row reaches openNotification
 * through NotificationItemClickListener.
 */
package com.lordefen.wk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.activity.RealMessageActivity;
import com.lordefen.wk.adapter.LoadMoreAdapter;
import com.lordefen.wk.base.ActivityCallbackFragment;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.PushMessage;
import com.lordefen.wk.scroll.ScrollLoadMoreManager;
import com.lordefen.wk.util2.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

public class NotificationFragment2 extends ActivityCallbackFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    final String tag = NotificationFragment2.class.getSimpleName();
    /**
     * Built at field initialisation and attached to scrollManager in onActivityCreated; its
     * load-more callback calls loadLatest.
     */
    private final ScrollLoadMoreManager.RecyclerViewScrollManagerListenerAdapter scrollListener = new NotificationScrollListener(this);

    /**
     * Opened in onCreateView, closed in onStop and opened again in onStart. LoadNotificationsRunnable queries it on the thread
     * that posted the load.
     */
    Realm realm;

    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private TextView emptyText;

    private ScrollLoadMoreManager scrollManager;
    /**
     * Null until onActivityCreated; LoadNotificationsRunnable also reaches it directly to hide the
     * progress row on a failed load.
     */
    NotificationAdapter adapter;

    /**
     * Instantiates a new Notification fragment 2.
     */
    public static NotificationFragment2 newInstance() {
        NotificationFragment2 fragment = new NotificationFragment2();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start the instance opened by onCreateView is still open and is kept; after
        // a stop the closed instance is replaced by a new one.
        if (realm != null && realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
    }

    @Override
    public void onStop() {
        if (realm != null) {
            realm.close();
        }
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);

        // Realm instances are reference counted, so each open here must be matched by one close;
        // onStop does that close.
        realm = Realm.getDefaultInstance();

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_notification);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_notification);
        emptyText = (TextView) rootView.findViewById(R.id.tv_no_items);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Adapter and scrollManager are created before setLoading(true), because the posted
        // show-refresh runnable calls onRefresh, which uses both.
        adapter = new NotificationAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(this);
        scrollManager = new ScrollLoadMoreManager(recyclerView, 0, 0);
        scrollManager.addListener(scrollListener);

        setLoading(true);
    }

    @Override
    public void onRefresh() {
        scrollManager.startLoading();
        // adapter stays null until onActivityCreated has run, so an earlier refresh loads nothing.
        if (adapter != null) {

            adapter.setShowProgress(false);
            loadNotifications(0, true);
        }
    }

    /**
     * Sets loading.
     *
     * @param isRefreshing the is refreshing
     */
    void setLoading(boolean isRefreshing) {
        // Passing true always posts the show runnable, which also calls onRefresh, so
        // setLoading(true) starts a full reload; false posts the hide runnable only while the
        // spinner is showing.
        if (isRefreshing) {
            swipeRefresh.post(new NotificationShowRefreshRunnable(this));
        } else if (swipeRefresh.isRefreshing()) {
            swipeRefresh.post(new NotificationHideRefreshRunnable(this));
        }
    }

    /**
     * Load notifications.
     *
     * @param curPage the cur page
     */
    private void loadNotifications(long curPage, boolean isClear) {
        // The Handler is bound to the calling thread's Looper, so after the 1000 ms delay the
        // runnable queries Realm on that same thread.
        new Handler().postDelayed(new LoadNotificationsRunnable(this, curPage, isClear), 1000);
    }

    /**
     * Display notifications.
     *
     * @param notifications the notifications
     */
    void displayNotifications(List<PushMessage> notifications, boolean isClear, boolean isCheck) {
        if (isStateUnsafe()) {
            return;
        }
        adapter.updateNotifications(notifications, isClear);
        // The footer progress row is shown only for a page of exactly 20 with isCheck true; for
        // example, 20 rows taken from 25 shows it, while 7 rows, or any page passed with isCheck
        // false, hides it. scrollManager.stopLoading is called only on the branch that shows it.
        if (notifications == null || (20 != notifications.size()) || !isCheck) {
            adapter.setShowProgress(false);
        } else {
            scrollManager.stopLoading();
            adapter.setShowProgress(true);
        }

        // The empty text follows the adapter's total row count after the update, not the size of
        // this page.
        if (adapter.getDataCount() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Load latest.
     */
    public void loadLatest() {
        // Uses the MSG_NO of the last shown row as the offset, so the next page holds only
        // lower-numbered messages; it is appended, because isClear is false.
        PushMessage board = adapter.getLastNotification();
        loadNotifications(board.getMsgNo(), false);
    }

    /**
     * Open notification.
     *
     * @param board the board
     */
    void openNotification(PushMessage board) {
        // Messages with ConfYn "Y" (already confirmed) are only toasted, and a view type below 4
        // gets the short duration. All others open RealMessageActivity with their MSG_NO.
        if (board.realmGet$confYn().equals("Y")) {
            if (StringUtil.toInt(board.realmGet$viewType()) < 4) {
                Toast.makeText(DeliveryApplication.getAppContext(), board.realmGet$msgContent(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), board.realmGet$msgContent(), Toast.LENGTH_LONG).show();
            }
        } else {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), RealMessageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("MSG_NO", board.getMsgNo());
            startActivity(intent);
        }
    }

    /**
     * The type Notification adapter.
     */
    class NotificationAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

        /**
         * Rows in display order; updateNotifications clears and appends to it, and binding reads
         * it by position.
         */
        private List<PushMessage> notifications = Collections.synchronizedList(new ArrayList<PushMessage>());

        @Override
        public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A holder of any other type is skipped, so only item rows are bound here.
            if ((holder == null) || !(holder instanceof ViewHolder)) {
                return;
            }
            try {
                final PushMessage notification = notifications.get(position);
                final ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.bind(notification);
                // The first row gets top padding, and the last row gets bottom padding without a
                // bottom line; with a single row both paddings show.
                if (position == 0) {
                    viewHolder.topPadding.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.topPadding.setVisibility(View.GONE);
                }

                if (position == getDataCount() - 1) {
                    viewHolder.bottomPadding.setVisibility(View.VISIBLE);
                    viewHolder.bottomLine.setVisibility(View.GONE);
                } else {
                    viewHolder.bottomPadding.setVisibility(View.GONE);
                    viewHolder.bottomLine.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getDataCount() {
            return notifications != null ? notifications.size() : 0;
        }

        /**
         * Update notifications.
         *
         * @param notifications the notifications
         * @param clear         the clear
         */
        public void updateNotifications(List<PushMessage> notifications, boolean clear) {
            if (clear) {
                this.notifications.clear();
            }
            // Rows are appended without a duplicate check; a null or empty page with clear false
            // changes nothing but still triggers notifyDataSetChanged.
            if (notifications != null && notifications.size() > 0) {
                this.notifications.addAll(notifications);
            }
            notifyDataSetChanged();
        }

        /**
         * Gets last notification.
         *
         * @return the last notification
         */
        public PushMessage getLastNotification() {
            // Returns null when no rows are shown; otherwise returns the last row, which holds the
            // lowest MSG_NO of the sorted pages.
            if (getDataCount() <= 0) {
                return null;
            }
            return notifications.get(getDataCount() - 1);
        }

        /**
         * The type View holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            final View topPadding;
            final View bottomPadding;
            final View bottomLine;

            final TextView titleView;
            final TextView dateView;
            final TextView msgView;

            /**
             * Instantiates a new View holder.
             *
             * @param itemView the item view
             */
            public ViewHolder(View itemView) {
                super(itemView);
                this.topPadding = itemView.findViewById(R.id.v_padding_top);
                this.bottomPadding = itemView.findViewById(R.id.v_padding_bottom);
                this.bottomLine = itemView.findViewById(R.id.v_bottom_line);

                this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
                this.dateView = (TextView) itemView.findViewById(R.id.tv_date);
                this.msgView = (TextView) itemView.findViewById(R.id.tv_msg);
            }

            /**
             * Bind.
             *
             * @param noti the noti
             */
            public void bind(PushMessage noti) {
                if (noti == null) {
                    return;
                }

                titleView.setText(noti.realmGet$msgTitle());
                msgView.setText(noti.realmGet$msgContent());
                // The date field is filled with MSG_NO turned into text.
                dateView.setText(noti.getMsgNo() + "");

                // The tag carries the message to NotificationItemClickListener, which reads it
                // back from the clicked view; the listener is set again on each bind because
                // holders are reused.
                itemView.setTag(noti);
                itemView.setOnClickListener(new NotificationItemClickListener(this));
            }

            /**
             * The enclosing fragment, for click listeners declared outside this class.
             */
            NotificationFragment2 getFragment() {
                return NotificationFragment2.this;
            }
        }
    }
}
