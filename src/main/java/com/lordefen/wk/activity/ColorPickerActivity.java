/*
 * Lets the user edit one of six stored colours, chosen by the BG_TYPE extra "0" to "5". onCreate
 * reads all six values from PrefsHelper, then puts the chosen one on the preview tint, the confirm
 * button label and the HSL picker, and seeds selectedColor with it. The picker is given a
 * ColorPickedListener that holds this activity. onClick then saves either selectedColor or that
 * key's default under the chosen key, reports RESULT_OK and closes.
 */
package com.lordefen.wk.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.madrapps.pikolo.HSLColorPicker;
import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.BaseActivity;
import com.lordefen.wk.util.PrefsHelper;

public class ColorPickerActivity extends BaseActivity implements View.OnClickListener {

    private HSLColorPicker colorPicker;
    Button randomColorButton;
    ImageView previewView;
    private PrefsHelper colorStore;
    private Button imageButton;
    /**
     * Defaults to "0", so a missing extra edits MYORDER_BG_COLOR. A value outside "0" to "5"
     * matches no branch in onCreate or onClick, so the screen is left unset and both buttons do
     * nothing.
     */
    private String bgType = "0";
    private String shareOrderBgColor = "";
    private String myOrderBgColor = "";
    private String shareOrderBgColor1 = "";
    private String myOrderBgColor1 = "";
    private String orderTextColor = "";
    private String orderTextColor1 = "";

