/*
 * Parses U+2502-separated records into DeliveryOrder, DailyWorkStatus and DeliveryOptions objects,
 * and applies static rules to orders: whether an order is listed, in range, still time-locked, or
 * may change charge type or status. Most rules compare the order with values stored in
 * PreferenceHelper or PrefsHelper (ST_CODE, DVRY_TYPE_CD, WK_CODE, WK_ID, SH_DVRY_TYPE_CD_LIST,
 * GRADE_TIME, USER_LAT, USER_LON), so those must be saved before the answers mean anything.
 * getOrderType and isReceivedOrder also read the stored copy of the order from the default Realm,
 * opening and closing an instance on each call. Each parser tags its result with an OrderType (A1,
 * A3 or A3_HUB), and the request-code and target-status getters at the end branch on that tag.
 */
package com.lordefen.wk.util2;

import android.location.Location;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.DailyWorkStatus;
import com.lordefen.wk.data.DeliveryOptions;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.util.PrefsHelper;

import io.realm.Realm;

import org.json.JSONArray;

import java.util.Locale;

public class OrderRules {

    /**
     * Log tag passed to Logger2 by every catch block in this class.
     */
    private final static String TAG = OrderRules.class.getCanonicalName();

    /**
     * Reads the stored receipt size, falling back to 1 when nothing has been saved under
     * "receipt_size".
     */
    public static int getReceiptSize() {
        PrefsHelper mSharedPreferences = PrefsHelper.getInstance();
        return mSharedPreferences.getInt("receipt_size", 1);
    }

    public static long getZeroLong() {
        return (long) 0;
    }

