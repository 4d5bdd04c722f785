/*
 * Lets the user enter a 13-character value in the jumin field, pick a year-month, and send an
 * encrypted query for that month over TCP. onCreate wires the views and calls initDefaultMonth, so
 * a month is already selected before any tap. The startPeriod and endPeriod fields are shared
 * state: setPeriod writes them, isValidInput requires them, and submitIncomeQuery sends them. A
 * search tap validates the input, hides the keyboard and calls submitIncomeQuery, and
 * IncomeTcpListener receives the reply.
 */
package com.lordefen.wk.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.dialog.YearMonthPickerDialog;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.CryptoUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.StringUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class IncomeDeclarationActivity extends BaseActivity implements View.OnClickListener {
    final String logTag = IncomeDeclarationActivity.class.getSimpleName();
    TextView dateView;
    EditText juminInput;

    private android.view.ViewGroup searchLayout;
    /**
     * Both start empty; until setPeriod fills them, isValidInput rejects every search.
     */
    private String startPeriod = "", endPeriod = "";
    /**
     * A single listener instance is handed to each new YearMonthPickerDialog, so every pick
     * reaches the same handler.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new IncomeDateSetListener(this);
    TextView totalPayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_declaration);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new IncomeBackListener(this));
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.income_dec_title);
        dateView = (TextView) findViewById(R.id.tv_date);
        dateView.setOnClickListener(this);

        juminInput = (EditText) findViewById(R.id.et_jumin);
        searchLayout = (android.view.ViewGroup) findViewById(R.id.vg_search);
        searchLayout.setOnClickListener(this);
        juminInput.setOnEditorActionListener(new JuminEditorListener(this));
        totalPayView = (TextView) findViewById(R.id.tv_total_pay);
        // Selecting the previous month here means a search made without opening the picker still
        // has a valid period.
        initDefaultMonth();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // search
        if (id == R.id.vg_search) {

            // This check fails if the text is not exactly 13 characters or either period is empty;
            // on failure a toast is shown and focus returns to the field.
            if (isValidInput(juminInput.getText().toString())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(juminInput.getWindowToken(), 0);

                submitIncomeQuery();

            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.val_jumin, Toast.LENGTH_SHORT).show();
                juminInput.requestFocus();
            }
            // date picker
        } else if (id == R.id.tv_date) {
            // A new dialog is built on every tap, and the shared dateSetListener is attached to it
            // before show.
            YearMonthPickerDialog pd = new YearMonthPickerDialog();
            pd.setOnDateSetListener(dateSetListener);
            pd.show(getSupportFragmentManager(), "YearMonthPickerTest");
        }
    }

    /**
     * Builds the payload "encrypted│start│end│", where each field is followed by the │ delimiter,
     * and sends it as service WK02_17_V01. If encryption throws, an error toast is shown, loading
     * is hidden and nothing is sent. On success this method leaves the loading indicator showing
     * after the send.
     */
    final void submitIncomeQuery() {
        showLoading();
        String juminNo = juminInput.getText().toString();
        StringBuilder sbVal = new StringBuilder();
        try {
            // Line separators are removed from the encrypted text so the field holds no line
            // breaks before its │ delimiter.
            sbVal.append(CryptoUtil.encrypt(juminNo).replaceAll(System.getProperty("line.separator"), "") + "│");
        } catch (Exception e) {
            Toast.makeText(DeliveryApplication.getAppContext(), "암호화 오류", Toast.LENGTH_SHORT).show();
            hideLoading();
            return;
        }
        sbVal.append(startPeriod + "│");
        sbVal.append(endPeriod + "│");
        // Each query gets a fresh sequence such as "AWK1" plus the incremented counter, passed
        // both inside the request and to TcpManager.sendRequest.
        String streamSeq = "AWK1" + AppUtils.incrementTcpCount();
        String sendData = GsonUtil.getInstance().buildRequest("AWK1", "WK02_17_V01",
                sbVal.toString(), streamSeq);
        TcpManager.getInstance().sendRequest(streamSeq, sendData, new IncomeTcpListener(this));
    }

    private void initDefaultMonth() {
        GregorianCalendar cal = new GregorianCalendar();
        // GregorianCalendar carries the year, so when the current month is 0, subtracting one
        // gives month 11 of the previous year.
        cal.add(Calendar.MONTH, -1);
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (0 to 11), and showMonth and setPeriod add 1 only when
        // formatting.
        int month = cal.get(Calendar.MONTH);
        showMonth(dateView, year, month);
    }

    final void showMonth(TextView textView, int year, int month) {
        setPeriod(year, month);
        // The month is padded to two digits, so a month index of 2 is shown as "03".
        textView.setText(getString(R.string.date_format_id, String.valueOf(year), StringUtil.padLeft(month + 1, 2, '0')));
    }

    /**
     * 선택한 년월의 1일 000000 ~ 다음 달 1일 000000 을 조회 기간으로 설정
     */
    private void setPeriod(int year, int month) {
        // For a year Y and month index 4, the start string is Y + "05" + "01000000"; it is then
        // passed to DateUtil.reformatDate with the pattern yyMMddHHmmss.
        startPeriod = year + StringUtil.padLeft(month + 1, 2, '0') + "01000000";
        startPeriod = DateUtil.reformatDate(startPeriod, "yyMMddHHmmss");
        GregorianCalendar cal = new GregorianCalendar();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        // The day is set to 1 before adding a month, so the result is the first of the next month
        // whatever today's day of month is.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // For month index 11, adding one month rolls over to index 0 of year Y+1, so the end
        // string becomes Y+1 followed by "0101000000".
        cal.add(Calendar.MONTH, +1);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        endPeriod = year + StringUtil.padLeft(month + 1, 2, '0') + "01000000";
        endPeriod = DateUtil.reformatDate(endPeriod, "yyMMddHHmmss");
        Logger2.info(logTag, startPeriod + "/" + endPeriod);
    }

    boolean isValidInput(String val) {
        boolean isCheck = true;
        // The jumin value must have exactly 13 characters; content is not checked here.
        if (CommonUtil.isEmpty2(val) || val.length() != 13) {
            isCheck = false;
        }
        if (CommonUtil.isEmpty2(startPeriod) || CommonUtil.isEmpty2(endPeriod)) {
            isCheck = false;
        }
        return isCheck;
    }

    @Override
    public void onBackPressed() {
        // Back goes straight to finish so the custom slide-out transition is applied.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden after super.finish so the closing animation is
        // none/hide_to_right instead of the default.
        overridePendingTransition(R.anim.none, R.anim.hide_to_right);
    }
}
