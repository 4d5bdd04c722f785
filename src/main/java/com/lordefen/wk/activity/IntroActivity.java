/*
 * Runs the startup screen. onCreate starts UnCatchTaskService, reads the LoginCheck extra, and
 * picks a splash image from the configured app-use and package types. It then builds a permission
 * request whose outcome goes to permissionListener. The later steps are methods not called from
 * within this class: requestLocation asks for the last known location, handleLocation checks it,
 * stores it and opens LoginActivity, and requestAccessInfo, checkAutoPackage and
 * requestDeliveryRoute send TCP queries answered by their own listeners. stateText shows the step
 * in progress, and several failure paths end in finishIntro.
 */
package com.lordefen.wk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.gun0912.tedpermission.f_2;
import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.service.UnCatchTaskService;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;

public class IntroActivity extends BaseActivity {
    final String logTag = IntroActivity.class.getSimpleName();
    /**
     * Defaults to true and can be overridden by the LoginCheck extra; handleLocation forwards it
     * unchanged to LoginActivity.
     */
    boolean checkLogin = true;
    private android.widget.ImageView splashImage;
    private android.view.ViewGroup splashGroup;
    private android.view.View splashOverlay;
    private ServerConfig brandInfo;
    private android.widget.TextView stateText;
    /**
     * Used only to remove updates in stopLocationUpdates, which does nothing unless
     * locationRequested is true.
     */
    private final LocationCallback locationCallback = new IntroLocationCallback(this);

    FusedLocationProviderClient locationClient;
    com.gun0912.tedpermission.b_2 permissionListener = new IntroPermissionListener(this);
    private boolean locationRequested;

