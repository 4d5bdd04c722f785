/*
 * Collects a four-digit PIN on a keypad whose ten digits are shuffled onto the buttons each time
 * the activity is created. Each key press appends the digit shown on that button to pinInput, up
 * to four characters, and updatePinDisplay fills one dot per digit entered. Delete drops the last
 * digit. Finish returns the PIN as the "PinNum" extra with RESULT_OK, but only when exactly four
 * digits are entered; otherwise it shows an error toast. The close area finishes without setting a
 * result, so the caller gets the default cancelled result.
 */
package com.lordefen.wk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.base.DeliveryApplication;

import java.util.ArrayList;
import java.util.Collections;

public class PinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tapping this area leaves the screen without returning a PIN.
     */
    private RelativeLayout closeLayout;

    /**
     * KeyNum01 to KeyNum10 map to indexes 0 to 9 of digits, both for their labels and for the
     * digit each press appends.
     */
    private Button keyNum01Button;
    private Button keyNum02Button;
    private Button keyNum03Button;
    private Button keyNum04Button;
    private Button keyNum05Button;
    private Button keyNum06Button;
    private Button keyNum07Button;
    private Button keyNum08Button;
    private Button keyNum09Button;
    private Button keyNum10Button;

    /**
     * deleteButton removes the last entered digit; finishButton submits the PIN.
     */
    private ImageButton deleteButton;
    private Button finishButton;

    /**
     * Four indicator dots; when N digits are entered, the first N show the pressed image and the
     * rest the normal one.
     */
    private ImageView pinDot1;
    private ImageView pinDot2;
    private ImageView pinDot3;
    private ImageView pinDot4;

    /**
     * Filled with "0" to "9" in onCreate and then shuffled, so digit positions change with each
     * new screen. The order of this list is what ties each button to its digit, so labels and
     * appended values always agree.
     */
    private ArrayList<String> digits = new ArrayList<String>(10);
    /**
     * Digits entered so far, 0 to 4 characters, because key presses stop adding at four.
     */
    private String pinInput = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        closeLayout = (RelativeLayout) findViewById(R.id.Colse_RL);

        keyNum01Button = (Button) findViewById(R.id.KeyNum01_BT);
        keyNum02Button = (Button) findViewById(R.id.KeyNum02_BT);
        keyNum03Button = (Button) findViewById(R.id.KeyNum03_BT);
        keyNum04Button = (Button) findViewById(R.id.KeyNum04_BT);
        keyNum05Button = (Button) findViewById(R.id.KeyNum05_BT);
        keyNum06Button = (Button) findViewById(R.id.KeyNum06_BT);
        keyNum07Button = (Button) findViewById(R.id.KeyNum07_BT);
        keyNum08Button = (Button) findViewById(R.id.KeyNum08_BT);
        keyNum09Button = (Button) findViewById(R.id.KeyNum09_BT);
        keyNum10Button = (Button) findViewById(R.id.KeyNum10_BT);

        deleteButton = (ImageButton) findViewById(R.id.Delect_BT);
        finishButton = (Button) findViewById(R.id.Finush_BT);

        pinDot1 = (ImageView) findViewById(R.id.PinNum01_IV);
        pinDot2 = (ImageView) findViewById(R.id.PinNum02_IV);
        pinDot3 = (ImageView) findViewById(R.id.PinNum03_IV);
        pinDot4 = (ImageView) findViewById(R.id.PinNum04_IV);

        closeLayout.setOnClickListener(this);

        //PinNum Array Auto Setting
        digits.add("0");
        digits.add("1");
        digits.add("2");
        digits.add("3");
        digits.add("4");
        digits.add("5");
        digits.add("6");
        digits.add("7");
        digits.add("8");
        digits.add("9");

        // 숫자를 셔플
        Collections.shuffle(digits);

        // Key Button 에 돌아가면서 텍스트 설정
        keyNum01Button.setText(digits.get(0));
        keyNum02Button.setText(digits.get(1));
        keyNum03Button.setText(digits.get(2));
        keyNum04Button.setText(digits.get(3));
        keyNum05Button.setText(digits.get(4));
        keyNum06Button.setText(digits.get(5));
        keyNum07Button.setText(digits.get(6));
        keyNum08Button.setText(digits.get(7));
        keyNum09Button.setText(digits.get(8));
        keyNum10Button.setText(digits.get(9));

        // All keys, delete and finish share this activity's onClick, which tells them apart by
        // view id.
        keyNum01Button.setOnClickListener(this);
        keyNum02Button.setOnClickListener(this);
        keyNum03Button.setOnClickListener(this);
        keyNum04Button.setOnClickListener(this);
        keyNum05Button.setOnClickListener(this);
        keyNum06Button.setOnClickListener(this);
        keyNum07Button.setOnClickListener(this);
        keyNum08Button.setOnClickListener(this);
        keyNum09Button.setOnClickListener(this);
        keyNum10Button.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    /**
     * Stores the given string in pinInput and redraws the dots from its length. Length 0 clears
     * all four; 1 to 4 fill that many from the left. Callers pass pinInput itself after changing
     * it. A length of 5 or more would leave the dots as they were.
     */
    private void updatePinDisplay(String PinNums) {
        pinInput = PinNums;
        int PinNumCount = pinInput.length();

        if( PinNumCount == 0 ) {
            pinDot1.setImageResource(R.drawable.icn_pin_number_dot_nor);
            pinDot2.setImageResource(R.drawable.icn_pin_number_dot_nor);
            pinDot3.setImageResource(R.drawable.icn_pin_number_dot_nor);
            pinDot4.setImageResource(R.drawable.icn_pin_number_dot_nor);
        }else if( PinNumCount < 5 ) {
            if( PinNumCount == 1) {
                pinDot1.setImageResource(R.drawable.icn_pin_number_dot_press);
                pinDot2.setImageResource(R.drawable.icn_pin_number_dot_nor);
                pinDot3.setImageResource(R.drawable.icn_pin_number_dot_nor);
                pinDot4.setImageResource(R.drawable.icn_pin_number_dot_nor);
            } else if( PinNumCount == 2) {
                pinDot1.setImageResource(R.drawable.icn_pin_number_dot_press);
                pinDot2.setImageResource(R.drawable.icn_pin_number_dot_press);
                pinDot3.setImageResource(R.drawable.icn_pin_number_dot_nor);
                pinDot4.setImageResource(R.drawable.icn_pin_number_dot_nor);
            } else if( PinNumCount == 3) {
                pinDot1.setImageResource(R.drawable.icn_pin_number_dot_press);
                pinDot2.setImageResource(R.drawable.icn_pin_number_dot_press);
                pinDot3.setImageResource(R.drawable.icn_pin_number_dot_press);
                pinDot4.setImageResource(R.drawable.icn_pin_number_dot_nor);
            } else if( PinNumCount == 4) {
                pinDot1.setImageResource(R.drawable.icn_pin_number_dot_press);
                pinDot2.setImageResource(R.drawable.icn_pin_number_dot_press);
                pinDot3.setImageResource(R.drawable.icn_pin_number_dot_press);
                pinDot4.setImageResource(R.drawable.icn_pin_number_dot_press);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Finishes without setResult, so no PIN is returned.
        if( v.getId() == R.id.Colse_RL ) {
            finish();
        }else if( v.getId() == R.id.KeyNum01_BT) {
            // E.g. if the shuffle puts "7" at index 0, this button shows and appends "7". With
            // "31" already entered, the PIN becomes "317" and three dots fill; once four digits
            // are entered, further presses are ignored.
            int PinNumCount = pinInput.length();
            if( PinNumCount < 4 ) {
                pinInput += digits.get(0);
                updatePinDisplay(pinInput);
            }
        }else if( v.getId() == R.id.KeyNum02_BT) {
            int PinNumCount = pinInput.length();
            if( PinNumCount < 4 ) {
                pinInput += digits.get(1);
                updatePinDisplay(pinInput);
            }
        }else if( v.getId() == R.id.KeyNum03_BT) {
            int PinNumCount = pinInput.length();
            if( PinNumCount < 4 ) {
                pinInput += digits.get(2);
                updatePinDisplay(pinInput);
            }
        }else if( v.getId() == R.id.KeyNum04_BT) {
            int PinNumCount = pinInput.length();
            if( PinNumCount < 4 ) {
                pinInput += digits.get(3);
                updatePinDisplay(pinInput);
            }
        }else if( v.getId() == R.id.KeyNum05_BT) {
            int PinNumCount = pinInput.length();
            if( PinNumCount < 4 ) {
                pinInput += digits.get(4);
                updatePinDisplay(pinInput);
            }
        }else if( v.getId() == R.id.KeyNum06_BT) {
            int PinNumCount = pinInput.length();
            if( PinNumCount < 4 ) {
                pinInput += digits.get(5);
                updatePinDisplay(pinInput);
            }
        }else if( v.getId() == R.id.KeyNum07_BT) {
            int PinNumCount = pinInput.length();
            if( PinNumCount < 4 ) {
                pinInput += digits.get(6);
                updatePinDisplay(pinInput);
            }
        }else if( v.getId() == R.id.KeyNum08_BT) {
            int PinNumCount = pinInput.length();
            if( PinNumCount < 4 ) {
                pinInput += digits.get(7);
                updatePinDisplay(pinInput);
            }
        }else if( v.getId() == R.id.KeyNum09_BT) {
            int PinNumCount = pinInput.length();
            if( PinNumCount < 4 ) {
                pinInput += digits.get(8);
                updatePinDisplay(pinInput);
            }
        }else if( v.getId() == R.id.KeyNum10_BT) {
            int PinNumCount = pinInput.length();
            if( PinNumCount < 4 ) {
                pinInput += digits.get(9);
                updatePinDisplay(pinInput);
            }
        }else if( v.getId() == R.id.Delect_BT) {
            // Does nothing on an empty PIN; otherwise it drops the last character, e.g. "3172"
            // becomes "317" and the fourth dot returns to normal.
            if( pinInput.length() != 0 ) {
                int PinNumCount = pinInput.length();
                pinInput = pinInput.substring(0, PinNumCount-1);
                updatePinDisplay(pinInput);
            }
        }else if( v.getId() == R.id.Finush_BT) {
            // Only a full four-digit entry is returned, set with RESULT_OK before finish. Shorter
            // entries keep the screen open and show the error toast.
            if( pinInput.length() == 4 ) {
                Intent intent = new Intent();
                intent.putExtra("PinNum", pinInput);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(DeliveryApplication.getAppContext(), R.string.pinnum_err_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
