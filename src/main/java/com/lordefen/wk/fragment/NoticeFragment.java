/*
 * Shows a paged list of notices in a RecyclerView, with pull-to-refresh and scroll-triggered
 * loading of further pages. Both onRefresh and loadMore go through loadNotices, which builds a
 * '│'-separated request and sends it through TcpManager with a NoticeTcpListener that holds this
 * fragment and the start sequence. Results come back through showNotices, which replaces or
 * appends adapter rows and re-enables the load-more footer only when a page holds exactly 20
 * items. onCreateView must run before onActivityCreated, because the latter uses the views found
 * there to wire the adapter and scroll manager and to start the first refresh. Tapping a row opens
 * NoticeDetailActivity for that notice.
 */
package com.lordefen.wk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.NoticeDetailActivity;
import com.lordefen.wk.adapter.LoadMoreAdapter;
import com.lordefen.wk.base.ActivityCallbackFragment;
import com.lordefen.wk.scroll.ScrollLoadMoreManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoticeFragment extends ActivityCallbackFragment implements SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView recyclerView;
    private NoticeAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;

    private TextView emptyView;
    private ScrollLoadMoreManager scrollManager;
    private final String TAG = NoticeFragment.class.getSimpleName();

    /**
     * Forwards the scroll manager's onLoadMore to loadMore.
     */
    private final ScrollLoadMoreManager.RecyclerViewScrollManagerListenerAdapter scrollListener = new NoticeScrollListener(this);

    public NoticeFragment()
    {
    }

    public static NoticeFragment newInstance() {
        NoticeFragment fragment = new NoticeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notice, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_notice);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_notice);
        emptyView = (TextView) rootView.findViewById(R.id.tv_no_items);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here rather than in onCreateView, so onRefresh checks it for null
        // before use.
        adapter = new NoticeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        scrollManager = new com.lordefen.wk.scroll.ScrollLoadMoreManager(recyclerView, 0.f, 0.f);
        scrollManager.addListener(scrollListener);
        // refresh(true) posts RefreshStartTask onto the swipe layout's queue, so it runs after
        // this method returns and not inline.
        this.refresh(true);
    }

    @Override
    public void onRefresh() {
        // startLoading is paired with the stopLoading in showNotices, which is reached only when a
        // full page arrives.
        scrollManager.startLoading();
        if (adapter != null) {
            // The footer is hidden while the list reloads, and an empty start sequence asks for
            // the first page.
            adapter.setShowProgress(false);
            loadNotices("");
        }
    }

    /**
     * With runAll false, a stop task is posted only while the spinner is showing, so the call does
     * nothing when idle.
     */
    void refresh(boolean runAll) {
        if (runAll) {
            swipeRefreshLayout.post(new RefreshStartTask(this));
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.post(new RefreshStopTask(this));
            }
        }
    }

    /**
     * The body is start│20│WK_CODE│3│; for example, "" gives "0│20│<code>│3│" and "57" gives
     * "57│20│<code>│3│". The page size of 20 must match the check in showNotices. startSeq must
     * not be null, because equals is called on it.
     */
    private void loadNotices(String startSeq) {
        PreferenceHelper pref = new PreferenceHelper(com.lordefen.wk.base.DeliveryApplication.getAppContext());
        StringBuilder sbVal = new StringBuilder();

        if (startSeq.equals("")) {
            sbVal.append("0│");
        } else {
            sbVal.append(startSeq + "│");
        }

        sbVal.append("20│");
        sbVal.append(pref.getString("WK_CODE", "") + "│");
        sbVal.append("3│");

        String callType = "AWK1";
        // The same CallSeq, "AWK1" plus the incremented counter, goes into the request payload and
        // is also the key passed to sendRequest.
        String CallSeq = callType + com.lordefen.wk.AppUtils.incrementTcpCount();
        String param = com.lordefen.wk.util2.GsonUtil.getInstance().buildRequest("AWK1", "WK02_09_V01", sbVal.toString(), CallSeq);

        com.lordefen.wk.json.TcpManager.getInstance().sendRequest(CallSeq, param, new NoticeTcpListener(this,startSeq));
    }

    void showNotices(ArrayList<com.lordefen.wk.data.RiderInfo> boards, boolean isClear) {
        // When the base class reports the state as unsafe, the result is dropped without touching
        // the adapter or views.
        if (isStateUnsafe()) {
            return;
        }
        adapter.setBoards(boards, isClear);
        // a full page means more notices may follow
        if (boards != null && 20 == boards.size()) {
            // For example, 20 items turn the footer on and let scrolling request more, while 7
            // items or null turn it off, so no further page is requested.
            scrollManager.stopLoading();
            adapter.setShowProgress(true);
        } else {
            adapter.setShowProgress(false);
        }
        // The empty view follows the adapter's total count, not this batch, so an empty follow-up
        // page leaves the existing list visible.
        if (adapter.getDataCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The next page starts from the last row's value0, and with no rows nothing is requested.
     */
    public void loadMore() {
        com.lordefen.wk.data.RiderInfo board = adapter.getLastBoard();
        if (board != null) {
            loadNotices(String.valueOf(board.value0));
        }
    }

    /**
     * Holds the notices in a synchronized list and binds them to item_notice rows, with
     * getDataCount reporting the number of data rows to the LoadMoreAdapter base.
     */
    class NoticeAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {
        /**
         * NoticeItemClickListener reaches openDetail through this reference.
         */
        final NoticeFragment fragment = NoticeFragment.this;
        private List<com.lordefen.wk.data.RiderInfo> boards;

        public class ViewHolder extends RecyclerView.ViewHolder {
            final NoticeAdapter adapter = NoticeAdapter.this;
            final View paddingTopView;
            final View paddingBottomView;
            final View bottomLineView;

            final TextView titleView;
            final TextView dateView;

            public ViewHolder(View itemView) {
                super(itemView);
                paddingTopView = itemView.findViewById(R.id.v_padding_top);
                paddingBottomView = itemView.findViewById(R.id.v_padding_bottom);
                bottomLineView = itemView.findViewById(R.id.v_bottom_line);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
                dateView = (TextView) itemView.findViewById(R.id.tv_date);
            }

            /**
             * A null board returns early and leaves the row's earlier text, tag and listener in
             * place. A fresh click listener is attached on every bind.
             */
            public void bind(com.lordefen.wk.data.RiderInfo board) {
                if (board == null)
                    return;
                titleView.setText(board.value1);
                dateView.setText(board.value2);
                // NoticeItemClickListener reads this tag to know which notice was tapped.
                itemView.setTag(board);
                itemView.setOnClickListener(new NoticeItemClickListener(this));
            }
        }

        public NoticeAdapter() {
            boards = Collections.synchronizedList(new ArrayList<com.lordefen.wk.data.RiderInfo>());
        }

        @Override
        public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders of any other type are skipped here.
            if (holder == null || !(holder instanceof ViewHolder))
                return;
            // A failed lookup, such as a position past the list end, is only printed.
            try {
                com.lordefen.wk.data.RiderInfo board = boards.get(position);
                ViewHolder boardHolder = (ViewHolder) holder;
                boardHolder.bind(board);

                // The first row gets top padding, and the last row gets bottom padding and no
                // divider. For example, with 3 rows, row 0 has top padding and a line, row 1 has a
                // line, and row 2 has bottom padding and no line; a single row gets both paddings
                // and no line.
                if (position == 0) {
                    boardHolder.paddingTopView.setVisibility(View.VISIBLE);
                } else {
                    boardHolder.paddingTopView.setVisibility(View.GONE);
                }
                if (position == getDataCount() - 1) {
                    boardHolder.paddingBottomView.setVisibility(View.VISIBLE);
                    boardHolder.bottomLineView.setVisibility(View.GONE);
                } else {
                    boardHolder.paddingBottomView.setVisibility(View.GONE);
                    boardHolder.bottomLineView.setVisibility(View.VISIBLE);
                }


            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public int getDataCount() {
            return boards != null ? boards.size() : 0;
        }

        /**
         * isClear true replaces the rows and false appends them. A null list still clears when
         * isClear is set, and notifyDataSetChanged runs in every case.
         */
        public void setBoards(List<com.lordefen.wk.data.RiderInfo> newBoards, boolean isClear) {
            if (isClear) {
                boards.clear();
            }
            if (newBoards != null) {
                boards.addAll(newBoards);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null when there are no rows, which stops loadMore from sending a request.
         */
        public com.lordefen.wk.data.RiderInfo getLastBoard() {
            if (getDataCount() <= 0) {
                return null;
            }
            return boards.get(getDataCount() - 1);
        }
    }

    /**
     * NOTICE_TYPE "3" matches the type field sent in loadNotices, and SEQ_NO carries the notice's
     * value0. The fragment must be attached, because getActivity is used without a check.
     */
    void openDetail(com.lordefen.wk.data.RiderInfo board)
    {
        Intent intent = new Intent(com.lordefen.wk.base.DeliveryApplication.getAppContext(), NoticeDetailActivity.class);
        intent.putExtra("SEQ_NO",board.value0);
        intent.putExtra("NOTICE_TYPE","3");
        getActivity().startActivity(intent);
        // The detail screen slides in from the right while this one stays still.
        getActivity().overridePendingTransition(R.anim.show_from_right, R.anim.none);
    }
}
