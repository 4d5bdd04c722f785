/*
 * Custom view that strokes an arc starting at the top of a circle and sweeping clockwise by the
 * current angle, using the stroke width, colour and size from resources. Callers change the sweep
 * through setAngle, which does not invalidate the view, so a redraw must be requested separately
 * before the change appears.
 */
package com.lordefen.wk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lordefen.fmcook_wk_test.R;

public class Circle extends View {

    private final Paint strokePaint;
    private final RectF arcBounds;
    /**
     * Sweep in degrees read by onDraw; 0 draws nothing and 360 draws a full ring.
     */
    private float angle = 0;

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);

        final int strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.new_order_dialog_timer_circle_anim_stroke_width);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(ContextCompat.getColor(context, R.color.new_order_dialog_timer_circle_anim_stroke));

        final int size = context.getResources().getDimensionPixelOffset(R.dimen.new_order_dialog_timer_circle_size_with_anim_stroke_width);

        // The box is inset by the stroke width only at left and top; for example, stroke 4 and
        // size 100 give bounds from 4 to 100.
        arcBounds = new RectF(strokeWidth, strokeWidth, size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting at -90 puts the arc's start at twelve o'clock, so angle 90 draws the quarter
        // from the top to three o'clock.
        canvas.drawArc(arcBounds, -90, angle, false, strokePaint);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
