package com.miraro.cellwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the payment page, with JavaScript and DOM storage on.
 */
public class CellWineWebView extends WebView {

    public CellWineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
