/*
 * Builds a filter bar from the filter_control_panel layout and forwards each user action to one
 * FilterBarListener. The bar holds a sort spinner, grid and list toggles, a search field and a
 * filter button, and it swaps between a filter row and a search row. A clear button appears or
 * hides as the search text changes. The getters read a FilterCondition supplied from outside and
 * turn its lists and bounds into display strings. updateFilterDetails uses those strings to fill
 * and show only the summary rows that have a value, so setFilterCondition must be called before it
 * or any getter.
 */
package com.miraro.cellwine.ui;

import app.adapter.SortSpinnerAdapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miraro.cellwine.R;
import com.miraro.cellwine.filter.FilterCondition;
import com.miraro.cellwine.widget.CellButton;

import app.util.CurrencyHelper;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Must be created with an Activity context, because the search-cancel and keyboard-search handlers
 * cast the context to Activity to hide the keyboard.
 */
public class ActivityFilterBar extends LinearLayout {
    Context context;
    /**
     * Null until setFilterCondition runs, and every summary getter dereferences it without a
     * check.
     */
    private FilterCondition filterCondition;

    Spinner sortSpinner;
    ImageButton listButton, gridButton;
    ImageButton cancelSearchButton;

    public enum ViewMode { GRID, LINEAR }

    /**
     * One listener receives every bar event, and each handler in initViews checks it for null
     * before calling.
     */
    public interface FilterBarListener {
        void onViewModeChanged(ViewMode viewMode);
        void onSortSelected(int position);
        void onSearchTextChanged(String search);
        void onFilterClicked();
    }

    /**
     * A null value means events are dropped; setOnFilterBarAction replaces it rather than adding a
     * second listener.
     */
    FilterBarListener filterBarListener;

    public ActivityFilterBar(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ActivityFilterBar(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        this.context = context;

        initViews();
    }

    /**
     * Swaps the images of the two view-mode buttons to mark grid as current, and selectListIcon
     * does the reverse. The click handlers call these after notifying the listener, so the icons
     * change even when no listener is set.
     */
    void selectGridIcon() {
        this.gridButton.setImageResource(R.mipmap.picview_24_m_100);
        this.listButton.setImageResource(R.mipmap.listview_24_b_50);
    }

    void selectListIcon() {
        this.gridButton.setImageResource(R.mipmap.picview_24_b_50);
        this.listButton.setImageResource(R.mipmap.listview_24_m_100);
    }

    public void hideCancelSearchButton() {  cancelSearchButton.setVisibility(View.GONE); }

    public void showCancelSearchButton() {  cancelSearchButton.setVisibility(View.VISIBLE); }

    /**
     * Called once from the constructor. It inflates the layout into this view and looks up the
     * fields every other method relies on, so calling it again would attach a second copy of the
     * panel.
     */
    public void initViews() {
        inflate(context, R.layout.filter_control_panel, this);

        sortSpinner = (Spinner) findViewById(R.id.spinner_filter_type);
        // The listener receives only the spinner position, so positions 0 to 6 mean these sort
        // labels in exactly this order. Reordering the array changes what each position means to
        // the listener.
        SortSpinnerAdapter sortSpinnerAdapter = new SortSpinnerAdapter(context,
                R.layout.cell_spinner_text,
                new String[] {
                        context.getString(R.string.k_2_5_3_sort_mostrecent),
                        context.getString(R.string.k_2_5_3_sort_mostvalued),
                        context.getString(R.string.k_2_5_3_sort_topgainers),
                        context.getString(R.string.k_2_5_3_sort_myratinghightolow),
                        context.getString(R.string.k_2_5_3_sort_lessvalued),
                        context.getString(R.string.k_2_5_3_sort_toplosers),
                        context.getString(R.string.k_2_5_3_sort_myratinglowtohigh)});
        sortSpinner.setAdapter(sortSpinnerAdapter);
        gridButton = (ImageButton) findViewById(R.id.imgBtn_grid);
        listButton = (ImageButton) findViewById(R.id.imgBtn_list);
        cancelSearchButton = (ImageButton) findViewById(R.id.imgBtn_cancel_search);

        // Leaving search mode swaps the rows back but keeps the typed text, so the last search
        // string reported to the listener still applies.
        findViewById(R.id.tv_search_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // LL_filter_search_bar - Cancel Button
                findViewById(R.id.ll_filter_search_bar).setVisibility(View.GONE);
                findViewById(R.id.ll_filter_filter_bar).setVisibility(View.VISIBLE);
                ViewUtils.hideKeyboard( (Activity) context);
            }
        });