    /**
     * 최초 권한
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        try {
            // A failure to start the service is swallowed so the intro screen still loads.
            startService(new Intent(IntroActivity.this, UnCatchTaskService.class));
        } catch (Exception e) {
        }

        try {
            // getExtras() returns null when the activity is launched without extras; the resulting
            // exception is caught and checkLogin stays true.
            checkLogin = getIntent().getExtras().getBoolean("LoginCheck", true);
        } catch (Exception e) {
        }
        splashGroup = (android.view.ViewGroup) findViewById(R.id.vg_splash);
        splashImage = (android.widget.ImageView) findViewById(R.id.iv_splash);
        splashOverlay = findViewById(R.id.v_splash);
        stateText = (android.widget.TextView) findViewById(R.id.txt_state);
        brandInfo = DeliveryApplication.getConfiguration();
        // App-use types "1" to "9" each show a single brand image and hide the splash group and
        // overlay. Any other type keeps the image hidden and shows the group and overlay instead.
        if (brandInfo.getAppUseType().equals("2")) {
            splashImage.setVisibility(View.VISIBLE);
            splashGroup.setVisibility(View.GONE);
            splashOverlay.setVisibility(View.GONE);
            splashImage.setImageResource(R.drawable.img_splash01_win_ci);
        } else if (brandInfo.getAppUseType().equals("5")) {
            splashImage.setVisibility(View.VISIBLE);
            splashGroup.setVisibility(View.GONE);
            splashOverlay.setVisibility(View.GONE);
            splashImage.setImageResource(R.drawable.img_splash01_nanum_ci);
        } else if (brandInfo.getAppUseType().equals("4")) {
            splashImage.setVisibility(View.VISIBLE);
            splashGroup.setVisibility(View.GONE);
            splashOverlay.setVisibility(View.GONE);
            splashImage.setImageResource(R.drawable.img_splash01_fm_ci);
        } else if (brandInfo.getAppUseType().equals("3")) {
            splashImage.setVisibility(View.VISIBLE);
            splashGroup.setVisibility(View.GONE);
            splashOverlay.setVisibility(View.GONE);
            splashImage.setImageResource(R.drawable.img_splash01_bbq_ci);
        } else if (brandInfo.getAppUseType().equals("6")) {
            splashImage.setVisibility(View.VISIBLE);
            splashGroup.setVisibility(View.GONE);
            splashOverlay.setVisibility(View.GONE);
            splashImage.setImageResource(R.drawable.img_splash01_idrm_ci);
        } else if (brandInfo.getAppUseType().equals("7")) {
            splashImage.setVisibility(View.VISIBLE);
            splashGroup.setVisibility(View.GONE);
            splashOverlay.setVisibility(View.GONE);
            splashImage.setImageResource(R.drawable.img_splash01_nng_ci);
        } else if (brandInfo.getAppUseType().equals("8")) {
            splashImage.setVisibility(View.VISIBLE);
            splashGroup.setVisibility(View.GONE);
            splashOverlay.setVisibility(View.GONE);
            splashImage.setImageResource(R.drawable.img_splash01_rp_ci);
        } else if (brandInfo.getAppUseType().equals("9")) {
            // Type "9" is the only one that also looks at the package type: AW7 and AW8 each get
            // their own image, and any other package gets a default image.
            if (brandInfo.getPackageType().equals("AW7")) {
                splashImage.setVisibility(View.VISIBLE);
                splashGroup.setVisibility(View.GONE);
                splashOverlay.setVisibility(View.GONE);
                splashImage.setImageResource(R.drawable.img_splash01_baro_ci);
            } else if (brandInfo.getPackageType().equals("AW8")) {
                splashImage.setVisibility(View.VISIBLE);
                splashGroup.setVisibility(View.GONE);
                splashOverlay.setVisibility(View.GONE);
                splashImage.setImageResource(R.drawable.img_splash01_2424_ci);
            } else {
                splashImage.setVisibility(View.VISIBLE);
                splashGroup.setVisibility(View.GONE);
                splashOverlay.setVisibility(View.GONE);
                splashImage.setImageResource(R.drawable.img_splash01_dodo_ci);
            }
        } else if (brandInfo.getAppUseType().equals("1")) {
            splashImage.setVisibility(View.VISIBLE);
            splashGroup.setVisibility(View.GONE);
            splashOverlay.setVisibility(View.GONE);
            splashImage.setImageResource(R.drawable.img_splash01_zcall_ci);
        } else {
            splashImage.setVisibility(View.GONE);
            splashGroup.setVisibility(View.VISIBLE);
            splashOverlay.setVisibility(View.VISIBLE);
        }

        // Progress text for the first step; later steps replace it with their own messages.
        stateText.setText("권한 승인 요청 중...");

        // Permission outcomes are delivered to permissionListener, so everything after this point
        // depends on that listener.
        f_2.Builder permissionBuilder = f_2.a(this);
        permissionBuilder.a(permissionListener);
        permissionBuilder.b("서비스를 하기 위해서는 접근 권한이 필요합니다.");
        permissionBuilder.a("[설정] > [권한] 에서 권한을 허용할 수 있습니다.");

        // Six permissions are requested together: fine and coarse location, phone state, external
        // storage read and write, and camera.
        permissionBuilder.a(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
        permissionBuilder.b();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1: RESULT_OK is only logged, RESULT_CANCELED shows a toast and closes the
        // intro, and any other result code is ignored. Request code 1000: any result other than
        // RESULT_OK closes the intro.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.e(logTag, "User agreed to make required location settings changes.");
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.e(logTag, "User chose not to make required location settings changes.");
                        Toast.makeText(IntroActivity.this, "GPS(위치서비스)를 설정해야 실행가능합니다.", Toast.LENGTH_SHORT).show();
                        finishIntro();
                        break;
                }
                break;
            case 1000:
                if (resultCode != Activity.RESULT_OK) {
                    finishIntro();
                }
                break;
        }
    }

    /**
     * Registering the completion listener with this activity ties it to the activity's lifecycle,
     * so the Play services task stops delivering after the activity stops.
     */
    final void requestLocation() {
        stateText.setText("위치값 가져오는 중...");
        com.google.android.gms.tasks.OnCompleteListener<Location> listener = new IntroLocationListener(this);
        locationClient.getLastLocation().addOnCompleteListener(this, listener);
    }

