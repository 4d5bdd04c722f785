/*
 * Detects two kinds of two-finger gesture from the MotionEvent stream passed to onTouchEvent: a
 * vertical drag, reported through TiltListener, and a quick two-finger tap, judged by
 * PointPredicate. A second pointer going down starts tracking for both, storing the fingers'
 * midpoint, the down event for the tap and a snapshot for tilt deltas. Each later move is checked
 * against angle, spacing and direction limits before vertical movement is accumulated, then
 * reported once it passes a threshold. Either feature stays off until its setter has been called,
 * and a lift, cancel or new first touch resets both.
 */
package com.naver.maps.map.a;

import android.graphics.PointF;
import android.view.MotionEvent;

public class TiltGestureDetector {

    public interface PointPredicate {
        boolean isAccepted(PointF point);
    }

    /**
     * onTiltStart's return value decides whether tilting begins, onTilt gets the averaged vertical
     * move divided by tiltUnit, and onTiltEnd fires only if tilting had begun.
     */
    public interface TiltListener {
        void onTilt(float deltaY);
        boolean onTiltStart();
        void onTiltEnd();
    }

    /**
     * The second pointer must go down within this time of the first, and a pending tap is dropped
     * once this much time has passed since that second pointer went down.
     */
    private static final long DOUBLE_TAP_TIMEOUT = 500; // milli-seconds

    private long eventTime;
    private long downTime;

    private boolean pinching;
    private float centerX;
    private float centerY;

    /**
     * Mean deltas of the last accepted move, compared with the next move so direction must stay
     * consistent; endTilt sets both to zero.
     */
    private float lastDeltaY = 0;
    private float lastDeltaX = 0;

    private boolean tilting;
    /**
     * Sum of vertical deltas gathered before tilting begins; it is cleared when direction changes
     * or the threshold is crossed.
     */
    private float accumulatedTilt = 0;
    private MotionEvent previousEvent;

    private final int tiltThreshold;
    private final int minSpanSquared;
    private final int maxVerticalOffset;
    private final int moveThresholdSquared;
    private final int tiltUnit;

    private boolean doubleTapPending;
    private MotionEvent firstTapEvent;

    private PointPredicate pointPredicate;
    private TiltListener tiltListener;


    public TiltGestureDetector(b_2 config) {
        tiltThreshold = config.m();

        // Thresholds are squared once so that distance checks can compare squared lengths without
        // square roots.
        int moveThreshold = config.k();
        moveThresholdSquared = moveThreshold * moveThreshold;

        maxVerticalOffset = config.g();

        int minSpan = config.c();
        minSpanSquared = minSpan * minSpan;

        tiltUnit = config.a();
    }

    private void resetDoubleTap() {
        doubleTapPending = false;
        firstTapEvent = null;
    }

    /**
     * Resets all tilt state so the next tracking pass starts from zero deltas and no snapshot.
     */
    private void endTilt() {
        if (tilting) {
            tiltListener.onTiltEnd();
        }

        lastDeltaX = lastDeltaY = 0;
        tilting = false;
        accumulatedTilt = 0;
        previousEvent = null;
    }

    public boolean isTilting() {
        return tilting;
    }

    private boolean canTilt() {
        return tiltListener != null && pinching;
    }

    /**
     * Only a pending tap with two pointers can be rejected, either because the time limit passed
     * or because the pointer moved farther than the slop from the first tap event.
     */
    private boolean movedBeyondSlop(MotionEvent event) {
        if (event.getPointerCount() == 2 && doubleTapPending) {
            if (event.getEventTime() - firstTapEvent.getEventTime() > DOUBLE_TAP_TIMEOUT) {
                return true;
            }

            int index = event.getActionIndex();
            float dx = event.getX(index) - firstTapEvent.getX(index);
            float dy = event.getY(index) - firstTapEvent.getY(index);

            return (dx * dx + dy * dy) > moveThresholdSquared;
        }

        return false;
    }

    private boolean canStartDoubleTap(MotionEvent event) {
        return pointPredicate != null && pinching &&
                event.getEventTime() - downTime < DOUBLE_TAP_TIMEOUT;
    }

    public boolean onTouchEvent(MotionEvent event) {
        eventTime = event.getEventTime();

        boolean result = false;

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A new first finger clears any earlier tap or tilt, and its time later gates the
            // double-tap window.
            resetDoubleTap();
            endTilt();
            downTime = eventTime;
            break;

        case MotionEvent.ACTION_UP:
            resetDoubleTap();
            endTilt();
            pinching = false;
            break;

        // A tap is confirmed when a finger lifts, and the result is true only in that case;
        // pinching ends, so later moves no longer tilt.
        case MotionEvent.ACTION_POINTER_UP:
            if (shouldConfirmDoubleTap(event)) {
                result = true;
            }
            resetDoubleTap();
            pinching = false;
            break;

        case MotionEvent.ACTION_MOVE:
            if (movedBeyondSlop(event)) {
                resetDoubleTap();
            }
            // Moves can still tilt after the tap is dropped, because tilt tracking is independent
            // of the pending tap.
            result |= updateTilt(event);
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            pinching = true;
            // Midpoint of the first two pointers, later handed to the predicate when a tap is
            // confirmed.
            centerX = (event.getX(1) + event.getX(0)) / 2;
            centerY = (event.getY(1) + event.getY(0)) / 2;

            beginDoubleTap(event);
            beginTiltTracking(event);
            break;

        case MotionEvent.ACTION_CANCEL:
        default:
            resetDoubleTap();
            endTilt();
            pinching = false;
            break;
        }