    /**
     * This is the colour string the confirm button writes out. It starts as the stored value of
     * the chosen key, so confirming without touching the picker saves the same value back. It
     * stays empty when bgType matches no key.
     */
    String selectedColor = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);

        try {
            // getExtras() returns null when the intent carries no extras. The exception this
            // causes is caught here, and bgType keeps "0".
            bgType = getIntent().getExtras().getString("BG_TYPE","0");
        }catch(Exception e){
            e.printStackTrace();
        }

        colorStore = PrefsHelper.getInstance();
        // These fallbacks match the values the imageButton branch writes, so resetting a key gives
        // the same colour as never having set it. For example, both MYORDER keys fall back to
        // #2f3f45 and both text keys to #ffffff.
        myOrderBgColor = colorStore.getString("MYORDER_BG_COLOR", "#2f3f45");
        shareOrderBgColor = colorStore.getString("SHAREORDER_BG_COLOR", "#2f2b62");
        myOrderBgColor1 = colorStore.getString("MYORDER_BG_COLOR_1", "#2f3f45");
        shareOrderBgColor1 = colorStore.getString("SHAREORDER_BG_COLOR_1", "#2f2b62");
        orderTextColor = colorStore.getString("ORDER_TEXT_COLOR", "#ffffff");
        orderTextColor1 = colorStore.getString("ORDER_TEXT_COLOR_1", "#ffffff");

        previewView = (ImageView) findViewById(R.id.imageView);
        randomColorButton = (Button) findViewById(R.id.randomColorButton);
        randomColorButton.setOnClickListener(this);
        imageButton = (Button)findViewById(R.id.imageButton);
        imageButton.setOnClickListener(this);
        colorPicker = (HSLColorPicker) findViewById(R.id.colorPicker);
        colorPicker.setColorSelectionListener(new ColorPickedListener(this));

        // Each branch does the same four steps for one key. MULTIPLY multiplies each channel of
        // the preview background by the colour, so on a white background (255 per channel) #2f3f45
        // shows as #2f3f45 itself. Color.parseColor takes #RRGGBB or #AARRGGBB strings. The
        // branch-to-key mapping must stay in step with onClick.
        if(bgType.equals("0"))
        {
            previewView.getBackground().setColorFilter(Color.parseColor(""+myOrderBgColor), PorterDuff.Mode.MULTIPLY);
            randomColorButton.setText(myOrderBgColor+" 선택");
            colorPicker.setColor(Color.parseColor(""+myOrderBgColor));
            selectedColor = myOrderBgColor;
        }
        else if(bgType.equals("1"))
        {
            previewView.getBackground().setColorFilter(Color.parseColor(""+shareOrderBgColor), PorterDuff.Mode.MULTIPLY);
            randomColorButton.setText(shareOrderBgColor+" 선택");
            colorPicker.setColor(Color.parseColor(""+shareOrderBgColor));
            selectedColor = shareOrderBgColor;
        }
        else if(bgType.equals("2"))
        {
            previewView.getBackground().setColorFilter(Color.parseColor(""+myOrderBgColor1), PorterDuff.Mode.MULTIPLY);
            randomColorButton.setText(myOrderBgColor1+" 선택");
            colorPicker.setColor(Color.parseColor(""+myOrderBgColor1));
            selectedColor = myOrderBgColor1;
        }
        else if(bgType.equals("3"))
        {
            previewView.getBackground().setColorFilter(Color.parseColor(""+shareOrderBgColor1), PorterDuff.Mode.MULTIPLY);
            randomColorButton.setText(shareOrderBgColor1+" 선택");
            colorPicker.setColor(Color.parseColor(""+shareOrderBgColor1));
            selectedColor = shareOrderBgColor1;
        }
        else if(bgType.equals("4"))
        {
            previewView.getBackground().setColorFilter(Color.parseColor(""+orderTextColor), PorterDuff.Mode.MULTIPLY);
            randomColorButton.setText(orderTextColor+" 선택");
            colorPicker.setColor(Color.parseColor(""+orderTextColor));
            selectedColor = orderTextColor;
        }
        else if(bgType.equals("5"))
        {
            previewView.getBackground().setColorFilter(Color.parseColor(""+orderTextColor1), PorterDuff.Mode.MULTIPLY);
            randomColorButton.setText(orderTextColor1+" 선택");
            colorPicker.setColor(Color.parseColor(""+orderTextColor1));
            selectedColor = orderTextColor1;
        }


    }

    @Override
    public void onClick(View v) {
        // The confirm button stores selectedColor with putString4 under the key for bgType, sets
        // RESULT_OK and closes. It uses the same key mapping as onCreate.
        if (v.getId() == R.id.randomColorButton) {
            if(bgType.equals("0"))
            {
                colorStore.putString4("MYORDER_BG_COLOR",selectedColor);
                setResult(RESULT_OK);
                finish();
            }
            else if(bgType.equals("1"))
            {
                colorStore.putString4("SHAREORDER_BG_COLOR",selectedColor);
                setResult(RESULT_OK);
                finish();
            }
            else if(bgType.equals("2"))
            {
                colorStore.putString4("MYORDER_BG_COLOR_1",selectedColor);
                setResult(RESULT_OK);
                finish();
            }
            else if(bgType.equals("3"))
            {
                colorStore.putString4("SHAREORDER_BG_COLOR_1",selectedColor);
                setResult(RESULT_OK);
                finish();
            }
            else if(bgType.equals("4"))
            {
                colorStore.putString4("ORDER_TEXT_COLOR",selectedColor);
                setResult(RESULT_OK);
                finish();
            }
            else if(bgType.equals("5"))
            {
                colorStore.putString4("ORDER_TEXT_COLOR_1",selectedColor);
                setResult(RESULT_OK);
                finish();
            }
        }
        else if(v.getId() == R.id.imageButton) {
            // The reset button writes the key's default instead of the picked colour. For example,
            // bgType "1" stores #2f2b62 in SHAREORDER_BG_COLOR, and then the screen closes with
            // RESULT_OK the same way.
            if(bgType.equals("0"))
            {
                selectedColor = "#2f3f45";
                colorStore.putString4("MYORDER_BG_COLOR",selectedColor);
                setResult(RESULT_OK);
                finish();
            }
            else if(bgType.equals("1"))
            {
                selectedColor = "#2f2b62";
                colorStore.putString4("SHAREORDER_BG_COLOR",selectedColor);
                setResult(RESULT_OK);
                finish();
            }
            else if(bgType.equals("2"))
            {
                selectedColor = "#2f3f45";
                colorStore.putString4("MYORDER_BG_COLOR_1",selectedColor);
                setResult(RESULT_OK);
                finish();
            }
            else if(bgType.equals("3"))
            {

                selectedColor = "#2f2b62";
                colorStore.putString4("SHAREORDER_BG_COLOR_1",selectedColor);
                setResult(RESULT_OK);
                finish();
            }
            else if(bgType.equals("4"))
            {
                selectedColor = "#ffffff";
                colorStore.putString4("ORDER_TEXT_COLOR",selectedColor);
                setResult(RESULT_OK);
                finish();
            }
            else if(bgType.equals("5"))
            {
                selectedColor = "#ffffff";
                colorStore.putString4("ORDER_TEXT_COLOR_1",selectedColor);
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
