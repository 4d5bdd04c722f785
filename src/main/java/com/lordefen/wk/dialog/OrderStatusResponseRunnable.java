/*
 * Applies the reply to a new-order dispatch on the UI thread. On code "1" it shows a success toast
 * and saves the first row through AppUtils.saveWkData. It then asks OrderDeliveryRepository to
 * update the order's status, and one of the Realm callbacks finishes the dialog. Any other code,
 * or any exception, finishes the dialog at once after a toast.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.response.WkStatusResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.OrderRules;
import com.sdsmdg.tastytoast.TastyToast;

class OrderStatusResponseRunnable implements Runnable {
    final NewOrderResponseListener parent;
    final String response;

    OrderStatusResponseRunnable(NewOrderResponseListener parent, String response){
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            WkStatusResponse resWkStatus = GsonUtil.getInstance().fromJson(response, WkStatusResponse.class);
            if ("1".equals(resWkStatus.code)) {
                TastyToast.makeText(DeliveryApplication.getAppContext(), "배차가 되었습니다.", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                AppUtils.saveWkData(
                        resWkStatus.rows1.get(0).value0, resWkStatus.rows1.get(0).value1, resWkStatus.rows1.get(0).value2,
                        resWkStatus.rows1.get(0).value3, resWkStatus.rows1.get(0).value4, resWkStatus.rows1.get(0).value5
                );
                // DB STATUS 업데이트
                final String statusCd = OrderRules.getTargetStatusCd(parent.dialog.orderType, parent.client.getString("WK_TYPE", "1"));
                // The target status comes from OrderRules, based on the dialog's orderType and the
                // WK_TYPE preference, which defaults to "1" when unset. value8 of the first row is
                // passed along with it.
                OrderDeliveryRepository.getInstance().updateOrderStatusAndSeq(
                        parent.dialog.orderInfo.value0, statusCd, resWkStatus.rows1.get(0).value8,
                        new OrderSaveSuccessCallback(this),    // 성공
                        new OrderSaveErrorCallback(this));     // 실패
            } else {
                // On a rejected reply the menu refresh is posted here directly, because no Realm
                // callback will run.
                MainThreadHolder.getInstance().post(new MenuItem(true));
                Toast.makeText(DeliveryApplication.getAppContext(), resWkStatus.message, Toast.LENGTH_SHORT).show();
                parent.dialog.finish();
            }
        }catch(Exception e){
            // A parse failure or an empty rows1 ends here with a generic toast and finishes the
            // dialog.
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
            parent.dialog.finish();
        }finally{
            // Runs on every path. On success the dialog may still be open at this point, since
            // only the Realm callbacks finish it.
            parent.dialog.hideProgress();
        }
    }
}