        // Entering search mode only swaps the rows; it neither focuses the field nor opens the
        // keyboard.
        findViewById(R.id.imgBtn_filter_go_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // LL_filter_filter_bar - Right Side Search Icon
                findViewById(R.id.ll_filter_search_bar).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_filter_filter_bar).setVisibility(View.GONE);
            }
        });

        // Clearing through setText passes through the text watcher below, which reports an empty
        // search to the listener and hides this button.
        findViewById(R.id.imgBtn_cancel_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // LL_filter_search_bar - X Icon In Search Bar
                getEditText().setText("");
            }
        });

        setGridButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Grid Button
                if(filterBarListener != null) {
                    filterBarListener.onViewModeChanged( ViewMode.GRID );
                }

                selectGridIcon();
            }
        });

        setListButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // List Button
                if(filterBarListener != null) {
                    filterBarListener.onViewModeChanged( ViewMode.LINEAR );
                }

                selectListIcon();
            }
        });

        EditText editText = getEditText();
        getFilterCellButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(filterBarListener != null) {
                    filterBarListener.onFilterClicked();
                }
            }
        });
        // Only the search action is consumed; returning false for any other action leaves it to
        // the default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {    // hide keyboard on search
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ViewUtils.hideKeyboard((Activity) getContext());
                    return true;
                }
                return false;
            }
        });

        setOnFilterSelectListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if(filterBarListener != null) {
                    filterBarListener.onSortSelected(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including programmatic ones such as the clear button, so
                // the listener sees each intermediate string and not just a submitted query.
                String searchWord = s.toString();
                if(filterBarListener != null) {
                    filterBarListener.onSearchTextChanged(searchWord);
                }

                // show hide cancel button
                if (!searchWord.equals("")) {
                    showCancelSearchButton();
                } else {
                    hideCancelSearchButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * Returns true as soon as one getter yields a non-empty string. Each getter formats its part
     * of the FilterCondition, and updateFilterDetails calls them again afterwards.
     */
    public boolean hasActiveFilter() {
        return !getValue().equals("") ||
               !getVolume().equals("") ||
               !getVintage().equals("") ||
               !getWineColor().equals("") ||
               !getWineType().equals("") ||
               !getRegion().equals("") ||
               !getCountry().equals("");
    }

    /**
     * Hides every summary row first so rows left from an earlier condition do not linger, then
     * shows only those whose getter returns a non-empty string. The whole detail container is
     * hidden when nothing is active.
     */
    public void updateFilterDetails() {

        TextView tv_value_country = (TextView) findViewById(R.id.tv_value_country);
        TextView tv_value_text = (TextView) findViewById(R.id.tv_value_text);

        // Filter Information
        TextView tv_volume_text = findViewById(R.id.tv_volume_text);
        TextView tv_vintage_text = findViewById(R.id.tv_vintage_text);

        TextView tv_winecolor_text = findViewById(R.id.tv_winecolor_text);
        TextView tv_winetype_text = findViewById(R.id.tv_winetype_text);

        TableRow tr_showing_country = findViewById(R.id.tr_showing_country);
        TableRow tr_showing_value = findViewById(R.id.tr_showing_value);
        TableRow tr_showing_volume = findViewById(R.id.tr_showing_volume);
        TableRow tr_showing_vintage = findViewById(R.id.tr_showing_vintage);
        TableRow tr_showing_wine_color = findViewById(R.id.tr_showing_wine_color);
        TableRow tr_showing_wine_type = findViewById(R.id.tr_showing_wine_type);

        LinearLayout ll_showing_detail = findViewById(R.id.ll_showing_detail);

        tr_showing_value.setVisibility(View.GONE);
        tr_showing_volume.setVisibility(View.GONE);
        tr_showing_vintage.setVisibility(View.GONE);
        tr_showing_wine_type.setVisibility(View.GONE);
        tr_showing_wine_color.setVisibility(View.GONE);
        tr_showing_country.setVisibility(View.GONE);

        if(hasActiveFilter()) {
            ll_showing_detail.setVisibility(View.VISIBLE);

            // Country and region share one row, and the comma goes in front of the region only
            // when both are present. For example, labels France and Bordeaux give France,Bordeaux,
            // while a region alone shows just the region.
            if(!getCountry().equals("") || !getRegion().equals("")) {
                String region = this.getRegion();
                if(!getCountry().equals("") && !getRegion().equals("")) region = String.format(",%s", region);
                tv_value_country.setText(String.format("%s%s", getCountry(), region));

                tr_showing_country.setVisibility(View.VISIBLE);
            }

            if(!getValue().equals("")) {
                tv_value_text.setText(getValue());
                tr_showing_value.setVisibility(View.VISIBLE);
            }

            if (!getVolume().equals("")) {
                tv_volume_text.setText(getVolume());
                tr_showing_volume.setVisibility(View.VISIBLE);
            }

            if (!getVintage().equals("")) {
                tv_vintage_text.setText(getVintage());
                tr_showing_vintage.setVisibility(View.VISIBLE);
            }

            if (!getWineColor().equals("")) {
                tv_winecolor_text.setText(getWineColor());
                tr_showing_wine_color.setVisibility(View.VISIBLE);
            }

            if (!getWineType().equals("")) {
                tv_winetype_text.setText(getWineType());
                tr_showing_wine_type.setVisibility(View.VISIBLE);
            }
        } else {
            ll_showing_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the reference; nothing on screen changes until updateFilterDetails is called.
     */
    public void setFilterCondition(FilterCondition filterCondition) {
        this.filterCondition = filterCondition;
    }

    void setGridButtonClickListener(OnClickListener clickListener) {
        gridButton.setOnClickListener(clickListener);
    }

    void setOnFilterSelectListener(AdapterView.OnItemSelectedListener listener) {
        sortSpinner.setOnItemSelectedListener(listener);
    }

    void setListButtonClickListener(OnClickListener clickListener) {
        listButton.setOnClickListener(clickListener);
    }

    public CellButton getFilterCellButton() {
        return (CellButton) findViewById(R.id.btn_filter);
    }

    /**
     * Maps the condition's country codes to localized labels in list order and joins them with
     * commas, so au and fr give Australia,France. A code outside the switch becomes an empty entry
     * but still adds its comma.
     */
    public String getCountry() {
        ArrayList<String> varietals = filterCondition.getCountryCodes();
        if(varietals == null || varietals.size() == 0) return "";

        List<String> varietalsList = new ArrayList<String>();
        for(String varietal : varietals) {
            varietalsList.add(varietal);
        }

        String countryString = "";
        for (String country : varietalsList) {
            switch (country) {
                case "au":
                    country = getContext().getString(R.string.k_2_5_3_filter_country_australia);
                    break;
                case "us":
                    country = getContext().getString(R.string.k_2_5_3_filter_country_USA);
                    break;
                case "fr":
                    country = getContext().getString(R.string.k_2_5_3_filter_country_france);
                    break;
                case "es":
                    country = getContext().getString(R.string.k_2_5_3_filter_country_spain);
                    break;
                case "it":
                    country = getContext().getString(R.string.k_2_5_3_filter_country_italy);
                    break;
                case "others":
                    country = getContext().getString(R.string.k_2_5_3_filter_country_others);
                    break;
                default:
                    country = "";
                    break;
            }
            countryString += country + ",";
        }
        // Drops the trailing comma that the loop adds after every entry.
        if(countryString.length() > 1) {
            countryString = countryString.substring(0, countryString.length() - 1);
        }

        return countryString;
    }

    public EditText getEditText() {
        return (EditText) findViewById(R.id.et_search);
    }

    /**
     * Same shape as getCountry but over getCountries(), matching exact, case-sensitive names. Only
     * Bordeaux, Burgundy and Champagne get a label.
     */
    public String getRegion() {
        List<String> countriesList = new ArrayList<String>();
        ArrayList<String> countries = filterCondition.getCountries();

        if(countries == null || countries.size() == 0) return "";

        for (String country : countries) {
            countriesList.add(country);
        }

        String regionString = "";
        for (String region : countriesList) {
            switch (region) {
                case "Bordeaux":
                    region = getContext().getString(R.string.k_2_5_3_filter_region_Bordeaux);
                    break;
                case "Burgundy":
                    region = getContext().getString(R.string.k_2_5_3_filter_region_Burgundy);
                    break;
                case "Champagne":
                    region = getContext().getString(R.string.k_2_5_3_filter_region_Champagne);
                    break;
                default:
                    region = "";
                    break;
            }
            regionString += region + ",";
        }
        if(regionString.length() > 1) {
            regionString = regionString.substring(0, regionString.length() - 1);
        }

        return regionString;
    }

    /**
     * Both bounds must differ from -1, which marks them unset. The max bound comes first and the
     * currency id precedes each number, so currency C with max 500 and min 100 gives C 500 ~ C
     * 100.
     */
    public String getValue() {
        Integer minYear = filterCondition.getMinYear();
        Integer maxYear = filterCondition.getMaxYear();

        if(minYear != -1 && maxYear != -1) {
            String currencyId = CurrencyHelper.getCurrency();
            return String.format("%s %s ~ %s %s", currencyId, maxYear, currencyId, minYear);
        } else {
            return "";
        }
    }

    /**
     * Puts the max price bound first and appends the no-vintage label when isEnabled() is true.
     * Bounds 2000 and 100 with the flag give 2000 ~ 100 , plus the label; the flag alone gives
     * only the label; neither gives an empty string.
     */
    public String getVintage() {
        Integer minPrice = filterCondition.getMinPrice();
        Integer maxPrice = filterCondition.getMaxPrice();
        boolean isNoVintage = filterCondition.isEnabled();

        String vintageString = "";
        if(minPrice != -1 && maxPrice != -1) {
            vintageString = String.format("%s ~ %s", maxPrice, minPrice);
            if(isNoVintage) {
                vintageString = String.format("%s , %s", vintageString, getContext().getString(R.string.k_2_5_3_filter_vintage_NV));
            }
        } else if(isNoVintage){
            vintageString = getContext().getString(R.string.k_2_5_3_filter_vintage_NV);
        }
        return vintageString;
    }

    /**
     * Parses each getVintages() entry as an integer, so a non-numeric entry throws
     * NumberFormatException, then sorts ascending. The first value of 3000 or more appends the
     * 3000-and-above label and ends the loop, folding all larger sizes into it. For example, 750,
     * 375, 6000 and 3000 give 375 ml ,750 ml ,label once the trailing comma is dropped.
     */
    public String getVolume() {
        ArrayList<String> volumes = filterCondition.getVintages();
        String volumeString = "";
        if(volumes == null || volumes.size() == 0) return volumeString;

        List<Integer> volumesList = new ArrayList<Integer>();
        for (String volume : volumes) {
            volumesList.add(Integer.valueOf(volume));
        }

        Collections.sort(volumesList);

        for (int volume : volumesList) {
            if (volume >= 3000) {
                volumeString += getContext().getString(R.string.k_2_5_3_filter_3000above) + ",";
                break;
            }
            volumeString += volume + " ml ,";
        }

        if(volumeString.length() > 1) {
            volumeString = volumeString.substring(0, volumeString.length() - 1);
        }

        return volumeString;
    }

    /**
     * Maps each color key to a label. An empty key gets the others label, while an unknown key
     * becomes an empty entry that still adds its comma.
     */
    public String getWineColor() {
        ArrayList<String> wineColors = filterCondition.getColors();
        String colorString = "";

        if(wineColors == null || wineColors.size() == 0) return colorString;


        for (String color : wineColors) {
            switch (color) {
                case "red":
                    color = getContext().getString(R.string.k_2_5_3_filter_winetype_red);
                    break;
                case "white":
                    color = getContext().getString(R.string.k_2_5_3_filter_winetype_white);
                    break;
                case "rose":
                    color = getContext().getString(R.string.k_3_3_single_wine_info_title_winestyle_rose);
                    break;
                case "":
                    color = getContext().getString(R.string.k_2_5_3_filter_country_others);
                    break;
                default:
                    color = "";
                    break;
            }
            colorString += color + ",";
        }

        if(colorString.length() > 1) {
            colorString = colorString.substring(0, colorString.length() - 1);
        }

        return colorString;
    }

    /**
     * Reads getVolumes() and maps the four type keys to labels, joined with commas in list order;
     * unknown keys become empty entries.
     */
    public String getWineType() {
        ArrayList<String> wineTypes = filterCondition.getVolumes();
        String wineTypeText = "";

        if(wineTypes == null || wineTypes.size() == 0) return wineTypeText;


        for(String wineType : wineTypes) {
            switch (wineType) {
                case "sparkling":
                    wineType = getContext().getString(R.string.k_winetype_sparkling);
                    break;
                case "still":
                    wineType = getContext().getString(R.string.k_winetype_still);
                    break;
                case "fortified":
                    wineType = getContext().getString(R.string.k_winetype_fortified);
                    break;
                case "dessert":
                    wineType = getContext().getString(R.string.k_winetype_dessert);
                    break;
                default:
                    wineType = "";
                    break;
            }
            wineTypeText += wineType + ",";
        }

        if(wineTypeText.length() > 1) {
            wineTypeText = wineTypeText.substring(0, wineTypeText.length() - 1);
        }

        return wineTypeText;
    }

    /**
     * Replaces any earlier listener, and passing null stops all forwarding.
     */
    public void setOnFilterBarAction(FilterBarListener listener){
        filterBarListener = listener;
        // A bar laid out before its listener came (a pager page loaded when it is shown) has
        // already reported its initial selection: hand it on now.
        if (listener != null && isLaidOut()) listener.onSortSelected(sortSpinner.getSelectedItemPosition());
    }

}
