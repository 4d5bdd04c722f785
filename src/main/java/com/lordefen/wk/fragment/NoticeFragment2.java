/*
 * Shows a paged notice list in a RecyclerView with pull-to-refresh and load-more on scroll. A
 * refresh, from a pull or from the ShowRefreshRunnable posted at start, calls loadNotices with an
 * empty sequence number; reaching the end of the list calls loadMore, which passes the last
 * board's value0 instead. Each request goes through TcpManager with a NoticeListener, and
 * NoticeRunnable hands the rows to showBoards on the UI thread, clearing the list only for the
 * empty-sequence request. showBoards uses the row count to decide whether more pages may follow,
 * and setRefreshing(false) ends the spinner after every reply or error.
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
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.NoticeDetailActivity;
import com.lordefen.wk.adapter.LoadMoreAdapter;
import com.lordefen.wk.base.ActivityCallbackFragment;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.RiderInfo;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.scroll.ScrollLoadMoreManager;
import com.lordefen.wk.util2.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoticeFragment2 extends ActivityCallbackFragment implements SwipeRefreshLayout.OnRefreshListener {
    private NoticeAdapter adapter;
    private TextView emptyView;
    private RecyclerView recyclerView;
    /**
     * Package-visible so ShowRefreshRunnable and HideRefreshRunnable can drive the spinner.
     */
    SwipeRefreshLayout refreshLayout;
    /**
     * Created in onActivityCreated. onRefresh calls startLoading on it, and showBoards calls
     * stopLoading after a full page.
     */
    private ScrollLoadMoreManager scrollManager;
    private final String TAG = NoticeFragment2.class.getSimpleName();
    /**
     * Forwards the manager's onLoadMore to loadMore(); it is registered with the scroll manager in
     * onActivityCreated.
     */
    private final ScrollLoadMoreManager.RecyclerViewScrollManagerListenerAdapter scrollListener = new ScrollListener(this);

    public static NoticeFragment2 newInstance() {
        NoticeFragment2 fragment = new NoticeFragment2();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_notice);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_notice);
        this.emptyView = (TextView) view.findViewById(R.id.tv_no_items);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.adapter = new NoticeAdapter();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setOnRefreshListener(this);
        this.scrollManager = new ScrollLoadMoreManager(this.recyclerView, 0.0f, 0.0f);
        this.scrollManager.addListener(this.scrollListener);
        // Posts ShowRefreshRunnable, which shows the spinner and calls onRefresh, so the first
        // page is requested when the refresh layout runs the posted task.
        setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // The scroll manager is reset before the first page is requested. The null check skips the
        // request while no adapter exists.
        this.scrollManager.startLoading();
        LoadMoreAdapter noticeAdapter = this.adapter;
        if (noticeAdapter != null) {
            noticeAdapter.setShowProgress(false);
            loadNotices("");
        }
    }

    /**
     * true posts ShowRefreshRunnable, which also starts a reload. false posts HideRefreshRunnable
     * only while the spinner is showing, so a reply that arrives when no refresh is in progress
     * posts nothing.
     */
    public void setRefreshing(boolean refresh) {
        if (refresh) {
            this.refreshLayout.post(new ShowRefreshRunnable(this));
        } else if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.post(new HideRefreshRunnable(this));
        }
    }

    /**
     * Builds a body of four fields, each ending in "│": the sequence number (or "0" when it is
     * empty), the page size 20, the stored WK_CODE (empty if unset) and "2". For example, seqNo ""
     * with WK_CODE "A1" gives "0│20│A1│2│", and seqNo "57" gives "57│20│A1│2│".
     */
    public void loadNotices(String seqNo) {
        PreferenceHelper prefs = new PreferenceHelper(DeliveryApplication.getAppContext());
        StringBuilder sbVal = new StringBuilder();
        if (seqNo.equals("")) {
            sbVal.append("0│");
        } else {
            sbVal.append(seqNo + "│");
        }
        sbVal.append("20│");
        sbVal.append(prefs.getString("WK_CODE", "") + "│");
        sbVal.append("2│");
        String TRAN_CD = "AWK1";
        // The call key joins the transaction code with a new value from
        // AppUtils.incrementTcpCount, and the same key is passed to both buildRequest and
        // sendRequest.
        String CallSeq = TRAN_CD + AppUtils.incrementTcpCount();
        // The original seqNo goes to NoticeListener, so the reply can tell a first page ("") from
        // a later one.
        TcpManager.getInstance().sendRequest(CallSeq, GsonUtil.getInstance().buildRequest(TRAN_CD, "WK02_09_V01", sbVal.toString(), CallSeq), new NoticeListener(this, seqNo));
    }

    public void showBoards(ArrayList<RiderInfo> boards, boolean clear) {
        // Skipped when isStateUnsafe() is true, which leaves the list, footer and empty view as
        // they were.
        if (!isStateUnsafe()) {
            this.adapter.replaceBoards(boards, clear);
            // A page of exactly 20 rows, the size sent in loadNotices, is taken to mean more may
            // follow: the footer is shown and stopLoading is called on the scroll manager. A null
            // list or any other count, such as 7, hides the footer.
            if (boards == null || 20 != boards.size()) {
                this.adapter.setShowProgress(false);
            } else {
                this.scrollManager.stopLoading();
                this.adapter.setShowProgress(true);
            }
            // Checks the adapter's total after the merge, so an empty later page keeps the empty
            // view hidden; 8 and 0 are View.GONE and View.VISIBLE.
            if (this.adapter.getDataCount() > 0) {
                this.emptyView.setVisibility(8);
            } else {
                this.emptyView.setVisibility(0);
            }
        }
    }

    /**
     * Does nothing when the list is empty. Otherwise the last row's value0 becomes the next
     * sequence number.
     */
    public void loadMore() {
        RiderInfo board = this.adapter.getLastBoard();
        if (board != null) {
            loadNotices(String.valueOf(board.value0));
        }
    }

    /**
     * Passes the board's value0 as SEQ_NO with NOTICE_TYPE "2", then sets the slide-in animation
     * after starting the activity.
     */
    public void openBoardDetail(RiderInfo board) {
        Intent intent = new Intent(DeliveryApplication.getAppContext(), NoticeDetailActivity.class);
        intent.putExtra("SEQ_NO", board.value0);
        intent.putExtra("NOTICE_TYPE", "2");
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.show_from_right, R.anim.none);
    }

    /**
     * Supplies LoadMoreAdapter with rows through createItemViewHolder, bindItemViewHolder and
     * getDataCount; the fragment toggles its progress item with setShowProgress.
     */
    class NoticeAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {
        // Outer fragment, reached by NoticeBoardClickListener
        final NoticeFragment2 fragment = NoticeFragment2.this;
        /**
         * The synchronizedList wrapper locks each single call, such as get, size, clear or addAll.
         */
        private List<RiderInfo> boards = Collections.synchronizedList(new ArrayList());

        public class ViewHolder extends RecyclerView.ViewHolder {
            // Outer adapter, reached by NoticeBoardClickListener
            final NoticeAdapter adapter = NoticeAdapter.this;
            final View bottomLineView;
            final View paddingBottomView;
            final View paddingTopView;
            final TextView dateView;
            final TextView titleView;

            public ViewHolder(View itemView) {
                super(itemView);

                this.paddingTopView = itemView.findViewById(R.id.v_padding_top);
                this.paddingBottomView = itemView.findViewById(R.id.v_padding_bottom);
                this.bottomLineView = itemView.findViewById(R.id.v_bottom_line);
                this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
                this.dateView = (TextView) itemView.findViewById(R.id.tv_date);
            }

            /**
             * A null board leaves the row's text, tag and listener as they were. The tag set here
             * is what NoticeBoardClickListener reads back on click.
             */
            public void bind(RiderInfo board) {
                if (board != null) {
                    this.titleView.setText(board.value1);
                    this.dateView.setText(board.value2);
                    this.itemView.setTag(board);
                    this.itemView.setOnClickListener(new NoticeBoardClickListener(this));
                }
            }
        }

        @Override
        public ViewHolder createItemViewHolder(ViewGroup parent, int type) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position1) {
            // Holders of any other type are left untouched.
            if (holder != null && (holder instanceof ViewHolder)) {
                try {
                    RiderInfo board = this.boards.get(position1);
                    ViewHolder viewHolder = (ViewHolder) holder;
                    viewHolder.bind(board);
                    // Only the first row gets top padding, and only the last row gets bottom
                    // padding without a divider. With 3 rows, row 0 has top padding and a divider,
                    // row 1 has a divider, and row 2 has bottom padding and no divider.
                    if (position1 == 0) {
                        viewHolder.paddingTopView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.paddingTopView.setVisibility(View.GONE);
                    }
                    if (position1 == getDataCount() - 1) {
                        viewHolder.paddingBottomView.setVisibility(View.VISIBLE);
                        viewHolder.bottomLineView.setVisibility(View.GONE);
                        // Returns early so the last row keeps its divider hidden.
                        return;
                    }
                    viewHolder.paddingBottomView.setVisibility(View.GONE);
                    viewHolder.bottomLineView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getDataCount() {
            if (this.boards == null) {
                return 0;
            }
            return this.boards.size();
        }

        /**
         * With clear, the new rows replace the list; otherwise they are appended. A null list only
         * clears, when asked to, before notifyDataSetChanged redraws every row.
         */
        public void replaceBoards(List<RiderInfo> boards2, boolean clear) {
            if (clear) {
                this.boards.clear();
            }
            if (boards2 != null) {
                this.boards.addAll(boards2);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null for an empty list, which loadMore treats as nothing to load.
         */
        public RiderInfo getLastBoard() {
            if (getDataCount() <= 0) {
                return null;
            }
            return this.boards.get(getDataCount() - 1);
        }
    }

}
