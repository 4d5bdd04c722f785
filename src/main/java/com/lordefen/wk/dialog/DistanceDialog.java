/*
 * Shows a transparent activity that can appear over the lock screen, with fifteen distance rows
 * numbered 1 to 15, and sends the chosen distance to a server through TcpManager. The DATA intent
 * extra sets the mode. "DVRY_DISTANCE" edits the delivery range stored as DVRY_DISTANCE_RANGE. Any
 * other non-empty value edits the general range stored as DISTANCE_RANGE, and WK_RANGE limits how
 * many rows that mode shows. onCreate binds every row and radio to onClick, checks the stored
 * value through checkDistance and, in general mode, hides rows past the limit. onClick passes the
 * number to submitDistance, which builds a │-separated payload with both ranges and hands the
 * chosen value to DistanceTcpListener along with this activity.
 */
package com.lordefen.wk.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.StringUtil;
import com.sdsmdg.tastytoast.TastyToast;

/**
 * Handles clicks for all thirty row and radio views itself. Fields are paired by their trailing
 * number, and that number is the exact distance that onClick passes to submitDistance.
 */
public class DistanceDialog extends BaseActivity implements View.OnClickListener {

	/**
	 * The radio at index N stands for a distance of N. onClick keeps exactly one of them checked
	 * by setting all fifteen on every click.
	 */
	private RadioButton radioDistance1;
	private RadioButton radioDistance2;
	private RadioButton radioDistance3;
	private RadioButton radioDistance4;
	private RadioButton radioDistance5;
	private RadioButton radioDistance6;
	private RadioButton radioDistance7;
	private RadioButton radioDistance8;
	private RadioButton radioDistance9;
	private RadioButton radioDistance10;
	private RadioButton radioDistance11;
	private RadioButton radioDistance12;
	private RadioButton radioDistance13;
	private RadioButton radioDistance14;
	private RadioButton radioDistance15;

	/**
	 * Clickable rows that act the same as the radio with the same number. Only these rows, not the
	 * radios, are hidden by hideDistancesAbove.
	 */
	private RelativeLayout distanceLayout1;
	private RelativeLayout distanceLayout2;
	private RelativeLayout distanceLayout3;
	private RelativeLayout distanceLayout4;
	private RelativeLayout distanceLayout5;
	private RelativeLayout distanceLayout6;
	private RelativeLayout distanceLayout7;
	private RelativeLayout distanceLayout8;
	private RelativeLayout distanceLayout9;
	private RelativeLayout distanceLayout10;
	private RelativeLayout distanceLayout11;
	private RelativeLayout distanceLayout12;
	private RelativeLayout distanceLayout13;
	private RelativeLayout distanceLayout14;
	private RelativeLayout distanceLayout15;

	/**
	 * Header icons and labels, restyled only in delivery mode; in general mode they keep their
	 * layout defaults.
	 */
	private ImageView fromIcon;
	private ImageView toIcon;

	private TextView fromText;
	private TextView toText;

	/**
	 * Mode string from the DATA extra. It is compared with "DVRY_DISTANCE" for branching and with
	 * "DISTANCE" for the minimum-range check.
	 */
	String dataType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the dialog show over the keyguard, wake the screen and dismiss the
		// keyguard when it opens.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// A transparent window background leaves only the dialog layout visible over whatever
		// screen is beneath it.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dataType = getIntent().getStringExtra("DATA");

		// When isEmpty2 reports the mode empty, the activity finishes before setContentView, and
		// the return stops every view lookup below from running.
		if (CommonUtil.isEmpty2((Object) dataType)){
			finish();
			return;
		}

		// Must come before the findViewById calls, which would otherwise return null and make the
		// setOnClickListener calls throw.
		setContentView(R.layout.dialog_distance);

		fromIcon = (ImageView)findViewById(R.id.iv_from);
		toIcon = (ImageView)findViewById(R.id.iv_to);

		fromText = (TextView)findViewById(R.id.tv_from);
		toText = (TextView)findViewById(R.id.tv_to);

