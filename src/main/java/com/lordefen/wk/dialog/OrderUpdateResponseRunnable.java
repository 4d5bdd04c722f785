/*
 * Applies the reply to PaymentDialog's order update request on the UI thread. On code "1" it may
 * post a move to the order list and saves the first row through AppUtils.saveWkData. It then
 * writes status "4001" for the order through OrderDeliveryRepository, whose Realm callbacks show
 * the message and finish the dialog. A rejected reply only shows a toast and leaves the dialog
 * open.
 */
package com.lordefen.wk.dialog;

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

class OrderUpdateResponseRunnable implements Runnable {
    final PaymentOrderUpdateListener parent;
    private final String response;

    OrderUpdateResponseRunnable(PaymentOrderUpdateListener parent, String response){
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            OrderUpdateResponse resOrderUpdate = GsonUtil.getInstance().fromJson(response, OrderUpdateResponse.class);
            if ("1".equals(resOrderUpdate.code)) {
                // The ORDER_LIST_AUTO_CHANGE preference defaults to false, so the move is posted
                // only after it has been set to true.
                if(PrefsHelper.getInstance().getBoolean("ORDER_LIST_AUTO_CHANGE", false)){
                    // 주문 조회로 이동
                    MainThreadHolder.getInstance().post(new MenuItem("GoOrderListStep", 0));
                }

                // 저장
                AppUtils.saveWkData(
                        resOrderUpdate.rows1.get(0).value0, resOrderUpdate.rows1.get(0).value1, resOrderUpdate.rows1.get(0).value2,
                        resOrderUpdate.rows1.get(0).value3, resOrderUpdate.rows1.get(0).value4, resOrderUpdate.rows1.get(0).value5);
                // DB STATUS 업데이트
                final String statusCd = "4001";
                // Here the status is fixed rather than derived through OrderRules. The reply
                // object goes to both callbacks so that either one can show its message.
                OrderDeliveryRepository.getInstance().updateOrderStatusAndSeq(parent.dialog.orderInfo.value0, statusCd, resOrderUpdate.rows1.get(0).value8,
                        new OrderUpdateSuccessCallback(this, resOrderUpdate),    // 성공
                        new OrderUpdateErrorCallback(this, resOrderUpdate));     // 실패
            } else {
                // A rejected reply does not finish the dialog, unlike the success path.
                Toast.makeText(DeliveryApplication.getAppContext(), resOrderUpdate.message, Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        }finally{
            // Runs on every path, so the progress indicator hides even when a parse failure or an
            // empty rows1 leaves the dialog open.
            parent.dialog.hideProgress();
        }
    }
}
