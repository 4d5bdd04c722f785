// Stand-in for the NAVER Map SDK's gesture settings (com.naver.maps.map.a), which no registry
// serves: the pixel thresholds TiltGestureDetector reads.
package com.naver.maps.map.a;

public class b_2 {
    private final int tiltUnit;
    private final int minSpan;
    private final int maxVerticalOffset;
    private final int moveThreshold;
    private final int tiltThreshold;

    public b_2(int tiltThreshold, int moveThreshold, int maxVerticalOffset, int minSpan, int tiltUnit) {
        this.tiltThreshold = tiltThreshold;
        this.moveThreshold = moveThreshold;
        this.maxVerticalOffset = maxVerticalOffset;
        this.minSpan = minSpan;
        this.tiltUnit = tiltUnit;
    }

    /** Pixels of vertical drag that make one tilt step. */
    public int a() {
        return tiltUnit;
    }

    /** Smallest distance between the two fingers. */
    public int c() {
        return minSpan;
    }

    /** Largest height difference between the two fingers. */
    public int g() {
        return maxVerticalOffset;
    }

    /** Movement that cancels a two-finger tap. */
    public int k() {
        return moveThreshold;
    }

    /** Drag needed before a tilt starts. */
    public int m() {
        return tiltThreshold;
    }
}
