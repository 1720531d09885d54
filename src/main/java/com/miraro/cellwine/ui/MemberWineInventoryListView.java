/*
 * Shows the member's bottles that match one wine as a vertical list of selectable rows. loadWines
 * observes the matches through ViewModelObservers, and on each non-null result showWines rebuilds
 * every row, tags it with its MemberWine and selects the first one; with enjoyNow set, an untagged
 * "not my wine" row is added last. Selection state lives in two places: each row's CheckedTextView
 * check mark and selectedBottleId. A click clears the highlight from every row in itemViews,
 * highlights the clicked row and notifies the listener. getCellarKey, getMemberWineId and
 * hasSelection read the check marks back, scanning itemViews in order.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.MemberWine;

import app.data.ViewModelObservers;
import app.activity.Cellar;
import app.util.CurrencyHelper;
import app.util.NumberFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MemberWineInventoryListView extends LinearLayout {
    Context context;
    LinearLayout container;
    /**
     * Rows in display order, rebuilt together with container. Click handlers and the selection
     * getters walk only this list, so a row added to container but not here would never be
     * unhighlighted or reported.
     */
    ArrayList<View> itemViews = new ArrayList<>();
    OnMemberWineSelectedListener listener;
    /**
     * Starts at -1 until a row is clicked. A wine row stores that wine's quantity here, the "not
     * my wine" row stores 100000, and getBottle returns the value unchanged.
     */
    private Integer selectedBottleId = -1;
    /**
     * Parses the stored creation timestamp, which showWines then rewrites with dateFormat as
     * year.month.day, dropping the time.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd",Locale.getDefault());
    private boolean enjoyNow= false;
    public interface OnMemberWineSelectedListener{
        void onMemberWineSelected(MemberWine w);
    }

    public MemberWineInventoryListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberWineInventoryListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    /**
     * Marks a row as selected by checking its background CheckedTextView, which the getters test
     * later. It also turns the row's texts white and swaps in the white icon set; unhighlightView
     * reverses all of this in gray.
     */
    private void highlightView(View itemView ) {
        final CheckedTextView ctvBg = (CheckedTextView)itemView.findViewById(R.id.ctv_bg);
        final TextView tvDate = (TextView)itemView.findViewById(R.id.tv_date);
        final TextView tvInventory = (TextView)itemView.findViewById(R.id.tv_inventory);
        final TextView tvCellarName = (TextView)itemView.findViewById(R.id.tv_cellar_name);
        final TextView tvUnitCost = (TextView)itemView.findViewById(R.id.tv_unitCost);

        final ImageView imgCellarPin = (ImageView)itemView.findViewById(R.id.img_cellar);
        final ImageView imgValue = (ImageView)itemView.findViewById(R.id.img_value);
        final ImageView imgQuantity = (ImageView)itemView.findViewById(R.id.img_quantity);

        ctvBg.setChecked(true);
        ctvBg.setTextColor(getResources().getColor(R.color.colorWhite));
        tvDate.setTextColor(getResources().getColor(R.color.colorWhite));
        tvInventory.setTextColor(getResources().getColor(R.color.colorWhite));
        tvCellarName.setTextColor(getResources().getColor(R.color.colorWhite));
        tvUnitCost.setTextColor(getResources().getColor(R.color.colorWhite));

        imgQuantity.setImageResource(R.mipmap.qty_24_w_100);
        imgCellarPin.setImageResource(R.mipmap.cellar_24_w);
        imgValue.setImageResource(R.mipmap.perbottlecost_24_w_100);

    }

    /**
     * Every row in itemViews goes through this before the clicked row is highlighted, so after any
     * click exactly one row is checked.
     */
    private void unhighlightView(View itemView ){
        final CheckedTextView ctv = (CheckedTextView)itemView.findViewById(R.id.ctv_bg);
        final TextView tvDate = (TextView)itemView.findViewById(R.id.tv_date);
        final TextView tvInventory = (TextView)itemView.findViewById(R.id.tv_inventory);
        final TextView tvCellarName = (TextView)itemView.findViewById(R.id.tv_cellar_name);
        final TextView tvUnitCost = (TextView)itemView.findViewById(R.id.tv_unitCost);

        final ImageView imgCellarPin = (ImageView)itemView.findViewById(R.id.img_cellar);
        final ImageView imgValue = (ImageView)itemView.findViewById(R.id.img_value);
        final ImageView imgQuantity = (ImageView)itemView.findViewById(R.id.img_quantity);

        ctv.setChecked(false);

        ctv.setTextColor(getResources().getColor(R.color.colorGray));
        tvDate.setTextColor(getResources().getColor(R.color.colorGray));
        tvInventory.setTextColor(getResources().getColor(R.color.colorGray));
        tvCellarName.setTextColor(getResources().getColor(R.color.colorGray));
        tvUnitCost.setTextColor(getResources().getColor(R.color.colorGray));

        imgQuantity.setImageResource(R.mipmap.qty_24_m_100);
        imgCellarPin.setImageResource(R.mipmap.cellar_24_m_100);
        imgValue.setImageResource(R.mipmap.perbottlecost_24);
    }

    private void showWines(@Nullable MemberWine[] memberWines) {
        // Clears both the container and itemViews so they stay in step, because every observer
        // result calls this again with the full array.
        container.removeAllViews();
        itemViews.clear();

        for(final MemberWine wine : memberWines){
            final View wineView = LayoutInflater.from(context).inflate(R.layout.cell_member_wine_inventory,null);


            TextView tvDate = (TextView)wineView.findViewById(R.id.tv_date);
            TextView tvInventory = (TextView)wineView.findViewById(R.id.tv_inventory);
            final TextView tvCellarName = (TextView)wineView.findViewById(R.id.tv_cellar_name);
            TextView tvUnitCost = (TextView)wineView.findViewById(R.id.tv_unitCost);

            // If createdAt does not match dateTimeFormat, the parse fails and tvDate keeps the
            // layout's text; the row is still added.
            try {
                Date date = dateTimeFormat.parse(wine.getCreatedAt());
                tvDate.setText(dateFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }


            tvInventory.setText(""+wine.getQuantity());

            // Unit costs are stored in USD and converted with the rate for the current currency.
            // For example, a cost of 20.0 at a rate of 1.5 gives 30.0, which formatCompact turns
            // into text placed after the currency.
            Double usdPrice = wine.getUnitCostUsd();
            double currencyRate = CurrencyHelper.getRate(CurrencyHelper.getCurrency());
            tvUnitCost.setText(String.format("%s %s",
                            CurrencyHelper.getCurrency(),
                            NumberFormatter.formatCompact(usdPrice*currencyRate))
                    );

            // Each row starts its own observer on its cellar, keyed by the cellar id as a string.
            // The name is filled in whenever that cellar arrives, and a null result keeps the
            // previous text. The context must be a FragmentActivity, or this cast throws.
            new ViewModelObservers((FragmentActivity) context).observeCellarById(""+wine.getCellarId(), new Observer<Cellar>() {
                @Override
                public void onChanged(@Nullable Cellar cellar) {
                    if(cellar==null)return;
                    tvCellarName.setText(cellar.getName());
                }
            });

            wineView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    for(View itemView : itemViews){
                        unhighlightView(itemView);
                    }

                    highlightView(wineView);
                    selectedBottleId = wine.getQuantity();


                    // The wine comes from the row's tag, which is set below before the row is
                    // shown, so it is present by the time any click happens.
                    if(listener!=null)listener.onMemberWineSelected((MemberWine)wineView.getTag());
                }
            });

            wineView.setTag(wine);

            itemViews.add(wineView);
            container.addView(wineView);
        }

        // Selects the first row through its own click handler, which highlights it, sets
        // selectedBottleId and notifies the listener. An empty array leaves nothing selected.
        if(itemViews.size()>0)itemViews.get(0).performClick();
    }

    public void loadWines(MemberWine w){
        // Removes the old rows at once; new rows appear only when the observer delivers a non-null
        // array. Each call registers a new observer, and every later result rebuilds the list and
        // selects its first row again.
        container.removeAllViews();
        new ViewModelObservers((FragmentActivity) context).observeWineMatches(w, new Observer<MemberWine[]>() {
            @Override
            public void onChanged(@Nullable MemberWine[] memberWines) {
                if(memberWines==null)return;
                showWines(memberWines);

                // Runs after showWines so the "not my wine" row comes last. It is recreated on
                // each result because showWines removed the previous one.
                if(enjoyNow) addNotMyWineItem();
            }
        });
    }

    /**
     * Adds a row with the wine details hidden and no tag, so when it is the checked row the
     * listener gets null and the id getters return "". It starts checked without unchecking the
     * others. Because the getters take the first checked row in itemViews, an earlier wine row
     * that is already checked is still the one they report until this row is clicked.
     */
    public void addNotMyWineItem(){
        final View itemView = LayoutInflater.from(context).inflate(R.layout.cell_member_wine_inventory,null);
        itemView.findViewById(R.id.ll_member_wine).setVisibility(GONE);
        CheckedTextView ctv = (CheckedTextView)itemView.findViewById(R.id.ctv_bg);
        ctv.setText(R.string.k_8_1_text_enjoyednow_notmywine);
        ctv.setChecked(true);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                for(View iV : itemViews){
                    unhighlightView(iV);
                }

                highlightView(itemView);
                // marker value for the "not my wine" entry
                selectedBottleId = 1000*100;
                if(listener!=null)listener.onMemberWineSelected(null);
            }
        });

        itemViews.add(itemView);
        container.addView(itemView);
    }

    public int getBottle(){
        return selectedBottleId;
    }

    /**
     * Returns the cellar id of the first checked row as a string, or "" when no row is checked or
     * that row has no MemberWine tag.
     */
    public String getCellarKey(){
        for(View iv : itemViews){
            CheckedTextView ctv = (CheckedTextView)iv.findViewById(R.id.ctv_bg);
            if(ctv.isChecked()){
                return iv.getTag()==null ? "" : ""+ ((MemberWine)iv.getTag()).getCellarId();
            }
        }

        return "";
    }

    /**
     * Uses the same scan as getCellarKey but returns the member-wine id.
     */
    public String getMemberWineId(){
        for(View iv : itemViews){
            CheckedTextView ctv = (CheckedTextView)iv.findViewById(R.id.ctv_bg);
            if(ctv.isChecked()){
                return iv.getTag()==null ? "" : ""+ ((MemberWine)iv.getTag()).getMemberWineId();
            }
        }

        return "";
    }

    /**
     * Inflates the list layout into this view and finds container. The constructor calls this
     * first, and showWines and addNotMyWineItem both rely on container being set.
     */
    public void init(){
        inflate(context,R.layout.ui_member_wine_inventory_list,this);
        container = (LinearLayout)findViewById(R.id.ll_wine_container);
    }

    /**
     * True when at least one row in itemViews is checked, including the "not my wine" row; false
     * for an empty list.
     */
    public boolean hasSelection(){
        boolean hasSelection = false;
        for(View v : itemViews){
            CheckedTextView ctv = (CheckedTextView)v.findViewById(R.id.ctv_bg);
            if(ctv.isChecked())hasSelection=true;
        }

        return hasSelection;
    }

    /**
     * Read only when loadWines' observer fires, so it must be set before the matches arrive for
     * the "not my wine" row to be added.
     */
    public void setEnjoyNow(boolean enjoyNow){
        this.enjoyNow= enjoyNow;
    }

    public void setOnMemberWineSelected(OnMemberWineSelectedListener listener){
        this.listener=listener;
    }

    public void setTitle(int rid){
        ((TextView)findViewById(R.id.tv_title)).setText(rid);
    }
}
