/*
 * Runnable, run on the map activity's UI thread, that parses a location JSON reply. On code "1" it
 * stores the first row as the order location before buildMapData reads it, posts the built data to
 * AppUtils.getMapUrl, then calls showNoAddressToast and showDistances. Any other code toasts the
 * server message. Exceptions are printed, and progress is hidden in the finally block.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.LocationResponse;
import com.lordefen.wk.util2.GsonUtil;

class ResponseLocationTask implements Runnable {
	final DaumMapTcpListener listener;
	final String response;

	ResponseLocationTask(DaumMapTcpListener daummaptcplistener, String s) {
		listener = daummaptcplistener;
		response = s;
	}

	@Override
	public void run() {
		try {
			LocationResponse resOrderLocation = GsonUtil.getInstance().fromJson(response, LocationResponse.class);
			if ("1".equals(resOrderLocation.code)) {
				listener.activity.orderLocation = resOrderLocation.rows1.get(0);
				listener.activity.mapBridge.postUrl(AppUtils.getMapUrl(), listener.activity.buildMapData(listener.activity.orderLocation));
				listener.activity.showNoAddressToast();
				listener.activity.showDistances();
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(), resOrderLocation.message, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			listener.activity.hideProgress();
		}
	}
}
