package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

/**
 * Network callback for VanSettingActivity: replies run as VanSettingUpdateTask on the UI thread.
 * Errors go through AppUtils.ErrMsg, with progress hidden in finally even if that throws.
 */
class VanSettingTcpListener2 implements TcpManager.TCPListener{
    final VanSettingActivity activity;
    VanSettingTcpListener2(VanSettingActivity activity){
        this.activity=activity;
    }
    @Override
    public void onResponse(String response) {
        activity.runOnUiThread(new VanSettingUpdateTask(this,response));
    }

    @Override
    public void onError(String msg) {
        try {
            (new AppUtils.ErrMsg()).execute(msg);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            activity.hideProgress();
        }
    }

}
