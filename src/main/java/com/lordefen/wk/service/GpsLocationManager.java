/*
 * Collects the device location and reports it to the server over TCP. start checks both location
 * permissions and, if they are granted, builds a Google API client whose
 * LocationConnectionCallbacks subscribes locationCallback to the fused provider; stop
 * unsubscribes. Given a fix, handleLocation stores it in preferences as the map position. It sends
 * a WKA3 request only on the first fix, or when the fix is more than WK_GPS_DISTANCE meters from
 * the last sent point. State is shared through static fields and PreferenceHelper keys.
 */
package com.lordefen.wk.service;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.StringUtil;

public class GpsLocationManager {

	static final String TAG = GpsLocationManager.class.getSimpleName();

	// Location 수집 권한
	private static final String[] LOCATION_PERMISSIONS = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};
	/**
	 * Set by the permission check in start, cleared by stop, and read through isPermissionGranted.
	 */
	private static boolean permissionGranted = false;

	/**
	 * True only while locationCallback is registered with the fused provider.
	 * LocationConnectionCallbacks.onConnected sets it and removeLocationUpdates clears it, so
	 * calling stop with no subscription removes nothing.
	 */
	static boolean locationUpdatesActive = false;
	/**
	 * A single shared instance, so the object used to subscribe is the same one later passed to
	 * removeLocationUpdates.
	 */
	static final LocationCallback locationCallback = new LocationUpdateCallback();

	public static void start() {
		checkPermissionAndRequest();
	}

	/**
	 * Clears the permission flag first; updates are removed only if a subscription is active.
	 */
	public static void stop() {
		permissionGranted = false;
		removeLocationUpdates();
	}

	public static boolean isPermissionGranted() {
		return permissionGranted;
	}

	private static void checkPermissionAndRequest() {
		// Both fine and coarse permission must be granted; if either is missing, no updates are
		// requested and an error message is shown instead.
		if (ContextCompat.checkSelfPermission(DeliveryApplication.getAppContext(), LOCATION_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(DeliveryApplication.getAppContext(), LOCATION_PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {

			permissionGranted = true;
			requestLocationUpdates();

		} else {
			permissionGranted = false;
			new AppUtils.ErrMsg().execute("위치 정보 권한을 승인해주세요.");
		}
	}

	private static void requestLocationUpdates() {
		// Updates are requested only after the client connects, in
		// LocationConnectionCallbacks.onConnected; the built client is not kept in any field.
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(DeliveryApplication.getAppContext());
		builder.addConnectionCallbacks(new LocationConnectionCallbacks());
		builder.addApi(LocationServices.API);
		builder.build().connect();
	}

	private static void removeLocationUpdates() {
		if (!locationUpdatesActive) {
			return;
		}
		LocationServices.getFusedLocationProviderClient(DeliveryApplication.getAppContext()).removeLocationUpdates(locationCallback);
		locationUpdatesActive = false;
	}

	static void handleLocation(Location location) {
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

		if (location != null) { // 수신받은 좌표가 있으면
			if (location.getAccuracy() <= 0) { // 수신받은 좌표의 정확도가 0 이하이면 무시
				return;
			}

			// Only fixes with longitude 124 to 132 and latitude 32 to 43 are used. For example,
			// (37.5, 127.0) passes, while (35.0, 139.0) fails and only shows the out-of-area
			// message.
			if (location.getLongitude() >= 124 && location.getLongitude() <= 132 && location.getLatitude() >= 32 && location.getLatitude() <= 43) {
				// 좌표를 SharedPreference 에 저장 (현재좌표)
				String longitude = String.valueOf(location.getLongitude());
				String latitude  = String.valueOf(location.getLatitude());
				pref.putString("MAP_USER_LAT", latitude);
				pref.putString("MAP_USER_LON", longitude);

				// USER_LAT and USER_LON hold the last sent point; when both are empty this is the
				// first fix, which is stored and sent without a distance check.
				if (pref.getString("USER_LAT", "").equals("") && pref.getString("USER_LON", "").equals("")) {
					pref.putString("USER_LAT", "" + location.getLatitude());
					pref.putString("USER_LON", "" + location.getLongitude());
					pref.putString("GPS_ACCURACY", "" + location.getAccuracy());

					sendLocation();

				} else {
					// 이전 좌표와의 거리비교
					double distance = distanceBetween(
							Double.parseDouble(pref.getString("USER_LAT", "")),
							Double.parseDouble(pref.getString("USER_LON", "")),
							location.getLatitude(),
							location.getLongitude()
					);

					// 비교된 좌표를 SharedPreference 에 저장 (이전좌표)
					double WK_GPS_DISTANCE = StringUtil.toDouble(pref.getString("WK_GPS_DISTANCE", "5.0"));
					// WK_GPS_DISTANCE defaults to 5.0 meters. A fix 7 m from the last sent point
					// replaces it and is sent; a fix 3 m away is dropped and the reference stays
					// unchanged, so small drifts add up against the same point.
					if (distance > WK_GPS_DISTANCE) {
						pref.putString("USER_LAT", "" + location.getLatitude());
						pref.putString("USER_LON", "" + location.getLongitude());
						pref.putString("GPS_ACCURACY", "" + location.getAccuracy());

						sendLocation();

						Logger2.debugMessage(TAG + " distance: " + distance);
					}
				}

			} else {
				new AppUtils.ErrMsg().execute("서비스 지역이 아닙니다.");
			}


		} else {
			new AppUtils.ErrMsg().execute("GPS 수신이 불안정합니다.");
		}
	}

	/**
	 * 두 좌표를 비교하여 거리(meter) 계산
	 */
	private static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
		// Location.distanceTo returns meters as a float, which is widened to double here.
		Location locationA = new Location("point A"); locationA.setLatitude(lat1); locationA.setLongitude(lng1);
		Location locationB = new Location("point B"); locationB.setLatitude(lat2); locationB.setLongitude(lng2);
		double distance = locationA.distanceTo(locationB);

		return distance;
	}

	/**
	 * 좌표 전송 소켓전문
	 */
	private static void sendLocation() {
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

		String WK_CODE = pref.getString("WK_CODE", "");
		String LAT = pref.getString("USER_LAT", "");
		String LON = pref.getString("USER_LON", "");
		String GPS_ACCURACY = pref.getString("GPS_ACCURACY", "");
		String GPS_USE_YN = pref.getString("GPS_USE_YN", "Y");

		// Each field is followed by │, so the body reads WK_CODE│LAT│LON│GPS_ACCURACY│GPS_USE_YN│,
		// for example code│37.5│127.0│8.0│Y│.
		WK_CODE = WK_CODE + "│";
		LAT = LAT + "│";
		LON = LON + "│";
		GPS_ACCURACY = GPS_ACCURACY + "│";
		GPS_USE_YN = GPS_USE_YN + "│";

		// CallSeq joins the message type with a counter from AppUtils.incrementTcpCount, and the
		// same value is passed to both buildRequest and sendRequest.
		String CallSeq = "WKA3" + AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("WKA3", "", WK_CODE + LAT + LON + GPS_ACCURACY + GPS_USE_YN, CallSeq);

		// The reply goes to LocationSendListener, which only logs the result.
		TcpManager.getInstance().sendRequest(CallSeq, param, new LocationSendListener());
	}

}