		// Each radio and its row are registered with the same listener. The layout must define all
		// fifteen rb_distance ids, because a missing one makes findViewById return null and the
		// next setOnClickListener call throw.
		radioDistance1 = (RadioButton) findViewById(R.id.rb_distance1);
		radioDistance1.setOnClickListener(this);
		radioDistance2 = (RadioButton) findViewById(R.id.rb_distance2);
		radioDistance2.setOnClickListener(this);
		radioDistance3 = (RadioButton) findViewById(R.id.rb_distance3);
		radioDistance3.setOnClickListener(this);
		radioDistance4 = (RadioButton) findViewById(R.id.rb_distance4);
		radioDistance4.setOnClickListener(this);
		radioDistance5 = (RadioButton) findViewById(R.id.rb_distance5);
		radioDistance5.setOnClickListener(this);
		radioDistance6 = (RadioButton) findViewById(R.id.rb_distance6);
		radioDistance6.setOnClickListener(this);
		radioDistance7 = (RadioButton) findViewById(R.id.rb_distance7);
		radioDistance7.setOnClickListener(this);
		radioDistance8 = (RadioButton) findViewById(R.id.rb_distance8);
		radioDistance8.setOnClickListener(this);
		radioDistance9 = (RadioButton) findViewById(R.id.rb_distance9);
		radioDistance9.setOnClickListener(this);
		radioDistance10 = (RadioButton) findViewById(R.id.rb_distance10);
		radioDistance10.setOnClickListener(this);
		radioDistance11 = (RadioButton) findViewById(R.id.rb_distance11);
		radioDistance11.setOnClickListener(this);
		radioDistance12 = (RadioButton) findViewById(R.id.rb_distance12);
		radioDistance12.setOnClickListener(this);
		radioDistance13 = (RadioButton) findViewById(R.id.rb_distance13);
		radioDistance13.setOnClickListener(this);
		radioDistance14 = (RadioButton) findViewById(R.id.rb_distance14);
		radioDistance14.setOnClickListener(this);
		radioDistance15 = (RadioButton) findViewById(R.id.rb_distance15);
		radioDistance15.setOnClickListener(this);

		// Rows are registered as well, so tapping anywhere on a row counts the same as tapping its
		// radio.
		distanceLayout1 = (RelativeLayout)findViewById(R.id.rl_distance1);
		distanceLayout1.setOnClickListener(this);
		distanceLayout2 = (RelativeLayout)findViewById(R.id.rl_distance2);
		distanceLayout2.setOnClickListener(this);
		distanceLayout3 = (RelativeLayout)findViewById(R.id.rl_distance3);
		distanceLayout3.setOnClickListener(this);
		distanceLayout4 = (RelativeLayout)findViewById(R.id.rl_distance4);
		distanceLayout4.setOnClickListener(this);
		distanceLayout5 = (RelativeLayout)findViewById(R.id.rl_distance5);
		distanceLayout5.setOnClickListener(this);
		distanceLayout6 = (RelativeLayout)findViewById(R.id.rl_distance6);
		distanceLayout6.setOnClickListener(this);
		distanceLayout7 = (RelativeLayout)findViewById(R.id.rl_distance7);
		distanceLayout7.setOnClickListener(this);
		distanceLayout8 = (RelativeLayout)findViewById(R.id.rl_distance8);
		distanceLayout8.setOnClickListener(this);
		distanceLayout9 = (RelativeLayout)findViewById(R.id.rl_distance9);
		distanceLayout9.setOnClickListener(this);
		distanceLayout10 = (RelativeLayout)findViewById(R.id.rl_distance10);
		distanceLayout10.setOnClickListener(this);
		distanceLayout11 = (RelativeLayout)findViewById(R.id.rl_distance11);
		distanceLayout11.setOnClickListener(this);
		distanceLayout12 = (RelativeLayout)findViewById(R.id.rl_distance12);
		distanceLayout12.setOnClickListener(this);
		distanceLayout13 = (RelativeLayout)findViewById(R.id.rl_distance13);
		distanceLayout13.setOnClickListener(this);
		distanceLayout14 = (RelativeLayout)findViewById(R.id.rl_distance14);
		distanceLayout14.setOnClickListener(this);
		distanceLayout15 = (RelativeLayout)findViewById(R.id.rl_distance15);
		distanceLayout15.setOnClickListener(this);

