/*
 * Handles an order-list reply from TcpManager. The reply JSON is parsed into a HubOrderMessage. On
 * code "1", each rows1 entry becomes a DeliveryOrder; new or changed orders that belong to this
 * driver raise a local notification, and each kept order gets its isOrderCheck flag before the
 * list is posted to uiHandler as an OrderSaveTask. A Realm instance opened per reply is used only
 * to look up stored orders by ORD_NO, and it is closed in finally on every path. Other reply codes
 * and any thrown exception set NewOrderPushService.active to true, and transport failures arrive
 * at onError.
 */
package com.lordefen.wk.service;

import android.os.Handler;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.data.DailyWorkStatus;
import com.lordefen.wk.data.MessageInfo;
import com.lordefen.wk.response.HubOrderMessage;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.StringUtil;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Result handling that must run on uiHandler's looper is wrapped in task objects that receive this
 * listener as their owner, so they can reach its fields.
 */
final class OrderListTcpListener implements TcpManager.TCPListener {
    final PreferenceHelper prefs;
    /**
     * When this is empty, the notification pass is skipped entirely, but the orders are still
     * flagged and posted for saving.
     */
    final String currentUserId;
    final Handler uiHandler;

    OrderListTcpListener(PreferenceHelper prefs, String currentUserId, Handler uiHandler) {
        this.prefs = prefs;
        this.currentUserId = currentUserId;
        this.uiHandler = uiHandler;
    }

