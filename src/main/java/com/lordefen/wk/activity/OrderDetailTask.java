/*
 * Runnable that parses an order-detail JSON reply for the activity reached through
 * ReceiptTcpListener. On code "1" with rows, it stores the first row as the activity's receipt. If
 * the receipt's value2 is anything other than 2001 or 6101, it updates the local order status
 * through OrderDeliveryRepository with success and error callbacks. Otherwise it binds the order
 * view and saves the first rows2 entry with AppUtils.saveWkData. An empty result or any other code
 * shows a toast, posts MenuItem(true) and closes the activity. Exceptions are only printed, and
 * the finally block hides the progress indicator.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.response.OrderDetailResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util2.GsonUtil;

class OrderDetailTask implements Runnable {
	final ReceiptTcpListener outer;
	final String response;

	OrderDetailTask(ReceiptTcpListener receiptTcpListener, String s) {
		outer = receiptTcpListener;
		response = s;
	}

	@Override
	public void run() {
		try {
			OrderDetailResponse resOrderDetail = GsonUtil.getInstance().fromJson(response, OrderDetailResponse.class);

			if ("1".equals(resOrderDetail.code)) {
				if (resOrderDetail.rows1.size() == 0) {
					Toast.makeText(DeliveryApplication.getAppContext(), "주문이 없습니다.", Toast.LENGTH_SHORT).show();
					MainThreadHolder.getInstance().post(new MenuItem(true));
					outer.activity.finish();
				} else {
					outer.activity.receipt = resOrderDetail.rows1.get(0);
					if (!outer.activity.receipt.value2.equals("2001")
							&& !outer.activity.receipt.value2.equals("6101")) {
						OrderDeliveryRepository.getInstance().updateOrderStatus(outer.activity.receipt.value0,
								outer.activity.receipt.value2,
								new OrderPushSuccessCallback(this),
								new OrderPushErrorHandler(this));
					} else {
						outer.activity.bindOrderView();
						AppUtils.saveWkData(resOrderDetail.rows2.get(0).value0, resOrderDetail.rows2.get(0).value1,
								resOrderDetail.rows2.get(0).value2, resOrderDetail.rows2.get(0).value3,
								resOrderDetail.rows2.get(0).value4, resOrderDetail.rows2.get(0).value5);					
					}		
				}				
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(), resOrderDetail.message, Toast.LENGTH_SHORT).show();
				MainThreadHolder.getInstance().post(new MenuItem(true));
				outer.activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			outer.activity.hideProgress();
		}
	}
}
