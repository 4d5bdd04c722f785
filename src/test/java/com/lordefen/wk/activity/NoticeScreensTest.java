package com.lordefen.wk.activity;

import static com.lordefen.wk.service.OrderSyncTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.service.OrderSyncTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Door;

/** J66/J67: a notice the branch posts is read in full, or as a popup; an unknown one is refused. */
@RunWith(RobolectricTestRunner.class)
public class NoticeScreensTest {

    private String seqNo;

    @Before
    public void setUp() throws Exception {
        Door.reset();
        OrderSyncTest.loggedIn();
        seqNo = new JSONObject(Door.post("notice", "{\"NOTICE_TYPE\":\"2\",\"TITLE\":\"우천 안내\",\"CONTENT\":\"빗길 안전 운행\"}")).getString("SEQ_NO");
    }

    private static <T extends Activity> T open(Class<T> screen, String seq) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("SEQ_NO", seq).putExtra("NOTICE_TYPE", "2");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aNoticeIsReadInFull() throws Exception {
        NoticeDetailActivity screen = open(NoticeDetailActivity.class, seqNo);
        runUntil(() -> "우천 안내".equals(text(screen, R.id.tv_notice_title)));
        assertEquals("빗길 안전 운행", text(screen, R.id.tv_notice_body));
    }

    @Test
    public void anUnknownNoticeIsRefusedAndClosed() throws Exception {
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
}
