/*
 * Picasso callback for a wine view's image load. Success zeroes the view's shared retry counter,
 * and failure posts a retry of the same URL on that view after 1.5 seconds.
 */
package com.miraro.cellwine.ui;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {

    final WineView wineView;
    final String url;

    ImageLoadCallback(WineView wineView, String url) {
        this.wineView = wineView;
        this.url = url;
    }

    @Override
    public void onSuccess() {
        wineView.retryCount = 0;
    }

    @Override
    public void onError(Exception ex) {

        String logmsg = "onError:" + url;
        wineView.postDelayed(new RetryImageLoad(this), 1500L);

    }
}
