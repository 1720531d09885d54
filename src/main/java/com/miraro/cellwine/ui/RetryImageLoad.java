package com.miraro.cellwine.ui;

class RetryImageLoad implements Runnable {

    final ImageLoadCallback imageLoadCallback;

    RetryImageLoad(ImageLoadCallback imageLoadCallback) {
        this.imageLoadCallback = imageLoadCallback;
    }

    @Override
    public void run() {
        // Retry the load a limited number of times, then reset the counter
        if (imageLoadCallback.wineView.retryCount <= 10) {
            imageLoadCallback.wineView.retryCount++;
            imageLoadCallback.wineView.loadWineImage(imageLoadCallback.url);
        } else {
            imageLoadCallback.wineView.retryCount = 0;
        }
    }
}
