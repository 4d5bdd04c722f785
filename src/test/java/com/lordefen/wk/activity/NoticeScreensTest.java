/*
 * Posts a branch notice to the back-end before each test and keeps its SEQ_NO. The tests then
 * drive the notice list, detail, popup and full-screen image screens with intents that carry that
 * number and NOTICE_TYPE "2". Replies land on the main looper, so every test polls with runUntil
 * until the expected text, row or drawable appears, and only then asserts. Screens started by a
 * tap are read back from the shadow activity. tearDown clears the notification database manager's
 * static instance between tests.
 */
package com.lordefen.wk.activity;

import static com.lordefen.wk.service.OrderSyncTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.db.NotificationDbManager;
import com.lordefen.wk.push.PushMessage;
import com.lordefen.wk.service.OrderSyncTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.backend.Door;

/** A notice the branch posts is read in full, or as a popup; an unknown one is refused. */
@RunWith(RobolectricTestRunner.class)
public class NoticeScreensTest {

    /**
     * Sequence number the back-end returned for the notice posted in setUp; the detail and popup
     * tests pass it as the SEQ_NO extra.
     */
    private String seqNo;

    @Before
    public void setUp() throws Exception {
        OrderSyncTest.loggedIn();
        // Posts a notice of type "2" with a title and a body; the back-end's JSON reply carries
        // the new notice's SEQ_NO.
        seqNo = new JSONObject(Door.post("notice", "{\"NOTICE_TYPE\":\"2\",\"TITLE\":\"우천 안내\",\"CONTENT\":\"빗길 안전 운행\"}")).getString("SEQ_NO");
    }

    /** The table's manager keeps the first test's database; the next test starts with an empty one. */
    @After
    public void tearDown() throws Exception {
        Field instance = NotificationDbManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is private, hence setAccessible; the target is null because the field is
        // static.
        instance.set(null, null);
    }

