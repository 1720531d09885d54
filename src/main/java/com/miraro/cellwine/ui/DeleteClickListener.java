/*
 * Handles a tap on a delete control by showing a titled confirm/cancel dialog with the wine view's
 * context and strings. The confirm action is a ConfirmDeleteListener wrapping this object, so the
 * view and wine held here are what the confirmation deletes.
 */
package com.miraro.cellwine.ui;

import android.view.View;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.MemberWine;

import app.util.ViewUtils;

class DeleteClickListener implements View.OnClickListener {


    final WineView wineView;
    final MemberWine wine;

    DeleteClickListener(WineView wineView, MemberWine wine) {
        this.wineView = wineView;
        this.wine = wine;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.showTitledConfirmCancelDialog(wineView.context, wineView.context.getString(R.string.k_4_6_alert_title_less_than_one_bottle),
                wineView.context.getString(R.string.k_system_alert_text_inventorydelete), null,
                new ConfirmDeleteListener(this));
    }
}
