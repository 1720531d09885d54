/*
 * Shows one checkable text tag inflated from a layout, with an Aroma object that callers attach
 * and read back. bindClick builds a background and a text color from the hex theme color, and
 * makes each click flip the checked state, showing white text while checked. The background is
 * built only when bindClick runs, so setThemeColor must be called first for the color to reach it.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.Gson.aroma.Aroma;

public class AromaTagView extends LinearLayout {
    public AromaTagView(Context context) {
        this(context, null);
    }

    public AromaTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AromaTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    CheckedTextView tagText;

    private Drawable getSelector(){
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable uncheckedShape = new GradientDrawable();
        GradientDrawable checkedShape = new GradientDrawable();
        float cornerRadius = 30;
        uncheckedShape.setCornerRadius(cornerRadius);
        // Unchecked tags get a 3-pixel outline in the theme color with no fill, while checked tags
        // are filled with that color instead.
        uncheckedShape.setStroke(3, Color.parseColor(themeColor));
        checkedShape.setColor(Color.parseColor(themeColor));
        checkedShape.setCornerRadius(cornerRadius);
        // The checked shape is added before the empty state set because a StateListDrawable takes
        // the first matching entry and an empty set matches every state; in the other order the
        // tag would never look filled.
        stateListDrawable.addState(new int[] {android.R.attr.state_checked}, checkedShape);
        stateListDrawable.addState(new int[] {}, uncheckedShape);
        return stateListDrawable;
    }

    private Aroma aroma;
    /**
     * Parsed by Color.parseColor on each use, so it must stay in a form such as "#RRGGBB" or
     * parsing throws IllegalArgumentException.
     */
    private String themeColor = "#000000";
    void initView(){
        inflate(getContext(), R.layout.cellwine_tag_view, this);
        tagText = findViewById(R.id.checkText);
    }

    public void bindClick(){
        tagText.setBackground(getSelector());
        tagText.setTextColor(Color.parseColor(themeColor));
        tagText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tagText.setChecked(!tagText.isChecked());
                tagText.setTextColor( tagText.isChecked() ? Color.WHITE :
                        Color.parseColor(themeColor));
            }
        });
    }

    public boolean isTagChecked(){
        return tagText.isChecked();
    }

    public Aroma getAroma() {
        return aroma;
    }

    public String getText() {
        return tagText.getText().toString();
    }

    public void setAroma(Aroma aroma) {
        this.aroma = aroma;
    }

    public void setChecked(boolean checked) {
        tagText.setChecked(checked);
        tagText.setTextColor( tagText.isChecked() ? Color.WHITE : Color.parseColor(themeColor));
    }

    public void setText(String text) {
        tagText.setText(text);
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }
}
