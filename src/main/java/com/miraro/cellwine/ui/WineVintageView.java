/*
 * Shows the selected vintage of a wine with its value converted to the user's currency, and lets
 * the user pick another vintage from a dialog. showVintages builds the dialog and wires the
 * vintage row to open it. Each selection notifies the optional listener, updates the shown vintage
 * and value, resets the prediction and closes the dialog. setGlobalWine must precede showVintages,
 * and the current vintage and more-click listener are read when it runs, so they must be set first
 * too.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miraro.cellwine.R;
import com.miraro.cellwine.firebase.WineViewHolder;
import com.miraro.cellwine.room.local_storage_data.GlobalVintageWine;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.wine.WineInfoFragment;

import app.util.CurrencyHelper;
import app.util.NumberFormatter;
import dialog.CellWineAlertDialog;

import java.util.List;

import analytics.Analytics;

public class WineVintageView extends LinearLayout {
    public WineVintageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WineVintageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    Context context;
    private TextView vintageText;
    private TextView valueText;
    private TextView valueCurrencyText;

    private WineInfoFragment.VintageSelectListener selectListener;

    private String selectedVintage;
    private Double selectedValue = 0.0;
    private Integer selectedPrediction;

    private boolean firstSelection = true;

    private String currentVintage;
    private GlobalWine globalWine;

    View.OnClickListener moreClickListener;

    private void initView() {
        View.inflate(context, R.layout.tab_wine_vintage, this);
        vintageText = findViewById(R.id.tv_vintage);
        valueText = findViewById(R.id.value);
        valueCurrencyText = findViewById(R.id.value_currency);
    }

    private void showNoVintage(){
        findViewById(R.id.tv_no_vintage).setVisibility(VISIBLE);
    }

    /**
     * The getters turn unset fields into 0 or an empty string, so callers never get null before a
     * vintage is selected.
     */
    public Integer getSelectPrediction() {
        return selectedPrediction == null ? 0 : selectedPrediction;
    }

    public Double getSelectValue() {
        return selectedValue == null ? 0 : selectedValue;
    }

    public String getSelectVintage() {
        return  selectedVintage == null ? "" : selectedVintage;
    }

    public void showVintages(List<GlobalVintageWine> vintages) {
        // A null list only reveals the no-vintage label; no dialog is built and no click handler
        // is set on the vintage row.
        if(vintages == null) {
            showNoVintage();
            return;
        }

        final CellWineAlertDialog dialog = new CellWineAlertDialog(context);
        dialog.setCloseButton();

        final VintageSelectDialog vintageSelectDialog = new VintageSelectDialog(context);

        dialog.setCustomNoPaddingView(vintageSelectDialog);
        vintageSelectDialog.setWineTitle(globalWine.getName());
        vintageSelectDialog.setMoreClickListener(moreClickListener);
        final String currency = CurrencyHelper.getCurrency();
        valueCurrencyText.setText(currency);
        findViewById(R.id.ll_vintage_parent).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("GlobalWine", "GlobalWine_Click_CheckOtherVintages", "");
                dialog.show();
            }
        });

        // The currency and its rate are read once here, so a currency change after this call is
        // not reflected in later selections.
        final Double rate = CurrencyHelper.getRate(currency);

        vintageSelectDialog.setOnVintageSelectedListener(new VintageSelectDialog.OnVintageSelectedListener() {
            @Override
            public void onSelected(GlobalVintageWine vintage) {
                String noValue = context.getString(R.string.k_system_novalue);
                // The listener is told before this view's fields change, so through the getters it
                // still sees the previous values.
                if (selectListener != null)
                    selectListener.onVintageSelected(vintage, globalWine);

                selectedVintage = vintage.getVintage();
                selectedValue = vintage.getValue();
                if(firstSelection) {
                    firstSelection = false;
                }
                String value;
                // A missing vintage or a value of exactly 0 shows the no-value text; otherwise the
                // value is multiplied by the rate and compacted, so a value of 1200 at a rate of 2
                // becomes the compact form of 2400.
                if(vintage.getVintage() == null || selectedValue == 0)
                    value = noValue;
                else {
                    value = NumberFormatter.formatCompact(rate*selectedValue);
                }
                // Every selection resets the prediction to 0 and pushes that value onto this view
                // through a WineViewHolder wrapped around it.
                selectedPrediction = 0;
                (new WineViewHolder(WineVintageView.this)).setPrediction(selectedPrediction);
                valueText.setText(value);
                vintageText.setText(selectedVintage);
                dialog.dismiss();
            }
        });

        vintageSelectDialog.setVintages(vintages, currentVintage);
    }

    public void setOnMoreClickListener(View.OnClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setCurrentVintage(String currentVintage) {
        this.currentVintage = currentVintage;
    }

    public void setGlobalWine(GlobalWine globalWine) {
        this.globalWine = globalWine;
    }

    public void setOnGlobalVintageWineSelect(WineInfoFragment.VintageSelectListener listener){
        this.selectListener = listener;
    }
}