    @Override
    public void onResponse(String strReceiveText) {
        // Called first in both onResponse and onError, so the ORDER_LIST loading state is set to
        // "N" whatever the outcome.
        CommonUtil.showLoading("ORDER_LIST", "N");
        // Opened per call and closed in finally, so no Realm instance outlives a single reply.
        Realm realm = Realm.getDefaultInstance();
        try {
            NewOrderPushService.log.info("[WK LOCATION] LAT:" + prefs.getString("USER_LAT","") + "/LON:" + prefs.getString("USER_LON","")+"/ORDER TYPE:"+NewOrderPushService.prefs.getInt("NEW_ORDER_TYPES", 0)+"/DB_PHONE_DIFFERENCE_TIME:"+NewOrderPushService.prefs.getLong("DB_PHONE_DIFFERENCE_TIME", 0));
            NewOrderPushService.log.info( "[ORDER RECV] " + strReceiveText);

            // Gson returns null for empty input, so a blank reply throws on the code check below
            // and lands in the outer catch with no task posted.
            HubOrderMessage resOrderText = GsonUtil.getInstance().fromJson(strReceiveText, HubOrderMessage.class);
            // Comparing from the literal side keeps a missing code from throwing; it simply falls
            // through to the error branch.
            if ("1".equals(resOrderText.code)) {

                // An empty or missing rows1 posts DeleteAllTask instead of OrderSaveTask.
                if(!CommonUtil.isEmpty2(resOrderText.rows1)) {
                    ArrayList<DeliveryOrder> OrderList = new ArrayList<DeliveryOrder>();
                    // Rows are parsed in server order, and the same parsed objects are used for
                    // notifications, flagging and saving.
                    for(String row : resOrderText.rows1) {
                        DeliveryOrder order = OrderRules.parseOrderRecord(row);
                        OrderList.add(order);
                    }
                    if (!CommonUtil.isEmpty2(currentUserId)) {
                        for (int i=0; i<OrderList.size(); i++) {
                            // Each order has its own try, so one malformed order is logged and
                            // skipped without stopping notifications for the rest.
                            try {
                                String strPushType = "";
                                // A notification is raised when no stored order exists, when the
                                // status code differs, or when ReadyCthYn differs. Because the
                                // null check comes first in the OR, the ReadyCthYn comparison is
                                // reached only when a stored order exists.
                                DeliveryOrder oldOrderDelivery = realm.where(DeliveryOrder.class).equalTo("ORD_NO", OrderList.get(i).getOrdNo()).findFirst();
                                //--- 새 주문이거나 상태가 바뀐 주문이면 알림
                                if (CommonUtil.isEmpty2(oldOrderDelivery)
                                        || (!CommonUtil.isEmpty2(oldOrderDelivery) && !OrderList.get(i).getOrdStatusCd().equals(oldOrderDelivery.getOrdStatusCd()))
                                        || (!OrderList.get(i).getReadyCthYn().equals(oldOrderDelivery.getReadyCthYn()))
                                ) {

                                    // Orders that changed but are not this driver's, as judged by
                                    // OrderRules.isMyDeliveryOrder, produce no notification.
                                    if (OrderRules.isMyDeliveryOrder(OrderList.get(i))) {
                                        JSONObject obj = new JSONObject();

                                        // This push type both goes into the payload and picks the
                                        // message title and content below.
                                        strPushType = OrderRules.getOrderType(OrderList.get(i));
                                        obj.put("value2", "");
                                        obj.put("conNo", OrderList.get(i).getOrdNo());
                                        obj.put("value1", OrderList.get(i).getDvryTypeCd());
                                        obj.put("pushType", strPushType);
                                        obj.put("saLatY", OrderList.get(i).getSaLatY());
                                        obj.put("saLngX", OrderList.get(i).getSaLngX());
                                        obj.put("eaLatY", OrderList.get(i).getEaLatY());
                                        obj.put("eaLngX", OrderList.get(i).getEaLngX());
                                        obj.put("lockTime", OrderList.get(i).getDvryLockTime());
                                        obj.put("dvryTypeCd", OrderList.get(i).getDvryTypeCd());
                                        obj.put("stDvryTypeCd", OrderList.get(i).getStDvryTypeCd());
                                        obj.put("readyChangeDate", OrderList.get(i).getReadyChangeDate());

                                        obj.put("ordMasterStCode", OrderList.get(i).getOrdMasterStCode());
                                        obj.put("ChargeType", OrderList.get(i).getChargeType());
                                        obj.put("OrdStatusCd", OrderList.get(i).getOrdStatusCd());
                                        obj.put("PayTypeCd", OrderList.get(i).getPayTypeCd());
                                        obj.put("ArrVanTypeCd", OrderList.get(i).getArrVanTypeCd());
                                        obj.put("DvryGrpType", OrderList.get(i).getDvryGrpType());
                                        obj.put("PreCthYn", OrderList.get(i).getPreCthYn());
                                        obj.put("TakeOutYN", OrderList.get(i).getTakeoutYn());
                                        obj.put("OrdTypeCd", OrderList.get(i).getOrdTypeCd());
                                        obj.put("OrderType", OrderList.get(i).getOrderType());

                                        // The full order snapshot travels as a JSON string beside
                                        // the message, so whoever opens the notification can
                                        // rebuild the order context without a lookup.
                                        String customContent = obj.toString();

                                        MessageInfo realMsg = new MessageInfo();
                                        realMsg.setMsgNo(""+OrderRules.getZeroLong());
                                        // Types "18" and "13" show the destination address. Types
                                        // "12" and "14" show the order's daily number, and any
                                        // other type gets a generic status-change text. For
                                        // example, pushType "14" on daily number 57 gives content
                                        // naming order 57 as cancelled.
                                        if(strPushType.equals("18")) {
                                            realMsg.setMsgTitle("[배차가능주문]");
                                            realMsg.setMsgContent("도: " + OrderList.get(i).getEaAddr());
                                        }
                                        else if(strPushType.equals("12")) {
                                            realMsg.setMsgTitle("[배차알림]");
                                            realMsg.setMsgContent("주문번호: "+OrderList.get(i).getOrdTodayAllNo()+" 주문에 배차되었습니다.");
                                        }
                                        else if(strPushType.equals("13")) {
                                            realMsg.setMsgTitle("[배차취소]");
                                            realMsg.setMsgContent("도: " + OrderList.get(i).getEaAddr());
                                        }
                                        else if(strPushType.equals("14")) {
                                            realMsg.setMsgTitle("[주문취소]");
                                            realMsg.setMsgContent("주문번호: "+OrderList.get(i).getOrdTodayAllNo()+" 주문이 취소되었습니다.");
                                        }
                                        else {
                                            realMsg.setMsgTitle("[주문상태변경]");
                                            realMsg.setMsgContent("주문번호: "+OrderList.get(i).getOrdTodayAllNo()+" 주문상태변경.");
                                        }
                                        // Stored through NewOrderPushService.LocalTcp, which is
                                        // shared across the service, not through this listener.
                                        NewOrderPushService.LocalTcp.saveNotification(realMsg, customContent);
                                    }
                                }

                            }catch (Exception e){
                                Logger2.errorWithThrowable(NewOrderPushService.tag, e);
                            }
                        }
                    }

                    // The default "U" applies when no message is sent. Otherwise the first field
                    // before the U+2502 separator is used; for example, "A│..." yields "A".
                    String sAllType  = "U";
                    if (!CommonUtil.isEmpty2(resOrderText.message)) {
                        String[] messages = resOrderText.message.split("\u2502");
                        sAllType = messages[0];
                    }
                    ArrayList<DeliveryOrder> orders = new ArrayList<>();
                    orders.clear();
                    for (int i=0; i<OrderList.size(); i++) {
                        // The stored order is looked up again here, independently of the
                        // notification pass. A row is kept if none is stored, if
                        // OrderRules.isNewerModSeq(stored, incoming) returns false, or if sAllType
                        // is "A", which keeps every row.
                        DeliveryOrder oldOrderDelivery = realm.where(DeliveryOrder.class).equalTo("ORD_NO", OrderList.get(i).getOrdNo()).findFirst();
                        if (CommonUtil.isEmpty2(oldOrderDelivery) || !OrderRules.isNewerModSeq(oldOrderDelivery.getModSeqNo(), OrderList.get(i).getModSeqNo()) || sAllType.equals("A")) {
                            // The filter fields hold cleaned copies of SaAppAddr (ORD_ST_NAME_FILTER
                            // is searched beside SA_APP_ADDR) and EaAddr.
                            OrderList.get(i).setOrdStNameFilter(StringUtil.cleanString(OrderList.get(i).getSaAppAddr()));
                            OrderList.get(i).setEaAddrStrFilter(StringUtil.cleanString(OrderList.get(i).getEaAddr()));
                            //--- 현재 기사의 주문인지 체크 함.
                            if(OrderList.get(i).getOrdStatusCd().equals("2001")) {
                                if(OrderRules.isMyDeliveryOrder(OrderList.get(i)) &&
                                    OrderRules.canAcceptVanOrder(OrderList.get(i).getChargeType(), OrderList.get(i).getOrdStatusCd(), OrderList.get(i).getPayTypeCd(), OrderList.get(i).getArrVanTypeCd()) &&
                                    OrderRules.isNotTakeout(OrderList.get(i).getTakeoutYn())
                                ) {
                                    OrderList.get(i).setIsOrderCheck(true);
                                }
                                else {
                                    OrderList.get(i).setIsOrderCheck(false);
                                }
                            }
                            else if(OrderList.get(i).getOrdStatusCd().equals("3001")) {
                                // Statuses "3001", "3003", "4001" and "4002" use the same rule:
                                // the flag is true only when CthWkCode equals the stored WK_CODE.
                                // For example, status "3001" with CthWkCode "W7" and WK_CODE "W7"
                                // gives true.
                                if(OrderList.get(i).getCthWkCode().equals(prefs.getString("WK_CODE",""))) {
                                    OrderList.get(i).setIsOrderCheck(true);
                                }
                                else {
                                    OrderList.get(i).setIsOrderCheck(false);
                                }
                            }
                            else if(OrderList.get(i).getOrdStatusCd().equals("3003")) {
                                if(OrderList.get(i).getCthWkCode().equals(prefs.getString("WK_CODE",""))) {
                                    OrderList.get(i).setIsOrderCheck(true);
                                }
                                else {
                                    OrderList.get(i).setIsOrderCheck(false);
                                }
                            }
                            else if(OrderList.get(i).getOrdStatusCd().equals("4001")) {
                                if(OrderList.get(i).getCthWkCode().equals(prefs.getString("WK_CODE",""))) {
                                    OrderList.get(i).setIsOrderCheck(true);
                                }
                                else {
                                    OrderList.get(i).setIsOrderCheck(false);
                                }
                            }
                            else if(OrderList.get(i).getOrdStatusCd().equals("4002")) {
                                if(OrderList.get(i).getCthWkCode().equals(prefs.getString("WK_CODE",""))) {
                                    OrderList.get(i).setIsOrderCheck(true);
                                }
                                else {
                                    OrderList.get(i).setIsOrderCheck(false);
                                }
                            }
                            else {
                                // Every other status code is always unflagged.
                                OrderList.get(i).setIsOrderCheck(false);
                            }
                            // Only rows that passed the keep test are posted, so rows skipped by
                            // the mod-seq check are never saved.
                            orders.add(OrderList.get(i));
                        }
                    }
                    // The raw reply text is passed along with the parsed message and the kept
                    // orders.
                    uiHandler.post(new OrderSaveTask(this, resOrderText, orders, strReceiveText));
                }
                else {
                    uiHandler.post(new DeleteAllTask(this, resOrderText));
                }

                // Daily work figures are handled independently of whether rows1 was empty.
                if(!CommonUtil.isEmpty2(resOrderText.rows2)) {
                    ArrayList<DailyWorkStatus> WkStatusList = new ArrayList<DailyWorkStatus>();
                    for(String row : resOrderText.rows2) {
                        WkStatusList.add(OrderRules.parseWkInfo(row));
                    }
                    // Only the first parsed row is saved; any further rows2 entries are parsed but
                    // ignored.
                    AppUtils.saveGradeWkData(WkStatusList.get(0).dataStatus
                            , WkStatusList.get(0).attendCode
                            , WkStatusList.get(0).cashWk
                            , WkStatusList.get(0).nowEndCnt
                            , WkStatusList.get(0).nowCancelCnt
                            , WkStatusList.get(0).todayFeeSum
                            , WkStatusList.get(0).cashOstd
                            , WkStatusList.get(0).gradeTime
                            , WkStatusList.get(0).gradeCnt
                            , WkStatusList.get(0).gradeSum);
                }

            } else if("3".equals(resOrderText.code)) {
                // Code "3" shows its toast only while the app is in the foreground.
                NewOrderPushService.active = true;
                if(DeliveryApplication.inForeground)
                    uiHandler.post(new ToastMessageTask(this, resOrderText));
            } else {
                //--- 오류토스트
                NewOrderPushService.active = true;
                // Any other code posts its toast unconditionally, with no foreground check.
                uiHandler.post(new ToastMessageRunnable(this, resOrderText));
            }
        } catch (Exception e) {
            // Any failure after parsing began also sets active to true, matching the non-success
            // reply branches.
            Logger2.errorWithThrowable(NewOrderPushService.tag, e);
            NewOrderPushService.active = true;
        } finally {
            if(realm != null)
                realm.close();
        }
    }

    @Override
    public void onError(String msg) {
        // No Realm is touched here; the failure message is logged and handed to OrderRecvFailTask2
        // on uiHandler.
        Logger2.error(NewOrderPushService.tag, msg);
        CommonUtil.showLoading("ORDER_LIST", "N");
        uiHandler.post(new OrderRecvFailTask2(this, msg));
    }
}
