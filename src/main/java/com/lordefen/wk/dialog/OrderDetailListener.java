/*
 * Receives the order detail reply for OrderCancelCompleteDialog and hands it to
 * OrderDetailResponseRunnable on the UI thread of the dialog's activity.
 */
package com.lordefen.wk.dialog;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.Logger2;

/**
 * 주문 정보 가져오기
 */
class OrderDetailListener implements TcpManager.TCPListener {

    final OrderCancelCompleteDialog parent;
    OrderDetailListener(OrderCancelCompleteDialog parent){
        this.parent = parent;
    }

    @Override
    public void onResponse(String responseJson) {
        parent.getActivity().runOnUiThread(new OrderDetailResponseRunnable(this, responseJson));
    }

    @Override
    public void onError(String err) {
        try {
            // If reporting the error itself throws, the exception is logged and a generic error
            // toast is shown instead.
            new AppUtils.ErrMsg().execute(err);
        }catch(Exception e){
            Logger2.errorWithThrowable("Exception", e);
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        }finally{
            // On every error path the loading indicator is hidden and the dialog is closed,
            // whether or not the report succeeded.
            parent.hideLoading();
            parent.closeDialog();
        }
    }
}
