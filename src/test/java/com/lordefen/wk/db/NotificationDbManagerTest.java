/*
 * Inserts four push messages through the NotificationDbManager singleton and reads them back three
 * ways. The first read returns every unchecked row with its fields intact, the second pages
 * through getNotificationPage, and the third follows markAllNotificationsChecked. A page request
 * takes a page number counted from 1, a page size and an optional msg_id prefix, and null and
 * empty both mean no filter.
 */
package com.lordefen.wk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordefen.wk.push.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** Push messages are kept in the "notification" table: stored unchecked, paged, then checked. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDbManagerTest {

    /**
     * Every field is set, so the read-back can show that the custom content and the action type
     * survive the round trip.
     */
    private static PushMessage message(long msgId, String title) {
        PushMessage n = new PushMessage();
        n.setMsgId(msgId);
        n.setTitle(title);
        n.setContent("내용 " + msgId);
        n.setCustomContent("{\"MSG_NO\":" + msgId + "}");
        n.setActivity("MainActivity");
        n.setActionType(1);
        n.setUpdateTime("2024-01-0" + (msgId % 9 + 1));
        return n;
    }

    @Test
    public void storedMessagesArePagedFilteredAndChecked() throws Exception {
        // The manager is kept in a static field; an earlier test's one would bring its rows along.
        Field instance = NotificationDbManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static field set to null, getInstance builds a fresh manager.
        instance.set(null, null);
        NotificationDbManager db = NotificationDbManager.getInstance(RuntimeEnvironment.getApplication());
        db.insertNotification(message(120, "공지"));
        db.insertNotification(message(121, "[배차가능주문]"));
        db.insertNotification(message(130, "메시지"));
        db.insertNotification(message(1299, "메시지2"));

        List<PushMessage> unchecked = db.getUncheckedNotifications();
        assertEquals(4, unchecked.size());
        assertEquals(Long.valueOf(120), unchecked.get(0).getMsgId());
        assertEquals("{\"MSG_NO\":120}", unchecked.get(0).getCustomContent());
        assertEquals(1, unchecked.get(0).getActionType());

        // Newest first, the "[배차가능주문]" title left out, msg_id matched as a prefix.
        List<PushMessage> page = db.getNotificationPage(1, 2, null);
        assertEquals(2, page.size());
        assertEquals(Long.valueOf(1299), page.get(0).getMsgId());
        assertEquals(Long.valueOf(130), page.get(1).getMsgId());
        // The visible rows are 1299, 130 and 120, because 121 is left out. So page 2 of size 2
        // holds only 120.
        assertEquals(Long.valueOf(120), db.getNotificationPage(2, 2, "").get(0).getMsgId());
        // Prefix 12 matches 120, 121 and 1299. Dropping 121 leaves two rows, with 1299 first.
        List<PushMessage> prefixed = db.getNotificationPage(1, 10, "12");
        assertEquals(2, prefixed.size());
        assertEquals(Long.valueOf(1299), prefixed.get(0).getMsgId());

        db.markAllNotificationsChecked();
        assertTrue(db.getUncheckedNotifications().isEmpty());
        // Checking hides nothing from paging: the three visible rows remain, with 121 still
        // excluded.
        assertEquals(3, db.getNotificationPage(1, 10, null).size());
    }
}
