/*
 * Realm error callback for the order deletion that MainSortDialogListener starts; it only writes a
 * failure line under MainActivity's tag.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.util2.Logger2;

import io.realm.Realm;

class ClearSaveFailureCallback implements Realm.Transaction.OnError{

    final MainSortDialogListener owner;

    ClearSaveFailureCallback(MainSortDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable error) {
        Logger2.error(owner.activity.TAG, "거리 저장 실패");
    }
}
