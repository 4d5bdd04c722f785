/*
 * Holds one app-wide Gson, created lazily through a holder class, and builds the JSON request
 * bodies sent to the server. buildRequest combines the caller's values with the device language
 * code, the package type from the app configuration, and the "│"-joined string from buildInfo.
 */
package com.lordefen.wk.util2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.base.DeliveryApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    private Gson gson;
    private static ServerConfig deviceHelper;

    private GsonUtil() {
        // Pretty printing and an exclusion strategy that is given this instance apply to every
        // conversion done through getGson or fromJson.
        gson = new GsonBuilder()
                .setPrettyPrinting()
                .setExclusionStrategies(new GsonExclusionStrategy(this))
                .create();
    }

    public static GsonUtil getInstance() {
        return GsonUtilsHolder.instance;
    }

    /**
     * The JVM initialises this class on first use, so the single instance is created lazily and
     * without explicit locking.
     */
    private static class GsonUtilsHolder {
        static final GsonUtil instance = new GsonUtil();
    }

    public Gson getGson() { return gson; }

    public <T> T fromJson(String json, Class<T> classOfT) throws Exception
    {
        // Empty input and any Gson parse error both yield null.
        if (!StringUtil.isNotEmpty(json)) return null;

        try
        {
            return gson.fromJson(json, classOfT);
        }
        catch ( Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public String buildRequest(String callType, String reqNum, String val, String callSeq) {
        // Refreshed from DeliveryApplication on each call, before its package type is read.
        deviceHelper = DeliveryApplication.getConfiguration();

        JSONObject jsonObject = new JSONObject();
        // Double quotes become &quot; before JSON encoding. A null val throws here, is caught, and
        // stays null, so org.json's put drops the VAL key.
        try {
            val = val.replace("\"", "&quot;");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            jsonObject.put("CALLTYPE", callType);
            jsonObject.put("REQNUM", reqNum);
            jsonObject.put("LANGUAGE", LocaleUtil.getLanguageCode());
            jsonObject.put("DEVICE", deviceHelper.getPackageType());
            jsonObject.put("VAL", val);
            jsonObject.put("INFO", buildInfo());
            jsonObject.put("CALLSEQ", callSeq);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public String buildInfo() {
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        // Each part, including the last, is followed by "│", for example "W1│abc│12│". An unset
        // WK_CODE leaves the first part empty.
        String wkCode = pref.getString("WK_CODE", "") + "│";
        String deviceId = DeviceInfo.getDeviceId() + "│";
        String appVersion = DeviceInfo.getAppVersionCode() + "│";

        return wkCode + deviceId + appVersion;
    }
}
