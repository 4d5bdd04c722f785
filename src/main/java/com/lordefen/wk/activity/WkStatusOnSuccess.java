/*
 * Realm callback for a successful transaction. It shows the response's message in a dialog with a
 * fixed second text, posts MenuItem(true) through MainThreadHolder, then closes the activity held
 * by task.owner.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.response.WkStatusResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

import io.realm.Realm;

class WkStatusOnSuccess implements Realm.Transaction.OnSuccess {
    final WkStatusResponseTask task;
    final WkStatusResponse response;

    WkStatusOnSuccess(WkStatusResponseTask task, WkStatusResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        AppUtils.showDialog(response.message, "배차가 되었습니다.");
        MainThreadHolder.getInstance().post(new MenuItem(true));
        task.owner.activity.finish();
    }
}
