/*
 * A ViewPager that stops its parent from intercepting touches once a drag is mostly horizontal. A
 * gesture detector classifies the drag, and the result is latched for the rest of the gesture.
 * Each touch event passes the latch to the parent.
 */
package com.miraro.cellwine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SmartViewPager extends ViewPager {

    private boolean gestureConsumed = false;
    private GestureDetector gestureDetector;


    private class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
            // True when the step moved more sideways than up or down, for example distanceX 8 and
            // distanceY 3.
            return Math.abs(distanceX) > Math.abs(distanceY);
        }
    }

    public SmartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        gestureDetector = new GestureDetector(context, new HorizontalScrollListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once a horizontal scroll is detected it stays latched, and later events are not
        // re-checked. Only ACTION_UP or ACTION_CANCEL clears the latch.
        if(!gestureConsumed) {
            gestureConsumed = gestureDetector.onTouchEvent(ev);
        }
        if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            gestureConsumed = false;
        }

        // This is sent on every event, so the parent may intercept again after the latch resets.
        getParent().requestDisallowInterceptTouchEvent(gestureConsumed);

        return super.onTouchEvent(ev);
    }

}
