/*
 * Presents a settings screen that loads each option from the PrefsHelper singleton into an index
 * or flag field, mirrors it onto text labels, radio buttons, check boxes and seek bars, and writes
 * changes back under the same preference key. onCreate inflates the layout, binds each widget,
 * reads its stored value and paints the widget through an update method before attaching its
 * listener, so the initial painting is not written back. Single-choice dialogs opened from onClick
 * and the radio handling in onCheckedChanged share several index fields and keys, such as
 * receipt_size, DELIVERY_TIME, ORDER_TEXT_SIZE and popup_sound_type. Distance and colour choices
 * are handed to DistanceDialog and ColorPickerActivity, and onActivityResult re-reads preferences
 * to refresh what they changed when they return RESULT_OK.
 */
package com.lordefen.wk.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.dialog.DistanceDialog;
import com.lordefen.wk.util2.StringUtil;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util.SoundPlayer;

/**
 * 설정화면 Activity
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Toolbar installed as the support action bar by initVariables; this field and the next two
     * views are bound there rather than in onCreate's own lookups.
     */
    private Toolbar toolbar;
    private ImageButton btnClose;
    private TextView tvTitle;

    /**
     * Position of the chosen alarm sound in soundValues; the tv_sound dialog also uses it as its
     * pre-selected item. Every index field here is overwritten in onCreate from preferences before
     * any view reads it, so these initial values only matter until then.
     */
    int alarmSoundIndex = 0;
    int newPopupSizeIndex = 0;
    /**
     * Shared by the tv_receipt_size dialog and the two orderListSize radio buttons; both paths
     * save it under receipt_size and post a new MenuItem(false) afterwards.
     */
    int receiptSizeIndex = 0;
    int mapTypeIndex = 0;
    /**
     * Shared by the tv_delivery_time dialog and the six deliveryTime radio buttons, both saving
     * under DELIVERY_TIME; the starting value 3 matches the default onCreate uses when that key is
     * missing.
     */
    int deliveryTimeIndex = 3;
    /**
     * Shared by the tv_order_text_size dialog and the three orderTextSize radio buttons, both
     * saving under ORDER_TEXT_SIZE; the starting value 1 matches the missing-key default in
     * onCreate.
     */
    int orderTextSizeIndex = 1;
    private int mapInfoIndex = 0; // 0: 표시, 1:미표시
    private int cthSoundIndex = 0; // 0: 표시, 1:미표시
    private int urlSchemeMapTypeIndex = 0; // 0: 카카오맵, 1:네이버지도
    private int orderBgPositionIndex = 0;
    private int orderCountGravityIndex = 1; // 0: left, 1: center, 2:right
    private int mapEventIndex = 1; // 0:클수록, 1:중간, 2:작을수록
    private int saAddrIndex = 1; // 0: Y, 1 : n

    /**
     * Shared by the tv_sound_type dialog and the three soundType radio buttons, both saving under
     * popup_sound_type; a missing key gives 2, which selects the third entry and the third button.
     */
    int popupSoundTypeIndex = 0;


    /**
     * Request codes for startActivityForResult. As final int fields with constant initializers
     * they are compile-time constants, which is what lets onActivityResult use them as switch case
     * labels; giving both the same value would not compile there.
     */
    private final int distanceRequestCode = 100;
    private final int colorRequestCode = 200;
    /**
     * Kept as booleans rather than indexes, so each maps onto a Y/N radio pair where exactly one
     * button is checked; missing keys give false for auto change and true for the map view flag.
     */
    private boolean orderListAutoChange = false;
    private boolean orderMapCthView = true;

    private TextView soundText, newPopupSizeText, receiptSizeText, mapTypeText;
    private TextView deliveryTimeText, orderTextSizeText;
    private RadioButton orderListAutoChangeYRadio, orderListAutoChangeNRadio;
    private RadioButton orderMapCthViewYRadio, orderMapCthViewNRadio;
    private RadioButton deliveryTime0Radio, deliveryTime1Radio, deliveryTime2Radio;
    private RadioButton deliveryTime3Radio, deliveryTime4Radio, deliveryTime5Radio;
    private RadioButton orderTextSize0Radio, orderTextSize1Radio, orderTextSize2Radio;
    private RadioButton orderCountGravityLeftRadio, orderCountGravityCenterRadio, orderCountGravityRightRadio;
    private RadioButton mapEventBigRadio, mapEventMediumRadio, mapEventSmallRadio;
    private RadioButton soundType0Radio, soundType1Radio, soundType2Radio;
    private RadioButton mapInfoYRadio, mapInfoNRadio;
    private RadioButton cthSoundYRadio, cthSoundNRadio;
    private RadioButton kakaoUrlSchemeRadio, naverUrlSchemeRadio;
    private RadioButton saAddrYRadio, saAddrNRadio;
    private RadioButton orderListSize0Radio, orderListSize1Radio;
    private RadioButton bgColor0Radio, bgColor1Radio;
    /**
     * Colour rows come in pairs, a base row and its _1 counterpart, each with an ImageView swatch
     * whose background shows the stored colour; each row sends its own BG_TYPE value to
     * ColorPickerActivity from onClick.
     */
    private ViewGroup myOrderColorLayout, shareOrderColorLayout;
    private ImageView myOrderColorView, shareOrderColorView;
    private ViewGroup myOrderColorLayout1, shareOrderColorLayout1;
    private ImageView myOrderColorView1, shareOrderColorView1;
    private ViewGroup orderTextColorLayout,orderTextColorLayout1;
    private ImageView orderTextColorView,orderTextColorView1 ;
    private TextView tvDistance, tvDvryDistance;
    private ViewGroup vgDistance, vgDvryDistance;
    /**
     * Assigned in onCreate before the first preference read; every listener and update method
     * below reads or writes through it, so none of them may run before that assignment.
     */
    PrefsHelper prefs;
    /**
     * Singleton used only to play a preview sound when an alarm sound is picked in the tv_sound
     * dialog.
     */
    SoundPlayer settings;
    private ServerConfig appSession;
    private CheckBox pushCheck;
    private CheckBox popupCheck;
    private CheckBox soundCheck;
    private CheckBox cthCancelPushCheck;
    private CheckBox cthCancelSoundCheck;
    /**
     * volumeSeek takes its range and position from AudioManager, while mapLightnessSeek follows
     * the NAVER_MAP_LIGHTNESS preference; both pass user changes to listener objects created at
     * the end of onCreate.
     */
    private SeekBar volumeSeek;
    private SeekBar mapLightnessSeek;
    private TextView soundTypeText;
    /**
     * Option labels loaded from string-array resources; each index field selects one entry, so a
     * stored index outside an array's length makes the matching update*Text method throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] soundValues, newPopupSizeValues, receiptSizeValues, mapTypeValues;
    private String[] deliveryTimeValues, orderTextSizeValues, soundTypeValues;
    /**
     * Order-type check boxes that sit inside wkOrderTypeLayout, which onCreate hides unless
     * WK_TYPE is "1".
     */
    CheckBox wkOrderTypeA1Check;
    CheckBox wkOrderTypeA3Check;
    private ViewGroup wkOrderTypeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated first, because initVariables and every findViewById call
        // below look views up in it and would get null without it.
        setContentView(R.layout.activity_setting);

        initVariables();

        soundText = (TextView) findViewById(R.id.tv_sound);
        soundText.setOnClickListener(this);
        newPopupSizeText = (TextView) findViewById(R.id.tv_new_popup_size);
        newPopupSizeText.setOnClickListener(this);
        receiptSizeText = (TextView) findViewById(R.id.tv_receipt_size);
        receiptSizeText.setOnClickListener(this);
        mapTypeText = (TextView) findViewById(R.id.tv_map_type);
        mapTypeText.setOnClickListener(this);
        deliveryTimeText = (TextView) findViewById(R.id.tv_delivery_time);
        deliveryTimeText.setOnClickListener(this);
        orderTextSizeText = (TextView) findViewById(R.id.tv_order_text_size);
        orderTextSizeText.setOnClickListener(this);
        // Both singletons are fetched after the label views are bound but before the first
        // preference read just below, which depends on prefs being set.
        prefs = PrefsHelper.getInstance();
        settings = SoundPlayer.getInstance();

        // 알림음
        soundValues = getResources().getStringArray(R.array.sound_value);
        alarmSoundIndex = prefs.getInt("alarm_sound", 0);
        updateSoundText();

        // 팝업 크기
        newPopupSizeValues = getResources().getStringArray(R.array.new_popup_size_value);
        newPopupSizeIndex = prefs.getInt("new_popup_size", 0);
        updateNewPopupSizeText();

        // 전표 글자 크기
        receiptSizeValues = getResources().getStringArray(R.array.receipt_size_value);
        // The missing-key default here is 1, so a first launch shows the second receipt size
        // entry; the value read replaces the field's starting 0 before any view uses it.
        receiptSizeIndex = prefs.getInt("receipt_size", 1);
        updateReceiptSizeText();

        // 지도 타입
        mapTypeValues = getResources().getStringArray(R.array.map_type_value);
        mapTypeIndex = prefs.getInt("MAP_TYPE", 0);
        updateMapTypeText();

        // 배달시간
        deliveryTimeValues = getResources().getStringArray(R.array.delivery_time_value);
        deliveryTimeIndex = prefs.getInt("DELIVERY_TIME", 3);
        updateDeliveryTimeText();

        // 전표 글자 크기
        orderTextSizeValues = getResources().getStringArray(R.array.order_text_size_value);
        orderTextSizeIndex = prefs.getInt("ORDER_TEXT_SIZE", 1);
        updateOrderTextSizeText();

        pushCheck = (CheckBox) findViewById(R.id.cb_setting_push);
        // Each check box is set from its stored flag before its listener is attached, so this
        // initial setChecked does not trigger a write; after that, every toggle is saved at once
        // with putBoolean2 under the same key it was read from.
        pushCheck.setChecked(prefs.getBoolean("alarm_push_boolean", true));
        pushCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                prefs.putBoolean2("alarm_push_boolean", isChecked);

            }
        });

        // 팝업 알림
        popupCheck = (CheckBox) findViewById(R.id.cb_setting_popup);
        // Missing-key defaults differ between flags: alarm_popup_boolean starts unchecked, while
        // the push, sound and cancel flags around it start checked.
        popupCheck.setChecked(prefs.getBoolean("alarm_popup_boolean", false));
        popupCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                prefs.putBoolean2("alarm_popup_boolean", isChecked);

            }
        });

        // 배차 알림음
        soundCheck = (CheckBox) findViewById(R.id.cb_setting_sound);
        soundCheck.setChecked(prefs.getBoolean("alarm_sound_boolean", true));
        soundCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                prefs.putBoolean2("alarm_sound_boolean", isChecked);

            }
        });

        // 배차 취소 푸시
        cthCancelPushCheck = (CheckBox) findViewById(R.id.cb_cth_cancel_push);
        cthCancelPushCheck.setChecked(prefs.getBoolean("ALARM_CTH_CANCEL_PUSH_BOOLEAN", true));
        cthCancelPushCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                prefs.putBoolean2("ALARM_CTH_CANCEL_PUSH_BOOLEAN", isChecked);

            }
        });

        // 배차 취소 알림음
        cthCancelSoundCheck = (CheckBox) findViewById(R.id.cb_cth_cancel_sound);
        cthCancelSoundCheck.setChecked(prefs.getBoolean("ALARM_CTH_CANCEL_SOUND_BOOLEAN", true));
        cthCancelSoundCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                prefs.putBoolean2("ALARM_CTH_CANCEL_SOUND_BOOLEAN", isChecked);

            }
        });

        // 팝업 알림음 종류
        soundTypeText = (TextView) findViewById(R.id.tv_sound_type);
        soundTypeText.setOnClickListener(this);
        soundTypeValues = getResources().getStringArray(R.array.sound_type_value);
        popupSoundTypeIndex = prefs.getInt("popup_sound_type", 2);
        // Fills the tv_sound_type label from popupSoundTypeIndex; the three radio buttons bound
        // next are painted from the same index, so the label and buttons agree when the screen
        // opens.
        updateSoundText2();

        soundType0Radio = (RadioButton) findViewById(R.id.rb_sound_type_0);
        soundType1Radio = (RadioButton) findViewById(R.id.rb_sound_type_1);
        soundType2Radio = (RadioButton) findViewById(R.id.rb_sound_type_2);
        // Painting the radios before attaching listeners keeps these initial setChecked calls from
        // reaching onCheckedChanged and writing the value straight back; every radio group below
        // follows the same order.
        updateSoundTypeRadios();
        soundType0Radio.setOnCheckedChangeListener(this);
        soundType1Radio.setOnCheckedChangeListener(this);
        soundType2Radio.setOnCheckedChangeListener(this);

        // 전표 글자 크기
        orderListSize0Radio = (RadioButton) findViewById(R.id.rb_order_list_size_0);
        orderListSize1Radio = (RadioButton) findViewById(R.id.rb_order_list_size_1);
        // Reuses receiptSizeIndex already read from receipt_size for the label, so the label and
        // these two buttons start from the same stored value.
        updateReceiptSizeRadios();
        orderListSize0Radio.setOnCheckedChangeListener(this);
        orderListSize1Radio.setOnCheckedChangeListener(this);

        orderTextSize0Radio = (RadioButton) findViewById(R.id.rb_order_text_size_0);
        orderTextSize1Radio = (RadioButton) findViewById(R.id.rb_order_text_size_1);
        orderTextSize2Radio = (RadioButton) findViewById(R.id.rb_order_text_size_2);
        // Reuses orderTextSizeIndex read from ORDER_TEXT_SIZE for the label just above, with no
        // second preference read.
        updateOrderTextSizeRadios();
        orderTextSize0Radio.setOnCheckedChangeListener(this);
        orderTextSize1Radio.setOnCheckedChangeListener(this);
        orderTextSize2Radio.setOnCheckedChangeListener(this);

        orderCountGravityLeftRadio = (RadioButton) findViewById(R.id.rb_order_count_gravity_left);
        orderCountGravityCenterRadio = (RadioButton) findViewById(R.id.rb_order_count_gravity_center);
        orderCountGravityRightRadio = (RadioButton) findViewById(R.id.rb_order_count_gravity_right);
        orderCountGravityIndex = prefs.getInt("ORDER_COUNT_GRAVITY", 1);
        updateOrderCountGravityRadios();
        orderCountGravityLeftRadio.setOnCheckedChangeListener(this);
        orderCountGravityCenterRadio.setOnCheckedChangeListener(this);
        orderCountGravityRightRadio.setOnCheckedChangeListener(this);

        mapEventBigRadio = (RadioButton) findViewById(R.id.rb_map_event_big);
        mapEventMediumRadio = (RadioButton) findViewById(R.id.rb_map_event_miidium);
        mapEventSmallRadio = (RadioButton) findViewById(R.id.rb_map_event_small);
        mapEventIndex = prefs.getInt("MAP_EVENT", 1);
        updateMapEventRadios();
        mapEventBigRadio.setOnCheckedChangeListener(this);
        mapEventMediumRadio.setOnCheckedChangeListener(this);
        mapEventSmallRadio.setOnCheckedChangeListener(this);

        deliveryTime0Radio = (RadioButton) findViewById(R.id.rb_delivery_time_0);
        deliveryTime1Radio = (RadioButton) findViewById(R.id.rb_delivery_time_1);
        deliveryTime2Radio = (RadioButton) findViewById(R.id.rb_delivery_time_2);
        deliveryTime3Radio = (RadioButton) findViewById(R.id.rb_delivery_time_3);
        deliveryTime4Radio = (RadioButton) findViewById(R.id.rb_delivery_time_4);
        deliveryTime5Radio = (RadioButton) findViewById(R.id.rb_delivery_time_5);
        // The delivery-time buttons reuse deliveryTimeIndex read for the label; their listeners
        // are attached further down after the other groups, which still keeps this painting from
        // firing them.
        updateDeliveryTimeRadios();

        mapInfoYRadio = (RadioButton) findViewById(R.id.rb_map_info_y);
        mapInfoNRadio = (RadioButton) findViewById(R.id.rb_map_info_n);
        mapInfoIndex = prefs.getInt("MAP_INFO_YN", 0);
        updateMapInfoRadios();
        mapInfoYRadio.setOnCheckedChangeListener(this);
        mapInfoNRadio.setOnCheckedChangeListener(this);

        cthSoundYRadio = (RadioButton) findViewById(R.id.rb_cth_sound_y);
        cthSoundNRadio = (RadioButton) findViewById(R.id.rb_cth_sound_n);
        // A missing CTH_SOUND_YN key gives 1, which makes updateCthSoundRadios check
        // cthSoundNRadio.
        cthSoundIndex = prefs.getInt("CTH_SOUND_YN", 1);
        updateCthSoundRadios();
        cthSoundYRadio.setOnCheckedChangeListener(this);
        cthSoundNRadio.setOnCheckedChangeListener(this);

        kakaoUrlSchemeRadio = (RadioButton) findViewById(R.id.rb_kakao_url_scheme);
        naverUrlSchemeRadio = (RadioButton) findViewById(R.id.rb_naver_url_scheme);
        urlSchemeMapTypeIndex = prefs.getInt("URL_SCHEME_MAP_TYPE", 0);
        updateUrlSchemeRadios();
        kakaoUrlSchemeRadio.setOnCheckedChangeListener(this);
        naverUrlSchemeRadio.setOnCheckedChangeListener(this);

        saAddrYRadio = (RadioButton) findViewById(R.id.rb_sa_addr_y);
        saAddrNRadio = (RadioButton) findViewById(R.id.rb_sa_addr_n);
        // A missing SA_ADDR_YN key gives 1, so saAddrNRadio starts checked on a first launch.
        saAddrIndex = prefs.getInt("SA_ADDR_YN", 1);
        updateSaAddrRadios();
        saAddrYRadio.setOnCheckedChangeListener(this);
        saAddrNRadio.setOnCheckedChangeListener(this);

        deliveryTime0Radio.setOnCheckedChangeListener(this);
        deliveryTime1Radio.setOnCheckedChangeListener(this);
        deliveryTime2Radio.setOnCheckedChangeListener(this);
        deliveryTime3Radio.setOnCheckedChangeListener(this);
        deliveryTime4Radio.setOnCheckedChangeListener(this);
        deliveryTime5Radio.setOnCheckedChangeListener(this);

        // The two distance rows both call showDistanceDialog, with DISTANCE or DVRY_DISTANCE;
        // their current values appear in tvDistance and tvDvryDistance, which are filled near the
        // end of onCreate.
        vgDistance = (ViewGroup) findViewById(R.id.vg_distance);
        vgDistance.setOnClickListener(this);
        vgDvryDistance = (ViewGroup) findViewById(R.id.vg_dvry_distance);
        vgDvryDistance.setOnClickListener(this);

        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvDvryDistance = (TextView) findViewById(R.id.tv_dvry_distance);

        bgColor0Radio = (RadioButton) findViewById(R.id.rb_bg_color_0);
        bgColor1Radio = (RadioButton) findViewById(R.id.rb_bg_color_1);
        orderBgPositionIndex = prefs.getInt("ORDER_BG_POSITION", 0);
        updateOrderBgRadios();
        bgColor0Radio.setOnCheckedChangeListener(this);
        bgColor1Radio.setOnCheckedChangeListener(this);

        // Each colour row opens ColorPickerActivity through onClick; the ImageView beside it is
        // painted later by its own update method from the stored colour string.
        myOrderColorLayout = (ViewGroup) findViewById(R.id.ll_myorder_color);
        myOrderColorView = (ImageView) findViewById(R.id.iv_myorder_color);
        myOrderColorLayout.setOnClickListener(this);

        shareOrderColorLayout = (ViewGroup) findViewById(R.id.ll_shareorder_color);
        shareOrderColorView = (ImageView) findViewById(R.id.iv_shareorder_color);
        shareOrderColorLayout.setOnClickListener(this);

        myOrderColorLayout1 = (ViewGroup) findViewById(R.id.ll_myorder_color_1);
        myOrderColorView1 = (ImageView) findViewById(R.id.iv_myorder_color_1);
        myOrderColorLayout1.setOnClickListener(this);

        shareOrderColorLayout1 = (ViewGroup) findViewById(R.id.ll_shareorder_color_1);
        shareOrderColorView1 = (ImageView) findViewById(R.id.iv_shareorder_color_1);
        shareOrderColorLayout1.setOnClickListener(this);

        orderTextColorLayout = (ViewGroup) findViewById(R.id.ll_order_text_color);
        orderTextColorView = (ImageView) findViewById(R.id.iv_order_text_color);
        orderTextColorLayout.setOnClickListener(this);

        orderTextColorLayout1 = (ViewGroup) findViewById(R.id.ll_order_text_color_1);
        orderTextColorView1 = (ImageView) findViewById(R.id.iv_order_text_color_1);
        orderTextColorLayout1.setOnClickListener(this);

        orderListAutoChangeYRadio = (RadioButton) findViewById(R.id.rb_order_list_auto_change_y);
        orderListAutoChangeNRadio = (RadioButton) findViewById(R.id.rb_order_list_auto_change_n);
        // Read with getBoolean to match how onCheckedChanged saves it with putBoolean2; a missing
        // key gives false, so the N button starts checked.
        orderListAutoChange = prefs.getBoolean("ORDER_LIST_AUTO_CHANGE", false);
        updateOrderListAutoChangeRadios();
        orderListAutoChangeYRadio.setOnCheckedChangeListener(this);
        orderListAutoChangeNRadio.setOnCheckedChangeListener(this);

        orderMapCthViewYRadio = (RadioButton) findViewById(R.id.rb_order_map_cth_view_y);
        orderMapCthViewNRadio = (RadioButton) findViewById(R.id.rb_order_map_cth_view_n);
        orderMapCthView = prefs.getBoolean("ORDER_MAP_CTH_VIEW", true);
        updateOrderMapCthViewRadios();
        orderMapCthViewYRadio.setOnCheckedChangeListener(this);
        orderMapCthViewNRadio.setOnCheckedChangeListener(this);

        wkOrderTypeA1Check = (CheckBox) findViewById(R.id.rb_wk_order_type_a1);
        // A1 defaults to checked and A3 to unchecked when their keys are missing; the row holding
        // them may be hidden just below, but both flags are still bound and saved either way.
        wkOrderTypeA1Check.setChecked(prefs.getBoolean("WK_ORDER_TYPE_A1_BOOLEAN", true));
        wkOrderTypeA1Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                prefs.putBoolean2("WK_ORDER_TYPE_A1_BOOLEAN", isChecked);

            }
        });
        wkOrderTypeA3Check = (CheckBox) findViewById(R.id.rb_wk_order_type_a3);
        wkOrderTypeA3Check.setChecked(prefs.getBoolean("WK_ORDER_TYPE_A3_BOOLEAN", false));
        wkOrderTypeA3Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                prefs.putBoolean2("WK_ORDER_TYPE_A3_BOOLEAN", isChecked);

            }
        });

        wkOrderTypeLayout = (ViewGroup) findViewById(R.id.ll_wk_order_type);
        // WK_TYPE is read through a separate PreferenceHelper built on the application context,
        // not through prefs. A missing key gives "1", which shows the order-type row; any other
        // value sets GONE, which also removes the row's space from the layout.
        PreferenceHelper helper = new PreferenceHelper(DeliveryApplication.getAppContext());
        String wkType = helper.getString("WK_TYPE", "1");
        if(wkType.equals("1")) {
            wkOrderTypeLayout.setVisibility(View.VISIBLE);
        } else {
            wkOrderTypeLayout.setVisibility(View.GONE);
        }

        // Colour swatches and distance labels are painted last, after every view they touch has
        // been bound; each method reads its preference afresh, which is why onActivityResult can
        // call them again.
        updateMyOrderColor();
        updateShareOrderColor();
        updateMyOrderColor1();
        updateShareOrderColor1();
        updateOrderTextColor();
        updateOrderTextColor1();
        updateDistanceText();
        updateDvryDistanceText();

        // The volume bar is not backed by preferences: its range and starting position come from
        // the STREAM_MUSIC stream, so it shows the device's current media volume each time the
        // screen opens.
        volumeSeek = (SeekBar) findViewById(R.id.sb_seekVolumn);

        // AudioManager 객체를 얻습니다.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int nVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int nCurrentVolumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The maximum is applied before the progress, since SeekBar clamps progress to the maximum
        // in force when it is set.
        volumeSeek.setMax(nVolumeMax);
        volumeSeek.setProgress(nCurrentVolumn);


        // SeekBar 의 조작 이벤트 처리
        volumeSeek.setOnSeekBarChangeListener(new VolumeSeekListener(this, audioManager));

        mapLightnessSeek = (SeekBar) findViewById(R.id.sb_map_lightness);

        // The lightness bar runs from 0 to 6 inclusive, seven positions, and starts at the stored
        // NAVER_MAP_LIGHTNESS value or 0 when that key is missing; moves are handed to
        // MapLightnessSeekListener, which receives this activity.
        int nMapLightnessMax = 6;
        int nCurrentLightness = prefs.getInt("NAVER_MAP_LIGHTNESS", 0);


        mapLightnessSeek.setMax(nMapLightnessMax);
        mapLightnessSeek.setProgress(nCurrentLightness);

        // SeekBar 의 조작 이벤트 처리
        mapLightnessSeek.setOnSeekBarChangeListener(new MapLightnessSeekListener(this));
    }

    /**
     * Checks the one button matching popupSoundTypeIndex and explicitly unchecks the other two, so
     * the group shows a single choice; an index outside 0 to 2 leaves all three unchecked. The
     * unchecks it causes reach onCheckedChanged with isChecked false and are ignored there.
     */
    private void updateSoundTypeRadios() {
        switch (popupSoundTypeIndex) {
            case 0:
                soundType0Radio.setChecked(true);
                soundType1Radio.setChecked(false);
                soundType2Radio.setChecked(false);
                break;
            case 1:
                soundType0Radio.setChecked(false);
                soundType1Radio.setChecked(true);
                soundType2Radio.setChecked(false);
                break;
            case 2:
                soundType0Radio.setChecked(false);
                soundType1Radio.setChecked(false);
                soundType2Radio.setChecked(true);
                break;
            default:
                soundType0Radio.setChecked(false);
                soundType1Radio.setChecked(false);
                soundType2Radio.setChecked(false);
                break;
        }
    }

    /**
     * Routes results by request code; only RESULT_OK triggers a refresh, so a cancelled distance
     * or colour screen leaves the labels and swatches as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case distanceRequestCode:
                // 최신 배달거리 정보 반영
                if (resultCode == RESULT_OK) {
                    updateDistanceText();
                    updateDvryDistanceText();
                    // After a distance change the activity also posts a new MenuItem(false) to the
                    // MainThreadHolder instance, as it does for receipt and order text size
                    // changes.
                    MainThreadHolder.getInstance().post(new MenuItem(false));
                }
                break;
            case colorRequestCode:
                if (resultCode == RESULT_OK) {
                    // All six swatches are repainted rather than only the edited one, because the
                    // result carries no BG_TYPE back to tell them apart.
                    updateMyOrderColor();
                    updateShareOrderColor();
                    updateMyOrderColor1();
                    updateShareOrderColor1();
                    updateOrderTextColor();
                    updateOrderTextColor1();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    /**
     * Same pattern for two buttons: index 0 or 1 checks one and clears the other, and any other
     * value clears both.
     */
    private void updateOrderBgRadios() {
        switch (orderBgPositionIndex) {
            case 0:
                bgColor0Radio.setChecked(true);
                bgColor1Radio.setChecked(false);
                break;
            case 1:
                bgColor0Radio.setChecked(false);
                bgColor1Radio.setChecked(true);
                break;
            default:
                bgColor0Radio.setChecked(false);
                bgColor1Radio.setChecked(false);
                break;
        }
    }

    /**
     * The receipt_size dialog can store any position in receiptSizeValues, while only 0 and 1 have
     * buttons here; any other index leaves both orderListSize buttons unchecked.
     */
    private void updateReceiptSizeRadios() {
        switch (receiptSizeIndex) {
            case 0:
                orderListSize0Radio.setChecked(true);
                orderListSize1Radio.setChecked(false);
                break;
            case 1:
                orderListSize0Radio.setChecked(false);
                orderListSize1Radio.setChecked(true);
                break;
            default:
                orderListSize0Radio.setChecked(false);
                orderListSize1Radio.setChecked(false);
                break;
        }
    }

    /**
     * Same two-button pattern for MAP_INFO_YN, CTH_SOUND_YN, URL_SCHEME_MAP_TYPE and SA_ADDR_YN in
     * the methods that follow: 0 checks the first button, 1 the second, anything else neither.
     */
    private void updateMapInfoRadios() {
        switch (mapInfoIndex) {
            case 0:
                mapInfoYRadio.setChecked(true);
                mapInfoNRadio.setChecked(false);
                break;
            case 1:
                mapInfoYRadio.setChecked(false);
                mapInfoNRadio.setChecked(true);
                break;
            default:
                mapInfoYRadio.setChecked(false);
                mapInfoNRadio.setChecked(false);
                break;
        }
    }

    private void updateCthSoundRadios() {
        switch (cthSoundIndex) {
            case 0:
                cthSoundYRadio.setChecked(true);
                cthSoundNRadio.setChecked(false);
                break;
            case 1:
                cthSoundYRadio.setChecked(false);
                cthSoundNRadio.setChecked(true);
                break;
            default:
                cthSoundYRadio.setChecked(false);
                cthSoundNRadio.setChecked(false);
                break;
        }
    }

    private void updateUrlSchemeRadios() {
        switch (urlSchemeMapTypeIndex) {
            case 0:
                kakaoUrlSchemeRadio.setChecked(true);
                naverUrlSchemeRadio.setChecked(false);
                break;
            case 1:
                kakaoUrlSchemeRadio.setChecked(false);
                naverUrlSchemeRadio.setChecked(true);
                break;
            default:
                kakaoUrlSchemeRadio.setChecked(false);
                naverUrlSchemeRadio.setChecked(false);
                break;
        }
    }

    private void updateSaAddrRadios() {
        switch (saAddrIndex) {
            case 0:
                saAddrYRadio.setChecked(true);
                saAddrNRadio.setChecked(false);
                break;
            case 1:
                saAddrYRadio.setChecked(false);
                saAddrNRadio.setChecked(true);
                break;
            default:
                saAddrYRadio.setChecked(false);
                saAddrNRadio.setChecked(false);
                break;
        }
    }

    /**
     * The tv_order_text_size dialog can store any position in orderTextSizeValues; only 0, 1 and 2
     * check a button here, and other values clear all three.
     */
    private void updateOrderTextSizeRadios() {
        switch (orderTextSizeIndex) {
            case 0:
                orderTextSize0Radio.setChecked(true);
                orderTextSize1Radio.setChecked(false);
                orderTextSize2Radio.setChecked(false);
                break;
            case 1:
                orderTextSize0Radio.setChecked(false);
                orderTextSize1Radio.setChecked(true);
                orderTextSize2Radio.setChecked(false);
                break;
            case 2:
                orderTextSize0Radio.setChecked(false);
                orderTextSize1Radio.setChecked(false);
                orderTextSize2Radio.setChecked(true);
                break;
            default:
                orderTextSize0Radio.setChecked(false);
                orderTextSize1Radio.setChecked(false);
                orderTextSize2Radio.setChecked(false);
                break;
        }
    }

    /**
     * Index 0, 1 and 2 check the left, center and right buttons respectively, matching the values
     * onCheckedChanged stores for each of them.
     */
    private void updateOrderCountGravityRadios() {
        switch (orderCountGravityIndex) {
            case 0:
                orderCountGravityLeftRadio.setChecked(true);
                orderCountGravityCenterRadio.setChecked(false);
                orderCountGravityRightRadio.setChecked(false);
                break;
            case 1:
                orderCountGravityLeftRadio.setChecked(false);
                orderCountGravityCenterRadio.setChecked(true);
                orderCountGravityRightRadio.setChecked(false);
                break;
            case 2:
                orderCountGravityLeftRadio.setChecked(false);
                orderCountGravityCenterRadio.setChecked(false);
                orderCountGravityRightRadio.setChecked(true);
                break;
            default:
                orderCountGravityLeftRadio.setChecked(false);
                orderCountGravityCenterRadio.setChecked(false);
                orderCountGravityRightRadio.setChecked(false);
                break;
        }
    }

    /**
     * Index 0, 1 and 2 check the big, medium and small buttons; onCheckedChanged saves exactly
     * those values under MAP_EVENT.
     */
    private void updateMapEventRadios() {
        switch (mapEventIndex) {
            case 0:
                mapEventBigRadio.setChecked(true);
                mapEventMediumRadio.setChecked(false);
                mapEventSmallRadio.setChecked(false);
                break;
            case 1:
                mapEventBigRadio.setChecked(false);
                mapEventMediumRadio.setChecked(true);
                mapEventSmallRadio.setChecked(false);
                break;
            case 2:
                mapEventBigRadio.setChecked(false);
                mapEventMediumRadio.setChecked(false);
                mapEventSmallRadio.setChecked(true);
                break;
            default:
                mapEventBigRadio.setChecked(false);
                mapEventMediumRadio.setChecked(false);
                mapEventSmallRadio.setChecked(false);
                break;
        }
    }

    /**
     * Six-way version of the same pattern for delivery-time indexes 0 to 5, each case checking one
     * button and clearing the other five.
     */
    private void updateDeliveryTimeRadios() {
        switch (deliveryTimeIndex) {
            case 0:
                deliveryTime0Radio.setChecked(true);
                deliveryTime1Radio.setChecked(false);
                deliveryTime2Radio.setChecked(false);
                deliveryTime3Radio.setChecked(false);
                deliveryTime4Radio.setChecked(false);
                deliveryTime5Radio.setChecked(false);
                break;
            case 1:
                deliveryTime0Radio.setChecked(false);
                deliveryTime1Radio.setChecked(true);
                deliveryTime2Radio.setChecked(false);
                deliveryTime3Radio.setChecked(false);
                deliveryTime4Radio.setChecked(false);
                deliveryTime5Radio.setChecked(false);
                break;
            case 2:
                deliveryTime0Radio.setChecked(false);
                deliveryTime1Radio.setChecked(false);
                deliveryTime2Radio.setChecked(true);
                deliveryTime3Radio.setChecked(false);
                deliveryTime4Radio.setChecked(false);
                deliveryTime5Radio.setChecked(false);
                break;
            case 3:
                deliveryTime0Radio.setChecked(false);
                deliveryTime1Radio.setChecked(false);
                deliveryTime2Radio.setChecked(false);
                deliveryTime3Radio.setChecked(true);
                deliveryTime4Radio.setChecked(false);
                deliveryTime5Radio.setChecked(false);
                break;
            case 4:
                deliveryTime0Radio.setChecked(false);
                deliveryTime1Radio.setChecked(false);
                deliveryTime2Radio.setChecked(false);
                deliveryTime3Radio.setChecked(false);
                deliveryTime4Radio.setChecked(true);
                deliveryTime5Radio.setChecked(false);
                break;
            case 5:
                deliveryTime0Radio.setChecked(false);
                deliveryTime1Radio.setChecked(false);
                deliveryTime2Radio.setChecked(false);
                deliveryTime3Radio.setChecked(false);
                deliveryTime4Radio.setChecked(false);
                deliveryTime5Radio.setChecked(true);
                break;
            default:
                deliveryTime0Radio.setChecked(false);
                deliveryTime1Radio.setChecked(true);
                deliveryTime2Radio.setChecked(false);
                deliveryTime3Radio.setChecked(false);
                deliveryTime4Radio.setChecked(false);
                deliveryTime5Radio.setChecked(false);
                break;
        }
    }

    /**
     * Boolean variant: true checks Y and false checks N, so one button of the pair is always
     * checked, unlike the index-based groups.
     */
    private void updateOrderListAutoChangeRadios() {
        if (orderListAutoChange) {
            orderListAutoChangeYRadio.setChecked(true);
            orderListAutoChangeNRadio.setChecked(false);
        } else {
            orderListAutoChangeYRadio.setChecked(false);
            orderListAutoChangeNRadio.setChecked(true);
        }

    }

    private void updateOrderMapCthViewRadios() {
        if (orderMapCthView) {
            orderMapCthViewYRadio.setChecked(true);
            orderMapCthViewNRadio.setChecked(false);
        } else {
            orderMapCthViewYRadio.setChecked(false);
            orderMapCthViewNRadio.setChecked(true);
        }
    }

    /**
     * Each label method indexes its resource array directly with the current field, so the field
     * must lie between 0 and the array length minus one when called; the dialog handlers keep it
     * in range because which is a position in that same array.
     */
    final void updateSoundText() {
        soundText.setText(soundValues[alarmSoundIndex]);
    }

    final void updateNewPopupSizeText() {
        newPopupSizeText.setText(newPopupSizeValues[newPopupSizeIndex]);
    }

    final void updateReceiptSizeText() {
        receiptSizeText.setText(receiptSizeValues[receiptSizeIndex]);
    }

    final void updateMapTypeText() {
        mapTypeText.setText(mapTypeValues[mapTypeIndex]);
    }

    /**
     * Because the soundType radios can store 0 to 2 and this method runs on the next onCreate,
     * soundTypeValues must hold at least three entries.
     */
    final void updateSoundText2() {
        soundTypeText.setText(soundTypeValues[popupSoundTypeIndex]);
    }

    final void updateDeliveryTimeText() {
        // The minutes suffix "분" is appended to the chosen entry; the other labels show their
        // entries unchanged.
        deliveryTimeText.setText(deliveryTimeValues[deliveryTimeIndex] + "분");
    }

    final void updateOrderTextSizeText() {
        orderTextSizeText.setText(orderTextSizeValues[orderTextSizeIndex]);
    }

    /**
     * Single handler for every radio button in the activity, dispatching on view id. Each branch
     * acts only when its button becomes checked: it stores the new value, saves it under the
     * group's key, then repaints the group, whose setChecked(false) calls come back here with
     * isChecked false and fall through untouched. Example: tapping rb_delivery_time_4 sets
     * deliveryTimeIndex to 4, saves DELIVERY_TIME as 4, and updateDeliveryTimeRadios unchecks the
     * other five buttons.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.rb_sound_type_0) {

            if (isChecked) {
                popupSoundTypeIndex = 0;
                prefs.putInt4("popup_sound_type", popupSoundTypeIndex);
                updateSoundTypeRadios();
            }
        } else if (buttonView.getId() == R.id.rb_sound_type_1) {

            if (isChecked) {
                popupSoundTypeIndex = 1;
                prefs.putInt4("popup_sound_type", popupSoundTypeIndex);
                updateSoundTypeRadios();
            }
        } else if (buttonView.getId() == R.id.rb_sound_type_2) {

            if (isChecked) {
                popupSoundTypeIndex = 2;
                prefs.putInt4("popup_sound_type", popupSoundTypeIndex);
                updateSoundTypeRadios();
            }
        } else if (buttonView.getId() == R.id.rb_order_list_size_0) {

            if (isChecked) {
                receiptSizeIndex = 0;
                prefs.putInt4("receipt_size", receiptSizeIndex);
                updateReceiptSizeRadios();
                // Receipt size and order text size changes also post a new MenuItem(false) to the
                // MainThreadHolder instance; the other radio groups only save and repaint.
                MainThreadHolder.getInstance().post(new MenuItem(false));
            }
        } else if (buttonView.getId() == R.id.rb_order_list_size_1) {

            if (isChecked) {
                receiptSizeIndex = 1;
                prefs.putInt4("receipt_size", receiptSizeIndex);
                updateReceiptSizeRadios();
                MainThreadHolder.getInstance().post(new MenuItem(false));
            }
        } else if (buttonView.getId() == R.id.rb_order_text_size_0) {

            if (isChecked) {
                orderTextSizeIndex = 0;
                prefs.putInt4("ORDER_TEXT_SIZE", orderTextSizeIndex);
                updateOrderTextSizeRadios();
                MainThreadHolder.getInstance().post(new MenuItem(false));
            }
        } else if (buttonView.getId() == R.id.rb_order_text_size_1) {

            if (isChecked) {
                orderTextSizeIndex = 1;
                prefs.putInt4("ORDER_TEXT_SIZE", orderTextSizeIndex);
                updateOrderTextSizeRadios();
                MainThreadHolder.getInstance().post(new MenuItem(false));
            }
        } else if (buttonView.getId() == R.id.rb_order_text_size_2) {

            if (isChecked) {
                orderTextSizeIndex = 2;
                prefs.putInt4("ORDER_TEXT_SIZE", orderTextSizeIndex);
                updateOrderTextSizeRadios();
                MainThreadHolder.getInstance().post(new MenuItem(false));
            }
        } else if (buttonView.getId() == R.id.rb_delivery_time_0) {

            if (isChecked) {
                deliveryTimeIndex = 0;
                prefs.putInt4("DELIVERY_TIME", deliveryTimeIndex);
                updateDeliveryTimeRadios();
            }
        } else if (buttonView.getId() == R.id.rb_delivery_time_1) {

            if (isChecked) {
                deliveryTimeIndex = 1;
                prefs.putInt4("DELIVERY_TIME", deliveryTimeIndex);
                updateDeliveryTimeRadios();
            }
        } else if (buttonView.getId() == R.id.rb_delivery_time_2) {

            if (isChecked) {
                deliveryTimeIndex = 2;
                prefs.putInt4("DELIVERY_TIME", deliveryTimeIndex);
                updateDeliveryTimeRadios();
            }
        } else if (buttonView.getId() == R.id.rb_delivery_time_3) {

            if (isChecked) {
                deliveryTimeIndex = 3;
                prefs.putInt4("DELIVERY_TIME", deliveryTimeIndex);
                updateDeliveryTimeRadios();
            }
        } else if (buttonView.getId() == R.id.rb_delivery_time_4) {

            if (isChecked) {
                deliveryTimeIndex = 4;
                prefs.putInt4("DELIVERY_TIME", deliveryTimeIndex);
                updateDeliveryTimeRadios();
            }
        } else if (buttonView.getId() == R.id.rb_delivery_time_5) {

            if (isChecked) {
                deliveryTimeIndex = 5;
                prefs.putInt4("DELIVERY_TIME", deliveryTimeIndex);
                updateDeliveryTimeRadios();
            }
        } else if (buttonView.getId() == R.id.rb_map_info_y) {

            if (isChecked) {
                mapInfoIndex = 0;
                prefs.putInt4("MAP_INFO_YN", mapInfoIndex);
                updateMapInfoRadios();
            }
        } else if (buttonView.getId() == R.id.rb_map_info_n) {

            if (isChecked) {
                mapInfoIndex = 1;
                prefs.putInt4("MAP_INFO_YN", mapInfoIndex);
                updateMapInfoRadios();
            }
        } else if (buttonView.getId() == R.id.rb_bg_color_0) {

            if (isChecked) {
                orderBgPositionIndex = 0;
                prefs.putInt4("ORDER_BG_POSITION", orderBgPositionIndex);
                updateOrderBgRadios();
            }
        } else if (buttonView.getId() == R.id.rb_bg_color_1) {

            if (isChecked) {
                orderBgPositionIndex = 1;
                prefs.putInt4("ORDER_BG_POSITION", orderBgPositionIndex);
                updateOrderBgRadios();
            }
        } else if (buttonView.getId() == R.id.rb_order_count_gravity_left) {

            if (isChecked) {
                orderCountGravityIndex = 0;
                prefs.putInt4("ORDER_COUNT_GRAVITY", orderCountGravityIndex);
                updateOrderCountGravityRadios();
            }
        } else if (buttonView.getId() == R.id.rb_order_count_gravity_center) {

            if (isChecked) {
                orderCountGravityIndex = 1;
                prefs.putInt4("ORDER_COUNT_GRAVITY", orderCountGravityIndex);
                updateOrderCountGravityRadios();
            }
        } else if (buttonView.getId() == R.id.rb_order_count_gravity_right) {

            if (isChecked) {
                orderCountGravityIndex = 2;
                prefs.putInt4("ORDER_COUNT_GRAVITY", orderCountGravityIndex);
                updateOrderCountGravityRadios();
            }
        } else if (buttonView.getId() == R.id.rb_map_event_big) {

            if (isChecked) {
                mapEventIndex = 0;
                prefs.putInt4("MAP_EVENT", mapEventIndex);
                updateMapEventRadios();
            }
        } else if (buttonView.getId() == R.id.rb_map_event_miidium) {

            if (isChecked) {
                mapEventIndex = 1;
                prefs.putInt4("MAP_EVENT", mapEventIndex);
                updateMapEventRadios();
            }
        } else if (buttonView.getId() == R.id.rb_map_event_small) {

            if (isChecked) {
                mapEventIndex = 2;
                prefs.putInt4("MAP_EVENT", mapEventIndex);
                updateMapEventRadios();
            }
        } else if (buttonView.getId() == R.id.rb_cth_sound_y) {

            if (isChecked) {
                cthSoundIndex = 0;
                prefs.putInt4("CTH_SOUND_YN", cthSoundIndex);
                updateCthSoundRadios();
            }
        } else if (buttonView.getId() == R.id.rb_cth_sound_n) {

            if (isChecked) {
                cthSoundIndex = 1;
                prefs.putInt4("CTH_SOUND_YN", cthSoundIndex);
                updateCthSoundRadios();
            }
        } else if (buttonView.getId() == R.id.rb_kakao_url_scheme) {

            if (isChecked) {
                urlSchemeMapTypeIndex = 0;
                // The literal written equals the index just assigned, so the field and the saved
                // URL_SCHEME_MAP_TYPE value stay equal; the SA_ADDR_YN branches below use the same
                // form.
                prefs.putInt4("URL_SCHEME_MAP_TYPE", 0);
                updateUrlSchemeRadios();
            }
        } else if (buttonView.getId() == R.id.rb_naver_url_scheme) {

            if (isChecked) {
                urlSchemeMapTypeIndex = 1;
                prefs.putInt4("URL_SCHEME_MAP_TYPE", 1);
                updateUrlSchemeRadios();
            }
        } else if (buttonView.getId() == R.id.rb_sa_addr_y) {

            if (isChecked) {
                saAddrIndex = 0;
                prefs.putInt4("SA_ADDR_YN", 0);
                updateSaAddrRadios();
            }
        } else if (buttonView.getId() == R.id.rb_sa_addr_n) {

            if (isChecked) {
                saAddrIndex = 1;
                prefs.putInt4("SA_ADDR_YN", 1);
                updateSaAddrRadios();
            }
        } else if (buttonView.getId() == R.id.rb_order_list_auto_change_y) {

            // The auto-change and map-view pairs save booleans with putBoolean2 rather than ints,
            // matching how onCreate reads ORDER_LIST_AUTO_CHANGE and ORDER_MAP_CTH_VIEW with
            // getBoolean.
            if (isChecked) {
                orderListAutoChange = true;
                prefs.putBoolean2("ORDER_LIST_AUTO_CHANGE", true);
                updateOrderListAutoChangeRadios();
            }
        } else if (buttonView.getId() == R.id.rb_order_list_auto_change_n) {

            if (isChecked) {
                orderListAutoChange = false;
                prefs.putBoolean2("ORDER_LIST_AUTO_CHANGE", false);
                updateOrderListAutoChangeRadios();


            }
        } else if (buttonView.getId() == R.id.rb_order_map_cth_view_y) {

            if (isChecked) {
                orderMapCthView = true;
                prefs.putBoolean2("ORDER_MAP_CTH_VIEW", true);
                updateOrderMapCthViewRadios();
            }
        } else if (buttonView.getId() == R.id.rb_order_map_cth_view_n) {

            if (isChecked) {
                orderMapCthView = false;
                prefs.putBoolean2("ORDER_MAP_CTH_VIEW", false);
                updateOrderMapCthViewRadios();

            }
        }
    }

    /**
     * Dispatches clicks on the option labels, distance rows and colour rows by view id. Each label
     * click builds a new single-choice AlertDialog that pre-selects the current index; choosing an
     * item stores it, saves it, refreshes the label and dismisses, so no confirm button is needed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sound) {
            AlertDialog.Builder soundDialog = new AlertDialog.Builder(SettingActivity.this);
            soundDialog.setSingleChoiceItems(soundValues, alarmSoundIndex, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alarmSoundIndex = which;
                    prefs.putInt4("alarm_sound", alarmSoundIndex);
                    // Only the first three choices play a preview, each through its own
                    // SETTING_TEST_SOUND constant with 0 and false; a which of 3 or more is saved
                    // and shown without a preview.
                    if (which == 0)
                        settings.playSound(settings.SETTING_TEST_SOUND, 0, false);
                    else if (which == 1)
                        settings.playSound(settings.SETTING_TEST_SOUND2, 0, false);
                    else if (which == 2)
                        settings.playSound(settings.SETTING_TEST_SOUND3, 0, false);
                    updateSoundText();
                    dialog.dismiss();
                }
            });
            soundDialog.show();
        } else if (v.getId() == R.id.tv_new_popup_size) {
            AlertDialog.Builder newPopupSizeDialog = new AlertDialog.Builder(SettingActivity.this);
            newPopupSizeDialog.setSingleChoiceItems(newPopupSizeValues, newPopupSizeIndex, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    newPopupSizeIndex = which;
                    prefs.putInt4("new_popup_size", newPopupSizeIndex);
                    updateNewPopupSizeText();
                    dialog.dismiss();
                }
            });
            newPopupSizeDialog.show();
        } else if (v.getId() == R.id.tv_receipt_size) {
            AlertDialog.Builder receiptSizeDialog = new AlertDialog.Builder(SettingActivity.this);
            receiptSizeDialog.setSingleChoiceItems(receiptSizeValues, receiptSizeIndex, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    receiptSizeIndex = which;
                    prefs.putInt4("receipt_size", receiptSizeIndex);
                    updateReceiptSizeText();
                    dialog.dismiss();
                    // This is the only label dialog that also posts MenuItem(false), in the same
                    // way as the orderListSize radio branches that save the same key.
                    MainThreadHolder.getInstance().post(new MenuItem(false));

                }
            });
            receiptSizeDialog.show();
        } else if (v.getId() == R.id.tv_map_type) {
            AlertDialog.Builder mapTypeDialog = new AlertDialog.Builder(SettingActivity.this);
            mapTypeDialog.setSingleChoiceItems(mapTypeValues, mapTypeIndex, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mapTypeIndex = which;
                    prefs.putInt4("MAP_TYPE", mapTypeIndex);
                    updateMapTypeText();
                    dialog.dismiss();
                }
            });
            mapTypeDialog.show();
        } else if (v.getId() == R.id.tv_sound_type) {
            AlertDialog.Builder soundTypeDialog = new AlertDialog.Builder(SettingActivity.this);
            soundTypeDialog.setSingleChoiceItems(soundTypeValues, popupSoundTypeIndex, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    popupSoundTypeIndex = which;
                    prefs.putInt4("popup_sound_type", popupSoundTypeIndex);
                    updateSoundText2();
                    dialog.dismiss();
                }
            });
            soundTypeDialog.show();
        } else if (v.getId() == R.id.tv_delivery_time) {
            AlertDialog.Builder soundTypeDialog = new AlertDialog.Builder(SettingActivity.this);
            soundTypeDialog.setSingleChoiceItems(deliveryTimeValues, deliveryTimeIndex, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    deliveryTimeIndex = which;
                    prefs.putInt4("DELIVERY_TIME", deliveryTimeIndex);
                    updateDeliveryTimeText();
                    dialog.dismiss();
                }
            });
            soundTypeDialog.show();
        } else if (v.getId() == R.id.tv_order_text_size) {
            AlertDialog.Builder soundTypeDialog = new AlertDialog.Builder(SettingActivity.this);
            soundTypeDialog.setSingleChoiceItems(orderTextSizeValues, orderTextSizeIndex, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    orderTextSizeIndex = which;
                    prefs.putInt4("ORDER_TEXT_SIZE", orderTextSizeIndex);
                    updateOrderTextSizeText();
                    dialog.dismiss();
                }
            });
            soundTypeDialog.show();
        } else if (v.getId() == R.id.vg_distance) {
            // Both distance rows share showDistanceDialog, which decides from WK_RANGE_CONFIG
            // whether to open the editor or only an alert.
            showDistanceDialog("DISTANCE");
        } else if (v.getId() == R.id.vg_dvry_distance) {
            showDistanceDialog("DVRY_DISTANCE");
        } else if (v.getId() == R.id.ll_myorder_color) {
            // Each colour row starts ColorPickerActivity for colorRequestCode with a distinct
            // BG_TYPE from "0" to "5", one per row, built on the application context; only the
            // result code matters on return, since onActivityResult repaints every swatch.
            Intent intent = new Intent(DeliveryApplication.getAppContext(), ColorPickerActivity.class);

            intent.putExtra("BG_TYPE", "0");
            startActivityForResult(intent, colorRequestCode);
        } else if (v.getId() == R.id.ll_shareorder_color) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), ColorPickerActivity.class);

            intent.putExtra("BG_TYPE", "1");
            startActivityForResult(intent, colorRequestCode);
        } else if (v.getId() == R.id.ll_myorder_color_1) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), ColorPickerActivity.class);

            intent.putExtra("BG_TYPE", "2");
            startActivityForResult(intent, colorRequestCode);
        } else if (v.getId() == R.id.ll_shareorder_color_1) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), ColorPickerActivity.class);

            intent.putExtra("BG_TYPE", "3");
            startActivityForResult(intent, colorRequestCode);
        } else if (v.getId() == R.id.ll_order_text_color) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), ColorPickerActivity.class);

            intent.putExtra("BG_TYPE", "4");
            startActivityForResult(intent, colorRequestCode);
        } else if (v.getId() == R.id.ll_order_text_color_1) {
            Intent intent = new Intent(DeliveryApplication.getAppContext(), ColorPickerActivity.class);

            intent.putExtra("BG_TYPE", "5");
            startActivityForResult(intent, colorRequestCode);
        }
    }

    /*
    *
    * 전역변수 초기화
    * */

    private void initVariables() {
        // Must run after setContentView, because each findViewById here needs the inflated layout;
        // onCreate calls it right after inflating.
        appSession = DeliveryApplication.getConfiguration();
        toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button goes through onBackPressed, so it leaves with the same exit
                // animation as the back key.
                onBackPressed();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.more_menu_setting);

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The back key only finishes the activity; the overridden finish below applies the exit
        // transition.
        finish();

    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition is called right after super.finish so this exit uses the none
        // and hide_to_right animations instead of the default transition.
        overridePendingTransition(R.anim.none, R.anim.hide_to_right);
    }

    private void showDistanceDialog(String param) {
        // WK_RANGE_CONFIG, "1" when missing, decides the outcome: "2" blocks both rows and "0"
        // blocks only the DISTANCE row, and a blocked row gets an information alert. Otherwise
        // DistanceDialog opens with the row's key in DATA. Example: config "0" with param
        // "DVRY_DISTANCE" makes both clauses false, so the editor opens.
        String MY_WK_RANGE_CONFIG = prefs.getString("WK_RANGE_CONFIG", "1");
        if ((param.equals("DISTANCE") && MY_WK_RANGE_CONFIG.equals("0")) || MY_WK_RANGE_CONFIG.equals("2")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(SettingActivity.this);
            dialog.setTitle(R.string.app_alert_msg_title);
            dialog.setMessage(R.string.app_alert_msg_message);

            // The positive button's listener is empty; pressing it only closes the alert, which
            // AlertDialog does by default for its buttons.
            dialog.setPositiveButton(R.string.app_alert_msg_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            dialog.show();


        } else {

            Intent intent = new Intent(DeliveryApplication.getAppContext(), DistanceDialog.class);
            intent.putExtra("DATA", param);

            // Started for distanceRequestCode so that onActivityResult refreshes both distance
            // labels and posts MenuItem(false) when it returns RESULT_OK.
            startActivityForResult(intent, distanceRequestCode);
        }
    }

    private void updateMyOrderColor() {
        // Reads the saved colour string, falling back to a fixed default when the key is missing,
        // and paints it as the swatch background; Color.parseColor throws IllegalArgumentException
        // on a string it cannot parse, so only parseable colour strings may be stored under these
        // keys.
        String MYORDER_BG_COLOR = prefs.getString("MYORDER_BG_COLOR", "#2f3f45");
        myOrderColorView.setBackgroundColor(Color.parseColor(MYORDER_BG_COLOR));
    }

    private void updateShareOrderColor() {
        String SHAREORDER_BG_COLOR = prefs.getString("SHAREORDER_BG_COLOR", "#2f2b62");
        shareOrderColorView.setBackgroundColor(Color.parseColor(SHAREORDER_BG_COLOR));
    }

    /**
     * The _1 keys are separate preference values from their base keys, each with the same default
     * as its base key, so both swatches in a pair look alike until one is edited.
     */
    private void updateMyOrderColor1() {
        String MYORDER_BG_COLOR = prefs.getString("MYORDER_BG_COLOR_1", "#2f3f45");
        myOrderColorView1.setBackgroundColor(Color.parseColor(MYORDER_BG_COLOR));
    }

    private void updateShareOrderColor1() {
        String SHAREORDER_BG_COLOR = prefs.getString("SHAREORDER_BG_COLOR_1", "#2f2b62");
        shareOrderColorView1.setBackgroundColor(Color.parseColor(SHAREORDER_BG_COLOR));
    }

    /**
     * The order text colour is shown the same way, as the background of its swatch, with its own
     * default used when ORDER_TEXT_COLOR is missing.
     */
    private void updateOrderTextColor() {
        String MYORDER_BG_COLOR = prefs.getString("ORDER_TEXT_COLOR", "#ffffff");
        orderTextColorView.setBackgroundColor(Color.parseColor(MYORDER_BG_COLOR));
    }

    private void updateOrderTextColor1() {
        String MYORDER_BG_COLOR = prefs.getString("ORDER_TEXT_COLOR_1", "#ffffff");
        orderTextColorView1.setBackgroundColor(Color.parseColor(MYORDER_BG_COLOR));
    }


    /**
     * Shows "무제한" when WK_RANGE_CONFIG is "2", the same value that blocks editing in
     * showDistanceDialog; otherwise formats DISTANCE_RANGE, 5 when missing, with
     * StringUtil.formatDistance and appends "km".
     */
    private void updateDistanceText() {
        String MY_WK_RANGE_CONFIG = prefs.getString("WK_RANGE_CONFIG", "1");

        if (MY_WK_RANGE_CONFIG.equals("2")) {
            tvDistance.setText("무제한");
        } else {
            int limit = PrefsHelper.getInstance().getInt("DISTANCE_RANGE", 5);
            tvDistance.setText(StringUtil.formatDistance(limit) + "km");
        }

    }

    /**
     * Mirrors updateDistanceText for DVRY_DISTANCE_RANGE; with config "0" both labels still show
     * stored numbers, although showDistanceDialog blocks editing only for the DISTANCE row.
     */
    private void updateDvryDistanceText() {
        String MY_WK_RANGE_CONFIG = prefs.getString("WK_RANGE_CONFIG", "1");

        if (MY_WK_RANGE_CONFIG.equals("2")) {
            tvDvryDistance.setText("무제한");
        } else {
            int limit = PrefsHelper.getInstance().getInt("DVRY_DISTANCE_RANGE", 5);
            tvDvryDistance.setText(StringUtil.formatDistance(limit) + "km");
        }
    }
}
