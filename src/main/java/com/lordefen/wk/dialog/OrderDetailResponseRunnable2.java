/*
 * Applies an order detail reply on the UI thread to the dialog held by its
 * OrderCompleteTcpListener. On code "1" it stores the first rows1 entry as orderInfo, shows it,
 * and saves six values from the first rows2 entry. It then keeps rows3 as store info or as the van
 * list, depending on value10. Any other code shows the server message and finishes the dialog.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.response.OrderDetailResponse;
import com.lordefen.wk.util2.GsonUtil;

class OrderDetailResponseRunnable2 implements Runnable {

    final OrderCompleteTcpListener listener;

    final String response;

    OrderDetailResponseRunnable2(OrderCompleteTcpListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {

            final OrderDetailResponse resOrderDetail = GsonUtil.getInstance().fromJson(response, OrderDetailResponse.class);

            if ("1".equals(resOrderDetail.code)) {

                // Assigned before showOrderInfo and before the value10 check below, which reads
                // it.
                listener.dialog.orderInfo = resOrderDetail.rows1.get(0);
                listener.dialog.showOrderInfo();

                AppUtils.saveWkData(resOrderDetail.rows2.get(0).value0,resOrderDetail.rows2.get(0).value1,resOrderDetail.rows2.get(0).value2, resOrderDetail.rows2.get(0).value3,resOrderDetail.rows2.get(0).value4, resOrderDetail.rows2.get(0).value5);


                // "1002" keeps only the first rows3 entry, if there is one, as storeInfo. "1001"
                // keeps the whole list as vanList. Any other value leaves both unchanged.
                if("1002".equals(listener.dialog.orderInfo.value10)){

                    if(resOrderDetail.rows3.size()>0){
                        listener.dialog.storeInfo = resOrderDetail.rows3.get(0);
                    }

                }else  if("1001".equals(listener.dialog.orderInfo.value10)) {

                    listener.dialog.vanList = resOrderDetail.rows3;
                }


            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resOrderDetail.message, Toast.LENGTH_SHORT).show();
                listener.dialog.finish();
            }

        } catch (Exception e) {
            // Any failure, such as an empty rows1 or rows2, is only printed; the dialog is not
            // finished.
            e.printStackTrace();

        } finally {
            // Hides the spinner on every path, including after finish().
            listener.dialog.hideProgress();
        }
    }


}