    /**
     * Opens a screen as a notice tap would, with the given SEQ_NO and type "2". setup() takes the
     * activity through create, start and resume, so its views exist on return.
     */
    private static <T extends Activity> T open(Class<T> screen, String seq) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("SEQ_NO", seq).putExtra("NOTICE_TYPE", "2");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list row (a RecyclerView child) that shows the text, or null. */
    public static View row(View v, String text) {
        // Depth-first search in which a TextView whose text matches is itself the hit.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                // When the match lies under a RecyclerView, the RecyclerView's direct child (the
                // whole row) is returned instead of the inner TextView, so performClick reaches
                // the row's click handler. For example, a title inside item 3 yields item 3's root
                // view. Outside any RecyclerView, the TextView itself comes back.
                if (found != null) return v instanceof RecyclerView ? ((ViewGroup) v).getChildAt(i) : found;
            }
        }
        return null;
    }

    @Test
    public void theListsShowMyNotificationsAndTheBranchNotices() throws Exception {
        // Stores a local push notification so that the list has an entry from the device's own
        // database beside the back-end's notice.
        PushMessage n = new PushMessage();
        n.setMsgId(0L);
        n.setTitle("[배차알림]");
        n.setContent("주문에 배차되었습니다.");
        n.setCustomContent("{\"pushType\":\"12\"}");
        n.setActivity("");
        n.setActionType(1);
        n.setUpdateTime("2026-01-01 10:00:00");
        NotificationDbManager.getInstance(RuntimeEnvironment.getApplication()).insertNotification(n);

        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        View decor = screen.getWindow().getDecorView();
        // Waits until both the back-end notice and the stored push have rows in the list.
        runUntil(() -> row(decor, "우천 안내") != null && row(decor, "[배차알림]") != null);
        row(decor, "우천 안내").performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(seqNo, next.getStringExtra("SEQ_NO"));
        assertEquals("2", next.getStringExtra("NOTICE_TYPE"));
    }

    @Test
    public void aNoticeIsReadInFull() throws Exception {
        NoticeDetailActivity screen = open(NoticeDetailActivity.class, seqNo);
        // The title is filled once the reply arrives. The body is asserted without waiting, so it
        // must be set in the same step.
        runUntil(() -> "우천 안내".equals(text(screen, R.id.tv_notice_title)));
        assertEquals("빗길 안전 운행", text(screen, R.id.tv_notice_body));
    }

    @Test
    public void anUnknownNoticeIsRefusedAndClosed() throws Exception {
        // A sequence number the back-end does not hold; the screen must show the no-notice toast
        // and finish.
        NoticeDetailActivity screen = open(NoticeDetailActivity.class, "999999");
        runUntil(() -> "공지사항이 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNoticePopupShowsTheNotice() throws Exception {
        NoticePopActivity screen = open(NoticePopActivity.class, seqNo);
        runUntil(() -> "우천 안내".equals(text(screen, R.id.tv_notice_title)));
        assertEquals("빗길 안전 운행", text(screen, R.id.tv_notice_body));
        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
    }

    private static final String FILES = "http://server1.example:8085/file/";

    /**
     * A resolvable handler for the package, registered below with the shadow package manager so
     * that an ACTION_VIEW intent finds it.
     */
    private static ResolveInfo viewer(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".ViewActivity";
        return info;
    }

    @Test
    public void aNoticesPdfAndVideoOpenInTheirViewers() throws Exception {
        // A notice with a PDF in IMG2 and a video in IMG3; IMG2 being set is what makes its view
        // visible.
        String seq = new JSONObject(Door.post("notice", "{\"NOTICE_TYPE\":\"2\",\"TITLE\":\"교육 자료\",\"IMG2\":\"" + FILES
                + "guide.pdf\",\"IMG3\":\"" + FILES + "guide.mp4\"}")).getString("SEQ_NO");
        NoticeDetailActivity screen = open(NoticeDetailActivity.class, seq);
        runUntil(() -> "교육 자료".equals(text(screen, R.id.tv_notice_title)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_img_2).getVisibility());

        // One PDF viewer opens at once; two video players are offered in a chooser.
        Intent pdf = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(FILES + "guide.pdf"), "application/pdf");
        Intent video = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(FILES + "guide.mp4"), "video/*");
        ShadowPackageManager pm = shadowOf(screen.getPackageManager());
        pm.addResolveInfoForIntent(pdf, viewer("pdf.viewer"));
        pm.addResolveInfoForIntent(video, viewer("video.one"));
        pm.addResolveInfoForIntent(video, viewer("video.two"));

        screen.findViewById(R.id.iv_img_2).performClick();
        // filterEquals compares action, data, type, component and categories but not extras, so
        // extras the screen adds do not affect the match.
        assertTrue(pdf.filterEquals(shadowOf(screen).getNextStartedActivity()));
        screen.findViewById(R.id.iv_img_3).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(video.filterEquals(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
    }

    @Test
    public void aNoticeImageOpensFullScreenAndAMissingOneClosesTheViewer() throws Exception {
        String seq = new JSONObject(Door.post("notice", "{\"NOTICE_TYPE\":\"2\",\"TITLE\":\"사진 안내\",\"IMG1\":\"" + FILES
                + "rain.png\"}")).getString("SEQ_NO");
        NoticeDetailActivity screen = open(NoticeDetailActivity.class, seq);
        runUntil(() -> "사진 안내".equals(text(screen, R.id.tv_notice_title)));
        screen.findViewById(R.id.iv_img_1).performClick();
        Intent big = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(FILES + "rain.png", big.getStringExtra("IMAGE"));

        // The viewer is built from the very intent the detail screen started.
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, big).setup().get();
        assertEquals("크게보기", text(viewer, R.id.tv_top_title));
        ImageView photo = viewer.findViewById(R.id.iv_pic);
        // Glide loads off the main thread, so the drawable is a GlideBitmapDrawable only once the
        // image has arrived; the viewer must still be open then.
        runUntil(() -> photo.getDrawable() instanceof GlideBitmapDrawable);
        assertFalse(viewer.isFinishing());

        // The same intent with IMAGE pointing at a file the server does not have; the failed load
        // must show the error toast and finish the viewer.
        ImageViewActivity missing = Robolectric.buildActivity(ImageViewActivity.class,
                new Intent(big).putExtra("IMAGE", FILES + "none.png")).setup().get();
        runUntil(() -> "오류가 발생했습니다. 잠시 후 다시 시도해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(missing.isFinishing());
    }
}
