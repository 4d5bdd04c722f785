package com.lordefen.wk.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;

import java.util.function.BooleanSupplier;

/** What the account-screen tests share: rider1 as LoginResponseRunnable keeps it, and a bounded wait on the main looper. */
final class Rider {
    private Rider() {
    }

    /** The preferences a login of rider1 (backend-data.json) leaves behind that these screens read. */
    static PreferenceHelper loggedIn() {
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        pref.putString("WK_ID", "rider1");
        pref.putString("WK_PASSWORD", "pass1111");
        pref.putString("WK_CODE", "W0001");
        pref.putString("WK_NAME", "김배달");
        pref.putString("ST_CODE", "S0001");
        pref.putString("WK_AUTH_TEL", "01011112222");
        pref.putString("FIND_MIN_RANGE", "1");
        return pref;
    }

    /** Idles the main looper until the condition holds, for at most 5 s. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
