/*
 * Builds a side info panel that fills its views from values held in PreferenceHelper and
 * PrefsHelper, and routes taps from many of them through one onClick dispatcher. onCreateView only
 * finds views and attaches listeners. onActivityCreated then does the first fill (profile, order
 * counts, option labels, payment checkboxes) and sends TCP requests through TcpManager. Each
 * request body is made by GsonUtil.buildRequest from fields that each end in the U+2502 separator,
 * plus a call sequence of a service prefix and AppUtils.incrementTcpCount. Attendance changes go
 * through confirmation dialogs whose listener objects receive this fragment, and the host activity
 * must implement OnNavigationListener.
 */
package com.lordefen.wk.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.ServerConfig;
import com.lordefen.wk.activity.AgreementActivity;
import com.lordefen.wk.activity.HistoryActivity;
import com.lordefen.wk.activity.NoticeActivity;
import com.lordefen.wk.activity.QrcodeScanActivity;
import com.lordefen.wk.activity.SettingActivity;
import com.lordefen.wk.activity.UserInfoActivity;
import com.lordefen.wk.activity.VanSettingActivity;
import com.lordefen.wk.base.ActivityCallbackFragment;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.OrderDeliveryRepository;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.scroll.transform.ImageTransformation;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util.SoundPlayer;
import com.lordefen.wk.util2.AppInstallPrompt;
import com.lordefen.wk.util2.DeviceInfo;
import com.lordefen.wk.util2.FormatUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Serves as the click listener for its own views and as the refresh listener of the swipe layout,
 * whose onRefresh sends the attendance status request.
 */
