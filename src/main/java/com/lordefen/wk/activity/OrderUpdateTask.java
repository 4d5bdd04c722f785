/*
 * Handles the order-update reply from NiceResultTcpListener on the UI thread. Code "1" may post a
 * GoOrderListStep menu event, then shows a completion toast and closes NiceResultActivity. Any
 * other code toasts the server message and leaves the screen open.
 */
package com.lordefen.wk.activity;

import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.OrderUpdateResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.GsonUtil;

class OrderUpdateTask implements Runnable{
    private final NiceResultTcpListener owner;
    private final String url;
    OrderUpdateTask(NiceResultTcpListener owner,String url){
        this.owner=owner;
        this.url=url;
    }
    @Override
    public void run() {
        try {
            OrderUpdateResponse resOrderUpdate = GsonUtil.getInstance().fromJson(url, OrderUpdateResponse.class);

            if ("1".equals(resOrderUpdate.code)) {
                // The event is posted only when ORDER_LIST_AUTO_CHANGE is true; when the
                // preference is absent it reads as false.
                if (PrefsHelper.getInstance().getBoolean("ORDER_LIST_AUTO_CHANGE", false))
                    MainThreadHolder.getInstance().post(new MenuItem("GoOrderListStep", 0));
                Toast.makeText(DeliveryApplication.getAppContext(), "완료되었습니다.", Toast.LENGTH_SHORT).show();
                owner.activity.finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), resOrderUpdate.message, Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            // The exception itself is discarded and only the generic error toast appears; progress
            // is hidden on every path.
            Toast.makeText(DeliveryApplication.getAppContext(), R.string.err_msg, Toast.LENGTH_SHORT).show();
        } finally {
            owner.activity.hideProgress();
        }
    }
}
