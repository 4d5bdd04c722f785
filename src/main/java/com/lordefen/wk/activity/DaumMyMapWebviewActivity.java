/*
 * Shows the worker's position and the active delivery orders on a web page map. onCreate opens a
 * Realm, builds the toolbar and the WebViewController, and then calls reloadMarkers. reloadMarkers
 * loads the orders with status 3001 or 3003 for the current worker code into the shared orders
 * list and posts them to the map page as URL-encoded JSON. refreshMap later pushes JavaScript
 * calls that move the worker marker, redraw route lines and swap the elapsed-time pin images.
 * While the activity is resumed, a Timer runs a MessageTimerTask; onPause cancels it and onDestroy
 * closes the Realm.
 */
package com.lordefen.wk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.view.WebViewController;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class DaumMyMapWebviewActivity extends BaseActivity {
    private final String tag = DaumMyMapWebviewActivity.class.getSimpleName();
    private WebView webView;
    /**
     * Opened in onCreate and closed in onDestroy; queryOrders only works while it is open.
     */
    private Realm realm = null;
    private PrefsHelper mapPrefs;
    /**
     * A cancelled Timer cannot be rescheduled, so onResume creates a new one each time instead of
     * reusing this one.
     */
    private Timer pollTimer;
    private TimerTask pollTask;
    WebViewController mapView;
    /**
     * Shared between reloadMarkers, which clears and refills it, and refreshMap, which reads it;
     * the synchronized wrapper makes each single get, add or clear call atomic, but not a whole
     * loop over the list.
     */
    List<DeliveryOrder> orders = Collections.synchronizedList(new ArrayList<DeliveryOrder>());
    private PreferenceHelper prefs = new PreferenceHelper(DeliveryApplication.getAppContext());
    final Handler handler = new DaumMyMapHandler(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daum_mymap_webview);

        // Must be opened before reloadMarkers runs, because queryOrders reads through this
        // instance.
        realm = Realm.getDefaultInstance();

        mapPrefs = PrefsHelper.getInstance();

        // Keeps the display awake while the map is shown, so the periodic marker updates stay
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initToolbar();
        initView();

        // Depends on mapView, so it must come after initView.
        reloadMarkers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void initToolbar() {
        //toolbar
        Toolbar toolbar = (Toolbar)findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        //닫기 버튼
        ImageButton btnClose = (ImageButton)findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new DaumMyMapBackListener(this));

        ImageButton btnLocation = (ImageButton)findViewById(R.id.btn_location);
        btnLocation.setOnClickListener(new MapButtonClickListener(this));

        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText(R.string.main_mylocation_title);
    }

    private void initView() {
        webView = (WebView)findViewById(R.id.wv_map);
        mapView = new WebViewController(this, webView, null);

    }

    private void reloadMarkers() {

        // Clearing first keeps orders from piling up duplicates when this runs more than once.
        orders.clear();
        orders.addAll(queryOrders());
        // The map page is loaded by an HTTP POST whose body is the form field built by
        // buildPostData.
        mapView.postUrl("http://203.0.113.10:8091/naver/app/naverMultiMap_V01.html", buildPostData(orders));

    }

    /**
     * Builds "JsonData=" followed by URL-encoded JSON holding "locations" (centre and zoom),
     * "mrkType1" (markers) and "mrkType2" (route lines). Each order adds two markers and one line,
     * so 2 orders give 1 + 4 = 5 markers and 2 lines. If any step throws, the result is just
     * "JsonData=" with nothing encoded after it.
     */
    private String buildPostData(List<DeliveryOrder> OrderList) {

        String strPostData = "JsonData=";

        try {
            //main Object
            JSONObject mainObj = new JSONObject();

            //내위치 정보
            //lng_x(S), lat_y(S), map_lev(S)
            JSONObject locationObj = new JSONObject();
            locationObj.put("lng_x", prefs.getString("MAP_USER_LON", ""));
            locationObj.put("lat_y", prefs.getString("MAP_USER_LAT", ""));
            // The zoom level sent to the page is fixed at "5".
            locationObj.put("map_lev", "5");

            JSONArray arrMrkObj = new JSONArray();
            JSONArray arrlineObj = new JSONArray();

            //WK위치 정보
            //lng_x(S), lat_y(S), pin_type(S), pin_info(S), pin_index(S), info_yn(S)[Y/N]
            JSONObject wkObj = new JSONObject();
            wkObj.put("lng_x", prefs.getString("MAP_USER_LON", ""));
            wkObj.put("lat_y", prefs.getString("MAP_USER_LAT", ""));
            wkObj.put("pin_type", "WK_02.png");
            wkObj.put("pin_info", prefs.getString("WK_NAME", ""));
            wkObj.put("pin_index", prefs.getString("WK_CODE",""));
            // Info bubbles are "Y" when MAP_INFO_YN is 0, which is also its default when unset;
            // any other stored value gives "N". The same rule repeats for every marker.
            if(mapPrefs.getInt("MAP_INFO_YN", 0) == 0) {
                wkObj.put("info_yn", "Y");
            } else {
                wkObj.put("info_yn", "N");
            }
            arrMrkObj.put(wkObj);

            for(int i=0; i<OrderList.size(); i++) {
                //SA위치 정보
                //lng_x(S), lat_y(S), pin_type(S), pin_info(S), pin_index(S), info_yn(S)
                JSONObject saObj = new JSONObject();
                saObj.put("lng_x", OrderList.get(i).getSaLngX());
                saObj.put("lat_y", OrderList.get(i).getSaLatY());
                saObj.put("pin_type", "ST.png");
                saObj.put("pin_info", OrderList.get(i).getSaAppAddr());
                // This pin index is the address followed by the order number, so it differs from
                // the destination pin's index, which is the order number alone; changeImgMarkers
                // calls that pass the order number therefore reach the destination pin.
                saObj.put("pin_index", OrderList.get(i).getSaAppAddr() + OrderList.get(i).getOrdNo());
                if(mapPrefs.getInt("MAP_INFO_YN", 0) == 0) {
                    saObj.put("info_yn", "Y");
                } else {
                    saObj.put("info_yn", "N");
                }
                arrMrkObj.put(saObj);

                ////////////////////////////////

                //EA위치 정보
                //lng_x(S), lat_y(S), pin_type(S), pin_info(S), pin_index(S), info_yn(S)
                JSONObject eaObj = new JSONObject();
                eaObj.put("lng_x", OrderList.get(i).getEaLngX());
                eaObj.put("lat_y", OrderList.get(i).getEaLatY());
                int ElapsedTime = 0;
                try {
                    // Minutes since the ready-change date, truncated to int; it selects one
                    // numbered image per minute.
                    ElapsedTime = (int) DateUtil.minutesSince(OrderList.get(i).getReadyChangeDate());
                    if(OrderList.get(i).getOrdStatusCd().equals("3001")) {
                        if(CommonUtil.isEmpty2(ElapsedTime) == false) {
                            // Values above 99 share one image: 42 minutes gives "ACTION/42.png",
                            // while 130 minutes gives "ACTION/99_.png".
                            if(ElapsedTime > 99) {
                                eaObj.put("pin_type", "ACTION/99_.png");
                            } else {
                                eaObj.put("pin_type", "ACTION/" + ElapsedTime + ".png");
                            }
                        }
                    } else if (OrderList.get(i).getOrdStatusCd().equals("3003")) {
                        if(CommonUtil.isEmpty2(ElapsedTime) == false) {
                            if(ElapsedTime > 99) {
                                eaObj.put("pin_type", "START/99_.png");
                            } else {
                                eaObj.put("pin_type", "START/" + ElapsedTime + ".png");
                            }
                        }
                    } else {
                        // Any status other than 3001 or 3003 gets the plain CU_01 pin.
                        eaObj.put("pin_type", "CU_01.png");
                    }
                } catch (Exception e) {
                    Logger2.errorWithThrowable(tag,e);
                    eaObj.put("pin_type", "CU_01.png");
                }
                eaObj.put("pin_info", OrderList.get(i).getEaAddr());
                eaObj.put("pin_index", OrderList.get(i).getOrdNo());
                if(mapPrefs.getInt("MAP_INFO_YN", 0) == 0) {
                    eaObj.put("info_yn", "Y");
                } else {
                    eaObj.put("info_yn", "N");
                }

                arrMrkObj.put(eaObj);

                JSONObject lineObj = new JSONObject();
                lineObj.put("line_index", OrderList.get(i).getOrdNo());
                JSONArray arrPolyLine = new JSONArray();

                // Status 3003 draws a red two-point line from the worker to the destination. Every
                // other status draws a blue three-point line from the worker through the start
                // point to the destination.
                if(OrderList.get(i).getOrdStatusCd().equals("3003")) {
                    lineObj.put("line_color", "#d11921");
                    JSONObject polyLineWkObj = new JSONObject();
                    polyLineWkObj.put("lng_x", prefs.getString("MAP_USER_LON", ""));
                    polyLineWkObj.put("lat_y", prefs.getString("MAP_USER_LAT", ""));
                    JSONObject polyLineEaObj = new JSONObject();
                    polyLineEaObj.put("lng_x", OrderList.get(i).getEaLngX());
                    polyLineEaObj.put("lat_y", OrderList.get(i).getEaLatY());

                    arrPolyLine.put(polyLineWkObj);
                    arrPolyLine.put(polyLineEaObj);
                } else {
                    lineObj.put("line_color", "#012FFF");
                    JSONObject polyLineWkObj = new JSONObject();
                    polyLineWkObj.put("lng_x", prefs.getString("MAP_USER_LON", ""));
                    polyLineWkObj.put("lat_y", prefs.getString("MAP_USER_LAT", ""));
                    JSONObject polyLineSaObj = new JSONObject();
                    polyLineSaObj.put("lng_x", OrderList.get(i).getSaLngX());
                    polyLineSaObj.put("lat_y", OrderList.get(i).getSaLatY());
                    JSONObject polyLineEaObj = new JSONObject();
                    polyLineEaObj.put("lng_x", OrderList.get(i).getEaLngX());
                    polyLineEaObj.put("lat_y", OrderList.get(i).getEaLatY());

                    arrPolyLine.put(polyLineWkObj);
                    arrPolyLine.put(polyLineSaObj);
                    arrPolyLine.put(polyLineEaObj);
                }
                lineObj.put("polyLine", arrPolyLine);

                arrlineObj.put(lineObj);
            }

            mainObj.put("locations", locationObj);
            mainObj.put("mrkType1", arrMrkObj);
            mainObj.put("mrkType2", arrlineObj);

            String replaceData = null;
            // JSONObject.toString writes "/" as "\/", and this undoes that, so image paths such as
            // "ACTION/5.png" reach the page unchanged.
            replaceData = mainObj.toString().replace("\\/", "/");

            // Encoding as UTF-8 lets the JSON travel as a form value without its quotes, braces or
            // non-ASCII text breaking the body.
            strPostData += URLEncoder.encode(replaceData, "UTF-8");

        } catch (Exception e) {
            Logger2.errorWithThrowable(tag, e);
        }
        Logger2.error(tag, strPostData);
        return strPostData;
    }

    //배송 목록을 Realm에서 불러오기
    public synchronized RealmResults<DeliveryOrder> queryOrders() {
        RealmQuery<DeliveryOrder> query = realm.where(DeliveryOrder.class);
        //배송 상태 쿼리 추가
        String WK_CODE = prefs.getString("WK_CODE", "");
        query = query.equalTo("CTH_WK_CODE", WK_CODE)
                .beginGroup()
                .equalTo("ORD_STATUS_CD", "3001")
                .or()
                .equalTo("ORD_STATUS_CD", "3003")
                .endGroup();
        //쿼리 작성 종료부

        //수행된 쿼리 결과를 READY_CHANGE_DATE 순으로 가져옴
        RealmResults<DeliveryOrder> findOrder = query.findAll().sort("READY_CHANGE_DATE", Sort.ASCENDING);
        return findOrder;
    }
    /**
     * Produces a call such as customMoveMarkers('lng','lat','WK_02.png','name','code','N'). Each
     * argument goes through escapeJs, so a value like O'Neil arrives as O\'Neil instead of ending
     * the quoted literal.
     */
    private String customMoveMarkersScript(String lng_x, String lat_y, String pin_type, String pin_info, String pin_index, String move_yn) {
        StringBuilder sb = new StringBuilder();
        sb.append("customMoveMarkers")
                .append("('").append(escapeJs(lng_x)).append("','").append(escapeJs(lat_y)).append("','").append(escapeJs(pin_type)).append("','")
                .append(escapeJs(pin_info)).append("','").append(escapeJs(pin_index)).append("','").append(escapeJs(move_yn)).append("')");
        return sb.toString();
    }

    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '<': out.append("\\u003C"); break;
                case '>': out.append("\\u003E"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        out.append(String.format("\\u%04X", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }

    /**
     * xy is a list of "lng,lat" points joined by U+2502, as built in refreshMap.
     */
    private String customPolyLineScript(String line_index, String xy, String color) {
        StringBuilder sb = new StringBuilder();
        sb.append("customPolyLine")
                .append("('").append(escapeJs(line_index)).append("','").append(escapeJs(xy)).append("','").append(escapeJs(color)).append("')");
        return sb.toString();
    }

    /**
     * Swaps the image of the pin whose index matches pin_index.
     */
    private String changeImgMarkersScript(String pin_index, String pin_type) {
        StringBuilder sb = new StringBuilder();
        sb.append("changeImgMarkers")
                .append("('").append(escapeJs(pin_index)).append("','").append(escapeJs(pin_type)).append("')");
        return sb.toString();
    }

    /////////////////////////////////////////////////////////////////////////////////
    //// LifeCycle Functions
    /////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onResume() {
        super.onResume();

        // Cancelling first prevents two timers from running at once if onResume runs without a
        // matching onPause.
        if(pollTimer != null) pollTimer.cancel();

        pollTask = new MessageTimerTask(this);

        pollTimer = new Timer();
        // The first run comes 3 seconds after resume, and the task then repeats every second.
        pollTimer.schedule(pollTask, 3000L, 1000L);
    }
    @Override
    protected void onPause() {
        super.onPause();

        // Stops the periodic task while the screen is not in front; onResume builds a fresh timer.
        if(pollTimer != null) pollTimer.cancel();
    }


    //저장된 배송정보로 지도의 마커와 경로선을 갱신
    final void refreshMap() {

        // Skips the update once the activity is closing, so no scripts are sent to a WebView that
        // is going away.
        if(isFinishing() || orders == null) {
            return;
        }

        try {
            // Moves the worker marker to the latest stored coordinates, with move_yn fixed at "N".
            mapView.runJavaScript(customMoveMarkersScript(prefs.getString("MAP_USER_LON", ""), prefs.getString("MAP_USER_LAT", ""), "WK_02.png", prefs.getString("WK_NAME", ""), prefs.getString("WK_CODE",""), "N"));

            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getOrdStatusCd().equals("3003")) {
                    String strLine = "";
                    // With the worker at 127.1,37.5 and the destination at 127.2,37.6, the points
                    // string is "127.1,37.5│127.2,37.6".
                    strLine = prefs.getString("MAP_USER_LON", "") + "," + prefs.getString("MAP_USER_LAT", "") + "\u2502" + orders.get(i).getEaLngX() + "," + orders.get(i).getEaLatY();
                    mapView.runJavaScript(customPolyLineScript(orders.get(i).getOrdNo(), strLine, "#d11921"));

                    //시간 변경
                    int ElapsedTime = 0;
                    try {
                        ElapsedTime = (int) DateUtil.minutesSince(orders.get(i).getReadyChangeDate());
                        if (CommonUtil.isEmpty2(ElapsedTime) == false) {
                            if (ElapsedTime > 99) {
                                mapView.runJavaScript(changeImgMarkersScript(orders.get(i).getOrdNo(), "START/99_.png"));
                            } else {
                                mapView.runJavaScript(changeImgMarkersScript(orders.get(i).getOrdNo(), "START/" + ElapsedTime + ".png"));
                            }
                        }
                    } catch (Exception e) {
                        mapView.runJavaScript(changeImgMarkersScript(orders.get(i).getOrdNo(), "CU_01.png"));
                    }
                } else {
                    String strLine = "";
                    // Non-3003 orders get three points, worker then start then destination,
                    // matching the blue line in buildPostData.
                    strLine = prefs.getString("MAP_USER_LON", "") + "," + prefs.getString("MAP_USER_LAT", "") + "\u2502" + orders.get(i).getSaLngX() + "," + orders.get(i).getSaLatY() + "\u2502" + orders.get(i).getEaLngX() + "," + orders.get(i).getEaLatY();

                    mapView.runJavaScript(customPolyLineScript(orders.get(i).getOrdNo(), strLine, "#012FFF"));
                    //시간 변경
                    int ElapsedTime = 0;
                    try {
                        ElapsedTime = (int) DateUtil.minutesSince(orders.get(i).getReadyChangeDate());
                        if (CommonUtil.isEmpty2(ElapsedTime) == false) {
                            if (ElapsedTime > 99) {
                                mapView.runJavaScript(changeImgMarkersScript(orders.get(i).getOrdNo(), "ACTION/99_.png"));
                            } else {
                                mapView.runJavaScript(changeImgMarkersScript(orders.get(i).getOrdNo(), "ACTION/" + ElapsedTime + ".png"));
                            }
                        }
                    } catch (Exception e) {
                        mapView.runJavaScript(changeImgMarkersScript(orders.get(i).getOrdNo(), "CU_01.png"));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(tag, e);
        }
    }


}
