// Stand-in for a NAVER Map SDK maths helper (com.naver.maps.geometry), which no registry serves:
// a(value, min, max) keeps a value within [min, max].
package com.naver.maps.geometry;

public class d_2 {
    public static double a(double value, double min, double max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }
}
