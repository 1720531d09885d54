/*
 * When the dialog's confirm button is pressed, asks the wine view held by the given delete click
 * listener to delete every wine that matches that listener's wine.
 */
package com.miraro.cellwine.ui;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DeleteClickListener deleteListener;

    ConfirmDeleteListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        deleteListener.wineView.deleteMatchingWines(deleteListener.wine);
    }
}
