/*
 * Static helpers used across the app. They save work-status figures to shared preferences and turn
 * the saved status into a user message. They also keep a wrapping counter, show messages as toasts
 * or an alert screen, gate logging on the build configuration, and supply map and account-lookup
 * URLs with fallbacks. Each helper reaches the app through DeliveryApplication.getAppContext(), so
 * none works before the application object exists.
 */
package com.lordefen.wk;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.dialog.AlertDialog;
import com.lordefen.wk.util.PrefsWriter;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.StringUtil;
import com.sdsmdg.tastytoast.TastyToast;

public class AppUtils {
	
	/**
	 * Saves the six values under keys named after the parameters, and getWkErrorMessage later
	 * reads WK_DATA_STATUS and WK_ATTEND_CD back. Each putString commits on its own, so these are
	 * six separate synchronous saves, and a failure midway leaves the earlier keys already
	 * updated.
	 */
	public static void saveWkData(String WK_DATA_STATUS, String WK_ATTEND_CD,
			String CASH_WK, String NOW_END_CNT, String NOW_CANCEL_CNT,
			String TODAY_FEE_SUM) {
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
		
		pref.putString("WK_DATA_STATUS", WK_DATA_STATUS);
		pref.putString("WK_ATTEND_CD", WK_ATTEND_CD);
		pref.putString("CASH_WK", CASH_WK);
		pref.putString("NOW_END_CNT", NOW_END_CNT);
		pref.putString("NOW_CANCEL_CNT", NOW_CANCEL_CNT);
		pref.putString("TODAY_FEE_SUM", TODAY_FEE_SUM);
	}
    
     /**
      * Saves the same six keys as saveWkData plus four more. Only GRADE_TIME is changed, through
      * StringUtil.formatTime, before it is saved.
      */
     public static void saveGradeWkData(String WK_DATA_STATUS, String WK_ATTEND_CD,
                                       String CASH_WK, String NOW_END_CNT, String NOW_CANCEL_CNT,
                                       String TODAY_FEE_SUM, String CASH_OSTD, String GRADE_TIME, String GRADE_CNT, String GRADE_SUM ) {
        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

        pref.putString("WK_DATA_STATUS", WK_DATA_STATUS);
        pref.putString("WK_ATTEND_CD", WK_ATTEND_CD);
        pref.putString("CASH_WK", CASH_WK);
        pref.putString("NOW_END_CNT", NOW_END_CNT);
        pref.putString("NOW_CANCEL_CNT", NOW_CANCEL_CNT);
        pref.putString("TODAY_FEE_SUM", TODAY_FEE_SUM);
        pref.putString("CASH_OSTD", CASH_OSTD);                        // 미정산금액
        pref.putString("GRADE_TIME",StringUtil.formatTime(GRADE_TIME));                       // 경력 근무 시간
        pref.putString("GRADE_CNT", GRADE_CNT);                        // 경력 근무 건수
        pref.putString("GRADE_SUM", GRADE_SUM);                        // 경력 총금액
    }


    /**
     * Checks the saved status in this order: 0, 2 and 3 all give status_err_msg, and 9 gives
     * cash_err_msg. Any other status falls to the attendance code, where anything but 0001 gives
     * attend_err_msg and 0001 gives ordercount_err_msg. Missing keys read as empty strings, so
     * with nothing saved the result is attend_err_msg.
     */
    public static String getWkErrorMessage() {
		
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
		String Attend_cd = pref.getString("WK_ATTEND_CD","");
		String Status = pref.getString("WK_DATA_STATUS","");
		String WkMsg = "";
		
		if (Status.equals("0")) {
			WkMsg = DeliveryApplication.getAppContext().getResources().getString(R.string.status_err_msg);
		} else if (Status.equals("2")) {
			WkMsg = DeliveryApplication.getAppContext().getResources().getString(R.string.status_err_msg);
		} else if (Status.equals("3")) {
			WkMsg = DeliveryApplication.getAppContext().getResources().getString(R.string.status_err_msg);
		} else if (Status.equals("9")) {
			WkMsg = DeliveryApplication.getAppContext().getResources().getString(R.string.cash_err_msg);
		} else if (!Attend_cd.equals("0001")) {
			WkMsg = DeliveryApplication.getAppContext().getResources().getString(R.string.attend_err_msg);
		} else {
			WkMsg = DeliveryApplication.getAppContext().getResources().getString(R.string.ordercount_err_msg);
		}
		
		return WkMsg;
	}

    /**
     * Returns the count from before this call and saves the next one. A read of 10000 saves 10001,
     * and the next read of 10001 saves 0, so returned values run from 0 to 10001 and then repeat.
     */
    public static int incrementTcpCount() {
        PrefsWriter mSharedPreferences = PrefsWriter.getInstance();
        int Count = mSharedPreferences.getInt("TCP_COUNT", 0);
        if (Count > 10000) {
            mSharedPreferences.putInt2("TCP_COUNT", 0);
        } else {
            mSharedPreferences.putInt2("TCP_COUNT", Count + 1);
        }

        return Count;
    }
    
    public static void showToast(Object msgObj) {
    	showToastWithSub(msgObj, null);
    }
    
