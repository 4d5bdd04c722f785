/*
 * Animation that moves a Circle's angle from its value at construction to a target angle,
 * following the interpolated time, and requests a layout on each frame.
 */
package com.lordefen.wk.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.lordefen.wk.view.Circle;

public class CircleAngleAnimation extends Animation {

	private Circle circle;

	private float oldAngle;
	private float newAngle;

	public CircleAngleAnimation(Circle circle, int newAngle) {
		// The start angle is taken now, not when the animation starts, so later changes to the
		// circle's angle are ignored.
		this.oldAngle = circle.getAngle();
		this.newAngle = newAngle;
		this.circle = circle;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		// For example, going from 0 to 90 with interpolatedTime 0.5 gives 45.
		float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);

		circle.setAngle(angle);
		circle.requestLayout();
	}
}
