/*
 * Makes app bar flings follow the direction of the last nested pre-scroll. onNestedPreScroll
 * stores that direction in a flag, and onNestedFling flips the velocity sign to match it. For
 * negative velocities over a list, onNestedFling also sets the consumed flag before passing the
 * fling to the base behavior.
 */
package com.miraro.cellwine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * Set from the sign of the last pre-scroll dy, and false until the first pre-scroll arrives.
     */
    private boolean scrollingUp;


    public FlingBehavior() {}

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {

        // Align the fling direction with the direction of the last pre-scroll
        if (velocityY > 0 && !scrollingUp || velocityY < 0 && scrollingUp) {
            // For example, a velocity of 1200 with a last dy of -5 becomes -1200.
            velocityY = velocityY * -1;
        }
        // The wrapper is replaced by its list first, so the RecyclerView check below sees the list
        // itself.
        if (target instanceof SwipeRefreshLayout && velocityY < 0) {
            target = ((SwipeRefreshLayout) target).getChildAt(0);
        }

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // The fling counts as consumed only once the first visible item is at adapter position
            // 4 or later.
            consumed = childAdapterPosition > 3;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrollingUp = dy > 0;
    }
}
