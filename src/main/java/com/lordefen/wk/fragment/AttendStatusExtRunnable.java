/*
 * Applies a successful status reply on the UI thread. It stores and selects the attend code, then
 * saves six values of the first row through AppUtils.saveWkData. It then calls refreshProfile,
 * updateCounts, sendGpsLocation and requestVanInfo on the fragment, in that order.
 */
package com.lordefen.wk.fragment;

import android.widget.Toast;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.OrderSummary;
import com.lordefen.wk.response.WkStatusResponse;
import com.lordefen.wk.util2.GsonUtil;

class AttendStatusExtRunnable implements Runnable {
    final AttendStatusAltListener listener;
    final String response;

    AttendStatusExtRunnable(AttendStatusAltListener attendStatusAltListener, String str) {
        this.listener = attendStatusAltListener;
        this.response = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            WkStatusResponse resWkStatus = GsonUtil.getInstance().fromJson(this.response, WkStatusResponse.class);
            if ("1".equals(resWkStatus.code)) {
                // The first data row is read before anything is saved, so an empty list changes
                // nothing.
                OrderSummary row = resWkStatus.rows1.get(0);
                // A listener code of "0004" is stored and selected as "0001". Any other code, for
                // example "0002", is stored under WK_ATTEND_CD and selected unchanged.
                if (this.listener.response.equals("0004")) {
                    this.listener.prefs.putString("WK_ATTEND_CD", "0001");
                    this.listener.fragment.setAttendCdSelection("0001");
                } else {
                    this.listener.prefs.putString("WK_ATTEND_CD", this.listener.response);
                    this.listener.fragment.setAttendCdSelection(this.listener.response);
                }
                // Runs after the preference write, so an exception in setAttendCdSelection skips
                // the save and the later updates but leaves WK_ATTEND_CD already changed.
                AppUtils.saveWkData(row.value0, row.value1, row.value2, row.value3, row.value4, row.value5);
                this.listener.fragment.refreshProfile();
                this.listener.fragment.updateCounts();
                this.listener.fragment.sendGpsLocation();
                this.listener.fragment.requestVanInfo();
            } else {
                // A code other than "1" changes nothing and only shows the server's message.
                Toast.makeText(DeliveryApplication.getAppContext(), resWkStatus.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so notifyActivityPaused follows success, a parse failure and an error
            // code alike.
            this.listener.fragment.notifyActivityPaused();
        }
    }
}
