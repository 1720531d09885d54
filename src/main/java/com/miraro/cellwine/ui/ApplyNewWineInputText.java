/*
 * Provides a titled text input with autocomplete that can also collect several entries as
 * removable tags below the field. Text moves from the field into the tags list when the add button
 * is pressed or when setGrapeType loads a newline-separated value. refreshTagViews then rebuilds
 * every tag view from that list. For country input, initCountry loads a JSON country list from
 * local storage or from the member API and feeds the names to the autocomplete. getCountryCode
 * then maps the typed name back to a code.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miraro.cellwine.R;

import app.util.LocalDataStore;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.GsonBuilder;

import app.model.CountryResponse.Country;
import app.model.CountryResponse;

import app.api.MemberApiClient;

public class ApplyNewWineInputText extends LinearLayout {
    AutoCompleteTextView inputField;
    LinearLayout tagContainer;

    Context context;

    /**
     * The list drives the tag views, and every change to it is followed by refreshTagViews.
     */
    ArrayList<String> tags = new ArrayList<>();
    /**
     * Null until setCountry has parsed a list.
     */
    List<Country> countries;
    public ApplyNewWineInputText(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Adds whatever the field holds, so callers decide whether empty text is allowed:
     * setupAddButton skips it, while setGrapeType passes each split piece unchanged.
     */
    private void addCurrentText() {
        this.tags.add(this.inputField.getText().toString());
        this.refreshTagViews();
        this.inputField.setText("");
    }

    /**
     * Rebuilds all tag views from scratch, so view order always follows list order. Each cancel
     * handler removes its own text from tags and then rebuilds again.
     */
    private void refreshTagViews() {
        this.tagContainer.removeAllViews();
        this.tagContainer.setVisibility(this.tags.size() > 0 ? View.VISIBLE : View.GONE);

        for(String tag : this.tags) {
            final CancelableTextView tagView = new CancelableTextView(this.context);
            tagView.setText(tag);
            tagView.setOnCancelClick(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplyNewWineInputText.this.tags.remove(tagView.getText());
                    ApplyNewWineInputText.this.refreshTagViews();
                }
            });

            this.tagContainer.addView(tagView);
        }
    }

    public void setupAddButton() {
        ImageButton addButton = findViewById(R.id.imgBtn_add);
        addButton.setVisibility(VISIBLE);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!inputField.getText().toString().equals("")) addCurrentText();
            }
        });
    }

    /**
     * Uses the cached constants string when one is present. Otherwise it fetches the constants
     * and, only on success, parses the callback's code argument as the country JSON. On failure
     * the autocomplete stays empty and getCountryCode returns an empty string.
     */
    public void initCountry() {
        String country = LocalDataStore.getLocalConstant();

        if (TextUtils.isEmpty(country)) {
            MemberApiClient apiClient = new MemberApiClient(context)
                    .setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                        @Override
                        public void onResult(boolean result, String code, String msg) {
                            if (result) {
                                ApplyNewWineInputText.this.setCountry(code);
                            }
                        }
                    });
            apiClient.fetchConstants();
        } else {
            setCountry(country);
        }
    }

    public void showRequiredHint() {
        this.findViewById(R.id.tv_necessary).setVisibility(VISIBLE);
    }


    void initViews() {
        inflate(context, R.layout.apply_new_wine_input_text, this);
        inputField = (AutoCompleteTextView) findViewById(R.id.auto_input);
        tagContainer = (LinearLayout) findViewById(R.id.ll_text_container);
    }

    /**
     * Needs an exact, case-sensitive match between the field text and a country name. Returns an
     * empty string when no list is loaded or nothing matches.
     */
    public String getCountryCode() {
        if (countries == null) return "";

        for (Country country : countries) {
            if(country.getName().equals(getText())) return country.getCode();
        }
        return "";
    }

    /**
     * Joins the field text and each tag with newlines, field text first.
     */
    public String getGrapeType() {
        String originalGrapType =  getText();

        if(tags.size() == 0) return originalGrapType;

        for(String tag : tags) {
            originalGrapType += "\n" + tag;
        }

        return originalGrapType;
    }

    public String getText() {
        return inputField.getText().toString();
    }

    public String getTitle() {
        return ((TextView) findViewById(R.id.tv_title)).getText().toString();
    }

    public void setAutoCompleteItems(ArrayList<String> items, AdapterView.OnItemClickListener itemClickListener) {
        ArrayAdapter<String> countryListAdapter = new ArrayAdapter<String>(context, R.layout.cell_auto_text, items);
        inputField.setAdapter(countryListAdapter);

        if(itemClickListener != null) {
            inputField.setOnItemClickListener(itemClickListener);
        }
    }

    public void setAutoCompleteText(ArrayList<String> items) {
        this.setAutoCompleteItems(items, null);
    }

    /**
     * Expects JSON that parses to CountryResponse; Gson throws on a malformed string.
     */
    void setCountry(String constants) {
        GsonBuilder parser = new GsonBuilder();

        this.countries = parser.create().fromJson(constants, CountryResponse.class).getCountries();
        ArrayList<String> countryNames = new ArrayList<String>();
        for (Country country : countries) countryNames.add(country.getName());

        setAutoCompleteText(countryNames);
    }

    /**
     * Sends each newline-separated piece through the field into tags, so the field ends empty. A
     * value with A and B on two lines gives tags A and B.
     */
    public void setGrapeType(String value) {
        for(String item : value.split("\n")) {
            this.setText(item);
            this.addCurrentText();
        }
    }

    public void setText(String text) {
        inputField.setText(text);
    }

    public void setTitle(int stringResId) {
        ((TextView) findViewById(R.id.tv_title)).setText(stringResId);
    }

    /**
     * Inflates the layout at construction, so the findViewById-based methods work right after the
     * object is built.
     */
    public ApplyNewWineInputText(Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        this.context = context;
        this.initViews();
    }
}
