/*
 * Click handler for the enjoyed summary's share icon; it passes the observer's currency and cost
 * view to the activity's shareEnjoyed.
 */
package com.miraro.cellwine.cellar;

import android.view.View;

class EnjoyedShareClickListener implements View.OnClickListener {
    final EnjoyedSummaryObserver observer;

    EnjoyedShareClickListener(EnjoyedSummaryObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        observer.activity.shareEnjoyed(observer.currency, observer.tv_cost);
    }
}
