/*
 * Exercises the Realm stores for messages, payment approvals, delivery orders and memos through
 * the singletons the app uses. Every write is asynchronous and reports to one shared pair of
 * callbacks: success appends "ok" to outcome, and an error appends its Throwable. await polls
 * until an entry arrives, asserts there is exactly one and removes it, so each write must be
 * awaited before the next. Stored rows are read back straight from the default Realm and copied or
 * turned into strings before that Realm is closed.
 */
package com.lordefen.wk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.activity.Rider;
import com.lordefen.wk.base.DeliveryApplication;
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

/** The Realm-backed stores as the app calls them, with their success and error callbacks. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    /**
     * Filled by the callbacks below and drained by await. A leftover entry would make the next
     * await fail its size check.
     */
    private final List<Object> outcome = new ArrayList<>();
    private final Realm.Transaction.OnSuccess onSuccess = () -> outcome.add("ok");
    /**
     * An error's Throwable lands here too, so an assertEquals against "ok" fails with the error
     * shown.
     */
    private final Realm.Transaction.OnError onError = outcome::add;

    /** Waits for the async transaction's callback on the main looper and returns it. */
    private Object await() throws InterruptedException {
        Rider.until(() -> !outcome.isEmpty());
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
        Realm realm = Realm.getDefaultInstance();
        // Rows are read as number:title, highest number first. The strings are built before close,
        // because managed objects cannot be read once their Realm is closed.
        RealmResults<PushMessage> stored = realm.where(PushMessage.class).findAll().sort("MSG_NO", Sort.DESCENDING);
        List<String> titles = new ArrayList<>();
        for (PushMessage message : stored) {
            titles.add(message.realmGet$MSG_NO() + ":" + message.realmGet$msgTitle());
        }
        realm.close();
        return titles;
    }

    @Test
    public void messagesAreSavedReplacedByNumberAndDeleted() throws Exception {
        MessageRepository messages = MessageRepository.getInstance();
        messages.saveMessages(new ArrayList<>(Arrays.asList(message(1, "a"), message(2, "b"))), onSuccess, onError);
        assertEquals("ok", await());
        // Message 2 is saved again with a new title, so rows are keyed by number: 2 is replaced, 1
        // is kept and 3 is added.
        messages.saveMessages(new ArrayList<>(Arrays.asList(message(2, "b2"), message(3, "c"))), onSuccess, onError);
        assertEquals("ok", await());
        assertEquals(Arrays.asList("3:c", "2:b2", "1:a"), titles());

        messages.deleteAllMessages(onSuccess, onError);
        assertEquals("ok", await());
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

        // Saving O-1 again replaces the whole record. The new Intent has no TOTAL_AMOUNT, so the
        // old 12000 is gone rather than kept.
        orderLists.saveOrderList("O-1", new Intent().putExtra("APPROVAL_NUM", "A2"), "NICE", onSuccess, onError);
        assertEquals("ok", await());
        saved = orderLists.getOrderData("O-1");
        assertEquals("A2", saved.getApprovalNum());
        assertNull(saved.getTotalAmount());

        orderLists.deleteAllOrderLists(onSuccess, onError);
        assertEquals("ok", await());
        assertNull(orderLists.getOrderData("O-1"));
    }

    private static DeliveryOrder order(String no, String type, String status, String memo) {
        DeliveryOrder order = new DeliveryOrder();
        order.setOrdNo(no);
        order.setOrderType(type);
        order.setOrdStatusCd(status);
        order.setOrdMemo(memo);
        order.setSaLatY("37.5665");
        order.setSaLngX("126.9780");
        return order;
    }

    /** The stored order of that number, copied out of the store. */
    private static DeliveryOrder stored(String no) {
        Realm realm = Realm.getDefaultInstance();
        DeliveryOrder found = realm.where(DeliveryOrder.class).equalTo("ORD_NO", no).findFirst();
        // copyFromRealm gives an unmanaged copy, so its fields stay readable after the Realm below
        // is closed.
        DeliveryOrder copy = found == null ? null : realm.copyFromRealm(Arrays.asList(found)).get(0);
        realm.close();
        return copy;
    }

    private static List<String> orderNos() {
        Realm realm = Realm.getDefaultInstance();
        List<String> numbers = new ArrayList<>();
        for (DeliveryOrder order : realm.where(DeliveryOrder.class).findAll().sort("ordNo", Sort.ASCENDING)) {
            numbers.add(order.getOrdNo());
        }
        realm.close();
        return numbers;
    }

    @Test
    public void orderListsAreMergedReplacedPerTypeAndDeletedByType() throws Exception {
        OrderDeliveryRepository orders = OrderDeliveryRepository.getInstance();
        orders.saveOrders(new ArrayList<>(Arrays.asList(order("1", "A1", "2001", "m"), order("2", "A1", "2001", null))), "U", "A1", onSuccess, onError);
        assertEquals("ok", await());
        orders.saveOrders(new ArrayList<>(Arrays.asList(order("3", "A3", "2001", null), order("4", "A3_HUB", "2001", null))), "U", "A3", onSuccess, onError);
        assertEquals("ok", await());
        // "U" merges by order number: every field is overwritten, a null one included.
        orders.saveOrders(new ArrayList<>(Arrays.asList(order("1", "A1", "3001", null))), "U", "A1", onSuccess, onError);
        assertEquals("ok", await());
        assertEquals(Arrays.asList("1", "2", "3", "4"), orderNos());
        assertEquals("3001", stored("1").getOrdStatusCd());
        assertNull(stored("1").getOrdMemo());

        // "A" first drops the stored orders of its own type only.
        orders.saveOrders(new ArrayList<>(Arrays.asList(order("5", "A1", "2001", null))), "A", "A1", onSuccess, onError);
        assertEquals("ok", await());
        // Saving 5 in mode "A" with type A1 removed 1 and 2, the A1 orders. It kept 3, which is
        // A3, and 4, which is A3_HUB.
        assertEquals(Arrays.asList("3", "4", "5"), orderNos());

        orders.deleteOrdersByType("A3_HUB", onSuccess, onError);
        assertEquals("ok", await());
        assertEquals(Arrays.asList("3", "5"), orderNos());
        // After 4 is deleted, only 3 and 5 remain. An empty status counts both, whatever the
        // worker argument is.
        assertEquals(2, orders.countOrders("", "ignored"));

        orders.clearOrders(onSuccess, onError);
        assertEquals("ok", await());
        assertEquals(0, orders.countOrders("", ""));
    }

    @Test
    public void statusUpdatesStampWorkerSeqAndTheStatusDateAndAreCountedPerWorker() throws Exception {
        PreferenceHelper prefs = new PreferenceHelper(DeliveryApplication.getAppContext());
        prefs.putString("WK_CODE", "W1");
        prefs.putString("WK_ID", "rider");
        OrderDeliveryRepository orders = OrderDeliveryRepository.getInstance();
        orders.saveOrders(new ArrayList<>(Arrays.asList(order("1", "A1", "2001", null))), "U", "A1", onSuccess, onError);
        assertEquals("ok", await());

        // Moving to 3001 stamps the worker code and user id from the preferences, the given
        // sequence number and a 14-character date read by getCthDate. Later, 3003 sets the pickup
        // date and 4001 the end date.
        orders.updateOrderStatusAndSeq("1", "3001", "7", onSuccess, onError);
        assertEquals("ok", await());
        DeliveryOrder saved = stored("1");
        assertEquals("3001", saved.getOrdStatusCd());
        assertEquals("W1", saved.getCthWkCode());
        assertEquals("rider", saved.getModUserId());
        assertEquals("7", saved.getModSeqNo());
        assertEquals(14, saved.getCthDate().length());
        assertNull(saved.getPickupDate());
        // Counts follow the stored worker code, so W2 sees none of W1's order.
        assertEquals(1, orders.countOrders("3001", "W1"));
        assertEquals(0, orders.countOrders("3001", "W2"));

        orders.updateOrderStatusAndSeq("1", "3003", "8", onSuccess, onError);
        assertEquals("ok", await());
        assertEquals(14, stored("1").getPickupDate().length());
        assertNull(stored("1").getEndDate());
        orders.updateOrderStatusAndSeq("1", "4001", "9", onSuccess, onError);
        assertEquals("ok", await());
        assertEquals(14, stored("1").getEndDate().length());

        // Status alone leaves the sequence number; an unknown order is not created.
        orders.updateOrderStatus("1", "4002", onSuccess, onError);
        assertEquals("ok", await());
        // Order 2 was never saved. The update still reports "ok", but it creates no row, as the
        // null below confirms.
        orders.updateOrderStatusAndSeq("2", "4001", "1", onSuccess, onError);
        assertEquals("ok", await());
        assertEquals("4002", stored("1").getOrdStatusCd());
        assertEquals("9", stored("1").getModSeqNo());
        assertEquals(1, orders.countOrders("4002", "W1"));
        assertNull(stored("2"));

        orders.clearOrders(onSuccess, onError);
        assertEquals("ok", await());
    }

    @Test
    public void theDistanceRefreshReachesOnlyReadyOrders() throws Exception {
        PreferenceHelper prefs = new PreferenceHelper(DeliveryApplication.getAppContext());
        prefs.putString("USER_LAT", "37.5665");
        prefs.putString("USER_LON", "126.9780");
        OrderDeliveryRepository orders = OrderDeliveryRepository.getInstance();
        orders.saveOrders(new ArrayList<>(Arrays.asList(order("1", "A1", "2001", null), order("2", "A1", "3001", null))), "U", "A1", onSuccess, onError);
        assertEquals("ok", await());
        // Saved at the user's own coordinates, order 1 has a distance of 0.
        assertEquals(0.0, stored("1").wkSaDistance, 0.0);

        // Moves the user 0.01 degrees north, about 1.1 km. deleteAllOrders then leaves both orders
        // stored but recomputes the distance only for order 1, which is in status 2001. Order 2,
        // in 3001, keeps 0.
        prefs.putString("USER_LAT", "37.5765");
        orders.deleteAllOrders(onSuccess, onError);
        assertEquals("ok", await());
        assertTrue(stored("1").wkSaDistance > 1000);
        assertEquals(0.0, stored("2").wkSaDistance, 0.0);

        orders.clearOrders(onSuccess, onError);
        assertEquals("ok", await());
    }

    @Test
    public void memosAreSavedPerOrderReplacedAndDeleted() throws Exception {
        OrderMemoRepository memos = OrderMemoRepository.getInstance();
        memos.saveMemo("O-1", "first", onSuccess, onError);
        assertEquals("ok", await());
        memos.saveMemo("O-1", "second", onSuccess, onError);
        assertEquals("ok", await());
        // A null memo writes nothing; an empty order number is not even submitted.
        memos.saveMemo("O-1", null, onSuccess, onError);
        assertEquals("ok", await());
        memos.saveMemo(" ", "x", onSuccess, onError);
        // A blank order number is turned away before any transaction, so no callback is queued and
        // outcome stays empty.
        assertTrue(outcome.isEmpty());

        // findMemo returns the stored memo for O-1 and null for an order that has none.
        OrderMemo memo = memos.findMemo("O-1");
        assertEquals("O-1", memo.getOrdNo());
        assertEquals("second", memo.getMyMemo());
        assertNull(memos.findMemo("O-2"));

        memos.deleteAllMemos(onSuccess, onError);
        assertEquals("ok", await());
        assertNull(memos.findMemo("O-1"));
    }
}
