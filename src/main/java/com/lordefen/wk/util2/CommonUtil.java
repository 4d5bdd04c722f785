/*
 * Small stateless static helpers: an emptiness test that other helpers build on, a debug-build
 * check, digit stripping, a lookup of which configured packages are launchable, clamping of a
 * seconds value, and posting of a loading-indicator event. getAutoName reads preferences through
 * the application context, and showLoading hands its event to MainThreadHolder.
 */
package com.lordefen.wk.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CommonUtil {
    /**
     * True for null, a string that is blank after trim, an empty Map or List, or a zero-length
     * Object array. Any other value counts as non-empty, including a Set or a primitive array such
     * as int[0].
     */
    public static boolean isEmpty2(Object obj) {
        if (obj == null) return true;
        else if ((obj instanceof String) && (((String) obj).trim().length() == 0))
            return true;
        else if (obj instanceof Map)
            return ((Map<?, ?>) obj).isEmpty();
        else if (obj instanceof List)
            return ((List<?>) obj).isEmpty();
        else if (obj instanceof Object[])
            return (((Object[]) obj).length == 0);
        else
            return false;
    }

    public static boolean isDebuggable(Context ctx) {
        boolean debuggable = false;

        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(ctx.getPackageName(), 0);
            // Tests the FLAG_DEBUGGABLE bit of this package's own ApplicationInfo.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
            /* debuggable variable will remain false */
        }

        return debuggable;
    }

    //숫자 이외의 문자 제거
    public static String digitsOnly(String obj){
        // Null or whitespace-only input gives an empty string. Otherwise every non-digit is
        // dropped, so "010-1234 5678" becomes "01012345678".
        if (CommonUtil.isEmpty2(obj)) return "";

        return obj.replaceAll("[^0-9]", "");
    }

    public static String getAutoName(){
        String AutoName = "";
        try {
            // AUTO_PKG_LIST holds a JSON array of objects whose CFG_VALUE is a package name and
            // whose CFG_NAME is its label. Each package that has a launch intent adds its label,
            // joined with "/", so two launchable entries A and B give "A/B".
            String AutoList = new PreferenceHelper(DeliveryApplication.getAppContext()).getString("AUTO_PKG_LIST","");
            if(!isEmpty2(AutoList)){
                JSONArray jsonArray = new JSONArray(AutoList);
                for(int i=0 ; i<jsonArray.length() ; i++){
                    Intent intent = DeliveryApplication.getAppContext().getPackageManager()
                            .getLaunchIntentForPackage(jsonArray.getJSONObject(i).getString("CFG_VALUE"));
                    if (intent != null) {
                        if(isEmpty2(AutoName))
                            AutoName = jsonArray.getJSONObject(i).getString("CFG_NAME");
                        else
                            AutoName += "/"+jsonArray.getJSONObject(i).getString("CFG_NAME");
                    }
                }
            }
        } catch (Exception e) {
            // Bad JSON or a missing key ends the loop, and the labels gathered before the failure
            // are still returned.
            Logger2.errorWithThrowable("isAutoPkg", e);
        }
        return AutoName;
    }

    public static int parseSeconds(String strSecond){
        int intSecond;
        try {
            // Results are clamped to 3..60. Empty or unparsable input gives 3, "1" gives 3, "90"
            // gives 60 and "15" gives 15.
            if (isEmpty2(strSecond))    return 3;
            intSecond = StringUtil.parseInt(strSecond);
        } catch (Exception e) {
            return 3;
        }
        if(intSecond < 3)   return 3;
        else if (intSecond > 60)   return 60;
        else    return intSecond;
    }

    public static void showLoading(String type, String yn){
        HashMap<String,String> mapLoading = new HashMap<>();
        mapLoading.put("TYPE",type);
        mapLoading.put("VALUE",yn);
        MainThreadHolder.getInstance().post(new MenuItem("Loading",mapLoading));
    }
}
