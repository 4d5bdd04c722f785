/*
 * Tests the screen that receives a payment result as a VIEW intent with a query-string URI. setUp
 * saves the store's payment record for order 240601100007 and waits for it, each test builds the
 * URI with a hash, and the order's status is then read back over TCP. A matching hash shows the
 * success message, finishes the screen, starts MainActivity and moves the status to 4001; a hash
 * that does not match leaves the screen open and the status at 3003.
 */
package com.lordefen.wk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.database.OrderListRepository;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.response.OrderDetailResponse;
import com.lordefen.wk.util2.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The NICE AppPOS app returns a card approval of rider1's departed order 240601100007 through the
 * payment scheme; the payment screen kept the store's record before it launched the app.
 */
@RunWith(RobolectricTestRunner.class)
public class NiceResultActivityTest {

    @Before
    public void setUp() throws Exception {
        Rider.start();
        // A one-element array lets the callback lambda set a flag that the test then waits on.
        final boolean[] saved = new boolean[1];
        OrderListRepository.getInstance().saveOrderList("240601100007", new Intent().putExtra("TRAN_TYPE", "credit")
                .putExtra("SHOP_TID", "NI00001234").putExtra("SHOP_BIZ_NUM", "1048112345").putExtra("SHOP_NAME", "시청앞 분식")
                .putExtra("MERCHANT_NUM", "").putExtra("VAN_PWD", "2222"), "0004", () -> saved[0] = true, Throwable::printStackTrace);
        Rider.until(() -> saved[0]);
    }

    private static String sha256(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Hex-encodes the digest of the UTF-8 bytes, two lowercase digits per byte, e.g. a byte
        // 0x0a becomes "0a".
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static NiceResultActivity returnFromAppPos(String hash) {
        // Default issuer part, appended straight after the card number.
        return returnFromAppPos(hash, "&issuerCd=01");
    }

    private static NiceResultActivity returnFromAppPos(String hash, String issuer) {
        // gubun, resultCode, appNo, appPrice and appDt here must match the strings the tests pass
        // to sha256, joined in that order.
        Uri uri = Uri.parse("fmcall_test_payment://pay?gubun=0101&resultCode=0000&merchantReserved1=3500&merchantReserved2=240601100007"
                + "&appNo=77001122&appDt=250101120000&appPrice=18000&intMon=00&cardNo=5310-****" + issuer + "&hash=" + hash);
        return Robolectric.buildActivity(NiceResultActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
    }

    private static String status(String orderNo) throws Exception {
        final String[] reply = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        // The same seq is both the request's sequence argument and inside the built request;
        // AppUtils supplies the counter after the prefix.
        String seq = "AWK1" + AppUtils.incrementTcpCount();
        TcpManager.getInstance().sendRequest(seq, GsonUtil.getInstance().buildRequest("AWK1", "OD01_03_V02",
                orderNo + "│W0001│││A│rider1│W│", seq), new TcpManager.TCPListener() {
            @Override
            public void onResponse(String response) {
                reply[0] = response;
                done.countDown();
            }

            @Override
            public void onError(String message) {
                // An error counts down without setting reply, so reply[0] stays null and the parse
                // below fails.
                done.countDown();
            }
        });
        // await returns false after ten seconds with neither a reply nor an error, which fails the
        // assert.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The status read back is value2 of the first row of the reply.
        return GsonUtil.getInstance().fromJson(reply[0], OrderDetailResponse.class).rows1.get(0).value2;
    }

    @Test
    public void anApprovalIsReportedAndCompletesTheOrder() throws Exception {
        NiceResultActivity activity = returnFromAppPos(sha256("0101" + "0000" + "77001122" + "18000" + "250101120000"));
        assertEquals("결제 완료", ((TextView) activity.findViewById(R.id.tv_result_msg)).getText().toString());
        Rider.until(activity::isFinishing);

        assertEquals("완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The setUp record is for this same order, and after the approval its status reads 4001.
        assertEquals("4001", status("240601100007"));
    }

    @Test
    public void anApprovalWithoutAnIssuerCodeIsReportedToo() throws Exception {
        // An empty issuer part drops the issuerCd parameter; the hash is the same because issuerCd
        // is not among the hashed fields.
        NiceResultActivity activity = returnFromAppPos(sha256("0101" + "0000" + "77001122" + "18000" + "250101120000"), "");
        Rider.until(activity::isFinishing);

        assertEquals("4001", status("240601100007"));
    }

    @Test
    public void aWrongHashIsNotReported() throws Exception {
        // "00" cannot equal a 64-digit hex digest, so the result is the failure message.
        NiceResultActivity activity = returnFromAppPos("00");
        assertEquals("거래 실패", ((TextView) activity.findViewById(R.id.tv_result_msg)).getText().toString());
        assertFalse(activity.isFinishing());
        // The order keeps status 3003 when the result is not reported.
        assertEquals("3003", status("240601100007"));
    }
}
