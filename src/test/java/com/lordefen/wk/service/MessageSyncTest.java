/*
 * Drives a branch message end to end: the message poll stores it in Realm, opens
 * RealMessageActivity once, and the rider's answer comes back confirmed. MessageSyncManager is
 * started and stopped around each phase so that only the intended polls run. stored() reads Realm
 * directly to check CONF_YN between steps. The NoticeActivity check at the end relies on the
 * confirmed state the earlier poll wrote.
 */
package com.lordefen.wk.service;

import static com.lordefen.wk.service.OrderSyncTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.NoticeActivity;
import com.lordefen.wk.activity.NoticeScreensTest;
import com.lordefen.wk.activity.RealMessageActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.PushMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import io.realm.Realm;
import standin.backend.Door;

/** A message the branch sends reaches Realm by the message poll, opens as a screen and is answered. */
@RunWith(RobolectricTestRunner.class)
public class MessageSyncTest {

    @Before
    public void setUp() throws Exception {
        OrderSyncTest.loggedIn();
        // A message or notice screen an earlier test left open keeps the app locked.
        DeliveryApplication.setLocked(false);
        PreferenceHelper p = new PreferenceHelper(DeliveryApplication.getAppContext());
        // The empty sync date and the zero mod date make the next poll a first poll, which only
        // records a baseline.
        p.putString("LAST_REALMSG_SYNC_DATE", "");
        p.putLong("LAST_REALMSG_MOD_DATE", 0L);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                // Clearing PushMessage rows means stored() finds only messages this test created.
                r.delete(PushMessage.class);
            }
        });
        realm.close();
    }

    @After
    public void tearDown() {
        // Stopping the poll keeps it from running on into the next test's looper.
        MessageSyncManager.stop();
    }

    private static PushMessage stored(long msgNo) {
        Realm realm = Realm.getDefaultInstance();
        try {
            PushMessage m = realm.where(PushMessage.class).equalTo("MSG_NO", msgNo).findFirst();
            // copyFromRealm gives a detached copy that stays readable after the finally block
            // closes the Realm; no match gives null.
            return m == null ? null : realm.copyFromRealm(java.util.Collections.singletonList(m)).get(0);
        } finally {
            realm.close();
        }
    }

    @Test
    public void aNewMessageOpensByItselfOnceAndItsAnswerComesBackConfirmed() throws Exception {
        PreferenceHelper p = new PreferenceHelper(DeliveryApplication.getAppContext());
        MessageSyncManager.start();
        // The first poll only sets the baseline: what the rider had before is not shown.
        runUntil(() -> !p.getString("LAST_REALMSG_SYNC_DATE", "").isEmpty());
        long baseline = p.getLong("LAST_REALMSG_MOD_DATE", 0L);
        assertTrue(baseline > 0);

        // The branch's message, changed a second after the baseline.
        String later = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date(System.currentTimeMillis() + 1000));
        // Door.post answers the created message as JSON, which is where the MSG_NO assigned to it
        // comes from.
        JSONObject sent = new JSONObject(Door.post("message", "{\"CHANNEL_TYPE\":\"3\",\"VIEW_TYPE\":\"1\",\"MSG_TYPE_CODE\":\"4001\","
                + "\"MSG_TITLE\":\"문의\",\"MSG_CONTENT\":\"언제 도착하나요?\",\"BTN1_TYPE\":\"4\",\"BTN1_TEXT\":\"답장\",\"CON_TYPE\":\"3\","
                + "\"RCV_GRP_TYPE\":\"W\",\"RCV_GRP_CODE\":\"W0001\",\"MOD_DATE\":\"" + later + "\"}"));
        long msgNo = sent.getLong("MSG_NO");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        // A one-slot array lets the lambda keep the started intent, since a lambda can only
        // capture effectively final locals.
        runUntil(() -> (started[0] = app.getNextStartedActivity()) != null);
        assertEquals(RealMessageActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(msgNo, started[0].getLongExtra("MSG_NO", 0L));
        // "N" means the message is stored but not yet answered.
        assertEquals("N", stored(msgNo).realmGet$confYn());

        // Shown once: the next checks find nothing newer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(app.getNextStartedActivity());
        MessageSyncManager.stop();

        RealMessageActivity screen = Robolectric.buildActivity(RealMessageActivity.class, started[0]).setup().get();
        // Clicking with an empty reply field only toasts a prompt.
        screen.findViewById(R.id.btn_1).performClick();
        assertEquals("답장을 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_remessage_content)).setText("10분 뒤 도착합니다.");
        screen.findViewById(R.id.btn_1).performClick();
        // Sending is asynchronous, so the test waits for the completion toast; the screen then
        // finishes itself.
        runUntil(() -> "답변 완료 하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());

        // The next poll brings the answered message back confirmed.
        MessageSyncManager.start();
        runUntil(() -> "Y".equals(stored(msgNo).realmGet$confYn()));

        // From the 메시지 tab an answered message is only toasted, not opened again.
        MessageSyncManager.stop();
        View decor = Robolectric.buildActivity(NoticeActivity.class).setup().get().getWindow().getDecorView();
        View[] row = new View[1];
        // The list fills asynchronously, so the row is looked up by its title until it appears.
        runUntil(() -> (row[0] = NoticeScreensTest.row(decor, "문의")) != null);
        row[0].performClick();
        assertEquals("언제 도착하나요?", ShadowToast.getTextOfLatestToast());
        // An answered message shows its content as a toast, and no activity is started.
        assertNull(app.getNextStartedActivity());
    }
}
