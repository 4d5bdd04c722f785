/*
 * TCP callback for a cancel request issued from NewOrderBigDialog. Whether the request succeeds or
 * fails, it only logs a fixed message under the dialog's tag and changes no UI or state.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.Logger2;

class CancelTcpListener implements TcpManager.TCPListener {
    final NewOrderBigDialog outer;

    CancelTcpListener(NewOrderBigDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(String responseText) {
        Logger2.error(outer.tag, "가배차 취소 성공");
    }

    @Override
    public void onError(String message) {
        Logger2.error(outer.tag, "가배차 취소 실패");
    }
}
