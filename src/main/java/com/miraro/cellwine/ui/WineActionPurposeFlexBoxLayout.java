/*
 * Shows the purpose choices for a wine action as single-choice chips and reports the chosen
 * purpose as a fixed code. setAction picks the localised labels for the action, and
 * renderSuggestions builds one chip per label. A tap or selectFirst checks one chip and passes its
 * label through toPurpose to the listener. setAction must run before renderSuggestions and before
 * any selection, because both the labels and the mapping depend on it.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.miraro.cellwine.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

public class WineActionPurposeFlexBoxLayout extends FlexboxLayout {

    /**
     * The localised labels for the current action; null until setAction runs.
     */
    String[] suggestions;
    OnPurposeClickListener purposeListener;
    ArrayList<CheckedTextView> suggestionViews = new ArrayList<>();
    String action;

    public WineActionPurposeFlexBoxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WineActionPurposeFlexBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.flexbox_view, this);
    }

    /**
     * Unchecks every chip, checks the given one and, if a listener is set, sends it the code for
     * the chip's text.
     */
    private void selectSuggestion(CheckedTextView checkedTextView, String text){
        for(CheckedTextView checkedTextView1 : suggestionViews){
            checkedTextView1.setChecked(false);
        }
        checkedTextView.setChecked(true);
        if(this.purposeListener != null){
            this.purposeListener.onPurpose(this.toPurpose(text));
        }
    }

    /**
     * Maps a label back to its code by comparing it with the same string resources that setAction
     * used; for example, removewine with the giveaway label gives "give". Movewine always gives
     * "moved", and an unmatched label or unknown action gives an empty string.
     */
    private String toPurpose(String content){
        String purpose = "";
        switch(this.action){
            case "addwine":
                if(content.equals(getContext().getString(R.string.k_4_0_button_buy))){
                    purpose = "buy";
                }
                else if(content.equals(getContext().getString(R.string.k_4_0_button_gift))){
                    purpose = "gift";
                }
                break;
            case "movewine":
                purpose = "moved";
                break;
            case "removewine":
                if(content.equals(getContext().getString(R.string.k_5_0_button_drink))){
                    purpose = "drink";
                }
                else if(content.equals(getContext().getString(R.string.k_5_0_button_giveaway))){
                    purpose = "give";
                }
                else if(content.equals(getContext().getString(R.string.k_5_0_button_lost))){
                    purpose = "lost";
                }
                break;
        }
        return purpose;
    }

    /**
     * Checks the first chip and notifies the listener. With no chips, as for movewine, nothing
     * happens.
     */
    public void selectFirst(){
        if(suggestionViews.size() > 0){
            CheckedTextView checkedTextView = suggestionViews.get(0);
            selectSuggestion(checkedTextView, checkedTextView.getText().toString());
        }
    }

    /**
     * Clears the old chips and the list before rebuilding, so repeated calls do not duplicate
     * entries. Chips appear in the same order as suggestions.
     */
    public void renderSuggestions(){
        final FlexboxLayout flexboxLayout = findViewById(R.id.flexbox_container);
        flexboxLayout.removeAllViews();
        suggestionViews.clear();
        for(final String suggestion : suggestions){
            View view = LayoutInflater.from(this.getContext()).inflate(R.layout.cell_note_suggestion, null);
            final CheckedTextView checkedTextView = view.findViewById(R.id.ctv_text);
            checkedTextView.setText(suggestion);
            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSuggestion(checkedTextView, suggestion);
                }
            });
            flexboxLayout.addView(view);
            suggestionViews.add(checkedTextView);
        }
    }

    /**
     * Only stores the action and its labels; the chips appear after renderSuggestions runs.
     */
    public void setAction(String action) {
        this.action = action;
        switch (action){
            case "addwine":
                suggestions = new String[]{
                        getContext().getString(R.string.k_4_0_button_buy),
                        getContext().getString(R.string.k_4_0_button_gift)
                };
                break;
            case "removewine":
                suggestions = new String[]{
                        getContext().getString(R.string.k_5_0_button_drink),
                        getContext().getString(R.string.k_5_0_button_giveaway),
                        getContext().getString(R.string.k_5_0_button_lost)
                };
                break;
            case "movewine":
                suggestions = new String[]{
                };
                break;
            default:
                suggestions = new String[]{};
                break;
        }
    }

    public void setOnPurposeClick(OnPurposeClickListener onPurposeClickListener){
        this.purposeListener = onPurposeClickListener;
    }

    public interface OnPurposeClickListener{
        void onPurpose(String content);
    }
}
