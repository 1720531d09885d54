/*
 * Offers short preset notes as chips in a flexbox. setSuggestion picks a set of strings for an
 * activity key. showSuggestions then rebuilds one CheckedTextView chip per string, and a click on
 * a chip passes its text to the suggestion listener. getNote returns the text of the first checked
 * chip. Call setSuggestion before showSuggestions; a key the switch does not list leaves the
 * earlier suggestions in place.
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

public class NoteSuggestionFlexBoxLayout extends FlexboxLayout {

    String[] suggestions;

    /**
     * Chips in display order, rebuilt by showSuggestions; getNote scans only this list.
     */
    ArrayList<CheckedTextView> suggestionViews = new ArrayList<>();
    OnSuggestionClickListener suggestionClickListener;

    public NoteSuggestionFlexBoxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteSuggestionFlexBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.flexbox_view, this);
    }

    public void showSuggestions()
    {
        // Before any setSuggestion call, or when the first key is unlisted, this shows an empty
        // container instead of failing on a null array.
        if(suggestions==null)
        {
            suggestions = new String[]{};
        }

        FlexboxLayout container = findViewById(R.id.flexbox_container);
        container.removeAllViews();
        suggestionViews.clear();
        for(final String suggestion : suggestions)
        {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_note_suggestion, null);
            CheckedTextView textView = view.findViewById(R.id.ctv_text);
            textView.setText(suggestion);
            // The listener sits on the CheckedTextView, not on the inflated cell, and it only
            // passes the text on. It does not change the chip's checked state, which is what
            // getNote reads.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(suggestionClickListener!=null)suggestionClickListener.onSuggestionClick(suggestion);
                }
            });
            suggestionViews.add(textView);
            container.addView(view);
        }
    }

    /**
     * Returns "" when no chip is checked or no suggestions have been shown.
     */
    public String getNote()
    {
        for(CheckedTextView ctv : suggestionViews)
        {
            if(ctv.isChecked())return ctv.getText().toString();
        }

        return "";
    }

    public void setOnLastItemClick(OnLastItemClickListener listener)
    {
    }

    public void setOnSuggestionClick(OnSuggestionClickListener listener)
    {
        this.suggestionClickListener=listener;
    }

    /**
     * itemId must not be null, because a switch on a null String throws NullPointerException.
     * "drink" and "enjoy_now" share the same three choices, and each case replaces the whole array
     * with strings read from the context's resources.
     */
    public void setSuggestion(String itemId)
    {
        switch (itemId)
        {
            case "drink":
            case "enjoy_now":
                suggestions = new String[]{getContext().getString(R.string.k_acytivity_note_enjoyed_friend),getContext().getString(R.string.k_acytivity_note_enjoyed_family),getContext().getString(R.string.k_acytivity_note_enjoyed_self)};
                break;
            case "buy":
                suggestions = new String[]{getContext().getString(R.string.k_acytivity_note_bought_cstore),getContext().getString(R.string.k_acytivity_note_bought_retail),getContext().getString(R.string.k_acytivity_note_bought_trip),getContext().getString(R.string.k_acytivity_note_bought_winery)};
                break;
            case "give":
                suggestions = new String[]{getContext().getString(R.string.k_acytivity_note_gifted_friend),getContext().getString(R.string.k_acytivity_note_gifted_family)};
                break;
            case "gift":
                suggestions = new String[]{getContext().getString(R.string.k_acytivity_note_received_bdaygift),
                        getContext().getString(R.string.k_acytivity_note_received_family),
                        getContext().getString(R.string.k_acytivity_note_received_freegifts),
                        getContext().getString(R.string.k_acytivity_note_received_friend),
                        getContext().getString(R.string.k_acytivity_note_received_prize)
                };
                break;
            case "moved":
                suggestions = new String[]{getContext().getString(R.string.k_acytivity_note_move_movehouse),
                        getContext().getString(R.string.k_acytivity_note_move_sortout)};
                break;
            case "lost":
                suggestions = new String[]{getContext().getString(R.string.k_acytivity_note_lost_lost),
                        getContext().getString(R.string.k_acytivity_note_lost_forgot),
                        getContext().getString(R.string.k_acytivity_note_lost_face),
                        getContext().getString(R.string.k_acytivity_note_lost_broken)
                };
                break;
        }
    }

    public interface OnSuggestionClickListener
    {
        void onSuggestionClick(String suggestion);
    }

    public interface OnLastItemClickListener
    {

    }
}
