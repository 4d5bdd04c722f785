/*
 * Lists daily delivery payment summaries between two dates chosen on screen. onCreate wires the
 * toolbar, the two date fields, the search group, the swipe layout and a HistoryAdapter. It then
 * fills default dates from nine days ago through today and calls refreshList(true), which posts a
 * runnable to the SwipeRefreshLayout. Tapping a date opens a DatePickerDialog seeded from that
 * field, and tapping the search group refreshes again. onRefresh calls fetchHistory, which sends
 * the worker code and both dates over TCP; showDailies then loads a page of PaymentSummary rows
 * into the adapter and shows or hides the empty message.
 */
package com.lordefen.wk.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.adapter.LoadMoreAdapter;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.data.PaymentSummary;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

public class DeliveryAmtHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {
    final String tag = DeliveryAmtHistoryActivity.class.getSimpleName();

    private ViewGroup searchGroup;
	SwipeRefreshLayout refreshLayout;
	private RecyclerView historyList;
    private TextView emptyView;
	private HistoryAdapter adapter;
    /**
     * The date text comes from R.string.date_format; onClick and fetchHistory strip "-" from it
     * and rely on eight digits remaining.
     */
    TextView startDateText, endDateText, totalAmtText;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_amt_history);

        //toolbar
        Toolbar toolbar = (Toolbar)findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        //close btn
        ImageButton btnClose = (ImageButton)findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new DeliveryAmtBackListener(this));

        //title
        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText(R.string.history_delovery_amt_title);

        startDateText = (TextView)findViewById(R.id.tv_start_date);
        startDateText.setOnClickListener(this);

        endDateText = (TextView)findViewById(R.id.tv_end_date);
        endDateText.setOnClickListener(this);
        //search Main
        searchGroup = (ViewGroup)findViewById(R.id.vg_search);
        searchGroup.setOnClickListener(this);

        //swiperefreshLayout
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.srl_history);

        //historyList
        historyList = (RecyclerView)findViewById(R.id.rv_history);

        emptyView = (TextView)findViewById(R.id.tv_no_items);

        adapter = new HistoryAdapter();
        historyList.setLayoutManager(new LinearLayoutManager(DeliveryApplication.getAppContext()));
        historyList.setAdapter(adapter);

        //swipe event
        refreshLayout.setOnRefreshListener(this);
        totalAmtText = (TextView)findViewById(R.id.tv_all_amt);

        // The dates must be filled before any fetch, because fetchHistory reads them straight from
        // these TextViews.
        setDefaultDates();
        refreshList(true);
	}

    /**
     * Going through finish means the back key also plays the slide-out animation.
     */
    @Override
    public void onBackPressed() {
				
        finish();
				
	}

    @Override
    public void finish() {
        super.finish();

        // Runs after every finish call, so each way of leaving this screen uses the same exit
        // animation.
        overridePendingTransition(R.anim.none, R.anim.hide_to_right);
    }

    @Override
    public void onRefresh() {
        if(adapter != null) {
            // Hides the load-more footer before a fresh fetch; the empty cursor is passed on to
            // DeliveryAmtTcpListener.
            adapter.setShowProgress(false);
            fetchHistory("");
        }
    }

	/**
	 * true posts the start runnable and returns at once; false posts the stop runnable, but only
	 * while the layout is still refreshing. Posting defers the work until the layout's message
	 * queue runs it.
	 */
	void refreshList(boolean refreshing) {
		if(refreshing) {
			refreshLayout.post(new DeliveryAmtRefreshStartRunnable(this));
            return;
		}

        if(refreshLayout.isRefreshing()) {
            refreshLayout.post(new DeliveryAmtRefreshStopRunnable(this));
        }
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tv_start_date) {
			String startDate = startDateText.getText().toString().replaceAll("-", "");
            int startYear,startMonth, startDay;

            // Any text that is not eight characters long once the dashes are removed falls back to
            // today's date.
            if(StringUtil.isNotEmpty(startDate) && startDate.length() == 8) {
                startYear = Integer.parseInt(startDate.substring(0,4));
                // Calendar and DatePickerDialog count months from 0, so the month "03" becomes 2.
                startMonth = Integer.parseInt(startDate.substring(4,6))-1;
                startDay = Integer.parseInt(startDate.substring(6,startDate.length()));
            } else {
                GregorianCalendar cal = new GregorianCalendar();
                startYear = cal.get(Calendar.YEAR);
                startMonth = cal.get(Calendar.MONTH);
                startDay = cal.get(Calendar.DATE);
            }

			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					new DeliveryAmtStartDateListener(this),startYear
                    , startMonth, startDay);
			datePickerDialog.show();
		}
        else if(v.getId() == R.id.tv_end_date) {
            String endDate = endDateText.getText().toString().replaceAll("-", "");
            int endYear,endMonth, endDay;

            if(StringUtil.isNotEmpty(endDate) && endDate.length() == 8) {
                endYear = Integer.parseInt(endDate.substring(0,4));
                endMonth = Integer.parseInt(endDate.substring(4,6))-1;
                endDay = Integer.parseInt(endDate.substring(6, endDate.length()));
            } else {
                GregorianCalendar cal = new GregorianCalendar();
                endYear = cal.get(Calendar.YEAR);
                endMonth = cal.get(Calendar.MONTH);
                endDay = cal.get(Calendar.DATE);
            }

			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					new DeliveryAmtEndDateListener(this), endYear, endMonth, endDay);
			datePickerDialog.show();
		}
		else if(v.getId() == R.id.vg_search) {
			refreshList(true);
		}
	}

	private void setDefaultDates() {
		GregorianCalendar cal = new GregorianCalendar();
		// Going back nine days makes the default range cover ten calendar days, today included.
		cal.add(Calendar.DATE, -9);

		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		setDateText(startDateText, year, month, day);
		
		cal = new GregorianCalendar();
				
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DATE);
		setDateText(endDateText, year, month, day);
	}
	
	/**
	 * Reverses the 0-based month: month 2 and day 5 are written as "03" and "05".
	 */
	void setDateText(TextView  textView, int year, int month, int day) {
		textView.setText(getString(R.string.date_format, String.valueOf(year), 
				StringUtil.padLeft(month+1,2,'0'), StringUtil.padLeft(day,2,'0')));
	}

	/**
	 * The request body is the worker code, start date and end date, each followed by U+2502.
	 * callSeq is "AWK1" plus an increasing count, and the same value is passed to sendRequest
	 * along with the listener.
	 */
	private void fetchHistory(String cursor) {
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        String wkId = pref.getString("WK_CODE", "");

        String field1 = wkId + "\u2502";
        String field2 = startDateText.getText().toString().replaceAll("-","") + "\u2502";
        String field3 = endDateText.getText().toString().replaceAll("-","") + "\u2502";

        String callSeq = "AWK1" + AppUtils.incrementTcpCount();
        String tranData = GsonUtil.getInstance().buildRequest("AWK1", "WK02_03_V01", field1 + field2 + field3, callSeq);

        TcpManager.getInstance().sendRequest(callSeq, tranData, new DeliveryAmtTcpListener(this, cursor));
	}

    /**
     * isClear decides whether the new rows replace the list or are appended to it. Exactly 20 rows
     * shows the load-more footer, because another page may follow; any other count, or null, hides
     * it. So 20 rows show the footer and 13 rows do not.
     */
    void showDailies(ArrayList<PaymentSummary> dailies, boolean isClear) {
        if(isFinishing()) {
            return;
        }

        adapter.replaceItems(dailies, isClear);

        if(dailies != null && 20 == dailies.size()) {
            adapter.setShowProgress(true);
        } else {
            adapter.setShowProgress(false);
        }

        //리스트에 항목이 있는경우 항목이 없다는 메시지는 숨김
        if(adapter.getDataCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    class HistoryAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {
        /**
         * Synchronized, so a single add, clear or get cannot interleave with another.
         */
        private List<PaymentSummary> dailies = Collections.synchronizedList(new ArrayList<PaymentSummary>());

        @Override
        public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // inflate the layout
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View btnFav = inflater.inflate(R.layout.item_daily, parent, false);
            return new ViewHolder(btnFav);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Holders of any other type are left unbound.
            if(viewHolder == null || !(viewHolder instanceof ViewHolder)) {
                return;
            }

            // A position with no matching row, for example after the list shrinks, is caught and
            // printed instead of crashing the list.
            try {
                PaymentSummary daily = dailies.get(position);
                ((ViewHolder)viewHolder).bind(daily);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public int getDataCount() {
            int count = 0;
            if(dailies != null) {
                count = dailies.size();
            }
            return count;
        }

        /**
         * A null or empty input still clears the list when cleared is true; the view is told to
         * redraw in every case.
         */
        public void replaceItems(List<PaymentSummary> dailys, boolean cleared) {
            if(cleared) {
                dailies.clear();
            }
            if(dailys != null && dailys.size() > 0) {
                dailies.addAll(dailys);
            }

            //change UI
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            final TextView dateText, endCountText, cancelCountText, cthCountText, dvryPayText;

            public ViewHolder(View itemView) {
                super(itemView);
                this.dateText = (TextView) itemView.findViewById(R.id.tv_date);
                this.endCountText = (TextView) itemView.findViewById(R.id.tv_end_cnt);
                this.cancelCountText = (TextView) itemView.findViewById(R.id.tv_cancel_cnt);
                this.cthCountText = (TextView) itemView.findViewById(R.id.tv_cth_cnt);
                this.dvryPayText = (TextView) itemView.findViewById(R.id.tv_dvry_pay);

            }

            public void bind(PaymentSummary daily) {
                if(daily == null) {
                    return;
                }
                // value0 is shown as text, value1 and value2 as plain numbers, and value3 through
                // FormatUtil.formatNumber.
                this.dateText.setText(daily.value0);
                this.endCountText.setText(String.valueOf(daily.value1));
                this.cancelCountText.setText(String.valueOf(daily.value2));
                this.dvryPayText.setText(FormatUtil.formatNumber(daily.value3));
            }
        }
    }
}
