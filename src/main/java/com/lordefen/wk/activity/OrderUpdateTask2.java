/*
 * Applies an order-status change response from CthTcpResponseListener on the UI thread. On code
 * "1", it may post a step-2 order-list switch and saves six rows1 values through
 * AppUtils.saveWkData. It then updates the stored order through OrderDeliveryRepository, whose
 * callbacks show the result and close the screen. Any other code shows the server message, and a
 * parse or indexing failure shows the generic error text.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.response.OrderUpdateResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.GsonUtil;

class OrderUpdateTask2 implements Runnable {
	/**
	 * Supplies the activity and the response value passed to the repository call.
	 */
	final CthTcpResponseListener outer;
	final String response;

	OrderUpdateTask2(CthTcpResponseListener outer, String str) {
		this.outer = outer;
		this.response = str;
	}

	@Override
	public void run() {
		try {
			OrderUpdateResponse orderUpdateResponse = GsonUtil.getInstance().fromJson(this.response, OrderUpdateResponse.class);
			outer.activity.dismissProgress();
			if ("1".equals(orderUpdateResponse.code)) {
				// The list switch is posted only when ORDER_LIST_AUTO_CHANGE is on, and an unset
				// key counts as off.
				if (PrefsHelper.getInstance().getBoolean("ORDER_LIST_AUTO_CHANGE", false)) {
					MainThreadHolder.getInstance().post(new MenuItem("GoOrderListStep", 2));
				}
				// An empty rows1 throws here, before the repository update. The exception is
				// reported with a toast, and the screen stays open.
				AppUtils.saveWkData(
						orderUpdateResponse.rows1.get(0).value0,
						orderUpdateResponse.rows1.get(0).value1,
						orderUpdateResponse.rows1.get(0).value2,
						orderUpdateResponse.rows1.get(0).value3,
						orderUpdateResponse.rows1.get(0).value4,
						orderUpdateResponse.rows1.get(0).value5);
				// The order is stored with the status sent. The screen closes only
				// from the success or error callback.
				OrderDeliveryRepository.getInstance().updateOrderStatusAndSeq(
						outer.activity.orderInfo.value0,
						outer.response,
						orderUpdateResponse.rows1.get(0).value8,
						new OrderUpdateOnSuccess(this, orderUpdateResponse),
						new OrderUpdateOnError(this,
								orderUpdateResponse));
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(), orderUpdateResponse.message, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
		} finally {
			// finally dismisses the indicator on every path, including a parse failure where the
			// earlier call was never reached.
			outer.activity.dismissProgress();
		}
	}
}
