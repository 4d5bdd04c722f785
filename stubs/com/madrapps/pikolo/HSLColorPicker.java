// Stand-in for Pikolo's HSLColorPicker (com.madrapps.pikolo), which no registry serves: a plain
// view with no drawn wheel. A touch picks the hue from its angle around the view's centre, keeps
// the saturation and lightness of the current colour, and reports the colour to the listener.
package com.madrapps.pikolo;

import android.content.Context;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.madrapps.pikolo.b.b_2;

public class HSLColorPicker extends View {
    private final float[] hsl = new float[3];
    private b_2 listener;

    public HSLColorPicker(Context context) {
        super(context);
    }

    public HSLColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSelectionListener(b_2 listener) {
        this.listener = listener;
    }

    /** Sets the current colour; the listener is not told. */
    public void setColor(int color) {
        ColorUtils.colorToHSL(color, hsl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        hsl[0] = (float) ((angle + 360) % 360);
        if (listener != null) {
            listener.c(ColorUtils.HSLToColor(hsl));
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
