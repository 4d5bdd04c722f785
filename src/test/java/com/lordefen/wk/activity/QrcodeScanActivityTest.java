/*
 * Syncs rider1's orders so the screen can judge a scanned number. It then opens
 * QrcodeScanActivity, catches the scanner intent it starts for a result, and hands back an order
 * number or a cancel through the shadow activity.
 */
package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An order picked up by its QR code; the scanner's result comes back as the library returns it. */
@RunWith(RobolectricTestRunner.class)
public class QrcodeScanActivityTest {

    @Before
    public void setUp() throws Exception {
        Rider.syncOrders(Rider.start());
    }

    /** Opens the screen (which starts the scanner at once) and hands back what the scanner read, or a cancel. */
    private static QrcodeScanActivity scan(String contents) {
        QrcodeScanActivity a = Robolectric.buildActivity(QrcodeScanActivity.class).setup().get();
        Intent scanner = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intents.Scan.ACTION, scanner.getAction());
        // A read carries the contents and the format QR_CODE; a cancel carries RESULT_CANCELED and
        // no intent.
        Intent read = contents == null ? null : new Intent().putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        shadowOf(a).receiveResult(scanner, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, read);
        return a;
    }

    @Test
    public void scannedAssignedOrderDeparts() throws Exception {
        scan("240601100006");
        Rider.until(() -> "3003".equals(Rider.status("240601100006")));
        // Syncing again from the back-end shows that status 3003 was stored there too, not only
        // locally.
        Rider.syncOrders(Rider.rider1());
        assertEquals("3003", Rider.status("240601100006"));
    }

    @Test
    public void anotherRidersOrderIsRefusedAndTheScreenCloses() throws Exception {
        // Order 240601100012 is held by another rider, so it cannot be picked up.
        QrcodeScanActivity a = scan("240601100012");
        Rider.until(a::isFinishing);
        assertEquals("픽업할 수 없는 주문입니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledScanClosesTheScreen() {
        assertTrue(scan(null).isFinishing());
    }
}
