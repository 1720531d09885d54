/*
 * Lets the user drag a frame around the screen by touch. A press records the offset between the
 * view's position and the finger, each move places the view at the finger plus that offset, and
 * releasing pushes it back inside the display size measured once in the constructor. The context
 * must be an Activity for that measurement.
 */
package com.miraro.cellwine.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MovableView extends FrameLayout {
    float dragOffsetX, dragOffsetY;
    int maxWidth, maxHeight;
    public MovableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovableView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        maxHeight = displayMetrics.heightPixels ;
        maxWidth = displayMetrics.widthPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MovableView view = this;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example: a view at x 100 pressed at raw x 150 gives an offset of -50, so moving
                // the finger to 300 puts the view at 250 and the view does not jump under the
                // finger.
                dragOffsetX = view.getX() - event.getRawX();
                dragOffsetY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.animate().x(event.getRawX() + dragOffsetX).y(event.getRawY() + dragOffsetY).setDuration(0).start();
                break;
            case MotionEvent.ACTION_UP:
                // Clamps each edge on its own against 0 and the display size, using zero-duration
                // animations so the view snaps into place.
                if (view.getX() < 0)view.animate().x(0).setDuration(0).start();
                if (view.getY() < 0)view.animate().y(0).setDuration(0).start();
                if (view.getX() + view.getWidth() > maxWidth) view.animate().x(maxWidth - view.getWidth()).setDuration(0).start();
                if (view.getY() + view.getHeight() > maxHeight)view.animate().y(maxHeight - view.getHeight()).setDuration(0).start();
                break;
            // Other actions are left unconsumed. Returning true for the down event is what makes
            // the move and up events arrive here.
            default:
                return false;
        }
        return true;
    }
}
