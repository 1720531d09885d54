// Stand-in for MPAndroidChart's Easing (the library is not served here): only the option the app names.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutExpo }
}
