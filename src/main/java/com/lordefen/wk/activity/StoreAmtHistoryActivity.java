/*
 * Screen listing per-day store amount records between two dates. onCreate fills the date fields
 * with a ten-day range ending today, attaches a HistoryAdapter to the list, and posts a
 * start-refresh runnable. A pull on the layout runs onRefresh, which sends a WK02_04_V01 request
 * with the worker code and both dates through TcpManager, using a StoreAmtHistoryListener.
 * showDailies loads records into the adapter and sets the load-more and empty states. Tapping a
 * date field opens a DatePickerDialog seeded from that field's text, and the search group posts
 * another start-refresh.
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
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.adapter.LoadMoreAdapter;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.TerminalInfo;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

/*
 * 매장 금액 내역
 */
public class StoreAmtHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	private final String logTag = StoreAmtHistoryActivity.class.getSimpleName();

	/**
	 * setOnRefreshListener(this) in onCreate makes a pull on this layout call onRefresh.
	 */
	SwipeRefreshLayout refreshLayout;    //스와이프 새로고침

	private ViewGroup searchGroup;
	private RecyclerView historyList;
	private TextView noItemsView;
	/**
	 * Text written by setDateText. Stripping '-' from it is expected to leave eight digits, year
	 * then month then day; both the picker seed and the request values depend on that.
	 */
	TextView startDateView;
	TextView endDateView;

	private HistoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_amt_history);

		// set action bar
		Toolbar actionBar = findViewById(R.id.tb);
		setSupportActionBar(actionBar);

        ImageButton closeButton = findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new StoreAmtHistoryBackClickListener(this));

		TextView titleView = findViewById(R.id.tv_title);
		titleView.setText(R.string.history_store_amt_title);

		startDateView = findViewById(R.id.tv_start_date);
		startDateView.setOnClickListener(this);

		endDateView = findViewById(R.id.tv_end_date);
		endDateView.setOnClickListener(this);

		searchGroup = findViewById(R.id.vg_search);
		searchGroup.setOnClickListener(this);


        refreshLayout = findViewById(R.id.srl_history);

        historyList = findViewById(R.id.rv_history);
		noItemsView = findViewById(R.id.tv_no_items);

		// set adapter
		adapter = new HistoryAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(DeliveryApplication.getAppContext());
        historyList.setLayoutManager(layoutManager);
		historyList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
		// The date fields get their text before the initial refresh is posted.
		initDefaultDates();

        setRefreshing(true);    //초기 데이터 로딩
	}

	/**
	 * Routes back through finish, so the slide-out transition applies here too.
	 */
	@Override
    public void onBackPressed() {
        finish();
    }

	/**
	 * Every finish, including from the back button, plays the none / hide_to_right transition
	 * pair.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.none, R.anim.hide_to_right);
	}

	/*
	 * 당겨서 새로고침 했을 때
	 */
	@Override
	public void onRefresh() {
        // The load-more progress is turned off, and an empty lastDate is passed along with the
        // request.
        if (null != adapter) {
            adapter.setShowProgress(false);
            requestHistory("");
        }
	}

	/**
	 * True always posts the start runnable. False posts the stop runnable only while the layout
	 * reports it is refreshing. Posting defers the work to the view's message queue.
	 */
	void setRefreshing(boolean isRefreshing) {
        if (true == isRefreshing) {
            refreshLayout.post(new StoreAmtStartRefreshRunnable(this));
        } else if (true == refreshLayout.isRefreshing()) {
            refreshLayout.post(new StoreAmtStopRefreshRunnable(this));
        }
    }

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_start_date) {
			String startDate = startDateView.getText().toString().replaceAll("-", "");
			int year;
			int monthOfYear;
			int dayOfMonth;

			// An eight-character value splits 4+2+2. One is taken off the month because
			// DatePickerDialog months are zero-based: a month text of 03 becomes 2. Any other
			// length seeds the picker with today.
			if (StringUtil.isNotEmpty(startDate) && startDate.length() == 8) {
				year = Integer.parseInt(startDate.substring(0, 4));
				monthOfYear = Integer.parseInt(startDate.substring(4, 6)) - 1;
				dayOfMonth = Integer.parseInt(startDate.substring(6, startDate.length()));
			} else {
				final Calendar calendar = new GregorianCalendar();
				year = calendar.get(Calendar.YEAR);
				monthOfYear = calendar.get(Calendar.MONTH);
				dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			}
			// StoreAmtFromDateListener receives the picked start date.
			new DatePickerDialog(this, new StoreAmtFromDateListener(this), year, monthOfYear, dayOfMonth).show();
		} else if (view.getId() == R.id.tv_end_date) {
			String endDate = endDateView.getText().toString().replaceAll("-", "");
			int year;
			int monthOfYear;
			int dayOfMonth;

			if (StringUtil.isNotEmpty(endDate) && endDate.length() == 8) {
				year = Integer.parseInt(endDate.substring(0, 4));
				monthOfYear = Integer.parseInt(endDate.substring(4, 6)) - 1;
				dayOfMonth = Integer.parseInt(endDate.substring(6, endDate.length()));
			} else {
				final Calendar calendar = new GregorianCalendar();
				year = calendar.get(Calendar.YEAR);
				monthOfYear = calendar.get(Calendar.MONTH);
				dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			}
			// StoreAmtToDateListener receives the picked end date.
			new DatePickerDialog(this, new StoreAmtToDateListener(this), year, monthOfYear, dayOfMonth).show();
        } else if (view.getId() == R.id.vg_search) {
            // The search group reloads through the same start-refresh path as the initial load.
            setRefreshing(true);
		}
	}

	/**
	 * The start is today minus 9 days, so the range covers 10 days counting both ends.
	 * Calendar.add carries across month and year boundaries.
	 */
	private void initDefaultDates() {
		final Calendar calendar1 = new GregorianCalendar();
		calendar1.add(Calendar.DAY_OF_MONTH, -9);
		int year1 = calendar1.get(Calendar.YEAR);
		int monthOfYear1 = calendar1.get(Calendar.MONTH);
		int dayOfMonth1 = calendar1.get(Calendar.DAY_OF_MONTH);
		setDateText(startDateView, year1, monthOfYear1, dayOfMonth1);

		final Calendar calendar2 = new GregorianCalendar();
		int year2 = calendar2.get(Calendar.YEAR);
		int monthOfYear2 = calendar2.get(Calendar.MONTH);
		int dayOfMonth2 = calendar2.get(Calendar.DAY_OF_MONTH);
		setDateText(endDateView, year2, monthOfYear2, dayOfMonth2);
	}

	/**
	 * Adds 1 to turn the zero-based month into a calendar month and pads month and day to two
	 * digits. Month index 2 and day 5 become 03 and 05, which then go into the date_format
	 * resource.
	 */
	void setDateText(TextView textView, int year, int monthOfYear, int dayOfMonth) {
		monthOfYear += 1;
		String monthText = StringUtil.padLeft(monthOfYear, 2, '0');
		String dayText = StringUtil.padLeft(dayOfMonth, 2, '0');
		String dateText = getString(R.string.date_format, String.valueOf(year), monthText, dayText);
		textView.setText(dateText);
	}

	/**
	 * Sends WK_CODE│start│end│ with dashes removed from both dates. lastDate is not part of the
	 * request; it is only handed to the listener.
	 */
	private void requestHistory(String lastDate) {

		PreferenceHelper preference = new PreferenceHelper(DeliveryApplication.getAppContext());

		String value = preference.getString("WK_CODE", "") + "\u2502";
		value += startDateView.getText().toString().replaceAll("-", "") + "\u2502";
		value += endDateView.getText().toString().replaceAll("-", "") + "\u2502";


		String callSeq = "AWK1" + AppUtils.incrementTcpCount();

		final String request = GsonUtil.getInstance().buildRequest("AWK1",
				"WK02_04_V01",
				value,
				callSeq);
		TcpManager.getInstance().sendRequest(callSeq, request, new StoreAmtHistoryListener(this, lastDate));
	}

	void showDailies(ArrayList<TerminalInfo> dailys, boolean isClear) {

		// Once the activity is finishing, results are dropped without touching the adapter or
		// views.
		if (isFinishing()) return;

		adapter.setDailies(dailys, isClear);

        // Exactly 20 records turns the load-more progress on; any other count, or null, turns it
        // off.
        if (null != dailys && 20 == dailys.size()) {
            adapter.setShowProgress(true);
        } else {
            adapter.setShowProgress(false);
        }
        // Visibility follows the adapter's total after the merge, so appending an empty page keeps
        // existing rows and hides the empty notice.
        if (adapter.getDataCount() > 0) {
			noItemsView.setVisibility(View.GONE);
        } else {
			noItemsView.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Holds the records in a synchronized list that setDailies replaces or appends to.
	 * LoadMoreAdapter's hooks create, bind and count the item rows.
	 */
	class HistoryAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {
		private List<TerminalInfo> dailies;

		HistoryAdapter() {
			dailies = Collections.synchronizedList(new ArrayList<TerminalInfo>());
		}

		/**
		 * Create each item ViewHolder.
		 * @param parent ViewGroup object.
		 * @param viewType View type.
		 *
		 * @return ViewHolder object.
		 */
		@Override
		public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false);
			return new ViewHolder(view);
		}

		/**
		 * Bind each item ViewHolder.
		 * @param holder RecyclerView.ViewHolder object.
		 * @param position View position.
		 */
		@Override
		public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Holders of any other type are ignored.
			if (null == holder || !(holder instanceof ViewHolder)) return;

			// An exception from the lookup, such as a position past the end of the list, is only
			// printed.
			try {
				TerminalInfo batch = dailies.get(position);
				((ViewHolder)holder).bind(batch);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Get data item count.
		 * @return Item count.
		 */
		@Override
		public int getDataCount() {
			// Reads the field once into a local before the null check and size call.
			final List<TerminalInfo> temp = dailies;
			return null != temp ? temp.size() : 0;
		}

		/**
		 * Set data list.
		 * @param dailys daily list.
		 */
		public void setDailies(final List<TerminalInfo> dailys, boolean isClear) {
		    // isClear true replaces the list, and false appends to it; a null list adds nothing
		    // but still notifies the view.
		    if (isClear) {
		        dailies.clear();
            }
            if (null != dailys) dailies.addAll(dailys);
			notifyDataSetChanged();
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			final TextView dateView;
			final TextView allCountView;
			final TextView allAmountView;
			final TextView cardCountView;
			final TextView cardAmountView;
			final TextView payCountView;
			final TextView payAmountView;

			public ViewHolder(View itemView) {
				super(itemView);
				dateView = itemView.findViewById(R.id.tv_date);
				allCountView = itemView.findViewById(R.id.tv_all_cnt);
				allAmountView = itemView.findViewById(R.id.tv_all_amt);
				cardCountView = itemView.findViewById(R.id.tv_card_cnt);
				cardAmountView = itemView.findViewById(R.id.tv_card_amt);
				payCountView = itemView.findViewById(R.id.tv_pay_cnt);
				payAmountView = itemView.findViewById(R.id.tv_pay_amt);
			}

			/**
			 * A null record leaves the row's old text as it was. value1 and value2 fill the
			 * totals, value5 and value6 the card columns, and value3 and value4 the pay columns.
			 */
			public void bind(TerminalInfo daily) {
				if (null == daily) return;

                dateView.setText(daily.value0);
                allCountView.setText(String.valueOf(daily.value1));
                allAmountView.setText(FormatUtil.formatNumber(daily.value2));
                cardCountView.setText(String.valueOf(daily.value5));
                cardAmountView.setText(FormatUtil.formatNumber(daily.value6));
                payCountView.setText(String.valueOf(daily.value3));
                payAmountView.setText(FormatUtil.formatNumber(daily.value4));
            }
		}
	}
}
