/*
 * Processes the order-detail reply for CthErrorTcpListener's activity on the UI thread. On code
 * "1" it stores the first rows1 entry as orderInfo. When its value2 status is 3001, 6201 or 7201,
 * the order is shown and the first rows2 row is saved through AppUtils.saveWkData. Otherwise the
 * status goes to the local order repository. Another code toasts the message and closes the
 * activity.
 */
package com.lordefen.wk.activity;

import com.lordefen.fmcook_wk_test.R;
import android.widget.Toast;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.response.OrderDetailResponse;
import com.lordefen.wk.util2.GsonUtil;

class OrderDetailTask2 implements Runnable{
    final CthErrorTcpListener owner;
    final String url;
    OrderDetailTask2(CthErrorTcpListener owner,String url){
        this.owner=owner;
        this.url=url;
    }
    @Override
    public void run(){
        try {

            OrderDetailResponse resOrderDetail = GsonUtil.getInstance().fromJson(url, OrderDetailResponse.class);

            if ("1".equals(resOrderDetail.code)) {
                owner.activity.orderInfo = resOrderDetail.rows1.get(0);
                // A null value2 throws here, which is caught below and shown as the generic error
                // toast.
                if ((resOrderDetail.rows1.get(0).value2.equals("3001"))
                        || (resOrderDetail.rows1.get(0).value2.equals("6201"))
                        || (resOrderDetail.rows1.get(0).value2.equals("7201"))) {
                    owner.activity.showOrderInfo();

                    AppUtils.saveWkData(resOrderDetail.rows2.get(0).value0,resOrderDetail.rows2.get(0).value1,resOrderDetail.rows2.get(0).value2
                            ,resOrderDetail.rows2.get(0).value3,resOrderDetail.rows2.get(0).value4,resOrderDetail.rows2.get(0).value5
                    );

                } else {
                    // The stored order's value0 and value2 go to the repository, with success and
                    // error callbacks that receive this task.
                    OrderDeliveryRepository.getInstance().updateOrderStatus(owner.activity.orderInfo.value0, owner.activity.orderInfo.value2,
                            new OrderCthSuccessCallback(this),new OrderCthErrorCallback(this));
                }
            }else{

                Toast.makeText(DeliveryApplication.getAppContext(),resOrderDetail.message, Toast.LENGTH_SHORT).show();
                owner.activity.finish();
            }


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            // The finally block hides progress even on the path that already called finish().
            owner.activity.hideProgress();
        }

    }
}
