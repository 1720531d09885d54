// Stand-in for MPAndroidChart's Entry (the library is not served here): one point of a data set.
package com.github.mikephil.charting.data;

public class Entry {
}
