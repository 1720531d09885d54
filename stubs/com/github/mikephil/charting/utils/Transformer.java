// Stand-in for MPAndroidChart's Transformer (the library is not served here): maps chart values to pixels.
package com.github.mikephil.charting.utils;

public class Transformer {
}
