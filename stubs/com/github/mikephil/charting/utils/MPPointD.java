// Stand-in for MPAndroidChart's MPPointD (the library is not served here): a point of two doubles.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public static MPPointD getInstance(double x, double y) {
        MPPointD point = new MPPointD();
        point.x = x;
        point.y = y;
        return point;
    }

    /** The stand-in keeps no pool of points. */
    public static void recycleInstance(MPPointD instance) {
    }
}