    void handleLocation(Location location) {
        Log.d(logTag, logTag + " handleNewLocation");
        // A location that arrives while the activity is closing is dropped, so LoginActivity is
        // never started from a finishing intro.
        if (isFinishing()) {
            return;
        }
        // A null location only reports the error; the intro stays open and is not finished.
        if (location == null) {
            new AppUtils.ErrMsg().execute("GPS 수신이 불안정합니다.");
            return;
        }
        // All four bounds are inclusive: longitude 127.0 with latitude 37.5 passes, while
        // longitude 120 shows the out-of-area toast and finishes.
        try {
            // 서비스 지역 범위(경도 124~132, 위도 32~43) 안에서만 진행
            if (location.getLongitude() >= 124 && location.getLongitude() <= 132 && location.getLatitude() >= 32
                    && location.getLatitude() <= 43) {
                Log.e("location", location.getLatitude() + "/" + location.getLongitude());
                // The same coordinates are written under both the USER_ and MAP_USER_ keys, and
                // the stored address name is reset to an empty string.
                PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
                pref.putString("USER_LAT", location.getLatitude() + "");
                pref.putString("USER_LON", location.getLongitude() + "");
                pref.putString("USER_ADDRESS_NAME", "");
                pref.putString("MAP_USER_LAT", location.getLatitude() + "");
                pref.putString("MAP_USER_LON", location.getLongitude() + "");

                Intent intent = new Intent(DeliveryApplication.getAppContext(), LoginActivity.class);
                intent.putExtra("LoginCheck", checkLogin);
                startActivity(intent);
                // The intro is finished right after LoginActivity starts, so back from login does
                // not return here.
                finishIntro();
            } else {
                Toast.makeText(IntroActivity.this, "서비스 지역이 아닙니다.", Toast.LENGTH_SHORT).show();
                finishIntro();
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(logTag, e);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick settings (IntroGpsDialogListener) or
     * close (GpsRequiredDialogListener).
     */
    public void showGpsDialog() {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setMessage("GPS(위치서비스)가 꺼져 있습니다.\n" + "확인해주세요.");
        dialog.setPositiveButton("설정", new IntroGpsDialogListener(this));
        dialog.setNegativeButton("닫기", new GpsRequiredDialogListener(this));
        dialog.show();
    }

    public void openLocationSettings() {
        Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(gpsOptionsIntent);
        // The intro is closed after opening the location settings, so returning from settings does
        // not resume this screen.
        finishIntro();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates are stopped on destroy so the callback does not outlive the activity.
        stopLocationUpdates();
    }

    private void stopLocationUpdates() {
        if (!locationRequested) {
            return;
        }
        com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        locationRequested = false;
    }

    /**
     * Sends "AWURL││1││" as service OD01_14_V01. checkAutoPackage uses the same service and field
     * layout with "AUTOPKG" as the first field, and each request gets its own incremented
     * sequence.
     */
    final void requestAccessInfo() {
        stateText.setText("접속 정보 받아오는 중...");
        StringBuilder sbVal = new StringBuilder();
        sbVal.append("AWURL│");
        sbVal.append("│");
        sbVal.append("1│");
        sbVal.append("│");

        String streamSeq = "AWK1" + AppUtils.incrementTcpCount();
        String sendData = GsonUtil.getInstance().buildRequest("AWK1", "OD01_14_V01",
                sbVal.toString(), streamSeq);
        TcpManager.getInstance().sendRequest(streamSeq, sendData, new IntroUrlTcpListener(this));
    }

    final void checkAutoPackage() {
        stateText.setText("오토프로그램 체크 중...");
        StringBuilder sbVal = new StringBuilder();
        sbVal.append("AUTOPKG│");
        sbVal.append("│");
        sbVal.append("1│");
        sbVal.append("│");

        String streamSeq = "AWK1" + AppUtils.incrementTcpCount();
        String sendData = GsonUtil.getInstance().buildRequest("AWK1", "OD01_14_V01",
                sbVal.toString(), streamSeq);
        TcpManager.getInstance().sendRequest(streamSeq, sendData, new IntroConfigTcpListener(this));
    }

    /**
     * Uses service WK02_01_V01 with one more empty field than the OD01_14_V01 queries: "O3│││1││".
     */
    final void requestDeliveryRoute() {
        stateText.setText("발주경로 가져오는 중...");
        StringBuilder sbVal = new StringBuilder();
        sbVal.append("O3│");
        sbVal.append("│");
        sbVal.append("│");
        sbVal.append("1│");
        sbVal.append("│");

        String streamSeq = "AWK1" + AppUtils.incrementTcpCount();
        String sendData = GsonUtil.getInstance().buildRequest("AWK1", "WK02_01_V01",
                sbVal.toString(), streamSeq);
        TcpManager.getInstance().sendRequest(streamSeq, sendData, new IntroSyncTcpListener(this));
    }

    final void finishIntro() {
        this.finish();
    }
}
