/*
 * Checks what the web-backed screens hand to their WebView, and checks the monthly income lookup.
 * A Robolectric shadow replaces WebView.postUrl, so each test can read the URL and the UTF-8 body
 * the activity posted without loading any page. The income declaration test picks the year and
 * month in the picker dialog, types a resident number and waits for the total. A twelve-digit
 * number is refused with a toast.
 */
package com.lordefen.wk.activity;

import static com.lordefen.wk.activity.MoneyScreensTest.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.lordefen.fmcook_wk_test.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;

import java.nio.charset.StandardCharsets;

/**
 * The web pages are posted to the URLs the app builds, with the data it builds (the
 * pages themselves don't run here). The income declared for a month chosen in the picker,
 * looked up with the encrypted resident number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IncomeScreensTest.PostRecordingWebView.class)
public class IncomeScreensTest {

    /** Keeps what the app posts to its WebView. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Both fields stay null until postUrl is called, so a screen that loads through another
         * WebView method leaves them unset.
         */
        String url;
        String posted;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            // The bytes are decoded as UTF-8, so a non-ASCII separator in the body compares as the
            // same character in the assertions.
            posted = new String(postData, StandardCharsets.UTF_8);
        }
    }

    @Before
    public void setUp() throws Exception {
        Rider.start();
    }

    private static PostRecordingWebView web(android.app.Activity a) {
        // Shadow.extract returns the shadow attached to the content WebView, which is this class
        // because of the @Config shadows entry.
        return Shadow.extract(a.findViewById(R.id.wv_content));
    }

    @Test
    public void earnedIncomePageOpensTheIncomeUrl() {
        EarnedincomeActivity a = Robolectric.buildActivity(EarnedincomeActivity.class).setup().get();
        assertEquals("http://qr.delivery.example/income/", web(a).url);
        // An empty string means the screen posted an empty body, with no form data.
        assertEquals("", web(a).posted);
    }

    @Test
    public void payRemittanceRequestPagePostsTheRiderLogin() {
        PayRemittanceReqActivity a = Robolectric.buildActivity(PayRemittanceReqActivity.class).setup().get();
        assertEquals("http://manage.example/linkage/", web(a).url);
        // The body's fields are joined by the U+2502 box character, and a separator also follows
        // the last field.
        assertEquals("&sData=WK\u2502rider1\u2502pass1111\u2502000023\u2502", web(a).posted);
    }

    /** Chooses year and month in the picker as a rider would. */
    private static void chooseMonth(IncomeDeclarationActivity a, int year, int month) {
        a.findViewById(R.id.tv_date).performClick();
        // The click only queues the dialog fragment's commit. Executing the pending transactions
        // makes the fragment findable by its tag right away.
        a.getSupportFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("YearMonthPickerTest");
        ((NumberPicker) picker.getDialog().findViewById(R.id.picker_year)).setValue(year);
        ((NumberPicker) picker.getDialog().findViewById(R.id.picker_month)).setValue(month);
        // Confirm is what writes the chosen year and month back to the date text.
        picker.getDialog().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void incomeDeclaredForTheChosenMonth() throws Exception {
        IncomeDeclarationActivity a = Robolectric.buildActivity(IncomeDeclarationActivity.class).setup().get();
        chooseMonth(a, 2024, 5);
        // Month 5 is passed as "05", so the date text holds a zero-padded month.
        assertEquals(a.getString(R.string.date_format_id, "2024", "05"), text(a, R.id.tv_date));
        ((EditText) a.findViewById(R.id.et_jumin)).setText("9001011234567");
        a.findViewById(R.id.vg_search).performClick();

        // The check uses contains rather than equals because the total's text holds more than the
        // amount.
        Rider.until(() -> text(a, R.id.tv_total_pay).contains("1,850,000"));
    }

    @Test
    public void incomeLookupWantsThirteenDigits() {
        IncomeDeclarationActivity a = Robolectric.buildActivity(IncomeDeclarationActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_jumin)).setText("900101123456");
        a.findViewById(R.id.vg_search).performClick();

        // The toast is read straight after the click with no wait, so the twelve-digit refusal
        // happens on the click itself, before any lookup.
        assertEquals(a.getString(R.string.val_jumin), ShadowToast.getTextOfLatestToast());
    }
}
