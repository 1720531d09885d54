/*
 * Keeps the summary strip's bought figures current while the bought page (pager index 1) is
 * selected. Each non-null BuyStats delivery is first stored on the activity, where the share
 * action later reads it. The delivery then fills in the bottle count, the USD cost times the rate
 * in compact form and the currency in parentheses, and installs a share listener. A delivery that
 * arrives while another page is selected is dropped, not stored.
 */
package com.miraro.cellwine.cellar;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.data.wine.MemberActivityDao;
import app.util.NumberFormatter;

class BoughtSummaryObserver implements androidx.lifecycle.Observer<MemberActivityDao.BuyStats> {
    final OperationListActivity activity;
    final TextView tv_count;
    final TextView tv_cost;
    final Double rate;
    final TextView tv_currency;
    final String currency;
    final ImageView img_share;

    BoughtSummaryObserver(OperationListActivity activity, TextView tv_count, TextView tv_cost, Double rate, TextView tv_currency, String currency, ImageView img_share) {
        this.activity = activity;
        this.tv_count = tv_count;
        this.tv_cost = tv_cost;
        this.rate = rate;
        this.tv_currency = tv_currency;
        this.currency = currency;
        this.img_share = img_share;
    }

    @Override
    public void onChanged(@Nullable MemberActivityDao.BuyStats buyStat) {
        if (buyStat == null) {
            return;
        }
        if (activity.pager.getCurrentItem() == 1) {
            activity.boughtStats = buyStat;

            tv_count.setText(activity.boughtStats.bottles+"");
            // With costUsd 50 and rate 1.5, formatCompact receives 75.0.
            tv_cost.setText(NumberFormatter.formatCompact(buyStat.costUsd* rate));
            tv_currency.setText(String.format("(%s)", currency));


            img_share.setOnClickListener(new BoughtShareClickListener(this));
        }
    }
}
