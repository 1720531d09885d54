// Stand-in for MPAndroidChart's Utils (the library is not served here): unit and rounding helpers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Rounds up to the next number whose only non-zero digit is the first. */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) return 0;
        int digits = (int) Math.ceil(Math.log10(number < 0 ? -number : number));
        float magnitude = (float) Math.pow(10, 1 - digits);
        return Math.round(number * magnitude) / magnitude;
    }

    /** The next double above the given one; -0.0 becomes 0.0. */
    public static double nextUp(double d) {
        return d == Double.POSITIVE_INFINITY ? d : Math.nextUp(d + 0.0);
    }
}
