/*
 * Shows a text label beside a cancel button, both from an inflated layout; text is read and
 * written straight through to the label, and the caller supplies the cancel button's click
 * handler.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miraro.cellwine.R;

public class CancelableTextView extends LinearLayout {
    public CancelableTextView(Context context) {
        this(context, null);
    }

    public CancelableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CancelableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initView runs, because initView inflates with this field and would
        // otherwise get null.
        this.context = context;
        initView();
    }

    void initView(){
        inflate(context, R.layout.apply_new_wine_cancelable_text, this);
    }

    Context context;

    public String getText() {
        return ((TextView)findViewById(R.id.tv_text)).getText().toString();
    }

    public void setOnCancelClick(View.OnClickListener l){
        findViewById(R.id.imgButton_Cancel).setOnClickListener(l);
    }

    public void setText(String text) {
        ((TextView)findViewById(R.id.tv_text)).setText(text);
    }
}
