/*
 * Click handler for the bought summary's share icon; it passes the observer's currency and cost
 * view to the activity's shareBought.
 */
package com.miraro.cellwine.cellar;

import android.view.View;

class BoughtShareClickListener implements View.OnClickListener {

    private final BoughtSummaryObserver observer;

    BoughtShareClickListener(BoughtSummaryObserver observer) {

        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        observer.activity.shareBought(observer.currency, observer.tv_cost);
    }
}
