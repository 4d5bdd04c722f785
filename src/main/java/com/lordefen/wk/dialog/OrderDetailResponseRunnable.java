/*
 * Applies an order detail reply on the UI thread. On code "1", the first row of rows1 becomes the
 * dialog's order and is bound to its views. The first row of rows2 is then saved through
 * AppUtils.saveWkData. Otherwise the server message is shown and the dialog closes.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.OrderDetailResponse;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

class OrderDetailResponseRunnable implements Runnable {
    private final OrderDetailListener parent;
    private final String str;

    OrderDetailResponseRunnable(OrderDetailListener parent, String str){
        this.parent = parent;
        this.str = str;
    }

    @Override
    public void run() {
        try{
            OrderDetailResponse resOrderDetail = GsonUtil.getInstance().fromJson(str, OrderDetailResponse.class);
            if("1".equals(resOrderDetail.code)) {
                parent.parent.order = resOrderDetail.rows1.get(0);
                parent.parent.bindOrderView();
                // The order is bound before this save. If rows2 is empty, get(0) throws after the
                // view is already updated, and the exception is only logged.
                AppUtils.saveWkData(
                    resOrderDetail.rows2.get(0).value0, resOrderDetail.rows2.get(0).value1, resOrderDetail.rows2.get(0).value2,
                    resOrderDetail.rows2.get(0).value3, resOrderDetail.rows2.get(0).value4, resOrderDetail.rows2.get(0).value5
                );
            }else{
                Toast.makeText(DeliveryApplication.getAppContext(), resOrderDetail.message, Toast.LENGTH_SHORT).show();
                parent.parent.closeDialog();
            }
        }catch(Exception e){
            Logger2.errorWithThrowable("Exception", e);
        }finally{
            // Loading is hidden on every path, including parse failures, which leave the dialog
            // open.
            parent.parent.hideLoading();
        }
    }
}
