/*
 * Shows one order's route on a WebView map and offers walking or driving directions in an external
 * map app. onCreate reads the order number, status code and order date from the intent extras,
 * then loadMap sends a TCP request carrying the order number and the stored user coordinates, with
 * a DaumMapTcpListener passed to receive the reply. buildMapData turns a ProductInfo into a
 * URL-encoded JSON post body of three markers and one polyline, and drawMarkers pushes matching
 * markers and lines into the page as JavaScript calls built by the script helpers. Both read the
 * user position from the MAP_USER_LAT and MAP_USER_LON preferences and pick pin images and line
 * points from the status code. While the activity is resumed, a Timer runs a DaumMapTimerTask
 * every second, and onPause cancels it.
 */
package com.lordefen.wk.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.ProductInfo;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.view.WebViewController;

import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class DaumMapWebViewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Coordinates and labels for the order, read by buildMapData, drawMarkers, onClick and the
	 * display helpers; drawMarkers and onClick check it for null, while showDistances and
	 * showNoAddressToast read it without that check.
	 */
	ProductInfo orderLocation;
	private static ServerConfig appState;
	WebViewController mapBridge;
	private WebView mapWebView;

	private ImageView deliveryIcon;
	private ViewGroup distanceLayout;
	private ViewGroup storeLayout;
	private ViewGroup customerLayout;
	private TextView deliveryDistanceText;
	private TextView distanceText;

	private final String tag = DaumMapWebViewActivity.class.getSimpleName();
	/**
	 * The three order fields default to empty strings so the equals checks on orderStatusCode
	 * never see null when the extras are missing.
	 */
	private String orderNo = "";
	private String orderStatusCode = "";
	private String orderDate = "";
	private PreferenceHelper userPrefs = new PreferenceHelper(DeliveryApplication.getAppContext());
	private Timer refreshTimer;
	private TimerTask refreshTask;
	/**
	 * Created with this activity as its constructor argument; the handler holds onto the activity
	 * from construction.
	 */
	final Handler handler = new DaumMapHandler(this);

	/**
	 * Holds the MAP_INFO_YN flag that decides each marker's info_yn value.
	 */
	private PrefsHelper settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appState = DeliveryApplication.getConfiguration();
		setContentView(R.layout.activity_daum_map_webview);

		settings = PrefsHelper.getInstance();

		// Keeps the screen on while the map is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
		setupToolbar(toolbar);

		ImageButton btn_close = (ImageButton) findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new DaumMapBackListener(this));

		ImageButton btn_location = (ImageButton) findViewById(R.id.btn_location);
		btn_location.setOnClickListener(new DaumMapClickListener(this));

		TextView toolbar_title = (TextView) findViewById(R.id.tv_title);
		toolbar_title.setText(R.string.order_map_title);

		distanceLayout = (ViewGroup)findViewById(R.id.vg_distance);
		distanceText = (TextView)findViewById(R.id.tv_distance);
		deliveryDistanceText = (TextView)findViewById(R.id.tv_dvry_distance);
		storeLayout = (ViewGroup)findViewById(R.id.vg_store);
		deliveryIcon = (ImageView)findViewById(R.id.iv_delivery);
		customerLayout = (ViewGroup)findViewById(R.id.vg_customer);

		findViewById(R.id.l_walk).setOnClickListener(this);
		findViewById(R.id.l_car).setOnClickListener(this);


		mapWebView = (WebView) findViewById(R.id.wv_map);

		mapBridge = new WebViewController(this, mapWebView, null);

		// getExtras() returns null when the intent has no extras, so that case also lands in the
		// catch, which shows an error toast and calls finish.
		try {
			this.orderNo = getIntent().getExtras().getString("ORDER", "");
			this.orderStatusCode = getIntent().getExtras().getString("ORD_STATUS_CD", "");
			this.orderDate = getIntent().getExtras().getString("ORD_DATE", "");

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(DeliveryApplication.getAppContext(), R.string.daummap_err, Toast.LENGTH_SHORT)
					.show();
			finish();
		}

		loadMap();
	}

	private void loadMap(){

		showLoading();

		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

		// Request fields are separated by '\u2502'
		String reqOrderNo = orderNo + "\u2502";
		String reqUserLat = pref.getString("MAP_USER_LAT","") + "\u2502";
		String reqUserLon = pref.getString("MAP_USER_LON","") + "\u2502";
		// The call sequence is "AWK1" plus the incremented counter, so a counter value of 7 gives
		// "AWK17"; the same value goes into the request body and is the key passed to sendRequest.
		String CallSeq ="AWK1" + AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("AWK1","OD01_02_V01", reqOrderNo+reqUserLat+reqUserLon, CallSeq);
		TcpManager.getInstance().sendRequest(CallSeq, param, new DaumMapTcpListener(this));

	}

	/**
	 * Builds "JsonData=" plus the URL-encoded JSON object {locations, mrkType1: three markers,
	 * mrkType2: one line}. If any step throws, the exception is logged and whatever was built so
	 * far is returned, which can be just "JsonData=".
	 */
	String buildMapData(ProductInfo mOrderLocation) {


		String strPostData = "JsonData=";
		try {
			JSONObject mainObj = new JSONObject();
			JSONObject locationObj = new JSONObject();
			JSONArray arrMrkObj = new JSONArray();
			JSONArray arrlineObj = new JSONArray();

			PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

			// The map centre is the user position at map level 5; coordinates come from
			// preferences as strings, with "" when a key is missing.
			locationObj.put("lng_x", pref.getString("MAP_USER_LON",""));
			locationObj.put("lat_y", pref.getString("MAP_USER_LAT",""));
			locationObj.put("map_lev","5");

			JSONObject wkObj = new JSONObject();
			wkObj.put("lng_x", pref.getString("MAP_USER_LON",""));
			wkObj.put("lat_y", pref.getString("MAP_USER_LAT",""));

			if(orderStatusCode.equals("3003") || orderStatusCode.equals("3001") ){
				wkObj.put("pin_type", "WK_02.png");
			}else{
				wkObj.put("pin_type", "WK_01.png");
			}

			wkObj.put("pin_info", pref.getString("WK_NAME",""));
			wkObj.put("pin_index", pref.getString("WK_CODE",""));
			// A MAP_INFO_YN of 0, which is also the default when the key is absent, gives "Y"; any
			// other value gives "N". The same rule applies to all three markers.
			if (settings.getInt("MAP_INFO_YN", 0) == 0) wkObj.put("info_yn", "Y");
			else wkObj.put("info_yn", "N");

			arrMrkObj.put(wkObj);

			JSONObject saObj = new JSONObject();
			// The second marker takes longitude from value3 and latitude from value2, and value0
			// serves as both its label and its index.
			saObj.put("lng_x", mOrderLocation.value3);
			saObj.put("lat_y", mOrderLocation.value2);
			saObj.put("pin_type", "ST.png");
			saObj.put("pin_info", mOrderLocation.value0);
			saObj.put("pin_index", mOrderLocation.value0);
			if (settings.getInt("MAP_INFO_YN", 0) == 0) saObj.put("info_yn", "Y");
			else saObj.put("info_yn", "N");

			arrMrkObj.put(saObj);

			JSONObject eaObj = new JSONObject();
			eaObj.put("lng_x", mOrderLocation.value6);
			eaObj.put("lat_y", mOrderLocation.value5);
			try {
				// Minutes since orderDate, cast to int; a parse failure in DateUtil throws and is
				// handled by the catch below.
				int ElapsedTime = (int) DateUtil.minutesSince(orderDate);

				// For code 3001 the pin becomes "ACTION/" plus the minutes, so 42 minutes gives
				// "ACTION/42.png" and 150 gives "ACTION/99_.png". When isEmpty2 reports the value
				// as empty, no pin_type is set at all.
				if (orderStatusCode.equals("3001")) {
					if(!CommonUtil.isEmpty2(ElapsedTime)){
						if(ElapsedTime >99){
							eaObj.put("pin_type", "ACTION/99_.png");
						}else{
							eaObj.put("pin_type", "ACTION/" + ElapsedTime + ".png");
						}
					}
				} else if (orderStatusCode.equals("3003")) {
					if(!CommonUtil.isEmpty2(ElapsedTime)){
						if(ElapsedTime >99){
							eaObj.put("pin_type", "START/99_.png");
						}else{
							eaObj.put("pin_type", "START/" + ElapsedTime + ".png");
						}
					}
				} else{
					eaObj.put("pin_type", "CU_01.png");
				}
			}catch (Exception e){
				Logger2.errorWithThrowable(tag,e);
				eaObj.put("pin_type", "CU_01.png");
			}

			eaObj.put("pin_info", mOrderLocation.value4);
			// The third marker is indexed by orderNo, which is what changeMarkerScript in
			// drawMarkers targets to swap its image.
			eaObj.put("pin_index", orderNo);
			if(settings.getInt("MAP_INFO_YN", 0) == 0) eaObj.put("info_yn", "Y");
			else eaObj.put("info_yn", "N");

			arrMrkObj.put(eaObj);

			JSONObject lineObj = new JSONObject();
			lineObj.put("line_index", orderNo);
			lineObj.put("line_color", "#d11921");
			JSONArray arrPolyLine = new JSONArray();

			// Code 3003 draws a two-point line from the user straight to the value5/value6 point;
			// every other code goes through the value2/value3 point first.
			if (orderStatusCode.equals("3003")) {

				JSONObject polyLineWkObj = new JSONObject();
				polyLineWkObj.put("lng_x", pref.getString("MAP_USER_LON", ""));
				polyLineWkObj.put("lat_y", pref.getString("MAP_USER_LAT", ""));

				JSONObject polyLineEaObj = new JSONObject();
				polyLineEaObj.put("lng_x", mOrderLocation.value6);
				polyLineEaObj.put("lat_y", mOrderLocation.value5);

				arrPolyLine.put(polyLineWkObj);
				arrPolyLine.put(polyLineEaObj);
			} else {

				JSONObject polyLineWkObj = new JSONObject();
				polyLineWkObj.put("lng_x", pref.getString("MAP_USER_LON",""));
				polyLineWkObj.put("lat_y", pref.getString("MAP_USER_LAT",""));

				JSONObject polyLineSaObj = new JSONObject();
				polyLineSaObj.put("lng_x", mOrderLocation.value3);
				polyLineSaObj.put("lat_y", mOrderLocation.value2);

				JSONObject polyLineEaObj = new JSONObject();
				polyLineEaObj.put("lng_x", mOrderLocation.value6);
				polyLineEaObj.put("lat_y", mOrderLocation.value5);

				arrPolyLine.put(polyLineWkObj);
				arrPolyLine.put(polyLineSaObj);
				arrPolyLine.put(polyLineEaObj);

			}
			lineObj.put("polyLine", arrPolyLine);
			arrlineObj.put(lineObj);

			mainObj.put("locations", locationObj);
			mainObj.put("mrkType1",arrMrkObj);
			mainObj.put("mrkType2",arrlineObj);

			// Escaped forward slashes ("\/") in the serialized JSON become plain slashes before URL
			// encoding. Other JSON escape sequences are kept as they are.
			String replaceData = mainObj.toString().replace("\\/", "/");

			strPostData += URLEncoder.encode(replaceData, "UTF-8");

		} catch (Exception e) {
			Logger2.errorWithThrowable(tag,e);

		}
		Logger2.error(tag, strPostData);
		return strPostData;
	}


	private static String jsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c > 0x7e || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Targets the existing marker whose pin_index matches and changes its image.
	 */
	private String changeMarkerScript(String pin_index, String pin_type) {

		return "changeImgMarkers('"+jsString(pin_index)+"','"+jsString(pin_type)+"')";
	}

		private String polyLineScript(String line_index, String xy, String color) {
			return "customPolyLine('"+jsString(line_index)+"','"+jsString(xy)+"','"+jsString(color)+"')";
		}

	private String markerScript(String lng_x,
								String lat_y,
								String pin_type,
								String pin_info,
								String pin_index,
								String move_yn){

		// move_yn is passed through unchanged; drawMarkers always sends "N".
		String script = "customMoveMarkers('" + jsString(lng_x) + "','"
				+ jsString(lat_y) + "','"
				+ jsString(pin_type) + "','"
				+ jsString(pin_info) + "','"
				+ jsString(pin_index) + "','"
				+ jsString(move_yn) + "')";

		return script;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.l_walk) {
			// The two buttons share one check: all four coordinate fields must be non-empty, even
			// though each route uses only one destination pair.
			if( orderLocation == null || CommonUtil.isEmpty2(orderLocation.value2) || CommonUtil.isEmpty2(orderLocation.value3) || CommonUtil.isEmpty2(orderLocation.value5) || CommonUtil.isEmpty2(orderLocation.value6)){
				Toast.makeText(DeliveryApplication.getAppContext(), "가맹점 또는 고객 위치정보가 없습니다.", Toast.LENGTH_SHORT).show();
			}else {
				if (orderStatusCode.equals("3003")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// The route URI puts latitude before longitude (sp=lat,lon, ep=lat,lon), the
					// reverse of the lng,lat order used in the polyline strings.
					intent.setData(Uri.parse("daummaps://route?sp=" + userPrefs.getString("MAP_USER_LAT", "") + "," + userPrefs.getString("MAP_USER_LON", "") + "&ep=" + orderLocation.value5 + "," + orderLocation.value6 + "&by=FOOT"));

					// When no installed activity accepts the daummaps URI, the store page for the
					// map app is opened instead; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
					if (canHandleIntent(intent)) {
						startActivity(intent);
					} else {
						Intent intent2 = new Intent(Intent.ACTION_VIEW)
								.setData(Uri.parse("https://play.google.com/store/apps/details?id=net.daum.android.map"));
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent2);
					}

				} else {
					// For any code other than 3003 the destination is the value2/value3 point
					// rather than value5/value6.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("daummaps://route?sp=" + userPrefs.getString("MAP_USER_LAT", "") + "," + userPrefs.getString("MAP_USER_LON", "") + "&ep=" + orderLocation.value2 + "," + orderLocation.value3 + "&by=FOOT"));

					if (canHandleIntent(intent)) {
						startActivity(intent);
					} else {
						Intent intent2 = new Intent(Intent.ACTION_VIEW)
								.setData(Uri.parse("https://play.google.com/store/apps/details?id=net.daum.android.map"));
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent2);
					}
				}
			}
		}else if(v.getId() == R.id.l_car) {
			// Same check and branching as the walk button; only the by parameter changes to CAR.
			if( orderLocation == null || CommonUtil.isEmpty2(orderLocation.value2) || CommonUtil.isEmpty2(orderLocation.value3) || CommonUtil.isEmpty2(orderLocation.value5) || CommonUtil.isEmpty2(orderLocation.value6)){
				Toast.makeText(DeliveryApplication.getAppContext(), "가맹점 또는 고객 위치정보가 없습니다.", Toast.LENGTH_SHORT).show();
			}else {

				if (orderStatusCode.equals("3003")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("daummaps://route?sp=" + userPrefs.getString("MAP_USER_LAT", "") + "," + userPrefs.getString("MAP_USER_LON", "") + "&ep=" + orderLocation.value5 + "," + orderLocation.value6 + "&by=CAR"));
					if (canHandleIntent(intent)) {
						startActivity(intent);
					} else {
						Intent intent2 = new Intent(Intent.ACTION_VIEW)
								.setData(Uri.parse("https://play.google.com/store/apps/details?id=net.daum.android.map"));
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent2);
					}
				} else {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("daummaps://route?sp=" + userPrefs.getString("MAP_USER_LAT", "") + "," + userPrefs.getString("MAP_USER_LON", "") + "&ep=" + orderLocation.value2 + "," + orderLocation.value3 + "&by=CAR"));
					if (canHandleIntent(intent)) {
						startActivity(intent);
					} else {
						Intent intent2 = new Intent(Intent.ACTION_VIEW)
								.setData(Uri.parse("https://play.google.com/store/apps/details?id=net.daum.android.map"));
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent2);
					}
				}
			}
		}
	}
	public boolean canHandleIntent(Intent intent) {
		PackageManager packageManager = getPackageManager();
		// MATCH_DEFAULT_ONLY limits the result to activities that accept CATEGORY_DEFAULT, the
		// ones startActivity with an implicit intent can reach.
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfo == null || resolveInfo.size() <= 0) {
			return false;
		}
		return true;
	}

	final void showDistances() {

		// value10 and value11 are shown as given, with no formatting.
		distanceText.setText(orderLocation.value10);
		deliveryDistanceText.setText(orderLocation.value11);

	}


	final void showNoAddressToast() {
		// Warns when either coordinate of the value5/value6 point is empty; nothing else happens
		// in that case.
		if( CommonUtil.isEmpty2(orderLocation.value5) || CommonUtil.isEmpty2(orderLocation.value6)) {
			Toast.makeText(DeliveryApplication.getAppContext(), "도착지 주소가 없습니다.", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	protected void onResume() {

		super.onResume();

		// The old Timer must be cancelled because a cancelled Timer cannot take new tasks, and a
		// TimerTask cannot be scheduled twice, so both are recreated on every resume.
		if (refreshTimer != null)
			refreshTimer.cancel();

		refreshTask = new DaumMapTimerTask(this);

		refreshTimer = new Timer();
		// The first run comes 3000 ms after resume and then every 1000 ms, on the Timer's own
		// thread, not the UI thread.
		refreshTimer.schedule(refreshTask, 3000, 1000);
	}

	@Override
	protected void onPause() {

		super.onPause();

		// Cancelling discards the pending runs, so the task does not fire while the activity is
		// paused.
		if (refreshTimer != null)
			refreshTimer.cancel();
	}

	@Override
	public void onBackPressed() {
		// Routes back presses through finish so the slide-down exit animation below is applied.
		finish();
	}

	@Override
	public void finish() {

		super.finish();
		// Must follow super.finish() for the transition to replace the default exit animation.
		overridePendingTransition(R.anim.none, R.anim.hide_to_bottom);
	}

	/**
	 * Sends marker and line commands to the page as JavaScript. It returns early while finishing
	 * or before orderLocation is set, and any exception is logged rather than thrown.
	 */
	final void drawMarkers() {

		if(isFinishing() || orderLocation == null)
			return;

		try {

		// Code 3003 shows WK_02.png and a two-point line from the user to the value5/value6 point;
		// note the lng,lat order of value6 then value5.
		if(orderStatusCode.equals("3003")) {
			mapBridge.runJavaScript(
					markerScript(userPrefs.getString("MAP_USER_LON",""), userPrefs.getString("MAP_USER_LAT",""), "WK_02.png", userPrefs.getString("WK_NAME",""), userPrefs.getString("WK_CODE",""), "N")
			);
			String strLine = userPrefs.getString("MAP_USER_LON","") + "," + userPrefs.getString("MAP_USER_LAT","") + "\u2502" + orderLocation.value6 + "," + orderLocation.value5;
			mapBridge.runJavaScript(polyLineScript(orderNo,strLine,"#d11921"));
			try {
				int ElapsedTime = (int) DateUtil.minutesSince(orderDate);

				// Same minutes rule as buildMapData, here with START/ images, so 5 minutes gives
				// "START/5.png".
				if(!CommonUtil.isEmpty2(ElapsedTime)){
					if(ElapsedTime >99){
						mapBridge.runJavaScript(changeMarkerScript(orderNo, "START/99_.png"));
					}else{
						mapBridge.runJavaScript(changeMarkerScript(orderNo, "START/" + ElapsedTime + ".png"));
					}
				}
			}catch (Exception e){
				mapBridge.runJavaScript(changeMarkerScript(orderNo,"CU_01.png"));
			}
		}else if(orderStatusCode.equals("3001") ){
			mapBridge.runJavaScript(
					markerScript(userPrefs.getString("MAP_USER_LON",""), userPrefs.getString("MAP_USER_LAT",""), "WK_02.png", userPrefs.getString("WK_NAME",""), userPrefs.getString("WK_CODE",""), "N")
			);
			String strLine = userPrefs.getString("MAP_USER_LON","") + "," + userPrefs.getString("MAP_USER_LAT","") + "\u2502" + orderLocation.value3 + "," + orderLocation.value2 + "\u2502" + orderLocation.value6 + "," + orderLocation.value5;
			mapBridge.runJavaScript(polyLineScript(orderNo,strLine,"#d11921"));
			try {
				int ElapsedTime = (int) DateUtil.minutesSince(orderDate);

				if(!CommonUtil.isEmpty2(ElapsedTime)){
					if(ElapsedTime >99){
						mapBridge.runJavaScript(changeMarkerScript(orderNo, "ACTION/99_.png"));
					}else{
						mapBridge.runJavaScript(changeMarkerScript(orderNo, "ACTION/" + ElapsedTime + ".png"));
					}
				}
			}catch (Exception e){
				mapBridge.runJavaScript(changeMarkerScript(orderNo,"CU_01.png"));
			}
		}else{
			// Any other code draws the WK_01.png marker and the three-point line, and leaves the
			// order's marker image unchanged.
			mapBridge.runJavaScript(
					markerScript(userPrefs.getString("MAP_USER_LON",""), userPrefs.getString("MAP_USER_LAT",""), "WK_01.png", userPrefs.getString("WK_NAME",""), userPrefs.getString("WK_CODE",""), "N")
			);
			String strLine = userPrefs.getString("MAP_USER_LON","") + "," + userPrefs.getString("MAP_USER_LAT","") + "\u2502" + orderLocation.value3 + "," + orderLocation.value2 + "\u2502" + orderLocation.value6 + "," + orderLocation.value5;
			mapBridge.runJavaScript(polyLineScript(orderNo,strLine,"#d11921"));
		}

		}catch (Exception e){
			Logger2.errorWithThrowable(tag, e);
		}
	}

}
