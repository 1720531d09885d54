/*
 * Makes a ViewPager scroll between pages over a fixed duration by swapping its private scroller
 * for one that overrides every requested duration. The constructor does the swap through
 * reflection. setScrollDuration later changes the duration on that same scroller instance.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {

    //Change this to number in millis:
    private static final int SCROLL_DURATION = 700;
    /**
     * Holds the injected scroller. It stays null if the reflection step throws, and the pager then
     * keeps its own scroller.
     */
    private FixedDurationScroller scroller = null;

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScroller();   //Need to replace the scroller instance with our custom inner class
    }

    /**
     * Reads ViewPager's private mScroller field and overwrites it on this instance with a
     * decelerating FixedDurationScroller; any exception is swallowed.
     */
    private void replaceScroller() {
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            this.scroller = new FixedDurationScroller(getContext(), new DecelerateInterpolator());
            scroller.set(this, this.scroller);
        } catch (Exception e) {
        }
    }

    public void setScrollDuration(int duration) {
        scroller.setDuration(duration);
    }

    private class FixedDurationScroller extends Scroller {

        private int duration = SCROLL_DURATION;

        public FixedDurationScroller(Context context, DecelerateInterpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Both overloads discard the duration the caller passes and use the stored one, which is
         * 700 ms unless setScrollDuration changed it.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
