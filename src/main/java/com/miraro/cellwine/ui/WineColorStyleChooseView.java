/*
 * Lets the user pick one wine color and at most one wine type from checkable buttons in an
 * inflated layout, and reports or restores the choice as lowercase strings. Click listeners keep
 * the choices exclusive: the three color buttons act like radio buttons, while the four type
 * buttons act like a toggle group where clicking the checked one clears it. The setters work by
 * simulating a click, so they go through the same listeners and follow the same rules.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.miraro.cellwine.R;

public class WineColorStyleChooseView extends LinearLayout {

    public WineColorStyleChooseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WineColorStyleChooseView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    CheckedTextView redWineButton;
    CheckedTextView whiteWineButton;
    CheckedTextView roseWineButton;
    CheckedTextView sparklingWineButton;
    CheckedTextView fortifiedWineButton;
    CheckedTextView dessertWineButton;
    CheckedTextView stillWineButton;

    final String redColor = "red";
    final String whiteColor = "white";
    final String roseColor = "rose";

    void initViews(){
        inflate(getContext(), R.layout.wine_color_style_choose, this);
        redWineButton = findViewById(R.id.ctv_red_wine);
        whiteWineButton = findViewById(R.id.ctv_white_wine);
        roseWineButton = findViewById(R.id.ctv_rose_wine);

        sparklingWineButton = findViewById(R.id.ctv_sparkling_wine);
        fortifiedWineButton = findViewById(R.id.ctv_fortified_wine);
        dessertWineButton = findViewById(R.id.ctv_dessert_wine);
        stillWineButton = findViewById(R.id.ctv_still_wine);

        // Binding needs all seven buttons already found, since each binder calls
        // setOnClickListener on those fields.
        bindTypeListeners();

        bindColorListeners();
    }

    /**
     * Each color listener checks its own button and unchecks the other two, so once a color is
     * chosen it can be changed but not cleared by clicks.
     */
    private void bindColorListeners() {
        redWineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                redWineButton.setChecked(true);
                whiteWineButton.setChecked(false);
                roseWineButton.setChecked(false);
            }
        });

        whiteWineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                redWineButton.setChecked(false);
                whiteWineButton.setChecked(true);
                roseWineButton.setChecked(false);
            }
        });

        roseWineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                redWineButton.setChecked(false);
                whiteWineButton.setChecked(false);
                roseWineButton.setChecked(true);
            }
        });
    }

    /**
     * Each type listener first handles the already-checked case by unchecking and returning, which
     * leaves no type checked; otherwise it checks its own button and unchecks the other three.
     */
    private void bindTypeListeners() {
        sparklingWineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sparklingWineButton.isChecked()){
                    sparklingWineButton.setChecked(false);
                    return;
                }
                stillWineButton.setChecked(false);
                sparklingWineButton.setChecked(true);
                fortifiedWineButton.setChecked(false);
                dessertWineButton.setChecked(false);
            }
        });

        fortifiedWineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fortifiedWineButton.isChecked()){
                    fortifiedWineButton.setChecked(false);
                    return;
                }
                sparklingWineButton.setChecked(false);
                stillWineButton.setChecked(false);
                fortifiedWineButton.setChecked(true);
                dessertWineButton.setChecked(false);
            }
        });

        dessertWineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dessertWineButton.isChecked()){
                    dessertWineButton.setChecked(false);
                    return;
                }
                stillWineButton.setChecked(false);
                sparklingWineButton.setChecked(false);
                fortifiedWineButton.setChecked(false);
                dessertWineButton.setChecked(true);
            }
        });

        stillWineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(stillWineButton.isChecked()){
                    stillWineButton.setChecked(false);
                    return;
                }
                dessertWineButton.setChecked(false);
                sparklingWineButton.setChecked(false);
                fortifiedWineButton.setChecked(false);
                stillWineButton.setChecked(true);
            }
        });

    }


    /**
     * Returns the first checked color in red, white, rose order, or an empty string when none has
     * been picked yet.
     */
    public String getWineColor() {
        if(redWineButton.isChecked())
            return "red";
        if(whiteWineButton.isChecked())
            return "white";
        if(roseWineButton.isChecked())
            return "rose";

        return "";
    }

    /**
     * Falls back to "still" when no type is checked, so an unset type and a cleared one both read
     * as still, and callers cannot tell them apart from an explicit still choice.
     */
    public String getWineType() {
        if(stillWineButton.isChecked())
            return "still";
        if(sparklingWineButton.isChecked())
            return "sparkling";
        if(fortifiedWineButton.isChecked())
            return "fortified";
        if(dessertWineButton.isChecked())
            return "dessert";

        return "still";
    }

    /**
     * Uses performClick so the listener also unchecks the other colors; strings other than "red",
     * "white" and "rose" are ignored, and a null string throws NullPointerException in the switch.
     */
    public void setWineColor(String color) {
        switch (color){
            case "red":
                redWineButton.performClick();
                break;
            case "white":
                whiteWineButton.performClick();
                break;
            case "rose":
                roseWineButton.performClick();
                break;
        }
    }

    /**
     * Because this also goes through the toggle listeners, calling it with the type that is
     * already checked unchecks it; for example, setWineType("sparkling") twice leaves no type
     * checked, after which getWineType reports "still".
     */
    public void setWineType(String type) {
        switch (type){
            case "sparkling":
                sparklingWineButton.performClick();
                break;
            case "fortified":
                fortifiedWineButton.performClick();
                break;
            case "still":
                stillWineButton.performClick();
                break;
            case "dessert":
                dessertWineButton.performClick();
                break;
        }
    }
}
