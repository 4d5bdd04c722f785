/*
 * Handles ReceiptActivity's status reply on the UI thread. On code "1" it may play a sound, stamp
 * the blind time and post an order-list switch. It then saves the first row through
 * AppUtils.saveWkData and writes the order's new status to the repository, whose callbacks get
 * this task and the reply. Any other code posts MenuItem(true), shows the server message and
 * closes the activity. The progress view is hidden in every case.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;
import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.response.WkStatusResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.OrderRules;
import com.sdsmdg.tastytoast.TastyToast;

class WkStatusResponseTask implements Runnable {

    final String response;
    final ReceiptTcpListener2 owner;

    WkStatusResponseTask(ReceiptTcpListener2 owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            WkStatusResponse resWkStatus = GsonUtil.getInstance().fromJson(response, WkStatusResponse.class);

            if("1".equals(resWkStatus.code)) {
                // The sound plays only when CTH_SOUND_YN is stored as 0; the default of 1 plays
                // nothing.
                if(PrefsHelper.getInstance().getInt("CTH_SOUND_YN", 1) == 0) {
                    owner.activity.playCthSound();
                }

                // CTH 후 새로고침 간격
                if(PrefsHelper.getInstance().getString("CTH_WK_BLIND_CHECK", "Y").equals("Y")) {
                    // The time is stamped only if WK_LIST_CTL_TIME is nonzero and the check flag
                    // is "Y", which is also the flag's default.
                    if(PrefsHelper.getInstance().getLong("WK_LIST_CTL_TIME", 0L) != 0L) {
                        PrefsHelper.getInstance().putLong4("CTH_WK_BLIND_TIME", System.currentTimeMillis());
                    }
                }

                if (PrefsHelper.getInstance().getBoolean("ORDER_LIST_AUTO_CHANGE", false)) {
                    MenuItem mi = new MenuItem("GoOrderListStep", 1);
                    MainThreadHolder.getInstance().post(mi);
                }

                // rows1 must have a row; if it is empty this throws after the sound and post above
                // have already run, and the generic error toast shows.
                AppUtils.saveWkData(
                        resWkStatus.rows1.get(0).value0,
                        resWkStatus.rows1.get(0).value1,
                        resWkStatus.rows1.get(0).value2,
                        resWkStatus.rows1.get(0).value3,
                        resWkStatus.rows1.get(0).value4,
                        resWkStatus.rows1.get(0).value5
                );
                // DB에 주문 상태 값 CTH 반영
                String statusCd = OrderRules.getTargetStatusCd(owner.activity.order.getOrdStatusCd(), owner.session.getString("WK_TYPE", "1"));
                // The target code comes from the order's current status and WK_TYPE (default "1");
                // receipt value0 picks the row, and the reply's value8 is passed with the status.
                OrderDeliveryRepository.getInstance().updateOrderStatusAndSeq(owner.activity.receipt.value0,
                        statusCd, resWkStatus.rows1.get(0).value8,
                        new WkStatusOnSuccess(this, resWkStatus),
                        new WkStatusOnError(this, resWkStatus));
            } else {
                MainThreadHolder.getInstance().post(new MenuItem(true));
                TastyToast.makeText(DeliveryApplication.getAppContext(), resWkStatus.message, 1, 3);
                owner.activity.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            owner.activity.hideProgress();
        }
    }
}
