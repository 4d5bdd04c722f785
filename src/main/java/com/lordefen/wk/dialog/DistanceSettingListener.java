/*
 * Receives the reply to a distance-setting request for NewdeilDistanceDialog. It keeps the
 * requested distance, because DistanceSettingResponseRunnable reads only the code and message from
 * the reply and stores this value. An error is reported through AppUtils.ErrMsg, and the progress
 * indicator is hidden.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class DistanceSettingListener implements TcpManager.TCPListener {
    final NewdeilDistanceDialog dialog;
    final float distance;

    DistanceSettingListener(NewdeilDistanceDialog dialog, float distance){
        this.dialog = dialog;
        this.distance = distance;
    }

    @Override
    public void onResponse(String str) {
        dialog.runOnUiThread(new DistanceSettingResponseRunnable(this, str));
    }

    @Override
    public void onError(String str) {
        try{
            new AppUtils.ErrMsg().execute(str);
            dialog.hideProgress();
        }catch(Exception e){
            e.printStackTrace();
            dialog.hideProgress();
        }
    }
}
