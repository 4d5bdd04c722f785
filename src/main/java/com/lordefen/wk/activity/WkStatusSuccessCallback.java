/*
 * Runs when the order status update succeeds. It shows the server message with a fixed notice,
 * posts a MenuItem(true) event and asks the activity to cancel, using the response captured when
 * the update was started.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.response.WkStatusResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

import io.realm.Realm;

class WkStatusSuccessCallback implements Realm.Transaction.OnSuccess {
    final WkStatusRunnable outer;
    final WkStatusResponse result;

    WkStatusSuccessCallback(WkStatusRunnable outer, WkStatusResponse result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        AppUtils.showDialog((Object) result.message, (Object) "출발처리 되었습니다.");
        MainThreadHolder.getInstance().post(new MenuItem(true));
        outer.outer.activity.requestCancel();
    }

}
