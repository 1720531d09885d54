/*
 * Keeps the summary strip's enjoyed figures current while the enjoyed page (pager index 0) is
 * selected. Each non-null DrinkStats delivery is first stored on the activity, where the share
 * action later reads it. The delivery then shows the bottle count, the USD cost multiplied by the
 * rate and the currency in parentheses. A delivery that arrives while another page is selected is
 * dropped entirely.
 */
package com.miraro.cellwine.cellar;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.data.wine.MemberActivityDao;
import app.util.NumberFormatter;

class EnjoyedSummaryObserver implements androidx.lifecycle.Observer<MemberActivityDao.DrinkStats> {
    final OperationListActivity activity;
    final TextView tv_count;
    final TextView tv_cost;
    final Double rate;
    final TextView tv_currency;
    final String currency;
    final ImageView img_share;

    EnjoyedSummaryObserver(OperationListActivity activity, TextView tv_count, TextView tv_cost, Double rate, TextView tv_currency, String currency, ImageView img_share) {
        this.activity = activity;
        this.tv_count = tv_count;
        this.tv_cost = tv_cost;
        this.rate = rate;
        this.tv_currency = tv_currency;
        this.currency = currency;
        this.img_share = img_share;
    }

    @Override
    public void onChanged(@Nullable MemberActivityDao.DrinkStats drinkStat) {
        if (drinkStat == null) {
            return;
        }
        if (activity.pager.getCurrentItem() == 0) {
            activity.enjoyedStats = drinkStat;
            tv_count.setText(drinkStat.bottles+"");
            tv_cost.setText(NumberFormatter.formatCompact(drinkStat.costUsd* rate));
            tv_currency.setText(String.format("(%s)", currency));


            // The listener is installed only here, after the stats are stored, so tapping share
            // never reads missing enjoyed stats through this path.
            img_share.setOnClickListener(new EnjoyedShareClickListener(this));
        }
    }
}
