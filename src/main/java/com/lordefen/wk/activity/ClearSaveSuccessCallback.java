/*
 * Realm success callback for the order deletion that MainSortDialogListener starts; it only logs a
 * line, at error level, under MainActivity's tag.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.util2.Logger2;

import io.realm.Realm;

class ClearSaveSuccessCallback implements Realm.Transaction.OnSuccess {

    final MainSortDialogListener owner;

    ClearSaveSuccessCallback(MainSortDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        Logger2.error(owner.activity.TAG, "거리 저장 성공");
    }
}
