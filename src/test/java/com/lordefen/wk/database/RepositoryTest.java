package com.lordefen.wk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.lordefen.wk.data.PaymentRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import static org.robolectric.Shadows.shadowOf;

/** The Realm-backed stores as the app calls them, with their success and error callbacks. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    private final List<Object> outcome = new ArrayList<>();
    private final Realm.Transaction.OnSuccess onSuccess = () -> outcome.add("ok");
    private final Realm.Transaction.OnError onError = outcome::add;

    /** Waits for the async transaction's callback on the main looper and returns it. */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && outcome.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, outcome.size());
        return outcome.remove(0);
    }

    private static PushMessage message(long no, String title) {
        PushMessage message = new PushMessage();
        message.setMsgNo(no);
        message.setMsgTitle(title);
        return message;
    }

    private static List<String> titles() {
        Realm realm = Realm.v();
        RealmResults<PushMessage> stored = realm.where(PushMessage.class).findAll().sort("MSG_NO", Sort.DESCENDING);
        List<String> titles = new ArrayList<>();
        for (PushMessage message : stored) {
            titles.add(message.ra() + ":" + message.Qa());
        }
        realm.close();
        return titles;
    }

    @Test
    public void messagesAreSavedReplacedByNumberAndDeleted() throws Exception {
        MessageRepository messages = MessageRepository.getInstance();
        messages.saveMessages(new ArrayList<>(Arrays.asList(message(1, "a"), message(2, "b"))), onSuccess, onError);
        assertEquals("ok", await());
        messages.saveMessages(new ArrayList<>(Arrays.asList(message(2, "b2"), message(3, "c"))), onSuccess, onError);
        assertEquals("ok", await());
        assertEquals(Arrays.asList("3:c", "2:b2", "1:a"), titles());

        messages.deleteAllMessages(onSuccess, onError);
        assertEquals("ok", await());
        assertTrue(titles().isEmpty());
    }

    @Test
    public void aFailingMessageBatchReportsTheErrorAndKeepsNothingOfIt() throws Exception {
        ArrayList batch = new ArrayList<>(Arrays.asList(message(7, "x"), "not a message"));
        MessageRepository.getInstance().saveMessages(batch, onSuccess, onError);
        assertTrue(await() instanceof ClassCastException);
        assertTrue(titles().isEmpty());
    }

    @Test
    public void paymentApprovalIsSavedPerOrderReplacedAndDeleted() throws Exception {
        OrderListRepository orderLists = OrderListRepository.getInstance();
        Intent approval = new Intent().putExtra("APPROVAL_NUM", "A1").putExtra("TOTAL_AMOUNT", "12000");
        orderLists.saveOrderList("O-1", approval, "KIS", onSuccess, onError);
        assertEquals("ok", await());

        PaymentRequest saved = orderLists.getOrderData("O-1");
        assertEquals("KIS", saved.getVanTypeCd());
        assertEquals("A1", saved.getApprovalNum());
        assertEquals("12000", saved.getTotalAmount());
        assertNull(orderLists.getOrderData("O-2"));

        orderLists.saveOrderList("O-1", new Intent().putExtra("APPROVAL_NUM", "A2"), "NICE", onSuccess, onError);
        assertEquals("ok", await());
        saved = orderLists.getOrderData("O-1");
        assertEquals("A2", saved.getApprovalNum());
        assertNull(saved.getTotalAmount());

        orderLists.deleteAllOrderLists(onSuccess, onError);
        assertEquals("ok", await());
        assertNull(orderLists.getOrderData("O-1"));
    }
}