public class LeftInfoFragment extends ActivityCallbackFragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Package-visible rather than private; setRefreshing posts its show and hide runnables onto
	 * this layout's message queue.
	 */
	SwipeRefreshLayout refreshLayout;
	private ImageButton userSettingButton;
	private ImageButton noticeButton;
	private ImageButton  thumbButton;
	private ImageView thumbImage;
	private TextView nameText;
	private TextView deliveryTypeText;
	private TextView storeNameText;
	private RatingBar gradeBar;
	private TextView gradeText;
	private Button attendCdButton0;
	private Button attendCdButton1;
	private Button attendCdButton2;
	private Button attendCdButton3;
	private TextView completeCountText;
	private TextView cancelCountText;
	private ViewGroup qrcodeScanLayout;
	private ViewGroup userSettingLayout;
	private ViewGroup msgLayout;
	private ViewGroup statisticsLayout;
	private ViewGroup themeLayout;
	private CheckBox themeCheckBox;
	private TextView payText;
	private TextView receivablesPayText;
	private TextView incomeText;
	private TextView versionText;

	private CheckBox kiccCheckBox;
	private CheckBox ksnetCheckBox;
	private ViewGroup bluetoothCardLayout;
	private ViewGroup vanLayout;
	private ViewGroup vanSettingLayout;
	private ViewGroup settingLayout;
	private LinearLayoutCompat logoutLayout;

	/**
	 * Display labels loaded from resource arrays in onActivityCreated, each paired with a TextView
	 * and an index field, and the matching update method shows labels[index]; the three arrays
	 * below follow the same scheme.
	 */
	private String[] soundValues;
	private TextView soundText;

	private String[] newPopupSizeValues;
	private TextView newPopupSizeText;

	private String[] receiptSizeValues;
	private TextView receiptSizeText;

	private String[] mapTypeValues;
	private TextView mapTypeText;

	// 다시불러올 음성정보
	SoundPlayer settingsHelper;

	/**
	 * Obtained in onCreate, so it is ready before onActivityCreated reads the option indexes and
	 * the VAN_KICC and VAN_KSNET flags from it; it is a separate helper from the PreferenceHelper
	 * instances created on each call elsewhere here.
	 */
	PrefsHelper appConfig;

	private ViewGroup contractLayout;

	/**
	 * Set from the host context in onAttach and cleared in onDetach; refreshProfile checks it for
	 * null, so a refresh after detach skips the callback.
	 */
	private OnNavigationListener navigationListener;

	/**
	 * Read in onActivityCreated; its app use type picks the pay and performance labels and its
	 * build type picks the version text format.
	 */
	private ServerConfig appSession;


	private TextView moreMenuPayText;
	private TextView moreMenuPerformanceText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appConfig = PrefsHelper.getInstance();
	}




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; views are only found and wired here, and filling them waits for
		// onActivityCreated.
		View rootView = inflater.inflate(R.layout.fragment_left_info, container, false);

		refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.srl_info);
		refreshLayout.setOnRefreshListener(this);
		// Pull-to-refresh starts turned off, but the listener is still registered, so onRefresh
		// fires if the layout is enabled later.
		refreshLayout.setEnabled(false);


		this.userSettingButton = (ImageButton)rootView.findViewById(R.id.btn_user_setting);
		this.userSettingButton.setOnClickListener(this);

		this.noticeButton = (ImageButton)rootView.findViewById(R.id.btn_notice);
		this.noticeButton.setOnClickListener(this);

		this.thumbButton = (ImageButton)rootView.findViewById(R.id.btn_thumb);
		this.thumbButton.setOnClickListener(this);

		this.thumbImage = (ImageView)rootView.findViewById(R.id.iv_thumb);

		this.nameText = (TextView)rootView.findViewById(R.id.tv_name);

		this.deliveryTypeText = (TextView)rootView.findViewById(R.id.tv_dvry_type_name);

		this.storeNameText = (TextView)rootView.findViewById(R.id.tv_st_name);

		this.gradeBar = (RatingBar)rootView.findViewById(R.id.rb_grade);

		this.gradeText = (TextView)rootView.findViewById(R.id.tv_grade);

		this.attendCdButton0 = (Button)rootView.findViewById(R.id.btn_attend_cd_0);
		this.attendCdButton0.setOnClickListener(this);
		this.attendCdButton1 = (Button)rootView.findViewById(R.id.btn_attend_cd_1);
		this.attendCdButton1.setOnClickListener(this);
		this.attendCdButton2 = (Button)rootView.findViewById(R.id.btn_attend_cd_2);
		this.attendCdButton2.setOnClickListener(this);
		this.attendCdButton3 = (Button)rootView.findViewById(R.id.btn_attend_cd_3);

		this.completeCountText = (TextView)rootView.findViewById(R.id.tv_complete_count);

		this.cancelCountText = (TextView)rootView.findViewById(R.id.tv_cancel_count);

		this.qrcodeScanLayout = (ViewGroup)rootView.findViewById(R.id.vg_qrcode_scan);
		this.qrcodeScanLayout.setOnClickListener(this);

		this.userSettingLayout = (ViewGroup)rootView.findViewById(R.id.vg_user_setting);
		this.userSettingLayout.setOnClickListener(this);

		this.msgLayout = (ViewGroup)rootView.findViewById(R.id.vg_msg);
		this.msgLayout.setOnClickListener(this);

		this.statisticsLayout = (ViewGroup)rootView.findViewById(R.id.vg_statistics);
		this.statisticsLayout.setOnClickListener(this);

		this.themeLayout = (ViewGroup)rootView.findViewById(R.id.vg_theme);
		this.themeLayout.setOnClickListener(this);

		this.themeCheckBox = (CheckBox)rootView.findViewById(R.id.cb_theme);

		this.payText = (TextView)rootView.findViewById(R.id.tv_pay);

		this.receivablesPayText = (TextView)rootView.findViewById(R.id.tv_receivables_pay);

		this.incomeText = (TextView)rootView.findViewById(R.id.tv_income);

		this.soundText = (TextView)rootView.findViewById(R.id.tv_sound);
		this.soundText.setOnClickListener(this);

		this.newPopupSizeText = (TextView)rootView.findViewById(R.id.tv_new_popup_size);
		this.newPopupSizeText.setOnClickListener(this);

		this.receiptSizeText = (TextView)rootView.findViewById(R.id.tv_receipt_size);
		this.receiptSizeText.setOnClickListener(this);

		this.mapTypeText = (TextView)rootView.findViewById(R.id.tv_map_type);
		this.mapTypeText.setOnClickListener(this);

		this.contractLayout = (ViewGroup) rootView.findViewById(R.id.vg_contract);
		this.contractLayout.setOnClickListener(this);

		this.versionText = (TextView)rootView.findViewById(R.id.tv_version);
		this.versionText.setOnClickListener(this);

		this.bluetoothCardLayout = (ViewGroup) rootView.findViewById(R.id.vg_bluetooth_card);
		this.bluetoothCardLayout.setOnClickListener(this);

		this.vanLayout = (ViewGroup) rootView.findViewById(R.id.vg_van);
		this.vanLayout.setOnClickListener(this);

		this.vanSettingLayout = (ViewGroup) rootView.findViewById(R.id.vg_van_setting);
		this.vanSettingLayout.setOnClickListener(this);

		this.settingLayout = (ViewGroup) rootView.findViewById(R.id.vg_setting);
		this.settingLayout.setOnClickListener(this);

		this.kiccCheckBox = (CheckBox)rootView.findViewById(R.id.cb_kicc);
		this.kiccCheckBox.setOnClickListener(this);

		this.ksnetCheckBox = (CheckBox)rootView.findViewById(R.id.cb_ksnet);
		this.ksnetCheckBox.setOnClickListener(this);

		this.logoutLayout = (LinearLayoutCompat) rootView.findViewById(R.id.vg_logout);
		this.logoutLayout.setOnClickListener(this);

		// Only these two labels are changed later, in onActivityCreated, when the app use type is
		// 3.
		this.moreMenuPayText = (TextView)rootView.findViewById(R.id.tv_more_menu_pay);
		this.moreMenuPerformanceText = (TextView)rootView.findViewById(R.id.tv_more_menu_performance);


		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// These calls write straight into the views found in onCreateView, so they must run after
		// it, which onActivityCreated guarantees.
		refreshProfile();

		updateCounts();

		settingsHelper = SoundPlayer.getInstance();

		// 옵션음성안내 목록
		soundValues = getResources().getStringArray(R.array.sound_value);
		updateSoundText();

		// 새팝업사이즈 목록
		newPopupSizeValues = getResources().getStringArray(R.array.new_popup_size_value);
		// 새팝업사이즈 설정값
		newPopupSizeIndex = appConfig.getInt("new_popup_size", 0);
		// The stored index is used directly as an array position by updateNewPopupSizeText, so it
		// must stay within the length of new_popup_size_value.
		updateNewPopupSizeText();

		// 인쇄영수증사이즈 목록
		receiptSizeValues = getResources().getStringArray(R.array.receipt_size_value);
		// 인쇄영수증사이즈 설정값
		receiptSizeIndex = appConfig.getInt("receipt_size", 1);
		// Receipt size falls back to index 1 rather than 0, so with nothing stored the second
		// entry of receipt_size_value is shown.
		updateReceiptSizeText();

		mapTypeValues = getResources().getStringArray(R.array.map_type_value);
		mapTypeIndex = appConfig.getInt("MAP_TYPE", 0);
		updateMapTypeText();

		// 신용카드(KICC)
		if(appConfig.getBoolean("VAN_KICC", true)){
			// The defaults leave the first checkbox checked and the second unchecked when nothing
			// is stored; these calls only ever set true, otherwise the layout's initial state
			// stays.
			kiccCheckBox.setChecked(true);
		}
		if(appConfig.getBoolean("VAN_KSNET", false)){
			ksnetCheckBox.setChecked(true);
		}

		// The version request is skipped when the stored attendance code is 0001; for any other
		// value, including none stored, it is sent and the progress spinner is shown.
		if(!"0001".equals(new PreferenceHelper(DeliveryApplication.getAppContext()).getString("WK_ATTEND_CD", ""))) {
			requestVanInfo();
		}

		// The location request is sent on every activity creation regardless of attendance code,
		// using whatever coordinates are stored at that moment.
		sendGpsLocation();

		appSession = DeliveryApplication.getConfiguration();
		// equals is called on the returned value, so getAppUseType must not return null; value 3
		// swaps in the alternate pay and performance label strings.
		if(appSession.getAppUseType().equals("3")){
			moreMenuPayText.setText(R.string.more_menu_pay_bbq);
			moreMenuPerformanceText.setText(R.string.more_menu_performance_bbq);
		}

		// release 구분
		if("debug".equals(appSession.getBuildType())) {
			// Debug builds append a fixed (0002) marker after the version name, so the two build
			// types can be told apart on screen.
			versionText.setText("V "+ DeviceInfo.getAppVersionName()+"(0002)");
		}else {
			versionText.setText("V " + DeviceInfo.getAppVersionName());
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// The cast ties the fragment to hosts that implement OnNavigationListener; a host that
			// does not fails at attach time with a message naming it, instead of later in
			// refreshProfile.
			navigationListener = (OnNavigationListener)context;
		} catch(ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement OnNavigationListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Dropping the reference stops refreshProfile from calling into an activity this fragment
		// has left.
		navigationListener = null;
	}

	/**
	 * Positions of the selected entry in the matching label arrays; the single-choice dialogs in
	 * onClick open with these preselected and the update methods index the arrays with them.
	 */
	int soundIndex = 0;
	int newPopupSizeIndex = 0;
	int receiptSizeIndex = 0;
	int mapTypeIndex = 0;

	@Override
	public void onClick(View view) {

		// Each branch compares view.getId with one layout id; the first match wins, and an id with
		// no branch does nothing.
		if(view.getId() == R.id.vg_logout){
			//로그아웃 처리
			PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

			// 안내문구

			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.more_menu_logout_warning);

			// Nothing changes until a dialog button is pressed; both button listeners receive this
			// fragment.
			builder.setPositiveButton(R.string.more_menu_logout_title, new LeftInfoDialogClickListener(this));
			builder.setNegativeButton(R.string.more_menu_cancel, new LeftInfoDismissListener(this));

			builder.show();

		}else if (view.getId() == R.id.vg_qrcode_scan) {
			// QR패스
			Intent intent = new Intent(DeliveryApplication.getAppContext(), QrcodeScanActivity.class);
			// The same enter and exit animation pair is applied after each screen launch in this
			// method.
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.show_from_right, R.anim.none);

		} else if (view.getId() == R.id.vg_user_setting) {
			// 내 프로필
			Intent intent = new Intent(DeliveryApplication.getAppContext(),UserInfoActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.show_from_right, R.anim.none);

		} else if (view.getId() == R.id.vg_msg) {
			// 쪽지함
			Intent intent = new Intent(DeliveryApplication.getAppContext(), NoticeActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.show_from_right, R.anim.none);

		}  else if (view.getId() == R.id.btn_attend_cd_0) {
			PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

			// Going on needs a stored code of 0002, 0003 or 0004; 0001 gets its own warning and
			// any other value, including none stored, gets the generic one. Passing the checks
			// only opens a confirmation dialog, and pref is handed to its positive listener.
			if("0001".equals(pref.getString("WK_ATTEND_CD",""))){
				Toast.makeText(DeliveryApplication.getAppContext(), R.string.more_menu_attend_cd_warning_1, Toast.LENGTH_SHORT).show();
				return;
			}

			if("0002".equals(pref.getString("WK_ATTEND_CD",""))
					|| "0003".equals(pref.getString("WK_ATTEND_CD",""))
					|| "0004".equals(pref.getString("WK_ATTEND_CD",""))) {
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(),R.string.more_menu_attend_cd_warning_3, Toast.LENGTH_SHORT).show();
				return;
			}

			// 안내문구

			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.more_menu_attend_cd_warning_4);

			builder.setPositiveButton(R.string.more_menu_attend_cd_0, new AttendCodeDialogListener(this, pref));
			builder.setNegativeButton(R.string.more_menu_cancel, new LeftInfoCancelListener(this));
			builder.show();
		} else if (view.getId() == R.id.btn_attend_cd_1) {
			PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
			// Two dialog paths by stored code: 0003 opens one whose positive listener is
			// LeftInfoSetting0004Listener, 0001 opens one with LeftInfoSetting0003Listener, and
			// any other code only shows a toast. The early return keeps the 0003 case from
			// reaching the 0001 check.
			if("0003".equals(pref.getString("WK_ATTEND_CD", ""))) {
				if("0003".equals(pref.getString("WK_ATTEND_CD",""))) {
					// 안내문구
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
					builder.setMessage(R.string.more_menu_attend_cd_warning_7);

					builder.setPositiveButton(R.string.more_menu_attend_cd_4, new LeftInfoSetting0004Listener(this));
					builder.setNegativeButton(R.string.more_menu_cancel, new LeftInfoCancelListener3(this));
					builder.show();
				}
				return;
			}

			if("0001".equals(pref.getString("WK_ATTEND_CD",""))) {
				// 안내문구
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
				builder.setMessage(R.string.more_menu_attend_cd_warning_6);

				builder.setPositiveButton(R.string.more_menu_attend_cd_1, new LeftInfoSetting0003Listener(this));
				builder.setNegativeButton(R.string.more_menu_cancel, new LeftInfoCancelListener2(this));
				builder.show();
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(),
						R.string.more_menu_attend_cd_warning_5, Toast.LENGTH_SHORT).show();
			}


		} else if (view.getId() == R.id.btn_attend_cd_2) {
			PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

			// Only codes 0001 or 0003 go on to the confirmation whose positive listener is
			// LeftInfoSetting0002Listener; any other code shows a warning toast and returns.
			if("0001".equals(pref.getString("WK_ATTEND_CD",""))
					|| "0003".equals(pref.getString("WK_ATTEND_CD",""))) {
			} else {
				Toast.makeText(DeliveryApplication.getAppContext(),R.string.more_menu_attend_cd_warning_8, Toast.LENGTH_SHORT).show();
				return;
			}

			// 안내문구
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.more_menu_attend_cd_warning_9);

			builder.setPositiveButton(R.string.more_menu_attend_cd_2, new LeftInfoSetting0002Listener(this));
			builder.setNegativeButton(R.string.more_menu_cancel, new NoopDialogListener(this));
			builder.show();
		} else if (view.getId() == R.id.tv_sound) {
			// 옵션설정

			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
			// The dialog opens with the current index checked and leaves applying a pick to its
			// listener, which receives this fragment; the popup size, receipt size and map type
			// dialogs below follow the same pattern.
			builder.setSingleChoiceItems(soundValues, soundIndex, new LeftInfoOptionListener(this));
			builder.show();
		} else if (view.getId() == R.id.tv_new_popup_size) {
			// 새팝업 사이즈

			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
			builder.setSingleChoiceItems(newPopupSizeValues, newPopupSizeIndex, new LeftInfoQualityListener(this));
			builder.show();
		}else if (view.getId() == R.id.vg_bluetooth_card) {
			// 블루투스 표준앱설치
			Context context = getActivity();
			// getLaunchIntentForPackage returns null when no launchable activity of that package
			// is installed, and that serves as the installed check. When found, a fixed component
			// is started with an explicit intent instead of the returned one; otherwise
			// AppInstallPrompt is shown.
			Intent i = context.getPackageManager().getLaunchIntentForPackage("kr.co.kicc.ecm");
			if(i != null){
				//	해당 앱이  설치 되어있다면..
				ComponentName compName = new ComponentName("kr.co.kicc.ecm", "kr.co.kicc.ecm.SmartCcmsMain");
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setComponent(compName);
				startActivity(intent);
		}
		else {

			AppInstallPrompt.show();
			}
		} else if (view.getId() == R.id.tv_receipt_size) {
			// 인쇄사이즈

			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
			builder.setSingleChoiceItems(receiptSizeValues, receiptSizeIndex, new LeftInfoReceiptListener(this));
			builder.show();
		} else if (view.getId() == R.id.tv_map_type) {
			// 지도 타입

			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
			builder.setSingleChoiceItems(mapTypeValues, mapTypeIndex, new LeftInfoMapListener(this));
			builder.show();
		} else if (view.getId() == R.id.cb_kicc) {
			// VAN사

			if(kiccCheckBox.isChecked()){
				appConfig.putBoolean2("VAN_KICC", true);

			} else {
				appConfig.putBoolean2("VAN_KICC", false);
				Toast.makeText(DeliveryApplication.getAppContext(),R.string.more_menu_cb_kicc_msg, Toast.LENGTH_SHORT).show();
			}

		} else if (view.getId() == R.id.cb_ksnet) {
			// VAN사

			if(ksnetCheckBox.isChecked()){
				appConfig.putBoolean2("VAN_KSNET", true);

			} else {
				appConfig.putBoolean2("VAN_KSNET", false);

				Toast.makeText(DeliveryApplication.getAppContext(), R.string.more_menu_cb_ksnet_msg, Toast.LENGTH_SHORT).show();
			}

		} else if (view.getId() == R.id.vg_statistics) {
			Intent intent = new Intent(DeliveryApplication.getAppContext(), HistoryActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.show_from_right, R.anim.none);

		}else if (view.getId() == R.id.vg_contract) {
			Intent intent = new Intent(DeliveryApplication.getAppContext(), AgreementActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.show_from_right, R.anim.none);

		}else if (view.getId() == R.id.vg_van_setting) {
			Intent intent = new Intent(DeliveryApplication.getAppContext(), VanSettingActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.show_from_right, R.anim.none);

		}else if (view.getId() == R.id.vg_setting) {
			Intent intent = new Intent(DeliveryApplication.getAppContext(), SettingActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.show_from_right, R.anim.none);

		}else if (view.getId() == R.id.tv_version) {
			try {
				// Reads the signing certificates of this app's own package and, for each, hashes
				// its bytes with the JDK's SHA algorithm, which is SHA-1, then Base64-encodes the
				// 20-byte digest into 28 characters plus a trailing newline under DEFAULT flags.
				// Each signer yields one toast and one log line.
				PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
				for (Signature signature : info.signatures) {
					MessageDigest md = MessageDigest.getInstance("SHA");
					md.update(signature.toByteArray());
					String strSHA = Base64.encodeToString(md.digest(), Base64.DEFAULT);
					Toast.makeText(DeliveryApplication.getAppContext(),strSHA, Toast.LENGTH_SHORT).show();
					Log.e("SHA", strSHA);		// SHA 키 로그캣 뿌려줌
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends worker code, device id and stored device sequence number, each followed by U+2502; for
	 * example W1, D9 and 7 become W1│D9│7│. The spinner is shown before sending, and nothing in
	 * this method hides it.
	 */
	final void sendDeviceInfo() {
		showProgress();

		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
		String wkCodeSeq = pref.getString("WK_CODE", "") + "\u2502";

		String deviceIdSeq = DeviceInfo.getDeviceId() + "\u2502";

		String deviceSeqSeq = pref.getString("DEVICE_SEQ_NO", "") + "\u2502";

		// The same call sequence string goes into the request body and is passed to TcpManager
		// alongside the callback.
		String CallSeq = "SLG1"+ AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("SLG1", "LN01_03_V01", wkCodeSeq + deviceIdSeq + deviceSeqSeq, CallSeq);

		TcpManager.getInstance().sendRequest(CallSeq, param, new LeftInfoTcpCallback(this));
	}

	/**
	 * 위치정보 전송
	 */
	final void sendGpsLocation() {
		// Missing coordinates and accuracy are still sent as empty fields with their separators,
		// while the use flag defaults to Y; worker W1 with nothing else stored yields W1││││Y│.
		// This request shows no spinner and passes an empty second argument to buildRequest.
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
		String WK_CODE = pref.getString("WK_CODE", "");
		String LAT = pref.getString("USER_LAT", "");
		String LON = pref.getString("USER_LON", "");
		String GPS_ACCURACY = pref.getString("GPS_ACCURACY", "");
		String GPS_USE_YN = pref.getString("GPS_USE_YN", "Y");

		String wkCodeSeq = WK_CODE + "\u2502";
		String latSeq = LAT + "\u2502";
		String lonSeq = LON + "\u2502";
		String accuracySeq = GPS_ACCURACY + "\u2502";
		String gpsUseSeq = GPS_USE_YN + "\u2502";

		String CallSeq = "WKA3"+ AppUtils.incrementTcpCount();
		String param = GsonUtil.getInstance().buildRequest("WKA3", "", wkCodeSeq + latSeq + lonSeq + accuracySeq + gpsUseSeq, CallSeq);

		TcpManager.getInstance().sendRequest(CallSeq, param, new LocationSendTcpListener(this));
	}

	/**
	 * Public so other code can redraw the panel after profile values change; every value is read
	 * fresh from PreferenceHelper on each call.
	 */
	public void refreshProfile() {
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

		String url = pref.getString("IMG_WK_FILE", "");

		// With a stored image address, Glide loads it through ImageTransformation, shows the
		// default image meanwhile and skips the crossfade; the application context ties the load
		// to the app's lifecycle, not this fragment's. Without an address the default image is set
		// directly.
		if(StringUtil.isNotEmpty(url)) {
			DrawableTypeRequest req = Glide.with(DeliveryApplication.getAppContext()).load(Uri.parse(url));
			req.placeholder(R.drawable.img_more_profile_default);
			req.bitmapTransform(new ImageTransformation(DeliveryApplication.getAppContext()));
			req.dontAnimate();
			req.into(thumbImage);
		} else {
			thumbImage.setImageResource(R.drawable.img_more_profile_default);
		}
		nameText.setText(pref.getString("WK_NAME",""));

		storeNameText.setText("[" + pref.getString("ST_NAME","") + "]");

		// The grade is the average rounded to one decimal: gradeSum 47 over gradeCnt 10 gives
		// round(470 / 10) = 47, then 4.7. Both strings are parsed, so a non-numeric stored value
		// throws NumberFormatException, and the gradeSum check keeps the grade at 0 when nothing
		// has been rated.
		float gradeSum = Float.parseFloat(pref.getString("GRADE_SUM", "0"));
		long gradeCnt = Long.parseLong(pref.getString("GRADE_CNT", "0"));
		float grade = 0;
		if(gradeSum > 0F) {
			grade = Math.round(gradeSum * 10 / gradeCnt) / 10F;
		}
		gradeBar.setRating(grade);
		// Shows the average and the rating count side by side, for example 4.7 / 10건, each
		// formatted by FormatUtil.
		gradeText.setText(FormatUtil.formatNumber(grade) + " / " + FormatUtil.formatNumber(gradeCnt) + "건");

		payText.setText(FormatUtil.formatAmount(pref.getString("CASH_WK", "0"), R.string.amount_format_2));

		receivablesPayText.setText(FormatUtil.formatAmount(pref.getString("CASH_OSTD", "0"), R.string.amount_format_2));

		// The stored attendance code also decides which status button looks selected.
		String attendCd = pref.getString("WK_ATTEND_CD", "");
		setAttendCdSelection(attendCd);

		// The host callback runs before the income text is set below, so at that moment the income
		// view still holds its previous value.
		if(navigationListener != null) {
			navigationListener.onProfileRefreshed();
		}
		incomeText.setText(FormatUtil.formatAmount(pref.getString("TODAY_FEE_SUM", ""), R.string.amount_format_2));
	}

	// The host BaseActivity shows the one modal spinner; the fragment hands the calls on.
	void showProgress() {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).showProgress();
		}
	}

	/**
	 * Counterpart to showProgress; like it, does nothing when the host is not a BaseActivity,
	 * including when getActivity returns null after detach.
	 */
	void hideLoading() {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).hideLoading();
		}
	}

	/**
	 * For codes 0001, 0003 and 0002 exactly one of the first three buttons is selected and the
	 * fourth is cleared; any other code leaves the current selection as it is. The string switch
	 * calls hashCode, so attendCd must not be null.
	 */
	void setAttendCdSelection(String attendCd) {
		switch(attendCd) {
			case "0001":
				attendCdButton0.setSelected(true);
				attendCdButton1.setSelected(false);
				attendCdButton2.setSelected(false);
				attendCdButton3.setSelected(false);
				break;
			case "0003":
				attendCdButton0.setSelected(false);
				attendCdButton1.setSelected(true);
				attendCdButton2.setSelected(false);
				attendCdButton3.setSelected(false);
				break;
			case "0002":
				attendCdButton0.setSelected(false);
				attendCdButton1.setSelected(false);
				attendCdButton2.setSelected(true);
				attendCdButton3.setSelected(false);
				break;
			default:
				break;
		}
	}



	/**
	 * Asks for the current worker status with only the worker code in the body; WkInfoTcpListener
	 * receives this fragment and the same pref instance. In this class it is reached only through
	 * onRefresh.
	 */
	private void requestAttendStatus() {
		// PreferenceHelper 생성
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
		String wkCodeSeq = pref.getString("WK_CODE", "") + "\u2502";

		String CallSeq = "AWK1"+ AppUtils.incrementTcpCount();

		String param = GsonUtil.getInstance().buildRequest("AWK1"
				, "WK01_01_V01"
				, "" + wkCodeSeq
				, CallSeq);

		TcpManager.getInstance().sendRequest(CallSeq, param, new WkInfoTcpListener(this, pref));
	}

	@Override
	public void onRefresh() {
		requestAttendStatus();
	}

	/**
	 * Spinner changes are posted to the layout's queue rather than applied at once, so they run
	 * after any pending layout pass. Showing is always posted, while hiding is posted only when
	 * the layout reports it is refreshing.
	 */
	public void setRefreshing(boolean refreshing) {
		if(refreshing) {
			refreshLayout.post(new LeftInfoShowRefreshRunnable(this));
		}else {
			if(refreshLayout.isRefreshing()) {
				refreshLayout.post(new LeftInfoHideRefreshRunnable(this));
			}
		}
	}


	/**
	 * wkCodeSeq here holds the app version code, so the body is just that code and U+2502, for
	 * example 12│; the spinner is shown before sending.
	 */
	final void requestVanInfo() {
		showProgress();

		String wkCodeSeq = DeviceInfo.getAppVersionCode() + "\u2502";
		String CallSeq = "SLG1"+ AppUtils.incrementTcpCount();

		String param = GsonUtil.getInstance().buildRequest("SLG1", "LN00_01_V02", "" + wkCodeSeq, CallSeq);

		TcpManager.getInstance().sendRequest(CallSeq, param, new AppVersionListener(this));
	}

	/**
	 * 근무상태 변경
	 */
	void requestAttendCdChange(String attendCd) {
		// PreferenceHelper 생성
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

		// An empty code, or one equal to the stored code, returns before any spinner or request,
		// so a tap on the current status sends nothing. Otherwise the body is worker code, new
		// code, latitude and longitude, for example W1│0003│37.5│127.0│, and
		// AttendStatusAltListener gets the requested code and pref.
		if(!StringUtil.isNotEmpty(attendCd)) {
			return;
		}
		if(attendCd.equals(pref.getString("WK_ATTEND_CD", ""))) {
			return;
		}

		showProgress();
		String wkCodeSeq = pref.getString("WK_CODE", "") + "\u2502";
		String attendCdSeq = attendCd + "\u2502";
		String latSeq = pref.getString("USER_LAT", "") + "\u2502";
		String lonSeq = pref.getString("USER_LON", "") + "\u2502";

		String CallSeq = "AWK1"+ AppUtils.incrementTcpCount();

		String param = GsonUtil.getInstance().buildRequest("AWK1"
				, "WK01_02_V01"
				, wkCodeSeq + attendCdSeq + latSeq + lonSeq
				, CallSeq);

		TcpManager.getInstance().sendRequest(CallSeq, param, new AttendStatusAltListener(this, attendCd, pref));
	}

	/**
	 * 근무상태 변경 2
	 */
	void requestAttendCdChangeRetry(String attendCd) {
		// PreferenceHelper 생성
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());

		// Same guards and payload as requestAttendCdChange. Only the response listener differs: its
		// reply does not re-run the version check, which would put the rider back on duty.
		if(!StringUtil.isNotEmpty(attendCd)) {
			return;
		}
		if(attendCd.equals(pref.getString("WK_ATTEND_CD", ""))) {
			return;
		}

		showProgress();
		String wkCodeSeq = pref.getString("WK_CODE", "") + "\u2502";
		String attendCdSeq = attendCd + "\u2502";
		String latSeq = pref.getString("USER_LAT", "") + "\u2502";
		String lonSeq = pref.getString("USER_LON", "") + "\u2502";

		String CallSeq = "AWK1"+ AppUtils.incrementTcpCount();

		String param = GsonUtil.getInstance().buildRequest("AWK1"
				, "WK01_02_V01"
				, wkCodeSeq + attendCdSeq + latSeq + lonSeq
				, CallSeq);

		TcpManager.getInstance().sendRequest(CallSeq, param, new AttendStatusListener(this, attendCd, pref));
	}

	/**
	 * Counts local orders for the stored worker under codes 4001 and 4002 into the complete and
	 * cancel texts, showing - for a count of 0. The null checks let it run before onCreateView has
	 * set the views, though the repository is queried either way.
	 */
	public void updateCounts() {
		PreferenceHelper pref = new PreferenceHelper(DeliveryApplication.getAppContext());
		int NOW_END_CNT = OrderDeliveryRepository.getInstance().countOrders("4001", pref.getString("WK_CODE", ""));
		int NOW_CANCEL_CNT = OrderDeliveryRepository.getInstance().countOrders("4002", pref.getString("WK_CODE", ""));

		TextView completeCount = this.completeCountText;
		if (completeCount != null) {
			if (NOW_END_CNT != 0) {
				completeCount.setText("" + NOW_END_CNT);
			} else {
				completeCount.setText("-");
			}
		}

		TextView cancelCount = this.cancelCountText;
		if (cancelCount != null) {
			if (NOW_CANCEL_CNT != 0) {
				cancelCount.setText("" + NOW_CANCEL_CNT);
			} else {
				cancelCount.setText("-");
			}
		}
	}


	/**
	 * Each update method indexes its label array with its index field, so the array must be loaded
	 * first, and an index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	final void updateSoundText() {
		soundText.setText(soundValues[soundIndex]);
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
	 * The host activity must implement this, as enforced in onAttach; refreshProfile calls
	 * onProfileRefreshed after each profile redraw while attached.
	 */
	public static interface OnNavigationListener {
		void onProfileRefreshed();
	}
}
