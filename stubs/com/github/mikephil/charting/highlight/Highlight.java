// Stand-in for MPAndroidChart's Highlight (the library is not served here): a highlighted value.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
