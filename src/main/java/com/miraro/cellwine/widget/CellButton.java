/*
 * Keeps the three standard view constructors so the button can be inflated from layouts or built
 * in code.
 */
package com.miraro.cellwine.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's plain button, used in layouts and bottom action bars.
 */
public class CellButton extends AppCompatButton {

    public CellButton(Context context) {
        super(context);
    }

    public CellButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CellButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the drawable above the text at its intrinsic size and clears the other three sides; a
     * resource id of 0 means no drawable.
     */
    public void setTopIcon(@DrawableRes int iconRes) {
        setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }
}
