package com.lordefen.wk.activity;

import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.response.BaseResponse;
import com.lordefen.wk.util2.GsonUtil;

/**
 * Fire-and-forget listener: the reply is only parsed, and send errors are ignored.
 */
final class TcpResultListener implements TcpManager.TCPListener {
    TcpResultListener() {
    }

    /**
     * TCP 서버로의 데이터 송신 결과
     * @param message result message.
     */
    @Override
    public void onResponse(final String message) {
            // A malformed reply is logged and swallowed, so the sender is never told.
            try {
                BaseResponse response = GsonUtil.getInstance().fromJson(message, BaseResponse.class);

                // 결과 코드는 확인만 하고 사용하지 않는다
                "1".equals(response.code);
            } catch (final Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * TCP 서버로의 데이터 송신 오류
     * @param error error message.
     */
    @Override
    public void onError(final String error) {

    }
}
