/*
 * Receives the result of a web-page address search by intercepting JavaScript alert() calls in a
 * WebView. The page sends a JSON string as the alert message. On a success code, the fields of its
 * data object are copied into package-visible fields of the owning activity, which is then told to
 * return its result and close. The alert is confirmed and reported as handled on every path, so no
 * native dialog appears.
 */
package com.lordefen.wk.activity;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

class AddressSearchChromeClient extends WebChromeClient {
    final AddressSearchDaumActivity activity;

    AddressSearchChromeClient(AddressSearchDaumActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty override, so page loading progress is ignored.
     */
    @Override
    public void onProgressChanged (WebView view, int newProgress) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try{
            Log.d("address", message);
            JSONObject Obj = new JSONObject(message);
            if ((Obj.getString("code")).equals("200")) {
                JSONObject ObjData = Obj.getJSONObject("data");
                activity.addrType           = ObjData.getString("addrType");
                activity.locationLat        = ObjData.getString("location_lat");
                activity.locationLng        = ObjData.getString("location_lng");
                activity.jibunAddr          = ObjData.getString("jibun");
                activity.roadAddr           = ObjData.getString("roadAddr");
                activity.dongAddr           = ObjData.getString("dong");

                activity.sido               = ObjData.getString("sido");
                activity.sigungu            = ObjData.getString("sigungu");
                activity.hdong              = ObjData.getString("Hdong");
                activity.roadName           = ObjData.getString("roadName");
                activity.buildingName       = ObjData.getString("buildingName");
                activity.jibunNo            = ObjData.getString("jibunNo");
                activity.buildingNo         = ObjData.getString("buildingNo");

                // Called only after all thirteen fields are set, so the activity builds its result
                // from a complete set.
                activity.setResultAndFinish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // confirm() lets the page's alert() call return, and returning true stops the WebView from
        // showing its own dialog. Both run even after a parse failure.
        result.confirm();
        return true;
    }

}