    /**
     * Returns true only when a stored DeliveryOrder with this ORD_NO exists and its status is
     * "2001"; a missing record and a record in any other status both give false.
     */
    public static boolean isReceivedOrder(String ORDER_NO) {
        boolean is_check = true;
        Realm realm = null;
        try {
            // The Realm instance is closed in the finally block, so the looked-up object is only
            // read while it is still open.
            realm = Realm.getDefaultInstance();
            DeliveryOrder oldOrderDelivery = realm.where(DeliveryOrder.class).equalTo("ORD_NO", ORDER_NO).findFirst();
            if (!CommonUtil.isEmpty2(oldOrderDelivery) && !"2001".equals(oldOrderDelivery.getOrdStatusCd())) {
                is_check = false;
            } else if (CommonUtil.isEmpty2(oldOrderDelivery)) {
                is_check = false;
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return is_check;
    }

    /**
     * Classifies an incoming order by comparing it with the stored record of the same ORD_NO and
     * with this device's WK_CODE and WK_ID. The branches are tried in order and the first match
     * wins, so a case that satisfies two rules gets the earlier code; reordering them changes the
     * result.
     */
    public static String getOrderType(DeliveryOrder order) {
        String mOrderType = "30"; // returned when none of the rules below match

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            DeliveryOrder oldOrderDelivery = realm.where(DeliveryOrder.class).equalTo("ORD_NO", order.getOrdNo()).findFirst();
            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
            // "13": the stored copy belonged to this WK_CODE, the incoming one does not, and
            // isNewerModSeq is false, that is either sequence is empty or the stored number is
            // lower than the incoming one (stored 4, incoming 5 matches; stored 5, incoming 5 does
            // not).
            if (!CommonUtil.isEmpty2(oldOrderDelivery) &&
                    oldOrderDelivery.getCthWkCode().equals(pref.getString("WK_CODE", "")) &&
                    !order.getCthWkCode().equals(pref.getString("WK_CODE", "")) &&
                    !isNewerModSeq(oldOrderDelivery.getModSeqNo(), order.getModSeqNo())) {
                mOrderType = "13";
            } else if ((CommonUtil.isEmpty2(oldOrderDelivery) &&
                    "3001".equals(order.getOrdStatusCd()) &&
                    order.getCthWkCode().equals(pref.getString("WK_CODE", "")) &&
                    !order.getModUserId().equals(pref.getString("WK_ID", ""))) ||
                    (!CommonUtil.isEmpty2(oldOrderDelivery)
                            && !oldOrderDelivery.getCthWkCode().equals(pref.getString("WK_CODE", ""))
                            && order.getCthWkCode().equals(pref.getString("WK_CODE", ""))
                            && "3001".equals(order.getOrdStatusCd())
                            && !oldOrderDelivery.getReadyCthYn().equals(order.getReadyCthYn())
                            && !order.getModUserId().equals(pref.getString("WK_ID", "")))) {
                mOrderType = "12";
            } else if ((CommonUtil.isEmpty2(oldOrderDelivery) && "2001".equals(order.getOrdStatusCd())) || (!CommonUtil.isEmpty2(oldOrderDelivery) && "2001".equals(order.getOrdStatusCd()) && !oldOrderDelivery.getOrdStatusCd().equals("2001"))) {
                mOrderType = "18";
            } else if ((!CommonUtil.isEmpty2(oldOrderDelivery) && order.getCthWkCode().equals(pref.getString("WK_CODE", "")) && "4002".equals(order.getOrdStatusCd()) && !oldOrderDelivery.getReadyCthYn().equals(order.getReadyCthYn()))) {
                mOrderType = "14";
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return mOrderType;
    }

    /**
     * Mode 0 accepts every order. Mode 2 accepts orders whose delivery type differs from
     * DVRY_TYPE_CD and whose group type is not "2"; every other mode accepts exactly the
     * complement, so modes 2 and, for example, 1 split the orders into two disjoint sets.
     */
    public static boolean isMatchingOrderType(DeliveryOrder Order, String DVRY_TYPE_CD, int NEW_ORDER_TYPES) {
        if (NEW_ORDER_TYPES == 0) {
            return true;
        } else if (NEW_ORDER_TYPES == 2) {
            if (!Order.getDvryTypeCd().equals(DVRY_TYPE_CD) && !Order.getDvryGrpType().equals("2")) {
                return true;
            } else {
                return false;
            }
        } else {
            if (Order.getDvryTypeCd().equals(DVRY_TYPE_CD) || Order.getDvryGrpType().equals("2")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * With ORDER_FILTER_USE off every order passes. With it on, the start-address filter is tried
     * first: its text is matched against SaAddr1 with spaces removed (filter "Main St" searches
     * for "MainSt") and against SaAddr2 as stored. Only if that fails is the end-address filter
     * tried the same way on EaAddrStrFilter and EaAddr; both filters empty gives false.
     */
    public static boolean isOrderInFilterArea(DeliveryOrder Order) {
        if (PrefsHelper.getInstance().getBoolean("ORDER_FILTER_USE", false)) {
            String stInfo = PrefsHelper.getInstance().getString("ORDER_FILTER_ST_INFO", "");
            String eaAddr = PrefsHelper.getInstance().getString("ORDER_FILTER_ADDR", "");
            if (StringUtil.isNotEmpty(stInfo)
                    && (StringUtil.contains(Order.getSaAddr1(), stInfo.replaceAll(" ", ""))
                    || StringUtil.contains(Order.getSaAddr2(), stInfo))) {
                return true;
            } else if (StringUtil.isNotEmpty(eaAddr)
                    && (StringUtil.contains(Order.getEaAddrStrFilter(), eaAddr.replaceAll(" ", ""))
                    || StringUtil.contains(Order.getEaAddr(), eaAddr))) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }


    /**
     * Returns false only for the single combination of charge type "1", status "2001", pay type
     * "1002" and an empty ARR_VAN_TYPE_CD; any other combination is accepted.
     */
    public static boolean canAcceptVanOrder(String CHARGE_TYPE, String ORD_STATUS_CD, String PAY_TYPE_CD, String ARR_VAN_TYPE_CD) {
        boolean is_check = true;
        if (CHARGE_TYPE.equals("1") && ORD_STATUS_CD.equals("2001") && PAY_TYPE_CD.equals("1002") &&
                CommonUtil.isEmpty2(ARR_VAN_TYPE_CD)) {
            is_check = false;
        }

        return is_check;
    }

    /**
     * True when the order's master store code equals this device's ST_CODE, or its delivery type
     * equals this device's DVRY_TYPE_CD, or, when SH_DVRY_TYPE_CD_LIST is set, it equals the
     * DVRY_TYPE_CD of any entry in that JSON array. Any exception is logged and counts as true.
     */
    public static boolean isMyDeliveryOrder(DeliveryOrder mOrderDelivery) {
        boolean is_check = false;
        try {
            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
            String MY_ST_CODE = pref.getString("ST_CODE", "");
            String SH_DVRY_TYPE_CD_LIST = pref.getString("SH_DVRY_TYPE_CD_LIST", "");
            if (MY_ST_CODE.equals(mOrderDelivery.getOrdMasterStCode())) {
                is_check = true;
            } else if (CommonUtil.isEmpty2(SH_DVRY_TYPE_CD_LIST)) {
                if (mOrderDelivery.getDvryTypeCd().equals(pref.getString("DVRY_TYPE_CD", ""))) {
                    is_check = true;
                }
            } else {
                // The list is parsed before the own-type check, so malformed JSON throws into the
                // catch and the result becomes true even when the own type would have matched.
                JSONArray jsonArray = new JSONArray(SH_DVRY_TYPE_CD_LIST);
                if (mOrderDelivery.getDvryTypeCd().equals(pref.getString("DVRY_TYPE_CD", ""))) {
                    is_check = true;
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (mOrderDelivery.getDvryTypeCd().equals(jsonArray.getJSONObject(i).getString("DVRY_TYPE_CD"))) {
                            is_check = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.errorWithThrowable(TAG, ex);
            is_check = true;
        }

        return is_check;
    }

    /**
     * Returns whether an order lies within the configured distances from the device's stored
     * position. WK_RANGE_CONFIG "2" skips the check entirely; missing start coordinates reject the
     * order.
     */
    public static boolean isWithinDeliveryRange(String SA_LAT_Y, String SA_LNG_X, String EA_LAT_Y, String EA_LNG_X, String ORD_TYPE_CD) {
        boolean is_check = true;
        try {
            if (PrefsHelper.getInstance().getString("WK_RANGE_CONFIG", "1").equals("2")) {
                return is_check;
            } else if (CommonUtil.isEmpty2(SA_LAT_Y) || CommonUtil.isEmpty2(SA_LNG_X)) {
                is_check = false;
                return is_check;
            }

            // Any parse failure below, such as an unsaved USER_LAT read as "", lands in the catch
            // with is_check still true, so the order then counts as in range.
            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

            final double dbUSER_LAT = Double.parseDouble(pref.getString("USER_LAT", ""));
            final double dbUSER_LON = Double.parseDouble(pref.getString("USER_LON", ""));
            final double dbSA_LAT_Y = Double.parseDouble(SA_LAT_Y);
            final double dbSA_LNG_X = Double.parseDouble(SA_LNG_X);

            // Both ranges are stored as whole kilometres and converted to metres to match
            // distanceMeters; the default 5 becomes 5000.0.
            final int dvryRangeKm = PrefsHelper.getInstance().getInt("DVRY_DISTANCE_RANGE", 5);
            final double dbDVRY_DISTANCE_RANGE = ((double) dvryRangeKm) * 1000.0d;

            final int distanceRangeKm = PrefsHelper.getInstance().getInt("DISTANCE_RANGE", 5);
            final double dbDISTANCE_RANGE = ((double) distanceRangeKm) * 1000.0d;

            // Without end coordinates only the device-to-start distance is tested, against
            // DISTANCE_RANGE.
            if (CommonUtil.isEmpty2(EA_LAT_Y) || CommonUtil.isEmpty2(EA_LNG_X)) {
                final double spoint_distance = distanceMeters(dbUSER_LAT, dbUSER_LON, dbSA_LAT_Y, dbSA_LNG_X);
                if (spoint_distance > dbDISTANCE_RANGE) {
                    is_check = false;
                }
                return is_check;
            }

            final double dbEA_LAT_Y = Double.parseDouble(EA_LAT_Y);
            final double dbEA_LNG_X = Double.parseDouble(EA_LNG_X);

            // The start leg is measured from the device, the delivery leg from start to end.
            // Example with both ranges 5: start 3200 m away passes, but a 6100 m delivery leg
            // exceeds 5000 and rejects the order.
            final double spoint_distance = distanceMeters(dbUSER_LAT, dbUSER_LON, dbSA_LAT_Y, dbSA_LNG_X);
            final double epoint_distance = distanceMeters(dbSA_LAT_Y, dbSA_LNG_X, dbEA_LAT_Y, dbEA_LNG_X);

            if (spoint_distance > dbDISTANCE_RANGE || epoint_distance > dbDVRY_DISTANCE_RANGE) {
                is_check = false;
            }

        } catch (Exception ex) {
            Logger2.errorWithThrowable(TAG, ex);
        }

        return is_check;
    }

    /**
     * Builds two throwaway Location objects (the provider names are only labels) and returns
     * Location.distanceTo, the distance in metres between the points on the WGS84 ellipsoid.
     */
    private static double distanceMeters(double lat_a, double lng_a, double lat_b, double lng_b) {
        Location loc1 = new Location("point A");
        loc1.setLatitude(lat_a);
        loc1.setLongitude(lng_a);

        Location loc2 = new Location("point B");
        loc2.setLatitude(lat_b);
        loc2.setLongitude(lng_b);

        return loc1.distanceTo(loc2);
    }


    /**
     * Returns the device-to-start distance in metres rounded to two decimals, or 100.0 when
     * coordinates are missing or any step throws. Unlike isWithinDeliveryRange, an unsaved device
     * position defaults to "0", so it is measured from latitude 0, longitude 0.
     */
    public static double getDistanceFromUser(String SA_LAT_Y, String SA_LNG_X) {
        double dbDistance;
        try {
            if (CommonUtil.isEmpty2(SA_LAT_Y) || CommonUtil.isEmpty2(SA_LNG_X)) {
                dbDistance = 100.0;
            } else {
                PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

                final double dbUSER_LAT = Double.parseDouble(pref.getString("USER_LAT", "0"));
                final double dbUSER_LON = Double.parseDouble(pref.getString("USER_LON", "0"));
                final double dbSA_LAT_Y = Double.parseDouble(SA_LAT_Y);
                final double dbSA_LNG_X = Double.parseDouble(SA_LNG_X);

                // Formatting with Locale.US keeps '.' as the decimal separator so parseDouble can
                // read the string back; 1234.5678 becomes "1234.57" and then 1234.57.
                final String strDistance = String.format(Locale.US, "%.2f", distanceMeters(dbUSER_LAT, dbUSER_LON, dbSA_LAT_Y, dbSA_LNG_X));
                dbDistance = Double.parseDouble(strDistance);
            }
        } catch (Exception ex) {
            dbDistance = 100.0;
            Logger2.errorWithThrowable(TAG, ex);
        }
        return dbDistance;
    }

    /**
     * Returns false while the order is still inside its lock window for this device, true when it
     * may be taken. Orders of this device's own store are never locked; any exception, including
     * an unparsable DVRY_LOCK_TIME, is logged and leaves the result true.
     */
    public static boolean isDeliveryLockPassed(String DVRY_TYPE_CD,
                                               String ORD_MASTER_ST_CODE,
                                               String READY_CHANGE_DATE,
                                               String DVRY_LOCK_TIME,
                                               String ST_DVRY_TYPE_CD) {

        boolean is_check = true;
        try {

            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

            final String MY_ST_CODE = pref.getString("ST_CODE", "");
            int IntDVRY_LOCK_TIME = Integer.parseInt(DVRY_LOCK_TIME);
            int IntSHARE_TIME = 0;
            final int IntGRADE_TIME = pref.getInt("GRADE_TIME", 0);
            if (!MY_ST_CODE.equals(ORD_MASTER_ST_CODE)) {
                String MY_DVRY_TYPE_CD = pref.getString("DVRY_TYPE_CD", "");
                // For the device's own delivery type the window is DVRY_LOCK_TIME plus GRADE_TIME;
                // a negative lock time always blocks.
                if (DVRY_TYPE_CD.equals(MY_DVRY_TYPE_CD)) {
                    if (IntDVRY_LOCK_TIME < 0) {
                        is_check = false;
                    } else {
                        int MinusTime = IntDVRY_LOCK_TIME + IntGRADE_TIME;
                        if (DateUtil.secondsSince(READY_CHANGE_DATE) < MinusTime) {
                            is_check = false;
                        }
                    }
                } else {

                    if (IntDVRY_LOCK_TIME < 0) {
                        is_check = false;
                    } else {
                        // For other types, an empty SH_DVRY_TYPE_CD_LIST leaves the order open.
                        // Otherwise SHARE_TIME of the first entry with this DVRY_TYPE_CD is added
                        // (0 when none matches); example lock 60, share 30, grade 10 gives 100, so
                        // a value of 80 from DateUtil.secondsSince still blocks, and a total of 0
                        // never blocks.
                        String SH_DVRY_TYPE_CD_LIST = pref.getString("SH_DVRY_TYPE_CD_LIST", "");
                        if (!CommonUtil.isEmpty2(SH_DVRY_TYPE_CD_LIST)) {
                            JSONArray jsonArray = new JSONArray(SH_DVRY_TYPE_CD_LIST);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (DVRY_TYPE_CD.equals(jsonArray.getJSONObject(i).getString("DVRY_TYPE_CD"))) {
                                    IntSHARE_TIME = Integer.parseInt(jsonArray.getJSONObject(i).getString("SHARE_TIME"));
                                    break;
                                }
                            }
                            int TotalLockTime = IntDVRY_LOCK_TIME + IntSHARE_TIME + IntGRADE_TIME;
                            if (TotalLockTime != 0 && (DateUtil.secondsSince(READY_CHANGE_DATE) < TotalLockTime)) {
                                is_check = false;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.errorWithThrowable(TAG, ex);
        }
        return is_check;
    }

    /**
     * Same decision as isDeliveryLockPassed, true meaning the order may be taken, except that
     * WK_CTH_TIME is added to every window when WK_CTH_TIME_YN is "Y". The early returns skip the
     * catch-all, but a WK_CTH_TIME that is not a whole number throws into the catch and leaves the
     * result true.
     */
    public static boolean isDeliveryLockOpen(String DVRY_TYPE_CD,
                                             String ORD_MASTER_ST_CODE,
                                             String READY_CHANGE_DATE,
                                             String DVRY_LOCK_TIME,
                                             String ST_DVRY_TYPE_CD) {

        boolean is_check = true;
        try {

            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

            final String MY_ST_CODE = pref.getString("ST_CODE", "");

            final String strWK_CTH_TIME_YN = PrefsHelper.getInstance().getString("WK_CTH_TIME_YN", "N");
            final String strWK_CTH_TIME = PrefsHelper.getInstance().getString("WK_CTH_TIME", "0");
            final int IntGRADE_TIME = pref.getInt("GRADE_TIME", 0);

            final int IntWK_CTH_TIME;
            // An empty stored WK_CTH_TIME is treated as 0 rather than parsed.
            if (CommonUtil.isEmpty2(strWK_CTH_TIME)) {
                IntWK_CTH_TIME = 0;
            } else {
                IntWK_CTH_TIME = Integer.parseInt(strWK_CTH_TIME);
            }

            int IntDVRY_LOCK_TIME = Integer.parseInt(DVRY_LOCK_TIME);
            int IntSHARE_TIME = 0;
            if (MY_ST_CODE.equals(ORD_MASTER_ST_CODE)) {
                return is_check;
            }
            String MY_DVRY_TYPE_CD = pref.getString("DVRY_TYPE_CD", "");
            if (DVRY_TYPE_CD.equals(MY_DVRY_TYPE_CD)) {
                if (IntDVRY_LOCK_TIME < 0) {
                    return false;
                }
                int TotalLockTime;
                // Example with WK_CTH_TIME_YN "Y": lock 60, grade 10, WK_CTH_TIME 20 gives a
                // window of 90; with "N" it is 70.
                if (strWK_CTH_TIME_YN.equals("Y")) {
                    TotalLockTime = IntDVRY_LOCK_TIME + IntGRADE_TIME + IntWK_CTH_TIME;
                } else {
                    TotalLockTime = IntDVRY_LOCK_TIME + IntGRADE_TIME;
                }
                if (DateUtil.secondsSince(READY_CHANGE_DATE) < TotalLockTime) {
                    is_check = false;
                }
            } else {
                if (IntDVRY_LOCK_TIME < 0) {
                    return false;
                }
                // As in isDeliveryLockPassed, other delivery types are only locked when
                // SH_DVRY_TYPE_CD_LIST is set, and a total of 0 never locks.
                String SH_DVRY_TYPE_CD_LIST = pref.getString("SH_DVRY_TYPE_CD_LIST", "");
                if (!CommonUtil.isEmpty2(SH_DVRY_TYPE_CD_LIST)) {
                    JSONArray jsonArray = new JSONArray(SH_DVRY_TYPE_CD_LIST);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (DVRY_TYPE_CD.equals(jsonArray.getJSONObject(i).getString("DVRY_TYPE_CD"))) {
                            IntSHARE_TIME = Integer.parseInt(jsonArray.getJSONObject(i).getString("SHARE_TIME"));
                            break;
                        }
                    }
                    int TotalLockTime;
                    if (strWK_CTH_TIME_YN.equals("Y")) {
                        TotalLockTime = IntDVRY_LOCK_TIME + IntSHARE_TIME + IntGRADE_TIME + IntWK_CTH_TIME;
                    } else {
                        TotalLockTime = IntDVRY_LOCK_TIME + IntSHARE_TIME + IntGRADE_TIME;
                    }
                    if (TotalLockTime != 0 && (DateUtil.secondsSince(READY_CHANGE_DATE) < TotalLockTime)) {
                        is_check = false;
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.errorWithThrowable(TAG, ex);
        }
        return is_check;
    }

    /**
     * Inverse sense of isDeliveryLockOpen: returns true while the order is still locked. An empty
     * DVRY_LOCK_TIME counts as 0, WK_CTH_TIME may be fractional, and any exception is logged and
     * gives false (not locked).
     */
    public static boolean isLockTimeBlocked(String DVRY_TYPE_CD,
                                            String ORD_MASTER_ST_CODE,
                                            String READY_CHANGE_DATE,
                                            String DVRY_LOCK_TIME) {

        boolean is_check = false;
        try {

            PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

            final String MY_ST_CODE = pref.getString("ST_CODE", "");

            final int IntDVRY_LOCK_TIME;
            if (CommonUtil.isEmpty2(DVRY_LOCK_TIME)) {
                IntDVRY_LOCK_TIME = 0;
            } else {
                IntDVRY_LOCK_TIME = Integer.parseInt(DVRY_LOCK_TIME);
            }

            final String strWK_CTH_TIME_YN = PrefsHelper.getInstance().getString("WK_CTH_TIME_YN", "N");
            final String strWK_CTH_TIME = PrefsHelper.getInstance().getString("WK_CTH_TIME", "0");
            final int IntGRADE_TIME = pref.getInt("GRADE_TIME", 0);

            final double IntWK_CTH_TIME;
            if (CommonUtil.isEmpty2(strWK_CTH_TIME)) {
                IntWK_CTH_TIME = 0.0d;
            } else {
                IntWK_CTH_TIME = Double.parseDouble(strWK_CTH_TIME);
            }

            // Orders of this device's own store are never locked.
            if (MY_ST_CODE.equals(ORD_MASTER_ST_CODE)) {
                return is_check;
            }

            final String MY_DVRY_TYPE_CD = pref.getString("DVRY_TYPE_CD", "");
            // There is no negative-lock check here: a negative DVRY_LOCK_TIME just shortens the
            // window, e.g. -30 with grade 10 gives -20, which a non-negative elapsed value never
            // falls below.
            if (DVRY_TYPE_CD.equals(MY_DVRY_TYPE_CD)) {
                final double TotalLockTime;
                if (strWK_CTH_TIME_YN.equals("Y")) {
                    TotalLockTime = IntDVRY_LOCK_TIME + IntGRADE_TIME + IntWK_CTH_TIME;
                } else {
                    TotalLockTime = IntDVRY_LOCK_TIME + IntGRADE_TIME;
                }
                if (DateUtil.secondsSince(READY_CHANGE_DATE) < TotalLockTime) {
                    is_check = true;
                }
            } else {
                // SHARE_TIME comes from the first matching entry; with lock 60, share 30, grade 10
                // and WK_CTH_TIME 2.5 under "Y", the window is 102.5, so a value of 102 is still
                // locked.
                final String SH_DVRY_TYPE_CD_LIST = pref.getString("SH_DVRY_TYPE_CD_LIST", "");
                if (!CommonUtil.isEmpty2(SH_DVRY_TYPE_CD_LIST)) {

                    int IntSHARE_TIME = 0;
                    final JSONArray jsonArray = new JSONArray(SH_DVRY_TYPE_CD_LIST);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (DVRY_TYPE_CD.equals(jsonArray.getJSONObject(i).getString("DVRY_TYPE_CD"))) {
                            IntSHARE_TIME = Integer.parseInt(jsonArray.getJSONObject(i).getString("SHARE_TIME"));
                            break;
                        }
                    }

                    final double TotalLockTime;
                    if (strWK_CTH_TIME_YN.equals("Y")) {
                        TotalLockTime = IntDVRY_LOCK_TIME + IntSHARE_TIME + IntGRADE_TIME + IntWK_CTH_TIME;
                    } else {
                        TotalLockTime = IntDVRY_LOCK_TIME + IntSHARE_TIME + IntGRADE_TIME;
                    }

                    // A total of exactly 0 never locks, matching the other two lock checks.
                    if (TotalLockTime != 0) {
                        if ((DateUtil.secondsSince(READY_CHANGE_DATE) < TotalLockTime)) {
                            is_check = true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.errorWithThrowable(TAG, ex);
        }
        return is_check;
    }

    /**
     * Orders of another delivery type outside group "2" use the SHAREORDER colours, all others the
     * MYORDER colours; the same split as mode 2 of isMatchingOrderType, but against this device's
     * DVRY_TYPE_CD. ORDER_BG_POSITION 0 reads the base keys and any other value the "_1" keys.
     */
    public static String getOrderBgColor(String ORDER_DVRY_TYPE_CD, String DVRY_GRP_TYPE) {
        final String BG_COLOR;
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        final PrefsHelper mSharedPreferences = PrefsHelper.getInstance();

        String DVRY_TYPE_CD = pref.getString("DVRY_TYPE_CD", "");
        if ((!DVRY_TYPE_CD.equals(ORDER_DVRY_TYPE_CD)) && (!DVRY_GRP_TYPE.equals("2"))) {
            if (mSharedPreferences.getInt("ORDER_BG_POSITION", 0) == 0) {
                BG_COLOR = mSharedPreferences.getString("SHAREORDER_BG_COLOR", "#2f2b62");
            } else {
                BG_COLOR = mSharedPreferences.getString("SHAREORDER_BG_COLOR_1", "#2f2b62");
            }
        } else {
            if (mSharedPreferences.getInt("ORDER_BG_POSITION", 0) == 0) {
                BG_COLOR = mSharedPreferences.getString("MYORDER_BG_COLOR", "#2f3f45");
            } else {
                BG_COLOR = mSharedPreferences.getString("MYORDER_BG_COLOR_1", "#2f3f45");
            }
        }
        return BG_COLOR;
    }

    /**
     * Follows the same ORDER_BG_POSITION switch as getOrderBgColor so text and background come
     * from the same key set.
     */
    public static String getOrderTextColor() {
        final PrefsHelper mSharedPreferences = PrefsHelper.getInstance();
        final String TEXT_COLOR;
        if (mSharedPreferences.getInt("ORDER_BG_POSITION", 0) == 0) {
            TEXT_COLOR = mSharedPreferences.getString("ORDER_TEXT_COLOR", "#ffffff");
        } else {
            TEXT_COLOR = mSharedPreferences.getString("ORDER_TEXT_COLOR_1", "#ffffff");
        }
        return TEXT_COLOR;
    }

    /**
     * Looks up ORG_ORD_PATH_CD_LIST entries whose DT_CODE equals OrgOrdPathCd and reads DT_VALUE_2
     * as per-direction flags: its first character governs a change from charge type "2" to "1",
     * its second a change from "1" to "2", and "0" refuses the change. Example DT_VALUE_2 "10":
     * 2→1 is allowed, 1→2 returns false.
     */
    public static boolean isChargeTypeAllowed(String OrdChargeType,
                                              String ChangeChargeType,
                                              String OrgOrdPathCd) {

        boolean isCheck = true;
        final PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        final String ORG_ORD_PATH_CD_LIST = pref.getString("ORG_ORD_PATH_CD_LIST", "");
        // An empty list, any other pair of charge types, or an exception such as a DT_VALUE_2
        // shorter than needed all end with true.
        if (!CommonUtil.isEmpty2(ORG_ORD_PATH_CD_LIST)) {

            try {
                JSONArray jsonArray = new JSONArray(ORG_ORD_PATH_CD_LIST);
                if (OrdChargeType.equals("2") && ChangeChargeType.equals("1")) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.getJSONObject(i).getString("DT_CODE").equals(OrgOrdPathCd)) {
                            if (jsonArray.getJSONObject(i).getString("DT_VALUE_2").substring(0, 1).equals("0"))
                                return false;
                        }
                    }
                } else if (OrdChargeType.equals("1") && ChangeChargeType.equals("2")) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.getJSONObject(i).getString("DT_CODE").equals(OrgOrdPathCd)) {
                            if (jsonArray.getJSONObject(i).getString("DT_VALUE_2").substring(1, 2).equals("0"))
                                return false;
                        }
                    }
                }
            } catch (Exception ex) {
                Logger2.errorWithThrowable(TAG, ex);
            }
        }
        return isCheck;
    }

    /**
     * Returns false only when charge type is "1", pay type is "1001" and CTH_WK_GOODS_PAY_TYPE is
     * "2"; every other combination gives true.
     */
    public static boolean isGoodsPayBlocked(String CHARGE_TYPE,
                                            String PAY_TYPE_CD,
                                            String CTH_WK_GOODS_PAY_TYPE) {
        boolean isCheck = true;
        if (CHARGE_TYPE.equals("1") && PAY_TYPE_CD.equals("1001")) {
            if (CTH_WK_GOODS_PAY_TYPE.equals("2")) {
                isCheck = false;
            }
        }
        return isCheck;
    }

    /**
     * Returns true when both sequence numbers are present and the old one is greater than or equal
     * to the new one, compared as numbers by StringUtil.toNumber: old "7", new "7" gives true, old
     * "7", new "8" gives false, and an empty value on either side gives false.
     */
    public static boolean isNewerModSeq(String OldModSeqNo, String NewModSeqNo) {
        boolean isCheck = false;
        if (!CommonUtil.isEmpty2(OldModSeqNo) && !CommonUtil.isEmpty2(NewModSeqNo)) {
            if (StringUtil.toNumber(OldModSeqNo) >= StringUtil.toNumber(NewModSeqNo)) {
                isCheck = true;
            }
        }
        return isCheck;
    }

    /**
     * A null TAKEOUT_YN throws NullPointerException.
     */
    public static boolean isNotTakeout(String TAKEOUT_YN) {
        return (!TAKEOUT_YN.equals("Y"));
    }


    /**
     * Maps a positional record onto a DeliveryOrder tagged "A1"; the reads below need at least 55
     * fields in this exact order, and a shorter record throws ArrayIndexOutOfBoundsException,
     * which nothing here catches. An empty input returns a DeliveryOrder with no fields set.
     */
    public static DeliveryOrder parseOrderRecord(final String order) {
        final DeliveryOrder data = new DeliveryOrder();
        if (CommonUtil.isEmpty2(order)) return data;

        // fields are separated by U+2502
        final String[] order_field = (order + ";").split("\u2502");
        int pos = 0;
        data.setOrdNo(order_field[pos++]);
        data.setOrdTodayAllNo(order_field[pos++]);
        data.setOrdStatusCd(order_field[pos++]);
        data.setChargeType(order_field[pos++]);
        data.setPayTypeCd(order_field[pos++]);
        data.setDvryAmt(order_field[pos++]);
        data.setDvryExCharge(order_field[pos++]);
        data.setOrdDate(order_field[pos++]);
        data.setReadyChangeDate(order_field[pos++]);
        data.setCthWkArrDate(order_field[pos++]);
        data.setPickupDate(order_field[pos++]);
        data.setEndDate(order_field[pos++]);
        data.setCancelDate(order_field[pos++]);
        data.setDvryDistance(order_field[pos++]);
        data.setSaAppAddr(order_field[pos++]);
        data.setEaAddr(order_field[pos++]);
        data.setReadyCthYn(order_field[pos++]);
        data.setReadyTime(order_field[pos++]);
        data.setSaLatY(order_field[pos++]);
        data.setSaLngX(order_field[pos++]);
        data.setEaLatY(order_field[pos++]);
        data.setEaLngX(order_field[pos++]);
        data.setCthDate(order_field[pos++]);
        data.setOrgPayType(order_field[pos++]);
        data.setOrgOrdNo(order_field[pos++]);
        data.setStDvryTypeCd(order_field[pos++]);
        data.setOrdMemo(order_field[pos++]);
        data.setDvryTypeCd(order_field[pos++]);
        data.setCthDvryTypeCd(order_field[pos++]);
        data.setCthWkCode(order_field[pos++]);
        data.setModUserId(order_field[pos++]);
        data.setModDate(order_field[pos++]);
        data.setDvryLockTime(order_field[pos++]);
        data.setOrdMasterStCode(order_field[pos++]);
        data.setArrVanTypeCd(order_field[pos++]);
        data.setChargeHistory(order_field[pos++]);
        data.setDvryGrpType(order_field[pos++]);
        data.setModDateStamp(order_field[pos++]);
        data.setPreCthYn(order_field[pos++]);
        data.setTakeoutYn(order_field[pos++]);
        data.setCthWkGoodsPayType(order_field[pos++]);
        data.setModSeqNo(order_field[pos++]);
        data.setSaAddr1(order_field[pos++]);
        data.setSaAddr2(order_field[pos++]);
        data.setSaAddr3(order_field[pos++]);
        data.setSaAddr8(order_field[pos++]);
        data.setSaAddr9(order_field[pos++]);
        data.setSaAddr10(order_field[pos++]);
        data.setSaAddr11(order_field[pos++]);
        data.setSaAddr12(order_field[pos++]);
        data.setSaAddr5(order_field[pos++]);
        data.setOrdTypeCd(order_field[pos++]);
        data.setPayAmt(order_field[pos++]);
        data.setCreditType(order_field[pos++]);
        // The last read uses pos without incrementing because nothing follows it.
        data.setDvryCnt(order_field[pos]);
        // "A1" makes the request-code getters below take their default branch.
        data.setOrderType("A1");                         //ORDER TYPE

        return data;
    }

    /**
     * Maps the 40-field A3 layout onto a DeliveryOrder tagged "A3". The field order differs from
     * parseOrderRecord, and date fields pass through StringUtil.formatDate here instead of being
     * stored as sent.
     */
    public static DeliveryOrder parseA3OrderRecord(final String order) {
        final DeliveryOrder data = new DeliveryOrder();
        if (CommonUtil.isEmpty2(order)) return data;

        // fields are separated by U+2502
        final String[] order_field = (order + ";").split("\u2502");
        int pos = 0;
        data.setOrdNo(order_field[pos++]);
        data.setOrgOrdNo(order_field[pos++]);
        data.setModDate(order_field[pos++]);
        data.setModUserId(order_field[pos++]);
        data.setModSeqNo(order_field[pos++]);
        data.setOrdTodayAllNo(order_field[pos++]);
        data.setOrdTypeCd(order_field[pos++]);
        data.setOrdStatusCd(order_field[pos++]);
        data.setOrdMasterStCode(order_field[pos++]);
        data.setOrdDate(StringUtil.formatDate(order_field[pos++]));
        data.setOrdMemo(order_field[pos++]);
        data.setChargeType(order_field[pos++]);
        data.setPayTypeCd(order_field[pos++]);
        data.setPayAmt(order_field[pos++]);
        data.setOrgPayType(order_field[pos++]);
        data.setReadyChangeDate(StringUtil.formatDate(order_field[pos++]));
        data.setCthDate(StringUtil.formatDate(order_field[pos++]));
        data.setCthWkCode(order_field[pos++]);
        data.setCthWkArrDate(StringUtil.formatDate(order_field[pos++]));
        data.setCthDvryTypeCd(order_field[pos++]);
        data.setCthWkGoodsPayType(order_field[pos++]);
        data.setPreCthYn(order_field[pos++]);
        data.setPickupDate(StringUtil.formatDate(order_field[pos++]));
        data.setEndDate(StringUtil.formatDate(order_field[pos++]));
        data.setCancelDate(StringUtil.formatDate(order_field[pos++]));
        data.setDvryDistance(order_field[pos++]);
        data.setDvryCnt(order_field[pos++]);
        data.setDvryAmt(order_field[pos++]);
        data.setDvryExCharge(order_field[pos++]);
        data.setStDvryTypeCd(order_field[pos++]);
        data.setDvryTypeCd(order_field[pos++]);
        data.setDvryLockTime(order_field[pos++]);
        data.setDvryGrpType(order_field[pos++]);
        data.setChargeHistory(order_field[pos++]);
        data.setSaAppAddr(order_field[pos++]);
        data.setSaLatY(order_field[pos++]);
        data.setSaLngX(order_field[pos++]);
        data.setEaLatY(order_field[pos++]);
        data.setEaLngX(order_field[pos++]);
        data.setEaAddr(order_field[pos]);

        // fields not sent in this record format
        data.setReadyCthYn("N");
        data.setReadyTime("0");
        data.setArrVanTypeCd("");
        data.setModDateStamp("");
        data.setTakeoutYn("N");
        data.setSaAddr1("");
        data.setSaAddr2("");
        data.setSaAddr3("");
        data.setSaAddr8("");
        data.setSaAddr9("");
        data.setSaAddr10("");
        data.setSaAddr11("");
        data.setSaAddr12("");
        data.setSaAddr5("");
        data.setCreditType("");
        data.setOrderType("A3");                         //ORDER TYPE

        return data;
    }

    /**
     * Maps the 29-field hub layout onto a DeliveryOrder tagged "A3_HUB", filling every field the
     * layout lacks with fixed values, so an A3_HUB order always has charge type "2", pay type
     * "1002", lock time "0" and group type "1".
     */
    public static DeliveryOrder parseHubOrderRecord(final String order) {
        final DeliveryOrder data = new DeliveryOrder();
        if (CommonUtil.isEmpty2(order)) return data;

        // fields are separated by U+2502
        final String[] order_field = (order + ";").split("\u2502");
        int pos = 0;
        final String OrdNo = order_field[pos++];
        final String LogiNo = order_field[pos++];
        // The second field becomes the order number, while the today-number is the last six
        // characters of the first; "ABCDEFGH12" gives "EFGH12", and a first field shorter than six
        // characters throws StringIndexOutOfBoundsException.
        data.setOrdNo(LogiNo);
        data.setOrdTodayAllNo(OrdNo.substring(OrdNo.length() - 6));

        final String ORD_DATE = StringUtil.formatDate(order_field[pos++]);
        data.setOrdDate(ORD_DATE);
        // The order date doubles as the ready-change date, so lock-time checks measure elapsed
        // time from when the order was placed.
        data.setReadyChangeDate(ORD_DATE);
        data.setModDate(order_field[pos++]);
        data.setModUserId(order_field[pos++]);
        data.setModSeqNo(order_field[pos++]);
        data.setOrdTypeCd(order_field[pos++]);
        data.setOrdStatusCd(order_field[pos++]);
        data.setOrdMemo(order_field[pos++]);
        data.setCthDate(StringUtil.formatDate(order_field[pos++]));
        data.setCthWkCode(order_field[pos++]);
        data.setCthDvryTypeCd(order_field[pos++]);
        data.setPickupDate(StringUtil.formatDate(order_field[pos++]));
        data.setEndDate(StringUtil.formatDate(order_field[pos++]));
        data.setCancelDate(StringUtil.formatDate(order_field[pos++]));

        final String SA_CODE = order_field[pos++];
        data.setOrdMasterStCode(SA_CODE);
        data.setSaAppAddr(order_field[pos++]);
        final String SA_ADDR = order_field[pos++];
        final String SA_ADDR_DETAIL = order_field[pos++];
        // Address and detail are joined with one space, so an empty detail leaves a trailing
        // space.
        data.setSaAddr5(SA_ADDR + " " + SA_ADDR_DETAIL);
        data.setSaLatY(order_field[pos++]);
        data.setSaLngX(order_field[pos++]);


        final String DS_CODE = order_field[pos++];
        final String EA_CODE_TEMP = order_field[pos++];
        final String EA_ADDR = order_field[pos++];
        final String EA_ADDR_DETAIL = order_field[pos++];
        data.setEaAddr(EA_ADDR + " " + EA_ADDR_DETAIL);


        data.setEaLatY(order_field[pos++]);
        data.setEaLngX(order_field[pos++]);
        data.setDvryDistance(order_field[pos++]);

        final String DVRY_TYPE_CD = order_field[pos];
        data.setDvryTypeCd(DVRY_TYPE_CD);
        // The single delivery type fills both DvryTypeCd and StDvryTypeCd.
        data.setStDvryTypeCd(DVRY_TYPE_CD);

        data.setChargeType("2");
        data.setPayTypeCd("1002");
        data.setDvryAmt("0");
        data.setDvryExCharge("0");
        data.setCthWkArrDate("");
        data.setReadyCthYn("N");
        data.setReadyTime("0");
        data.setOrgPayType("1002");
        data.setOrgOrdNo("0");
        data.setDvryLockTime("0");
        data.setArrVanTypeCd("");
        data.setChargeHistory("");
        data.setDvryGrpType("1");
        data.setModDateStamp("");
        data.setPreCthYn("N");
        data.setTakeoutYn("N");
        data.setCthWkGoodsPayType("1");

        data.setSaAddr1("");
        data.setSaAddr2("");
        data.setSaAddr3("");
        data.setSaAddr8("");
        data.setSaAddr9("");
        data.setSaAddr10("");
        data.setSaAddr11("");
        data.setSaAddr12("");
        data.setPayAmt("0");
        data.setCreditType("");
        data.setDvryCnt("1");
        data.setOrderType("A3_HUB");                     //ORDER TYPE

        return data;
    }


    /**
     * Maps a 10-field record onto DailyWorkStatus in the order read below; an empty input returns
     * an object with no fields set.
     */
    public static DailyWorkStatus parseWkInfo(final String wkInfo) {
        final DailyWorkStatus data = new DailyWorkStatus();
        if (CommonUtil.isEmpty2(wkInfo)) return data;

        final String[] wkInfo_field = (wkInfo + ";").split("\u2502");
        int pos = 0;
        data.setDataStatus(wkInfo_field[pos++]);
        data.setAttendCode(wkInfo_field[pos++]);
        data.setCashWk(wkInfo_field[pos++]);
        data.setNowEndCnt(wkInfo_field[pos++]);
        data.setNowCancelCnt(wkInfo_field[pos++]);
        data.setTodayFeeSum(wkInfo_field[pos++]);
        data.setCashOstd(wkInfo_field[pos++]);
        data.setGradeTime(wkInfo_field[pos++]);
        data.setGradeCnt(wkInfo_field[pos++]);
        data.setGradeSum(wkInfo_field[pos]);

        return data;
    }


    /**
     * Maps a 40-field delivery-group record onto DeliveryOptions; as with the order parsers, the
     * trailing ";" keeps empty end fields in place and fewer fields throw.
     */
    public static DeliveryOptions parseDvryGroup(final String dvryGroup) {
        final DeliveryOptions data = new DeliveryOptions();
        if (CommonUtil.isEmpty2(dvryGroup)) return data;

        final String[] dvryGroup_field = (dvryGroup + ";").split("\u2502");
        int pos = 0;
        data.setDvryTypeCd(dvryGroup_field[pos++]);
        data.setExYn(dvryGroup_field[pos++]);
        data.setExCharge(dvryGroup_field[pos++]);
        data.setExSTime(dvryGroup_field[pos++]);
        data.setExETime(dvryGroup_field[pos++]);
        data.setDvryStatusType(dvryGroup_field[pos++]);
        data.setCustomBaechaCnt(dvryGroup_field[pos++]);
        data.setCustomStartCnt(dvryGroup_field[pos++]);
        data.setCustomWkAttendCnt(dvryGroup_field[pos++]);
        data.setDvryStatusText(dvryGroup_field[pos++]);
        data.setDvryDelayTime(dvryGroup_field[pos++]);
        data.setDvryTimeYn(dvryGroup_field[pos++]);
        data.setDvryETime(dvryGroup_field[pos++]);
        data.setDvrySTime(dvryGroup_field[pos++]);
        data.setDvryStatusDisplay(dvryGroup_field[pos++]);
        data.setCustomReadyCnt(dvryGroup_field[pos++]);
        data.setExWeekdayYn(dvryGroup_field[pos++]);
        data.setExWeekdayDay(dvryGroup_field[pos++]);
        data.setExAddYn(dvryGroup_field[pos++]);
        data.setExAddFee(dvryGroup_field[pos++]);
        data.setWkCthTimeYn(dvryGroup_field[pos++]);
        data.setWkCthTime(dvryGroup_field[pos++]);
        data.setWkCthPickupYn(dvryGroup_field[pos++]);
        data.setWkCthPickupTime(dvryGroup_field[pos++]);
        data.setWkCthPickupCnt(dvryGroup_field[pos++]);
        data.setExWeekdayFee(dvryGroup_field[pos++]);
        data.setAddDelayTimeYn(dvryGroup_field[pos++]);
        data.setOnceCthCntYn(dvryGroup_field[pos++]);
        data.setOnceCthCnt(dvryGroup_field[pos++]);
        data.setDvryGrpType(dvryGroup_field[pos++]);
        data.setWkAlarmConfig(dvryGroup_field[pos++]);
        data.setWkRangeConfig(dvryGroup_field[pos++]);
        data.setWkCthCancelYn(dvryGroup_field[pos++]);
        data.setWkListOrderCfg(dvryGroup_field[pos++]);
        data.setWkRange(dvryGroup_field[pos++]);
        data.setWkListCtlYn(dvryGroup_field[pos++]);
        data.setWkListCtlCnt(dvryGroup_field[pos++]);
        data.setWkListCtlTime(dvryGroup_field[pos++]);
        data.setWkDistanceViewYn(dvryGroup_field[pos++]);
        data.setWkSrchUseYn(dvryGroup_field[pos]);

        return data;
    }

    /**
     * Joins the address parts in the fixed order 1, 2, 3, 11, then 9 and 12 with 10 in parentheses
     * inside brackets, then 5; trim only removes outer spaces, so all-empty parts give "[ ()]" and
     * inner double spaces stay.
     */
    public static String formatSaAddress(String SA_ADDR_1, String SA_ADDR_2, String SA_ADDR_3,
                                         String SA_ADDR_8, String SA_ADDR_9, String SA_ADDR_10, String SA_ADDR_11,
                                         String SA_ADDR_12, String SA_ADDR_5) {
        return (SA_ADDR_1 + " " + SA_ADDR_2 + " " + SA_ADDR_3 + " " + SA_ADDR_11
                + " [" + SA_ADDR_9 + " " + SA_ADDR_12 + "(" + SA_ADDR_10 + ")] " + SA_ADDR_5).trim();
    }

    /**
     * True only for the three listed ORD_TYPE_CD values; a null code throws.
     */
    public static boolean isCancelOrderType(String ORD_TYPE_CD) {
        boolean isCheck = false;
        if (ORD_TYPE_CD.equals("1004") || ORD_TYPE_CD.equals("1005") || ORD_TYPE_CD.equals("1006")) {
            isCheck = true;
        }
        return isCheck;
    }

    /**
     * 결제타입 라벨링
     *
     * @param CHARGE_TYPE
     * @param PAY_TYPE_CD
     * @param CREDIT_TYPE
     * @return
     */
    public static String getPaymentLabel(String CHARGE_TYPE, String PAY_TYPE_CD, String CREDIT_TYPE) {
        String val = "";

        // CREDIT_TYPE "1" always yields "". Otherwise a prefix is chosen from charge type "1" or
        // "3", and the payment suffix is appended only when a prefix exists; any other pay type
        // leaves the prefix with its trailing space.
        if (!CREDIT_TYPE.equals("1")) {
            if (CHARGE_TYPE.equals("1")) { // 도착지 결제
                val = "도착지 ";
            } else if (CHARGE_TYPE.equals("3")) { // 출발지 결제
                val = "출발지 ";
            }
            if (!CommonUtil.isEmpty2(val)) {
                if (PAY_TYPE_CD.equals("1001")) { // 현금
                    val += "현금 결제";
                } else if (PAY_TYPE_CD.equals("1002")) { // 카드
                    val += "카드 결제";
                }
            }
        }

        return val;
    }

    /**
     * 주문 상태값에 따른 주문 상태변경 실행 체크
     *
     * @param wkType
     * @param criteriaStatusCd
     * @param ordStatusCd
     * @return
     */
    public static boolean isStatusChangeAllowed(String wkType, String criteriaStatusCd, String ordStatusCd) {
        boolean isCheck = false;
        // wkType "1" allows the change only when the order is still in exactly the criteria
        // status; other work types map each criteria status to their own set of codes. A criteria
        // status outside "2001", "3001" and "3003" always gives false.
        if (wkType.equals("1")) {
            switch (criteriaStatusCd) {
                case "2001":
                    if (ordStatusCd.equals("2001")) {
                        isCheck = true;
                    }
                    break;
                case "3001":
                    if (ordStatusCd.equals("3001")) {
                        isCheck = true;
                    }
                    break;
                case "3003":
                    if (ordStatusCd.equals("3003")) {
                        isCheck = true;
                    }
                    break;
            }
        } else {
            switch (criteriaStatusCd) {
                case "2001":
                    if (ordStatusCd.equals("6101")) {
                        isCheck = true;
                    }
                    break;
                case "3001":
                    if (ordStatusCd.equals("6201") || ordStatusCd.equals("7201") || ordStatusCd.equals("8201")) {
                        isCheck = true;
                    }
                    break;
                case "3003":
                    if (ordStatusCd.equals("6203") || ordStatusCd.equals("7203") || ordStatusCd.equals("8203")) {
                        isCheck = true;
                    }
                    break;
            }
        }

        return isCheck;
    }

    /**
     * Chooses by OrderType tag from the parsers; any tag other than "A3" or "A3_HUB", including
     * "A1", gets the default code.
     */
    public static String getCreateReqCode(String OrderType) {
        String ReqCode = "OD01_03_V02"; //A1
        if (OrderType.equals("A3")) {
            ReqCode = "OD01_19_V01";
        } else {
            if (OrderType.equals("A3_HUB")) ReqCode = "OD01_20_V01";
        }

        return ReqCode;
    }

    /**
     * Only "A3" has its own code; "A3_HUB" orders get the same code as "A1".
     */
    public static String getCancelReqCode(String OrderType) {
        String ReqCode = "OD01_15_V01"; //A1
        if (OrderType.equals("A3")) {
            ReqCode = "OD01_29_V01";
        }
        return ReqCode;
    }

    public static String getModifyReqCode(String OrderType) {
        String ReqCode = "OD01_04_V01"; //A1
        if (OrderType.equals("A3")) {
            ReqCode = "OD01_21_V01";
        } else if (OrderType.equals("A3_HUB")) {
            ReqCode = "OD01_22_V01";
        }
        return ReqCode;
    }

    /**
     * Only A3_HUB orders branch on wkType: "2" gives "6201", any other wkType "7201"; both codes
     * are among those isStatusChangeAllowed accepts for criteria "3001" outside wkType "1".
     */
    public static String getTargetStatusCd(String OrderType, String wkType) {
        String statusCd = "3001"; //A1
        if (OrderType.equals("A3_HUB")) {
            if (wkType.equals("2")) {
                statusCd = "6201";
            } else {
                statusCd = "7201";
            }
        }
        return statusCd;
    }

    /**
     * Same three-way choice as getModifyReqCode: A3, A3_HUB, otherwise the default.
     */
    public static String getDetailReqCode(String OrderType) {
        String ReqCode = "OD01_02_V01"; //A1
        if (OrderType.equals("A3")) {
            ReqCode = "OD01_23_V01";
        } else if (OrderType.equals("A3_HUB")) {
            ReqCode = "OD01_24_V01";
        }
        return ReqCode;
    }

    /**
     * Only "A3" has its own code; "A3_HUB" falls to the default.
     */
    public static String getCloseReqCode(String OrderType) {
        String ReqCode = "OD01_06_V01"; //A1
        if (OrderType.equals("A3")) {
            ReqCode = "OD01_26_V01";
        }
        return ReqCode;
    }

    /**
     * Only "A3" has its own code; "A3_HUB" and "A1" share the default.
     */
    public static String getStatusReqCode(String OrderType) {
        String ReqCode = "OD01_07_V02"; //A1
        if (OrderType.equals("A3")) {
            ReqCode = "OD01_27_V01";
        }
        return ReqCode;
    }
}
