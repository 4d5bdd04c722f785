/*
 * Shows a cash history for a chosen date range and type, one page at a time. On creation both
 * dates are set to today and a cash-list request is sent. A swipe or the search area runs
 * onRefresh, which calls requestHistory. requestHistory checks the range and sends a paged TCP
 * request; its listener passes rows back through showCashes into HistoryAdapter. Pages hold 20
 * rows, and value0 of the last row shown becomes the start index of the next page. The date text
 * views hold the search range, which is read back from their text.
 */
package com.lordefen.wk.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.adapter.LoadMoreAdapter;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.data.ShopDetail;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.scroll.ScrollLoadMoreManager;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

public class PayHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener , View.OnClickListener{

	private final String TAG = PayHistoryActivity.class.getSimpleName();
    private ServerConfig config;

	/**
	 * These views hold the search range as displayed text. requestHistory and the date pickers get
	 * the values back by stripping dashes and expect 8 digits.
	 */
	TextView startDateText;
	TextView endDateText;
    private Button typeButton;
    private ViewGroup searchLayout;

    private TextView payAmountText;
	SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	/**
	 * requestHistory marks loading through startLoading and showCashes calls stopLoading;
	 * PayHistoryLoadMoreListener is registered on it in onCreate.
	 */
	private ScrollLoadMoreManager scrollManager;
	private HistoryAdapter adapter;
	private TextView noItemsText;

    private TextView payNowTitleText;

    /**
     * This and the three static methods below take the activity as an argument and only forward to
     * the matching instance method.
     */
    static void updateDateText(PayHistoryActivity activity, TextView textView, int year, int month, int day) {
        activity.setDateText(textView, year, month, day);
    }

    static void searchHistory(PayHistoryActivity activity, String LastIndex) {
        activity.requestHistory(LastIndex);
    }

    static void updateCashes(PayHistoryActivity activity, ArrayList<ShopDetail> items, boolean clear) {
        activity.showCashes(items, clear);
    }

    static void updateRefreshing(PayHistoryActivity activity, boolean refreshing) {
        activity.setRefreshing(refreshing);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_history);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
		setSupportActionBar(toolbar);

