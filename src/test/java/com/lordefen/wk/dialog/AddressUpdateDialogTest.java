/*
 * Checks the delivery-address dialog from search to sending. A search activity is opened from the
 * dialog, and its web page reports a picked address through a JavaScript alert. That result is fed
 * back by hand so the dialog can send the change. setUp opens the dialog on order 240601100007
 * after syncing the rider's orders. The tests check that the address reaches the stored order,
 * that another rider's order is refused with the dialog left open, and that pressing update with
 * no address only shows an error.
 */
package com.lordefen.wk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.activity.AddressSearchDaumActivity;
import com.lordefen.wk.activity.Rider;
import com.lordefen.wk.base.DeliveryApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A new delivery address chosen on the search page and sent for the rider's order. */
@RunWith(RobolectricTestRunner.class)
public class AddressUpdateDialogTest {

    /**
     * Opened by setUp for order 240601100007; the refusal test builds its own dialog for another
     * order.
     */
    private AddressUpdateDialog dialog;

    @Before
    public void setUp() throws Exception {
        // Syncs the orders of the rider that Rider.start returns, so Rider.stored can read the
        // order locally later.
        Rider.syncOrders(Rider.start());
        dialog = open("240601100007");
    }

    private static AddressUpdateDialog open(String ordNo) throws Exception {
        // The ORDER extra is the detail fetched from the server for rider1, not a hand-built
        // OrderConfig.
        Intent intent = new Intent(DeliveryApplication.getAppContext(), AddressUpdateDialog.class)
                .putExtra("ORDER", Rider.detail(Rider.rider1(), ordNo));
        return Robolectric.buildActivity(AddressUpdateDialog.class, intent).setup().get();
    }

    /** Chooses 서울 종로구 사직로 161 on the search page. */
    private static void choose(AddressUpdateDialog dialog) {
        dialog.findViewById(R.id.btn_addr_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(dialog).getNextStartedActivityForResult();
        // The click must start the search activity for a result. The result fed back below answers
        // that same request.
        assertEquals(AddressSearchDaumActivity.class.getName(), search.intent.getComponent().getClassName());

        // The search page hands its choice over by a JavaScript alert.
        AddressSearchDaumActivity page = Robolectric.buildActivity(AddressSearchDaumActivity.class, search.intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // Calls onJsAlert directly with the JSON the page sends on a pick. The activity parses it
        // and finishes with a result. The JsResult callback is empty because nothing waits on it.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "", "{code:'200',data:{addrType:'R',location_lat:'37.5796',"
                + "location_lng:'126.9770',jibun:'서울 종로구 세종로 1-1',roadAddr:'서울 종로구 사직로 161',dong:'세종로',sido:'서울',"
                + "sigungu:'종로구',Hdong:'사직동',roadName:'사직로',buildingName:'경복궁',jibunNo:'1-1',buildingNo:'161'}}", new JsResult(r -> { }));
        assertTrue(page.isFinishing());
        // Hands the search activity's own result code and intent to the dialog, which then fills
        // et_addr1 with the road address.
        shadowOf(dialog).receiveResult(search.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void addressFromTheSearchPageIsSent() throws Exception {
        choose(dialog);
        assertEquals("서울 종로구 사직로 161", ((android.widget.EditText) dialog.findViewById(R.id.et_addr1)).getText().toString());

        dialog.findViewById(R.id.btn_addr_update).performClick();
        Rider.until(dialog::isFinishing);
        assertEquals(DeliveryApplication.getAppContext().getString(R.string.change_address_msg), ShadowToast.getTextOfLatestToast());
        // Syncs again so the stored copy reflects the server's change. The check is startsWith
        // because more address text may follow the road address.
        Rider.syncOrders(Rider.rider1());
        assertTrue(Rider.stored("240601100007").getEaAddr().startsWith("서울 종로구 사직로 161"));
    }

    @Test
    public void anotherRidersOrderIsRefused() throws Exception {
        AddressUpdateDialog other = open("240601100012");
        choose(other);
        // Clears earlier toasts so only the refusal raised by this click can satisfy toastIs.
        ShadowToast.reset();
        other.findViewById(R.id.btn_addr_update).performClick();
        Rider.toastIs("주소를 변경할 수 없는 주문입니다.");
        assertFalse(other.isFinishing());
    }

    @Test
    public void withoutAnAddressNothingIsSent() {
        // With no address chosen, the error toast is already shown when the click returns, and the
        // dialog stays open.
        dialog.findViewById(R.id.btn_addr_update).performClick();
        assertEquals(DeliveryApplication.getAppContext().getString(R.string.delivery_request_error_address), ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isFinishing());
    }
}
