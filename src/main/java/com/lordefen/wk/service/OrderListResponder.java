/*
 * Handles the TCP reply to an order list request. onResponse parses the JSON into a
 * HubOrderMessage; on code "1" it turns each row into a DeliveryOrder, drops rows whose stored
 * copy isNewerModSeq unless the sync type is "A", may save a notification for new or
 * status-changed orders, sets filter strings and the order check flag, and posts the kept list to
 * the handler. An empty row list posts DeleteAllRunnable instead, and other codes post toast
 * runnables. One Realm instance per reply is used for lookups and closed in finally; onError posts
 * OrderRecvFailRunnable.
 */
package com.lordefen.wk.service;

import android.os.Handler;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.MessageInfo;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.response.HubOrderMessage;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.OrderRules;
import com.lordefen.wk.util2.StringUtil;

import java.util.ArrayList;

import io.realm.Realm;
import org.json.JSONObject;

final class OrderListResponder implements TcpManager.TCPListener {

	/**
	 * A non-empty value turns on notification creation; null or empty skips it for every row.
	 */
	final String sourceTag;
	final PreferenceHelper prefs;
	/**
	 * Receives every follow-up runnable, so saving, deletion and toasts run on its looper.
	 */
	final Handler handler;
	
	OrderListResponder(String sourceTag, PreferenceHelper prefs, Handler handler) {
		this.sourceTag = sourceTag;
		this.prefs = prefs;
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		// Runs before parsing, so it happens for every reply code and for exceptions too.
		CommonUtil.showLoading("ORDER_LIST", "N");
		
		// Opened before the try so the finally block can close it; here it is only read, for
		// lookups by ORD_NO.
		Realm realm = Realm.getDefaultInstance();

		try {
			PushAlarmManager.logger.info("[ORDER LOGI RECV] " + response);
			HubOrderMessage resOrderText = GsonUtil.getInstance().fromJson(response, HubOrderMessage.class);

			if("1".equals(resOrderText.code)) {
				// A success with no rows hands off to DeleteAllRunnable and returns early; the
				// finally block still closes the Realm.
				if(CommonUtil.isEmpty2(resOrderText.rows1)){
					handler.post(new DeleteAllRunnable(this, resOrderText));
					return;
				}
				ArrayList<DeliveryOrder> OrderList = new ArrayList<DeliveryOrder>();
				
				for(String row : resOrderText.rows1) {
					// If parsing a row throws, control leaves for the outer catch and no order
					// from this reply is posted.
					DeliveryOrder order = OrderRules.parseA3OrderRecord(row);
					OrderList.add(order);
				}
				
				// Defaults to "U"; the first U+2502 field of message overrides it, e.g. "A│..."
				// gives "A", which turns off the skip below.
				String sAllType = "U";
				if (!CommonUtil.isEmpty2(resOrderText.message)) {
					String[] arrOutMsg = resOrderText.message.split("\u2502");	
					sAllType = arrOutMsg[0];
				}
				
				
				ArrayList<DeliveryOrder> orders = new ArrayList<DeliveryOrder>();
				orders.clear();
				for (int i=0; i<OrderList.size(); ++i) {
					// Null when no stored order has this ORD_NO, i.e. the order is new.
					DeliveryOrder oldOrderDelivery = realm.where(DeliveryOrder.class).equalTo("ORD_NO",OrderList.get(i).getOrdNo()).findFirst();

					// Skips a row only if a stored copy exists, isNewerModSeq(stored, incoming)
					// holds and the type is not "A"; skipped rows get no notification and are not
					// posted.
					if (!CommonUtil.isEmpty2(oldOrderDelivery) && OrderRules.isNewerModSeq(oldOrderDelivery.getModSeqNo(), OrderList.get(i).getModSeqNo()) && !sAllType.equals("A")) {
						continue;
					}
					
					//배차 푸시 알림 생성
					try {
						// A notification is built only when sourceTag is set, the order is new or
						// its status code differs from the stored one, and isMyDeliveryOrder
						// accepts it.
						if(!CommonUtil.isEmpty2(sourceTag)) { 
							if (CommonUtil.isEmpty2(oldOrderDelivery) || CommonUtil.isEmpty2(oldOrderDelivery)
									|| !OrderList.get(i).getOrdStatusCd().equals(oldOrderDelivery.getOrdStatusCd())) {
								
								if (OrderRules.isMyDeliveryOrder(OrderList.get(i))) {
									// The payload copies the order's coordinates, type and status
									// fields and is saved with the message as its custom content.
									JSONObject obj = new JSONObject();
									String strPushType = OrderRules.getOrderType(OrderList.get(i));
									obj.put("value2", "");
									obj.put("conNo", OrderList.get(i).getOrdNo());
									obj.put("value1",OrderList.get(i).getDvryTypeCd());
									obj.put("pushType",strPushType);
									obj.put("saLatY", OrderList.get(i).getSaLatY());
									obj.put("saLngX", OrderList.get(i).getSaLngX());
									obj.put("eaLatY", OrderList.get(i).getEaLatY());
									obj.put("eaLngX", OrderList.get(i).getEaLngX());
									obj.put("lockTime", OrderList.get(i).getDvryLockTime());
									obj.put("dvryTypeCd", OrderList.get(i).getDvryTypeCd());
									obj.put("stDvryTypeCd", OrderList.get(i).getStDvryTypeCd());
									obj.put("readyChangeDate", OrderList.get(i).getReadyChangeDate());
									obj.put("ordMasterStCode", OrderList.get(i).getOrdMasterStCode());			//주문 거래처코드
									obj.put("ChargeType",OrderList.get(i).getChargeType());
									obj.put("OrdStatusCd",OrderList.get(i).getOrdStatusCd());					//주문상태코드
									obj.put("PayTypeCd",OrderList.get(i).getPayTypeCd());						//결제코드
									obj.put("ArrVanTypeCd",OrderList.get(i).getArrVanTypeCd());
									obj.put("DvryGrpType",OrderList.get(i).getDvryGrpType());
									obj.put("PreCthYn",OrderList.get(i).getPreCthYn());
									obj.put("TakeOutYN",OrderList.get(i).getTakeoutYn());
									obj.put("OrdTypeCd",OrderList.get(i).getOrdTypeCd());
									obj.put("OrderType",OrderList.get(i).getOrderType());

			 						String customContent = obj.toString();
									
									MessageInfo realMsg = new MessageInfo();
									
									realMsg.setMsgNo(OrderRules.getZeroLong() + "");
									// Push types 18, 12, 13 and 14 each have their own title; any
									// other type gets the generic status-change text. Types 18 and
									// 13 show the end address, the rest the daily order number.
									if(strPushType.equals("18")) {
										realMsg.setMsgTitle("[배차가능주문]");
										realMsg.setMsgContent("도: " + OrderList.get(i).getEaAddr());
									}else if(strPushType.equals("12")) {
										realMsg.setMsgTitle("[배차알림]");
										realMsg.setMsgContent("주문번호: " + OrderList.get(i).getOrdTodayAllNo() + " 주문에 배차되었습니다.");
									}else if(strPushType.equals("13")) {
										realMsg.setMsgTitle("[배차취소]");
										realMsg.setMsgContent("도: " + OrderList.get(i).getEaAddr());
									}else if(strPushType.equals("14")) {
										realMsg.setMsgTitle("[주문취소]");
										realMsg.setMsgContent("주문번호: " + OrderList.get(i).getOrdTodayAllNo() + " 주문이 취소되었습니다.");
									}else {
										realMsg.setMsgTitle("[주문상태변경]");
										realMsg.setMsgContent("주문번호: " + OrderList.get(i).getOrdTodayAllNo() + " 주문상태변경.");
									}

									PushAlarmManager.saveNotification(realMsg, customContent);
								}
							}
						}
					}catch (Exception e){
						// A notification failure is only logged; the order still gets its filters
						// and flag and is kept.
						Logger2.errorWithThrowable(PushAlarmManager.tag, e);
					}

					// Filter strings come from the start app address and the end address via
					// StringUtil.toFilterString.
					OrderList.get(i).setOrdStNameFilter(StringUtil.toFilterString(OrderList.get(i).getSaAppAddr()));
					OrderList.get(i).setEaAddrStrFilter(StringUtil.toFilterString(OrderList.get(i).getEaAddr()));


					// Status 2001 needs canAcceptVanOrder and isNotTakeout; 3001, 3003, 4001 and
					// 4002 need CthWkCode to equal the saved WK_CODE; any other status is false.
					// E.g. 3001 with CthWkCode "W7" and WK_CODE "W7" gives true.
					if(OrderList.get(i).getOrdStatusCd().equals("2001")) {
						if(OrderRules.canAcceptVanOrder(OrderList.get(i).getChargeType(), OrderList.get(i).getOrdStatusCd(), OrderList.get(i).getPayTypeCd(), OrderList.get(i).getArrVanTypeCd())&& OrderRules.isNotTakeout(OrderList.get(i).getTakeoutYn())) {
							OrderList.get(i).setIsOrderCheck(true);
						}else {
							OrderList.get(i).setIsOrderCheck(false);
						}
					}else if(OrderList.get(i).getOrdStatusCd().equals("3001")) {
						// WK_CODE defaults to empty, so with none saved only an order with an
						// empty worker code matches.
						if(OrderList.get(i).getCthWkCode().equals(prefs.getString("WK_CODE", ""))) {
							OrderList.get(i).setIsOrderCheck(true);
						}else {
							OrderList.get(i).setIsOrderCheck(false);
						}
					}else if(OrderList.get(i).getOrdStatusCd().equals("3003")) {
						if(OrderList.get(i).getCthWkCode().equals(prefs.getString("WK_CODE", ""))) {
							OrderList.get(i).setIsOrderCheck(true);
						}else {
							OrderList.get(i).setIsOrderCheck(false);
						}
					} else if(OrderList.get(i).getOrdStatusCd().equals("4001")) {
						if(OrderList.get(i).getCthWkCode().equals(prefs.getString("WK_CODE", ""))) {
							OrderList.get(i).setIsOrderCheck(true);
						}else {
							OrderList.get(i).setIsOrderCheck(false);
						}
					} else if(OrderList.get(i).getOrdStatusCd().equals("4002")) {
						if(OrderList.get(i).getCthWkCode().equals(prefs.getString("WK_CODE", ""))) {
							OrderList.get(i).setIsOrderCheck(true);
						}else {
							OrderList.get(i).setIsOrderCheck(false);
						}
					} else {
						OrderList.get(i).setIsOrderCheck(false);
					}
					
					// Every row not skipped above is kept, with its check flag set.
					orders.add(OrderList.get(i));			

				}
				
				// The kept list, the parsed reply and the raw JSON go to SendOrderRunnable on the
				// handler.
				handler.post(new SendOrderRunnable(this, resOrderText, orders, response));
			} else if ("3".equals(resOrderText.code)) {
				// PushAlarmManager.enabled is set back to true on code 3, on other codes and on
				// exceptions. The code 1 path leaves it unchanged here.
				PushAlarmManager.enabled = true;
				// A code 3 toast is posted only while the app is in the foreground; other codes
				// post theirs every time.
				if (DeliveryApplication.inForeground) {
					handler.post(new ToastShowRunnable(this, resOrderText));
				}
			} else {
				PushAlarmManager.enabled = true;
				handler.post(new ToastDisplayRunnable(this, resOrderText));
			}

		} catch (Exception e) {
			// Any exception from parsing or merging is logged, and nothing is posted to the
			// handler for this reply.
			Logger2.errorWithThrowable(PushAlarmManager.tag, e);
			PushAlarmManager.enabled = true;
		} finally {
			if(realm != null) {
				realm.close();
			}
		}
	}

	/**
	 * Transport failure: logs, calls showLoading the way onResponse does, and posts
	 * OrderRecvFailRunnable with the message; PushAlarmManager.enabled is not touched.
	 */
	@Override
	public void onError(String msg) {
		Logger2.error(PushAlarmManager.tag, msg);
		CommonUtil.showLoading("ORDER_LIST", "N");

		handler.post(new OrderRecvFailRunnable(this, msg));
	}

}