		ImageButton backButton = (ImageButton) findViewById(R.id.btn_close);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.history_pay_title);

		startDateText = (TextView) findViewById(R.id.tv_start_date);
		startDateText.setOnClickListener(this);

		endDateText = (TextView) findViewById(R.id.tv_end_date);
		endDateText.setOnClickListener(this);

		typeButton = (Button) findViewById(R.id.btn_type);
		typeButton.setOnClickListener(this);

		searchLayout = (ViewGroup) findViewById(R.id.vg_search);
		searchLayout.setOnClickListener(this);

        payAmountText = (TextView) findViewById(R.id.tv_pay);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_history);

		recyclerView = (RecyclerView) findViewById(R.id.rv_history);

		noItemsText = (TextView) findViewById(R.id.tv_no_items);

		adapter = new HistoryAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(DeliveryApplication.getAppContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		refreshLayout.setOnRefreshListener(this);
		// Both float arguments are passed as 0.
		scrollManager = new ScrollLoadMoreManager(recyclerView, 0.0f, 0.0f);
		scrollManager.addListener(scrollListener);

		// Must run after the date views are bound above, because it writes today into both and
		// then sends the cash-list request.
		initDates();

		payNowTitleText = (TextView) findViewById(R.id.tv_history_pay_now_title);

        config = DeliveryApplication.getConfiguration();

        // App use type "3" swaps in the alternate title, heading and empty-list strings; any other
        // value keeps the defaults set earlier.
        if(config.getAppUseType().equals("3")){
            tvTitle.setText(R.string.history_pay_title_bbq);
            payNowTitleText.setText(R.string.history_pay_now_title_bbq);
            noItemsText.setText(R.string.history_pay_nodata_title_bbq);
        }
	}

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume so the amount shows the latest stored CASH_WK value; a missing
        // key passes an empty string to formatNumber.
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        payAmountText.setText(FormatUtil.formatNumber(pref.getString("CASH_WK", "")));
    }

    /**
     * Called when the activity has detected the user's press of the back
     * key.  The default implementation simply finishes the current activity,
     * but you can override this to do whatever you want.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Runs after super.finish() to replace the exit animation with a slide to the right; the back
     * button and onBackPressed both end up here.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.hide_to_right);
    }

    @Override
	public void onRefresh() {
        // Marks the scroll manager as loading, hides the adapter progress indicator and asks for
        // the first page: an empty LastIndex is sent as "0".
        scrollManager.startLoading();
		if (adapter != null) {
			adapter.setShowProgress(false);

			requestHistory("");
        }
	}

	/**
	 * With true, posts a task that shows the swipe spinner and then calls onRefresh, so a search
	 * tap takes the same path as a swipe. With false, it acts only while the spinner is showing:
	 * it ends the scroll manager's loading state and hides the spinner. View.post runs both on the
	 * UI thread.
	 */
	void setRefreshing(final boolean refreshing) {
		if (refreshing) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollManager.stopLoading();
                        refreshLayout.setRefreshing(false);
                    }
                });
            }
        }
	}

	@Override
	public void onClick(View v) {
		// With dashes removed the text should be yyyyMMdd. With exactly 8 characters it seeds the
		// picker, and the month is reduced by one because DatePickerDialog counts months from 0,
		// e.g. "12" becomes 11. Any other length falls back to today.
		if (v.getId() == R.id.tv_start_date) {
			String startDateString = startDateText.getText().toString().replaceAll("-", "");
			int defaultYear;
			int defaultMonth;
			int defaultDate;
			if(StringUtil.isNotEmpty(startDateString)&& startDateString.length() == 8) {
				defaultYear = Integer.parseInt(startDateString.substring(0, 4));
				defaultMonth = Integer.parseInt(startDateString.substring(4, 6)) - 1;
				defaultDate = Integer.parseInt(startDateString.substring(6, startDateString.length()));
			} else {
				GregorianCalendar calendar = new GregorianCalendar();
				defaultYear = calendar.get(Calendar.YEAR);
				defaultMonth = calendar.get(Calendar.MONTH);
				defaultDate = calendar.get(Calendar.DATE);
			}

			Dialog dateDialog = new DatePickerDialog(
	                this,
					new PayHistoryStartDateListener(this),
	                defaultYear,
	                defaultMonth,
	                defaultDate);
			dateDialog.show();
		} else if (v.getId() == R.id.tv_end_date) {
			String endDateString = endDateText.getText().toString().replaceAll("-", "");
			int defaultYear;
			int defaultMonth;
			int defaultDate;
			if(StringUtil.isNotEmpty(endDateString)&& endDateString.length() == 8) {
				defaultYear = Integer.parseInt(endDateString.substring(0, 4));
				defaultMonth = Integer.parseInt(endDateString.substring(4, 6)) - 1;
				defaultDate = Integer.parseInt(endDateString.substring(6, endDateString.length()));
			} else {
				GregorianCalendar calendar = new GregorianCalendar();
				defaultYear = calendar.get(Calendar.YEAR);
				defaultMonth = calendar.get(Calendar.MONTH);
				defaultDate = calendar.get(Calendar.DATE);
			}

			Dialog dateDialog = new DatePickerDialog(
	                this,
					new PayHistoryEndDateListener(this),
	                defaultYear,
	                defaultMonth,
	                defaultDate);
			dateDialog.show();
		} else if (v.getId() == R.id.btn_type) {
			// Single-choice list of typeNames with selectedTypeIndex checked;
			// PayHistoryDialogListener handles the pick.
			AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
			adBuilder.setSingleChoiceItems(typeNames, selectedTypeIndex, new PayHistoryDialogListener(this));
			adBuilder.show();
		} else if (v.getId() == R.id.vg_search) {
			// Search goes through setRefreshing(true) so the spinner appears before onRefresh
			// sends the request.
			setRefreshing(true);
		}
	}

	private void initDates() {
        GregorianCalendar calendar = new GregorianCalendar();
        int defaultYear = calendar.get(Calendar.YEAR);
        int defaultMonth = calendar.get(Calendar.MONTH);
        int defaultDate = calendar.get(Calendar.DATE);
        setDateText(startDateText, defaultYear, defaultMonth, defaultDate);
        setDateText(endDateText, defaultYear, defaultMonth, defaultDate);

        requestCashList();
	}

    private void requestCashList() {
        showProgress();

        StringBuilder sb = new StringBuilder();
        sb.append("CW\u2502");
        sb.append("\u2502");
        sb.append("\u2502");
        sb.append("1\u2502");
        sb.append("\u2502");

        // A new call sequence from the shared TCP counter, given both to buildRequest and to
        // sendRequest.
        String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
        String packet = GsonUtil.getInstance().buildRequest("AWK1", "WK02_01_V01", sb.toString(), CallSeq);

        // 통신
        TcpManager.getInstance().sendRequest(CallSeq, packet, new PayHistoryTcpListener(this));
    }

	/**
	 * typeNames and typeCodes are indexed in parallel, and requestHistory sends the code at this
	 * same index.
	 */
	final void updateTypeButton() {
	    typeButton.setText(typeNames[selectedTypeIndex]);
	}

	/**
	 * The month comes in zero-based, as Calendar and DatePickerDialog give it, and is shown plus
	 * one. Month and day are padded to two digits, e.g. month 0, day 5 gives "01" and "05".
	 */
	void setDateText(TextView editText, int year, int month, int day) {
        editText.setText(getString(R.string.date_format, String.valueOf(year), StringUtil.leftPad(month + 1, 2, '0'), StringUtil.leftPad(day, 2, '0')));
	}


	/**
	 * Checks the range and then sends one WK02_02_V01 page request. LastIndex is "" for the first
	 * page, or value0 of the last row shown when loadMore continues.
	 */
	void requestHistory(String LastIndex) {
        String mBeforeSearchDate = startDateText.getText().toString().replaceAll("-", "");
        String mAfterSearchDate = endDateText.getText().toString().replaceAll("-", "");

        try {
            // A span above 7 days stops here with a toast, while a span of exactly 7 passes. An
            // exception from daysBetween, e.g. unparsable text, stops with a different toast. Both
            // clear the refresh spinner.
            if (DateUtil.daysBetween(mBeforeSearchDate, mAfterSearchDate) > 7) {
                Toast.makeText(DeliveryApplication.getAppContext(), "검색기간을 7일 이상 검색할 수 없습니다.", Toast.LENGTH_SHORT).show();
                setRefreshing(false);
                return;
            }
        } catch(Exception e) {
            Toast.makeText(DeliveryApplication.getAppContext(), "날짜 형식이 잘못되었습니다.", Toast.LENGTH_SHORT).show();
            setRefreshing(false);
            return;
        }

		try {
			PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
			StringBuilder sb = new StringBuilder();

			if(LastIndex.equals("")){
				sb.append("0\u2502");
			}else{
				sb.append(LastIndex + "\u2502");
			}
			sb.append("20\u2502");
			sb.append(pref.getString("WK_CODE","") + "\u2502");
			sb.append(mBeforeSearchDate + "\u2502");
			sb.append(mAfterSearchDate + "\u2502");

            // If isEmpty2 reports the selected code as blank, an empty type field is sent.
            if(CommonUtil.isEmpty2(typeCodes[selectedTypeIndex])) {
                sb.append("\u2502");
            } else {
                sb.append(typeCodes[selectedTypeIndex] + "\u2502");
            }

            String CallSeq = "AWK1" + AppUtils.incrementTcpCount();
            String packet = GsonUtil.getInstance().buildRequest("AWK1", "WK02_02_V01", sb.toString(), CallSeq);

            // 통신
            TcpManager.getInstance().sendRequest(CallSeq, packet, new PayHistoryTcpListener2(this, LastIndex));
		} catch (Exception e) {
			// Any exception while building or sending, including an index outside typeCodes, sends
			// the cash-list request again and shows the generic error toast.
			requestCashList();

			Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
		}
	}

    /**
     * Ignored once the activity is finishing. With clear the batch replaces the list, as on a
     * first page; without it the batch is appended.
     */
    void showCashes(final ArrayList<ShopDetail> items, final boolean clear) {
        if(isFinishing()) {
            return;
        }
        adapter.replaceItems(items, clear);
        // Exactly 20 rows means a full page, so loading ends and the adapter progress indicator
        // stays on for a further load. E.g. 20 rows keep paging on, while 13 rows or null switch
        // it off.
        if (items != null && 20 == items.size()) {
            scrollManager.stopLoading();
            adapter.setShowProgress(true);
        } else {
            adapter.setShowProgress(false);
        }

        // Visibility follows the adapter's total after this batch is merged, not the size of the
        // batch.
        if (adapter.getDataCount() > 0) {
            noItemsText.setVisibility(View.GONE);
        } else {
            noItemsText.setVisibility(View.VISIBLE);
        }
    }


	// //////////////////////////////////////////////////////////////
	// on load more

	public void loadMore() {
		// The next page starts from value0 of the last row shown; with no rows, getLastItem
		// returns null and no request is sent.
		ShopDetail cash = adapter.getLastItem();
		if (cash != null) {
            requestHistory(String.valueOf(cash.value0));
		}
	}

	/**
	 * Keeps rows in a synchronized list. setShowProgress, inherited from LoadMoreAdapter, toggles
	 * the progress indicator that showCashes and onRefresh control.
	 */
	class HistoryAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {
		private List<ShopDetail> items = Collections.synchronizedList(new ArrayList<ShopDetail>());

		@Override
		public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
			// An out-of-range position or any bind failure is logged, and that row is left
			// unbound.
			if (holder != null && holder instanceof ViewHolder) {
				try {
                    ShopDetail item = items.get(position);
					((ViewHolder) holder).bind(item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public int getDataCount() {
			if (items != null) {
				return items.size();
			}
			return 0;
		}
		
		/**
		 * With clear the list is emptied first. A null batch then leaves it empty, or unchanged
		 * without clear. A full data-set change is always notified.
		 */
		public void replaceItems(List<ShopDetail> items, boolean clear) {
			if (clear) {
				this.items.clear();
			}

			if (items != null) {
				this.items.addAll(items);
			}
			
			notifyDataSetChanged();
		}
		
		/**
		 * Returns null on an empty list, which loadMore relies on to skip the request.
		 */
		public ShopDetail getLastItem() {
			if (getDataCount() <= 0) {
				return null;
			}
			
			return items.get(getDataCount()-1);
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			final TextView dateText;
            final TextView typeText;
			final TextView cashText;
            final TextView remainCashText;
            final TextView memoText;

			public ViewHolder(View itemView) {
				super(itemView);
				dateText = (TextView) itemView.findViewById(R.id.tv_date);
                typeText = (TextView) itemView.findViewById(R.id.tv_type);
				cashText = (TextView) itemView.findViewById(R.id.tv_cash);
                remainCashText = (TextView) itemView.findViewById(R.id.tv_remain_cash);
                memoText = (TextView) itemView.findViewById(R.id.tv_memo);
            }

			/**
			 * Mapping: value1 date-time, value2 type text, value3 amount, value4 remaining amount,
			 * value5 memo. The memo view is hidden when value5 is empty.
			 */
			public void bind(ShopDetail item) {
				if (item == null) {
					return;
				}

                if( StringUtil.isNotEmpty(item.value5)){
                    memoText.setVisibility(View.VISIBLE);
                }else{
                    memoText.setVisibility(View.GONE);
                }

                dateText.setText(DateUtil.formatDateTime(item.value1));
                typeText.setText(item.value2);
                cashText.setText(FormatUtil.formatNumber(item.value3));
                remainCashText.setText(FormatUtil.formatNumber(item.value4));
                memoText.setText(item.value5);
            }
		}
	}

	/**
	 * Initialized while the activity is constructed, so it is already set when onCreate registers
	 * it.
	 */
	private final ScrollLoadMoreManager.RecyclerViewScrollManagerListenerAdapter scrollListener = new PayHistoryLoadMoreListener(this);

    /**
     * Parallel arrays: typeNames labels the dialog and the button, and typeCodes gives the value
     * sent for the same index. Index 0 is selected at start.
     */
    String[] typeCodes;
    String[] typeNames;
    int selectedTypeIndex = 0;
}
