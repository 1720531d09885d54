/*
 * Builds a vintage picker inside a plain LinearLayout. The constructor inflates the dialog layout
 * into itself, the setters fill the title and show or hide the more row, and setVintages rebuilds
 * one inflated row per vintage. A row tap passes its vintage to the selected listener. The row
 * matching currentVintage is marked selected and clicked once as it is added, so the listener must
 * be set before setVintages for that first selection to reach it.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.GlobalVintageWine;

import java.util.List;

import app.util.NumberFormatter;

/**
 * The vintages of one wine as a list to pick from, shown inside a CellWineAlertDialog: the wine's
 * name, one row per vintage with its value (the current one marked), and a "more" row.
 */
public class VintageSelectDialog extends LinearLayout {

    public interface OnVintageSelectedListener {
        void onSelected(GlobalVintageWine vintage);
    }

    private OnVintageSelectedListener onVintageSelectedListener;

    public VintageSelectDialog(Context context) {
        super(context);
        inflate(context, R.layout.dialog_vintage_select, this);
    }

    public void setWineTitle(String title) {
        ((TextView) findViewById(R.id.tv_vintage_wine_title)).setText(title);
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        View more = findViewById(R.id.tv_vintage_more);
        // A null listener hides the more row instead of leaving a row that does nothing when
        // tapped.
        more.setVisibility(listener == null ? GONE : VISIBLE);
        more.setOnClickListener(listener);
    }

    public void setOnVintageSelectedListener(OnVintageSelectedListener listener) {
        this.onVintageSelectedListener = listener;
    }

    public void setVintages(List<GlobalVintageWine> vintages, String currentVintage) {
        LinearLayout container = findViewById(R.id.ll_vintage_list);
        container.removeAllViews();
        for (final GlobalVintageWine vintage : vintages) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.cell_vintage_select, container, false);
            TextView vintageText = row.findViewById(R.id.tv_vintage);
            vintageText.setText(vintage.getVintage());
            // Compared by string equality; a null vintage never matches, and two rows with the
            // same vintage both start selected and are both clicked.
            vintageText.setSelected(vintage.getVintage() != null && vintage.getVintage().equals(currentVintage));
            // A null or zero value shows the no-value text; any other value goes through
            // formatCompact.
            Double value = vintage.getValue();
            ((TextView) row.findViewById(R.id.value)).setText(value == null || value == 0
                    ? getContext().getString(R.string.k_system_novalue) : NumberFormatter.formatCompact(value));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onVintageSelectedListener != null) onVintageSelectedListener.onSelected(vintage);
                }
            });
            container.addView(row);
            // The vintage the page was opened on starts selected, as if tapped.
            if (vintageText.isSelected()) row.performClick();
        }
    }
}