		// Delivery mode swaps the header icons and texts and never calls hideDistancesAbove, so
		// all fifteen rows stay visible.
		if ("DVRY_DISTANCE".equals(dataType)){

			fromIcon.setBackgroundResource(R.drawable.icn_top_location_red);
			fromText.setTextColor(getResources().getColor(R.color.text_8));
			fromText.setText(R.string.main_distance_popup_st);

			toIcon.setBackgroundResource(R.drawable.icn_top_location_grn);
			toText.setTextColor(getResources().getColor(R.color.text_17));
			toText.setText(R.string.main_distance_popup_cu);

			// Falls back to 5 when no delivery range has been stored, so radio 5 is checked on a
			// first run.
			int maxDis = PrefsHelper.getInstance().getInt("DVRY_DISTANCE_RANGE", 5);
			
			checkDistance(maxDis);

		}else{
			
			// WK_RANGE defaults to 15. No case handles 15, so a missing value hides no rows.
			int maxDis = PrefsHelper.getInstance().getInt("WK_RANGE", 15);
			
			// Must run after the rows are looked up above, since it dereferences distanceLayout2
			// through distanceLayout15.
			hideDistancesAbove(maxDis);
			
			// The same local now holds the general range. Only this value is pre-checked; the
			// WK_RANGE value serves only to hide rows.
			maxDis = PrefsHelper.getInstance().getInt("DISTANCE_RANGE", 5);
			checkDistance(maxDis);
		
		}

	}

	/**
	 * Checks the radio whose number equals curMax. Values outside 1..15 match no branch and leave
	 * every radio unchanged. It never unchecks the others, so it relies on the layout's initial
	 * state for those.
	 */
	private void checkDistance(int curMax) {

		if (curMax == 1) {
			radioDistance1.setChecked(true);
		} else if (curMax == 2) {
			radioDistance2.setChecked(true);
		} else if (curMax == 3) {
			radioDistance3.setChecked(true);
		} else if (curMax == 4) {
			radioDistance4.setChecked(true);
		} else if (curMax == 5) {
			radioDistance5.setChecked(true);
		} else if (curMax == 6) {
			radioDistance6.setChecked(true);
		} else if (curMax == 7) {
			radioDistance7.setChecked(true);
		} else if (curMax == 8) {
			radioDistance8.setChecked(true);
		} else if (curMax == 9) {
			radioDistance9.setChecked(true);
		} else if (curMax == 10) {
			radioDistance10.setChecked(true);
		} else if (curMax == 11) {
			radioDistance11.setChecked(true);
		} else if (curMax == 12) {
			radioDistance12.setChecked(true);
		} else if (curMax == 13) {
			radioDistance13.setChecked(true);
		} else if (curMax == 14) {
			radioDistance14.setChecked(true);
		} else if (curMax == 15) {
			radioDistance15.setChecked(true);
		}

	}

	// Falls through on purpose: every row above maxDis is hidden
	private void hideDistancesAbove(int maxDis) {

		// Example: maxDis 12 enters at case 12 and falls through to hide rows 13, 14 and 15.
		// Values of 15 or more, and 0 or less, match no case and hide nothing. Row 1 has no
		// statement and is never hidden.
		switch (maxDis) {
		case 1:
			distanceLayout2.setVisibility(View.GONE);
		case 2:
			distanceLayout3.setVisibility(View.GONE);
		case 3:
			distanceLayout4.setVisibility(View.GONE);
		case 4:
			distanceLayout5.setVisibility(View.GONE);
		case 5:
			distanceLayout6.setVisibility(View.GONE);
		case 6:
			distanceLayout7.setVisibility(View.GONE);
		case 7:
			distanceLayout8.setVisibility(View.GONE);
		case 8:
			distanceLayout9.setVisibility(View.GONE);
		case 9:
			distanceLayout10.setVisibility(View.GONE);
		case 10:
			distanceLayout11.setVisibility(View.GONE);
		case 11:
			distanceLayout12.setVisibility(View.GONE);
		case 12:
			distanceLayout13.setVisibility(View.GONE);
		case 13:
			distanceLayout14.setVisibility(View.GONE);
		case 14:
			distanceLayout15.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Only delegates to the superclass. Nothing here cancels the request started in
	 * submitDistance.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Each branch matches a radio id or a row id with the same number, sends that number, then
	 * rewrites all fifteen checked states. An id that matches no branch does nothing.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.rb_distance1 || v.getId() == R.id.rl_distance1) {
			// The request is started before the radios change. If submitDistance finishes the
			// activity on the minimum-range check, the check marks below still update on the
			// finishing activity.
			submitDistance(1);
			radioDistance1.setChecked(true);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance2 || v.getId() == R.id.rl_distance2) {
			// Same pattern as the first branch. Only the number passed and the position of the
			// single true differ.
			submitDistance(2);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(true);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance3 || v.getId() == R.id.rl_distance3) {
			submitDistance(3);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(true);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance4 || v.getId() == R.id.rl_distance4) {
			submitDistance(4);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(true);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance5 || v.getId() == R.id.rl_distance5) {
			// Five is also the default that onCreate checks when no range has been stored.
			submitDistance(5);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(true);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance6 || v.getId() == R.id.rl_distance6) {
			submitDistance(6);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(true);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance7 || v.getId() == R.id.rl_distance7) {
			submitDistance(7);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(true);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance8 || v.getId() == R.id.rl_distance8) {
			submitDistance(8);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(true);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance9 || v.getId() == R.id.rl_distance9) {
			submitDistance(9);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(true);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance10 || v.getId() == R.id.rl_distance10) {
			// Rows 10 to 15 can be hidden by hideDistancesAbove in general mode, but their radios
			// are still wired and reachable whenever they are visible.
			submitDistance(10);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(true);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance11 || v.getId() == R.id.rl_distance11) {
			submitDistance(11);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(true);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance12 || v.getId() == R.id.rl_distance12) {
			submitDistance(12);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(true);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance13 || v.getId() == R.id.rl_distance13) {
			submitDistance(13);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(true);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance14 || v.getId() == R.id.rl_distance14) {
			submitDistance(14);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(true);
			radioDistance15.setChecked(false);

		} else if (v.getId() == R.id.rb_distance15 || v.getId() == R.id.rl_distance15) {
			// The last branch. Distance 15 is the highest value sent, and its row is the first one
			// hidden whenever WK_RANGE is between 1 and 14.
			submitDistance(15);
			radioDistance1.setChecked(false);
			radioDistance2.setChecked(false);
			radioDistance3.setChecked(false);
			radioDistance4.setChecked(false);
			radioDistance5.setChecked(false);
			radioDistance6.setChecked(false);
			radioDistance7.setChecked(false);
			radioDistance8.setChecked(false);
			radioDistance9.setChecked(false);
			radioDistance10.setChecked(false);
			radioDistance11.setChecked(false);
			radioDistance12.setChecked(false);
			radioDistance13.setChecked(false);
			radioDistance14.setChecked(false);
			radioDistance15.setChecked(true);
		}

	}

	/**
	 * Validates curMax in "DISTANCE" mode, shows progress, builds the payload and sends it.
	 * Whatever follows the send is handled by DistanceTcpListener.
	 */
	private void submitDistance(int curMax) {

		// Reads string values through PreferenceHelper, separate from the int values read through
		// the PrefsHelper singleton. The two stores are not mixed for the same key here.
		PreferenceHelper helper = new PreferenceHelper(DeliveryApplication.getAppContext());

		// FIND_MIN_RANGE defaults to "0", which imposes no minimum when nothing is stored.
		int minDis = StringUtil.toInt(helper.getString("FIND_MIN_RANGE", "0"));
		// Applies only when the mode is exactly "DISTANCE". Delivery mode and any other mode
		// string skip it. Example: with a minimum of 3, choosing 2 shows a toast naming 3Km,
		// finishes the activity and sends nothing. Choosing 3 passes, because the test is strictly
		// greater-than.
		if ("DISTANCE".equals(dataType)) {
						
			if (minDis > curMax) {
				TastyToast.makeText(DeliveryApplication.getAppContext(), "설정할 수 있는 최소 반경은 " + minDis + "Km입니다.", 0, 3);
				finish();
				return;
			}
		}
		// Shown only once validation has passed, so the early return above never leaves a progress
		// indicator open.
		showProgress();
		// Payload layout: WK_CODE│general range│delivery range│, with a separator after every
		// field including the last.
		StringBuilder sbVal = new StringBuilder();

		// WK_CODE defaults to an empty string, which still produces a leading separator.
		sbVal.append(helper.getString("WK_CODE", "") + "\u2502");

		// Field order stays fixed whatever the mode: the second field is always the general range
		// and the third is always the delivery range. Example: in delivery mode with a stored
		// DISTANCE_RANGE of 5 and curMax 7, the tail is "5│7│".
		if ("DVRY_DISTANCE".equals(dataType)) {

			sbVal.append(PrefsHelper.getInstance().getInt("DISTANCE_RANGE", 5) + "\u2502");
			
			sbVal.append(curMax + "\u2502");
		} else {
			// General mode puts the new value second and the stored delivery range (default 5)
			// third. With curMax 9 and no stored delivery range, the tail is "9│5│".
			sbVal.append(curMax + "\u2502");
			sbVal.append(PrefsHelper.getInstance().getInt("DVRY_DISTANCE_RANGE", 5) + "\u2502");

		}

		// Identify the remote call. APIKEY also prefixes the CID below.
		final String APIKEY = "AWK1";
		final String SERVICE = "OD01_11_V01";

		// The CID is "AWK1" followed by the counter value returned by incrementTcpCount.
		String CID = APIKEY + AppUtils.incrementTcpCount();

		// The same CID goes into the request body and is also the first argument to sendRequest.
		String param = GsonUtil.getInstance().buildRequest(APIKEY, SERVICE, sbVal.toString(), CID);

		// Nothing here writes curMax to preferences. The value travels only in the request and to
		// DistanceTcpListener together with this activity.
		TcpManager.getInstance().sendRequest(CID, param, new DistanceTcpListener(this, curMax));

	}
}