    /**
     * An Integer is read as a string resource id, and any other value is cast to String. ErrMsg
     * then shows the main text, or the sub text when the main one is empty.
     */
    public static void showToastWithSub(Object msgObj, Object subMsgObj) {
    	String sMsg = !CommonUtil.isEmpty2(msgObj) && msgObj instanceof Integer ? DeliveryApplication.getAppContext().getString((int)msgObj) : (String)msgObj;
    	String sSubMsg = !CommonUtil.isEmpty2(subMsgObj) && subMsgObj instanceof Integer ? DeliveryApplication.getAppContext().getString((int)subMsgObj) : (String)subMsgObj;

    	ErrMsg err = new ErrMsg();
    	err.execute(sMsg, sSubMsg);
    }

    /**
     * Resolves both arguments the same way as showToastWithSub. A usable main message opens the
     * alert screen, and when only the sub-message is usable it shows as a TastyToast.
     */
    public static void showDialog(Object msgObj, Object subMsgObj) {
    	String sMsg = !CommonUtil.isEmpty2(msgObj) && msgObj instanceof Integer ? DeliveryApplication.getAppContext().getString((int)msgObj) : (String)msgObj;
    	String sSubMsg = !CommonUtil.isEmpty2(subMsgObj) && subMsgObj instanceof Integer ? DeliveryApplication.getAppContext().getString((int)subMsgObj) : (String)subMsgObj;
    	
    	DialogMsg err = new DialogMsg();
    	err.execute(sMsg, sSubMsg);
    }

    /**
     * Logs under the tag CLogs only when the configuration's check value is "T". MApplication sets
     * "S", so that setup logs nothing. Unknown type letters log at debug level, and the
     * configuration and its check value must be non-null.
     */
    public static void log(String LogType, String msg) {
    	ServerConfig mConfiguration =  DeliveryApplication.getConfiguration();
        if (mConfiguration.getBuildTypeCheck().equals("T")) {
            switch (LogType) {
                case "d":
                    Log.d("CLogs", msg);
                    break;
                case "e":
                    Log.e("CLogs", msg);
                    break;
                case "w":
                    Log.w("CLogs", msg);
                    break;
                case "i":
                    Log.i("CLogs", msg);
                    break;
                case "v":
                    Log.v("CLogs", msg);
                    break;
                default:
                    Log.d("CLogs", msg);
                    break;
            }
        }
    }

    /**
     * Returns the saved ADDR_MAP_VIEW_URL, or the fixed default when the key is missing or holds
     * an empty string.
     */
    public static String getMapUrl() {

    	PreferenceHelper pref = new PreferenceHelper( DeliveryApplication.getAppContext());

    	String MapUrl;
    	
    	if(pref.getString("ADDR_MAP_VIEW_URL", "").equals(""))
    		MapUrl = "http://203.0.113.10:8091/app/kakaoMultiMap_V04.html";
    	else
    		MapUrl  = pref.getString("ADDR_MAP_VIEW_URL", "");

        return MapUrl;
    }

    /**
     * 계좌 조회 URL 값을 반환한다. 저장된 값이 없으면 기본 값을 사용한다.
     * name : BANK_OWNER_BASE_URL
     * value : cw.delivery.example:8080/
     * name : BANK_OWNER_SUB_URL
     * value : auth/bank/v1/owner
     */
    public static String getOwnerUrl(String urlType) {
        // Unknown types return an empty string, and urlType must be non-null because equals is
        // called on it.
        String ownerUrl = "";

        PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
        if(urlType.equals("BANK_OWNER_BASE_URL")) {
            ownerUrl = pref.getString("BANK_OWNER_BASE_URL", "http://cw.delivery.example:8080/");
        } else if(urlType.equals("BANK_OWNER_SUB_URL")) {
            ownerUrl = pref.getString("BANK_OWNER_SUB_URL", "auth/bank/v1/owner");
        }

        return ownerUrl;
    }

    /**
     * Chooses the text in doInBackground and shows it in onPostExecute on the main thread. An
     * AsyncTask runs only once, so showAlert records the choice for this single message.
     */
    public static class DialogMsg extends AsyncTask<Object, Void, String> {

        private boolean showAlert = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            String sMessage = (String)params[0];
            // Falls back to the second argument only when the first is empty, and then sends the
            // result to a toast instead of the alert screen.
            if (CommonUtil.isEmpty2(sMessage) && params.length > 1) {
                showAlert = false;
                sMessage = (String)params[1];
            }

            return sMessage;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);

            if (CommonUtil.isEmpty2(str))
                return;

            if (showAlert) {
                Intent intent = new Intent(DeliveryApplication.getAppContext(), AlertDialog.class);
                // This flag is needed because the activity is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("TITLE", R.string.txt_alert);
                intent.putExtra("MSG", str);
                DeliveryApplication.getAppContext().startActivity(intent);
            } else {
                TastyToast.makeText(DeliveryApplication.getAppContext(), str, 1, 1);
            }
        }
    }
    
    /**
     * Chooses the text the same way as DialogMsg but has no alert branch: a non-empty result
     * always shows as a short Toast, and an empty one shows nothing.
     */
    public static class ErrMsg extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String sMessage = params[0];
			if (CommonUtil.isEmpty2(sMessage) && params.length > 1)
				sMessage = params[1];
			
			return sMessage;
		}

		@Override
		protected void onPostExecute(String str) {
			super.onPostExecute(str);

			if (CommonUtil.isEmpty2(str))
				return;

            Toast.makeText(DeliveryApplication.getAppContext(), str, Toast.LENGTH_SHORT).show();
		}
    }

}