        return result;
    }

    private float distanceSquared(float x1, float y1, float x2, float y2) {
        float a = x1 - x2;
        float b = y1 - y2;

        return a * a + b * b;
    }

    /**
     * Returns true when tilting starts or a tilt step is reported, and false for every move that
     * fails a check or only adds to the sum.
     */
    private boolean updateTilt(MotionEvent event) {
        if (!canTilt() || event.getPointerCount() != 2) {
            return false;
        }

        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);

        {
            float x2 = x1;
            float y2 = 0;
            // Any result below -180 is moved up by 360, and a magnitude above 45 rejects the move.
            float angle = e_2.a(x0, y0, x1, y1, 0, 0, x2, y2);
            if (angle < -180) {
                angle += 360;
            }

            if (Math.abs(angle) > 45) {
                return false;
            }
        }

        // check if the two fingers are within vertical offset
        if (Math.abs(y0 - y1) > maxVerticalOffset) {
            return false;
        }

        // Fingers closer than the minimum span are ignored.
        if (distanceSquared(x0, y0, x1, y1) < minSpanSquared) {
            return false;
        }

        float lastDeltaX = this.lastDeltaX;
        float lastDeltaY = this.lastDeltaY;
        // Deltas are previous minus current, so a positive deltaY means both fingers moved up the
        // screen.
        float deltaY0 = previousEvent.getY(0) - y0;
        float deltaY1 = previousEvent.getY(1) - y1;
        float deltaX0 = previousEvent.getX(0) - x0;
        float deltaX1 = previousEvent.getX(1) - x1;
        float deltaY = (deltaY0 + deltaY1) / 2;
        float deltaX = (deltaX0 + deltaX1) / 2;

        if (previousEvent != null) {
            previousEvent.recycle();
        }
        previousEvent = MotionEvent.obtain(event);
        this.lastDeltaY = deltaY;
        this.lastDeltaX = deltaX;

        // A zero delta counts as either sign, but both fingers and the last mean delta must not
        // point opposite ways on the X axis.
        boolean horizontal = (lastDeltaX >= 0 && deltaX0 >= 0 && deltaX1 >= 0)
                || (lastDeltaX <= 0 && deltaX0 <= 0 && deltaX1 <= 0);
                
        if (horizontal == false) {
            return false;
        }
        
        if (!tilting) {
            // On the first move after tracking starts, lastDeltaY is zero, so that move never adds
            // to the sum.
            boolean same = (lastDeltaY > 0 && deltaY0 > 0 && deltaY1 > 0) ||
                           (lastDeltaY < 0 && deltaY0 < 0 && deltaY1 < 0);
            if (same) {
                accumulatedTilt += deltaY;
            } else {
                accumulatedTilt = 0;
            }

            // With a threshold of 10 and upward moves whose mean deltaY is 4, 4 and 4, the sum
            // reaches 12 on the third, so onTiltStart is called.
            if (Math.abs(accumulatedTilt) > tiltThreshold) {
                accumulatedTilt = 0;
                tilting = tiltListener.onTiltStart();
                return tilting;
            }
        } else {
            if (tilting) {
                tiltListener.onTilt(deltaY / tiltUnit);
                return true;
            }
        }

        return false;
    }

    /**
     * Requires a pending tap that has not passed the slop, then asks the predicate about the
     * stored midpoint.
     */
    private boolean shouldConfirmDoubleTap(MotionEvent event) {
        return doubleTapPending && !movedBeyondSlop(event) &&
                pointPredicate.isAccepted(new PointF(centerX, centerY));
    }

    public void setTiltListener(TiltListener tiltListener) {
        this.tiltListener = tiltListener;
    }

    public void setPointPredicate(PointPredicate pointPredicate) {
        this.pointPredicate = pointPredicate;
    }

    /**
     * The snapshot is taken only when a listener is set and pinching, and it gives the first move
     * its reference positions.
     */
    private void beginTiltTracking(MotionEvent event) {
        if (!canTilt()) {
            return;
        }

        endTilt();

        previousEvent = MotionEvent.obtain(event);
    }

    private void beginDoubleTap(MotionEvent event) {
        // Only a second pointer going down within the timeout of the first down starts a tap, and
        // only if a predicate is set.
        if (!canStartDoubleTap(event)) {
            return;
        }

        doubleTapPending = true;
        if (firstTapEvent != null) {
            firstTapEvent.recycle();
        }
        firstTapEvent = MotionEvent.obtain(event);
    }

}
