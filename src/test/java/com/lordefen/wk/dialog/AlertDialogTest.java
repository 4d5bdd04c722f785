/*
 * Checks how AppUtils.showDialog shows a server message. A non-empty message starts the alert
 * activity, whose text, title and close button are checked. An empty message falls back to a toast
 * of the second argument. The alert activity itself finishes at once with a toast when its MSG
 * extra is empty.
 */
package com.lordefen.wk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.activity.Rider;
import com.lordefen.wk.base.DeliveryApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A server message shown by AppUtils.showDialog, in the dialog activity or, without one, as a toast. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {

    @Test
    public void serverMessageIsShownAndClosed() throws Exception {
        AppUtils.showDialog("배차가 취소되었습니다.", "변경되었습니다.");
        Intent[] started = new Intent[1];
        // The intent is caught in a one-element array because a lambda cannot assign a local.
        // peekNextStartedActivity leaves the intent in the queue.
        Rider.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        // Robolectric only records the start, so the alert activity is built from the captured
        // intent by hand.
        AlertDialog d = Robolectric.buildActivity(AlertDialog.class, started[0]).setup().get();
        assertEquals("배차가 취소되었습니다.", ((TextView) d.findViewById(R.id.tv_message_content)).getText().toString());
        assertEquals(d.getString(R.string.txt_alert), ((TextView) d.findViewById(R.id.tv_top_title)).getText().toString());
        d.findViewById(R.id.btn_close).performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void withoutAServerMessageTheFallbackIsAToast() throws Exception {
        AppUtils.showDialog("", "변경되었습니다.");
        Rider.until(() -> "변경되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The queue of started activities is empty: no alert activity was started for the empty
        // message.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyMessageClosesTheDialog() {
        AlertDialog d = Robolectric.buildActivity(AlertDialog.class, new Intent().putExtra("MSG", "")).setup().get();
        assertTrue(d.isFinishing());
        assertEquals("내용이 없습니다", ShadowToast.getTextOfLatestToast());
    }
}
