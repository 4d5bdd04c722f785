/*
 * Unit tests of OrderRules with no back-end: pushed-order classification against stored Realm
 * copies, request-code and target-status routing, status, type and payment checks, and field
 * parsing. record builds a 55-field record joined by U+2502 with placeholder values, so each
 * assertion shows which field index a getter reads. pushed fills the fields the classification
 * looks at, and store saves a partial copy to Realm for getOrderType and isReceivedOrder to
 * compare against. Setup logs in W1 / rider1, the identity those rules compare with.
 */
package com.lordefen.wk.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.data.DailyWorkStatus;
import com.lordefen.wk.database.DeliveryOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

/** The rules that sort pushed orders, route their request codes and read their records. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /** A record of parseOrderRecord's 55 fields, field i holding "f" + i unless given. */
    private static String record(String... indexValue) {
        String[] fields = new String[55];
        // Placeholders "f0" to "f54" reveal the source index of any field left unset; for example,
        // an untouched status reads "f2".
        for (int i = 0; i < fields.length; i++) fields[i] = "f" + i;
        // The arguments come as index/value pairs: record("0", "O-1") puts "O-1" in field 0.
        for (int i = 0; i < indexValue.length; i += 2) fields[Integer.parseInt(indexValue[i])] = indexValue[i + 1];
        return String.join("\u2502", fields);
    }

    /** ordNo, status, cthWkCode, modUserId, modSeqNo and readyCthYn of a pushed order. */
    private static DeliveryOrder pushed(String ordNo, String status, String wkCode, String modUserId, String modSeq, String readyCthYn) {
        // Indices used: 0 order number, 2 status, 16 READY_CTH_YN, 29 worker code, 30 modifying
        // user, 41 modification sequence.
        return OrderRules.parseOrderRecord(record("0", ordNo, "2", status, "29", wkCode, "30", modUserId, "41", modSeq, "16", readyCthYn));
    }

    private static void store(final DeliveryOrder order) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                // Only the order number and four fields are copied, and the tests give each stored
                // copy its own order number.
                DeliveryOrder stored = r.createObject(DeliveryOrder.class, order.getOrdNo());
                stored.setOrdStatusCd(order.getOrdStatusCd());
                stored.setCthWkCode(order.getCthWkCode());
                stored.setModSeqNo(order.getModSeqNo());
                stored.setReadyCthYn(order.getReadyCthYn());
            }
        });
        realm.close();
    }

    @Before
    public void loggedInRider() {
        PreferenceHelper pref = new PreferenceHelper(RuntimeEnvironment.getApplication());
        pref.putString("WK_CODE", "W1");
        pref.putString("WK_ID", "rider1");
    }

    @Test
    public void pushedOrderTypeComesFromTheStoredCopy() {
        // No stored copy: a new order is "18", one assigned to me by someone else is "12".
        assertEquals("18", OrderRules.getOrderType(pushed("N-1", "2001", "", "", "1", "N")));
        // Both are 3001 to W1: modified by "office" the result is "12", but modified by rider1
        // himself it is "30".
        assertEquals("12", OrderRules.getOrderType(pushed("N-2", "3001", "W1", "office", "1", "N")));
        assertEquals("30", OrderRules.getOrderType(pushed("N-3", "3001", "W1", "rider1", "1", "N")));

        // My stored order taken over by another rider with a newer sequence: "13".
        store(pushed("S-13", "3001", "W1", "rider1", "4", "N"));
        // Stored at sequence 4 as W1's; pushed to W2 at 5 gives "13", while the same push at
        // sequence 4 gives "30".
        assertEquals("13", OrderRules.getOrderType(pushed("S-13", "3001", "W2", "office", "5", "N")));
        assertEquals("30", OrderRules.getOrderType(pushed("S-13", "3001", "W2", "office", "4", "N")));

        // A stored order now mine at 4002 with READY_CTH_YN changed: "14".
        store(pushed("S-14", "3001", "W9", "office", "1", "N"));
        // Stored as W9's at 3001 with N; pushed as W1's at 4002 with Y gives "14".
        assertEquals("14", OrderRules.getOrderType(pushed("S-14", "4002", "W1", "office", "2", "Y")));

        store(pushed("S-R", "2001", "", "", "1", "N"));
        assertTrue(OrderRules.isReceivedOrder("S-R"));
        // S-14's stored copy is at 3001, because store keeps the first push; "none" has no copy at
        // all.
        assertFalse(OrderRules.isReceivedOrder("S-14"));
        assertFalse(OrderRules.isReceivedOrder("none"));
    }

    @Test
    public void requestCodesFollowTheOrderType() {
        assertEquals("OD01_03_V02", OrderRules.getCreateReqCode("A1"));
        assertEquals("OD01_19_V01", OrderRules.getCreateReqCode("A3"));
        assertEquals("OD01_20_V01", OrderRules.getCreateReqCode("A3_HUB"));
        assertEquals("OD01_22_V01", OrderRules.getModifyReqCode("A3_HUB"));
        assertEquals("OD01_24_V01", OrderRules.getDetailReqCode("A3_HUB"));
        assertEquals("OD01_29_V01", OrderRules.getCancelReqCode("A3"));
        // A3 and A3_HUB differ in their cancel codes, so the type must be passed along and not
        // assumed.
        assertEquals("OD01_15_V01", OrderRules.getCancelReqCode("A3_HUB"));
        assertEquals("OD01_26_V01", OrderRules.getCloseReqCode("A3"));
        assertEquals("OD01_07_V02", OrderRules.getStatusReqCode("A3_HUB"));
        assertEquals("3001", OrderRules.getTargetStatusCd("A3", "2"));
        assertEquals("6201", OrderRules.getTargetStatusCd("A3_HUB", "2"));
        // For A3_HUB the second argument picks the target: "2" gives 6201 and "1" gives 7201.
        assertEquals("7201", OrderRules.getTargetStatusCd("A3_HUB", "1"));
    }

    @Test
    public void statusTypeAndPaymentRules() {
        assertTrue(OrderRules.isStatusChangeAllowed("1", "3001", "3001"));
        // Under "1", 3001 to 7201 is refused; under "2" it is allowed, but an unknown current
        // status 9999 is still refused.
        assertFalse(OrderRules.isStatusChangeAllowed("1", "3001", "7201"));
        assertTrue(OrderRules.isStatusChangeAllowed("2", "3001", "7201"));
        assertFalse(OrderRules.isStatusChangeAllowed("2", "9999", "7201"));

        // Field 27 holds "D1" and field 36 holds "1", the two values the type match reads.
        DeliveryOrder order = OrderRules.parseOrderRecord(record("27", "D1", "36", "1"));
        // Traced results: mode 0 accepts D2, mode 1 accepts D1, and mode 2 refuses D1 but accepts
        // D2.
        assertTrue(OrderRules.isMatchingOrderType(order, "D2", 0));
        assertTrue(OrderRules.isMatchingOrderType(order, "D1", 1));
        assertFalse(OrderRules.isMatchingOrderType(order, "D1", 2));
        assertTrue(OrderRules.isMatchingOrderType(order, "D2", 2));

        // Equal sequences count as newer; an empty one does not.
        assertTrue(OrderRules.isNewerModSeq("5", "5"));
        assertFalse(OrderRules.isNewerModSeq("4", "5"));
        assertFalse(OrderRules.isNewerModSeq("", "5"));

        assertEquals("도착지 카드 결제", OrderRules.getPaymentLabel("1", "1002", "0"));
        assertEquals("출발지 현금 결제", OrderRules.getPaymentLabel("3", "1001", "0"));
        // A third argument of "1" blanks the label.
        assertEquals("", OrderRules.getPaymentLabel("1", "1002", "1"));
        // Only the last argument differs: empty is refused, non-empty is accepted.
        assertFalse(OrderRules.canAcceptVanOrder("1", "2001", "1002", ""));
        assertTrue(OrderRules.canAcceptVanOrder("1", "2001", "1002", "KICC"));
    }

    @Test
    public void recordsAreReadFieldByField() {
        DeliveryOrder order = OrderRules.parseOrderRecord(record("0", "O-1", "29", "W1", "33", "ST9", "51", "1001"));
        assertEquals("O-1", order.getOrdNo());
        // Status and sequence keep their placeholders "f2" and "f41", which confirms they are read
        // from fields 2 and 41.
        assertEquals("f2", order.getOrdStatusCd());
        assertEquals("W1", order.getCthWkCode());
        assertEquals("ST9", order.getOrdMasterStCode());
        assertEquals("f41", order.getModSeqNo());
        assertEquals("1001", order.getOrdTypeCd());
        // A type code of "1001" in field 51 gives order type A1.
        assertEquals("A1", order.getOrderType());

        String[] hub = new String[29];
        for (int i = 0; i < hub.length; i++) hub[i] = "h" + i;
        // Fields 2, 9, 12, 13 and 14 get yyyyMMddHHmmss values instead of placeholders.
        for (int i : new int[]{2, 9, 12, 13, 14}) hub[i] = "20240101120000";
        hub[0] = "HUB20240101123456";
        hub[1] = "L-77";
        hub[23] = "서울시 중구";
        hub[24] = "101호";
        hub[27] = "1500";
        hub[28] = "D7";
        DeliveryOrder hubOrder = OrderRules.parseHubOrderRecord(String.join("\u2502", hub));
        assertEquals("L-77", hubOrder.getOrdNo());
        // The daily number is the last six digits of field 0, and the order number comes from
        // field 1.
        assertEquals("123456", hubOrder.getOrdTodayAllNo());
        assertEquals("h7", hubOrder.getOrdStatusCd());
        // Fields 23 and 24 are joined with a space.
        assertEquals("서울시 중구 101호", hubOrder.getEaAddr());
        assertEquals("D7;", hubOrder.getDvryTypeCd());
        // A pay type of "1002" comes out although no hub field holds that value.
        assertEquals("1002", hubOrder.getPayTypeCd());
        assertEquals("A3_HUB", hubOrder.getOrderType());

        // Ten U+2502-separated fields: data status from field 0, attend code from field 1, grade
        // time from field 7, and grade sum from field 9 with ";" appended.
        DailyWorkStatus wk = OrderRules.parseWkInfo("1\u25020001\u25023000\u25025\u25021\u250212000\u25020\u250230\u25027\u250290000");
        assertEquals("1", wk.dataStatus);
        assertEquals("0001", wk.attendCode);
        assertEquals("30", wk.gradeTime);
        assertEquals("90000;", wk.gradeSum);
        // Empty input gives a status with no fields set.
        assertEquals(null, OrderRules.parseWkInfo("").dataStatus);
    }
}
