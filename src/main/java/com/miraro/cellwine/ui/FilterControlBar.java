/*
 * A search, sort and filter bar for the wine list that turns its current state into one SQL query
 * over the MemberWine table. Keyword, sort choice, cellar id and the condition returned by the
 * filter screen are kept in fields. Each change calls refresh, which builds the query, runs it
 * synchronously and passes the mapped rows to the OnQueryFinishedListener. The filter button
 * starts WineControlPanelActivity for a result, carrying the current filter bundle. The host must
 * forward that result to onActivityResult, which stores the new bundle and condition, queries
 * again and rebuilds the summary rows from the bundle-reading getters.
 */
package com.miraro.cellwine.ui;

import app.adapter.SortSpinnerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.widget.CellButton;
import com.miraro.cellwine.wine.WineControlPanelActivity;

import app.data.DatabaseHolder;
import app.mapper.MemberWineCursorMapper;
import app.util.CurrencyHelper;
import app.util.ViewUtils;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class FilterControlBar extends LinearLayout {
    /**
     * Only WINE leads to a query in refresh; with ACTIVITY_WINE, refresh does nothing.
     */
    enum QueryType {
        WINE,
        ACTIVITY_WINE
    }

    /**
     * Host that starts the filter screen. It is checked before fragment, so when both are set the
     * activity receives the result.
     */
    private Activity activity;

    private Fragment fragment;

    /**
     * Empty means every cellar; otherwise the value is written unquoted into the where clause as
     * cellarId = value.
     */
    private String cellarId = "";

    ImageButton gridButton;
    /**
     * While this is null, refresh returns without querying.
     */
    OnQueryFinishedListener queryListener;
    ImageButton listButton;

    /**
     * Bundle returned by the filter screen. The summary getters read its country, region,
     * value_min/max, vintage_min/max/nv, volume, color and type keys, and it is sent back as
     * extras the next time the screen opens.
     */
    private Bundle filterArgs = new Bundle();

    /**
     * SQL fragment taken from ARG_FILTER_CONDITION and appended after "and" when non-empty.
     */
    private String extraCondition = "";

    QueryType queryType = QueryType.WINE;

    /**
     * Holds one of the keys assigned by the spinner listener; the empty string selects
     * newest-first order.
     */
    String sortFilter = "";

    Context context;

    /**
     * Current search text, replaced on every text change and matched as a substring of cwWineName.
     */
    String keyword = "";
    ImageButton cancelSearchButton;
    Spinner filterSpinner;

    /**
     * Starts true so that the first spinner selection neither logs nor queries.
     */
    boolean skipSortEvent = true;

    private WineListView wineListView;

    public interface OnQueryFinishedListener {
        void onQueryFinished(MemberWine[] memberWines);
    }

    public FilterControlBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs inside the constructor, so the child views and default listeners exist before
     * any setter; the setters that reach the buttons and spinner rely on this.
     */
    public FilterControlBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
    }

    // Builds the grouped wine query from cellar, keyword, filter condition and sort order.
    private void queryWines() {
        // sum(quantity) as inventory totals the bottles in each group. Rows with zero quantity are
        // excluded before grouping.
        final String table = MemberWine.class.getSimpleName();
        String baseQuery = String.format("select *,sum(quantity) as inventory from %s", table);
        baseQuery += this.cellarId.equals("") ? " where quantity > 0" : String.format(" where quantity > 0 and cellarId = %s", this.cellarId);

        // The keyword is a bound "?" parameter. The query call supplies it wrapped in % wildcards,
        // so the keyword "mar" binds "%mar%".
        if (!"".equals(this.keyword))
            baseQuery = String.format("%s and %s", baseQuery, "cwWineName like ?");

        if (!"".equals(this.extraCondition)) {
            baseQuery = String.format("%s and %s", baseQuery, this.extraCondition);
        }

        // Every case groups by vintage, volume and cwWineId, giving one row per wine, vintage and
        // bottle size. The spinner listener assigns only values that have a case here; any other
        // value would add neither grouping nor ordering.
        switch (this.sortFilter) {
            case "filter_cheap":
                baseQuery = String.format("%s group by vintage,volume,cwWineId order by valueUsd", baseQuery);
                break;
            case "filter_loser":
                // Ranks by gain ratio: a value of 120 against a cost of 100 gives 0.2. Ascending
                // order puts the largest losses first, while filter_gainer uses the same
                // expression descending.
                baseQuery = String.format("%s group by vintage,volume,cwWineId order by ((valueUsd - unitCostUsd) / unitCostUsd)", baseQuery);
                break;
            case "filter_high_rating":
                baseQuery = String.format("%s group by vintage,volume,cwWineId order by totalRating desc", baseQuery);
                break;
            case "filter_gainer":
                baseQuery = String.format("%s group by vintage,volume,cwWineId order by ((valueUsd - unitCostUsd) / unitCostUsd) desc", baseQuery);
                break;
            case "filter_expensive":
                baseQuery = String.format("%s group by vintage,volume,cwWineId order by valueUsd desc", baseQuery);
                break;
            case "filter_low_rating":
                baseQuery = String.format("%s group by vintage,volume,cwWineId order by totalRating asc", baseQuery);
                break;
            case "":
                baseQuery = String.format("%s group by vintage,volume,cwWineId order by createdAt desc, updatedAt desc", baseQuery);
                break;
        }

        // Runs on the caller's thread. The selection arguments are null when there is no keyword,
        // because the SQL then has no placeholder to bind.
        Cursor cursor = DatabaseHolder.getDatabase().query(baseQuery, "".equals(this.keyword) ? null : new String[]{String.format("%%%s%%", keyword)});
        // All rows are mapped into an array and handed to the listener before this method returns.
        queryListener.onQueryFinished(new MemberWineCursorMapper(cursor).readAll());
    }

    /**
     * Called after every change of keyword, sort order or filter result.
     */
    public void refresh() {
        if (queryListener == null)
            return;

        if (QueryType.WINE == queryType)
            queryWines();
    }

    /**
     * Swaps the two button images to mark grid mode; the images change even when no list view is
     * attached.
     */
    public void showGridView() {
        Analytics.logEvent("CellarManagement","CellarDashboard_Click_GridView","");
        if (wineListView != null)
            wineListView.setupGridLayout();
        gridButton.setImageResource(R.mipmap.picview_24_m_100);
        listButton.setImageResource(R.mipmap.listview_24_b_50);
    }


    /**
     * Maps each code in the "country" list to a localized name and joins them with commas. For
     * example, ["fr","it"] becomes France,Italy in the current locale. A missing or empty list
     * gives "", and a code outside the switch contributes an empty entry between commas.
     */
    public String getCountry() {
        ArrayList<String> arrayList = this.filterArgs.getStringArrayList("country");
        if (arrayList != null && arrayList.size() != 0) {
            ArrayList<String> countryCodes = new ArrayList<>();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                countryCodes.add((String) it.next());
            }
            Iterator codeIterator = countryCodes.iterator();
            String countries = "";
            while (codeIterator.hasNext()) {
                String country = (String) codeIterator.next();
                switch (country) {
                    case "others":
                        country = getContext().getString(R.string.k_2_5_3_filter_country_others);
                        break;
                    case "au":
                        country = getContext().getString(R.string.k_2_5_3_filter_country_australia);
                        break;
                    case "es":
                        country = getContext().getString(R.string.k_2_5_3_filter_country_spain);
                        break;
                    case "fr":
                        country = getContext().getString(R.string.k_2_5_3_filter_country_france);
                        break;
                    case "it":
                        country = getContext().getString(R.string.k_2_5_3_filter_country_italy);
                        break;
                    case "us":
                        country = getContext().getString(R.string.k_2_5_3_filter_country_USA);
                        break;
                    default:
                        country = "";
                        break;
                }
                // Each entry is appended with a trailing comma; the check after the loop removes
                // the last one.
                StringBuilder sb = new StringBuilder();
                sb.append(countries);
                sb.append(country);
                sb.append(",");
                countries = sb.toString();
            }
            if (countries.length() > 1) {
                countries = countries.substring(0, countries.length() - 1);
            }
            return countries;
        }
        return "";
    }

    public EditText getEditText() {
        return (EditText) findViewById(R.id.et_search);
    }

    public CellButton getFilterCellButton() {
        return (CellButton) findViewById(R.id.btn_filter);
    }

    public OnQueryFinishedListener getOnQueryFinished() {
        return this.queryListener;
    }

    /**
     * Uses the same join as getCountry for the "region" list. Only Bordeaux, Burgundy and
     * Champagne map to text; any other key adds an empty entry.
     */
    public String getRegion() {
        ArrayList<String> arrayList = this.filterArgs.getStringArrayList("region");
        if (arrayList != null && arrayList.size() != 0) {
            ArrayList<String> regionKeys = new ArrayList<>();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                regionKeys.add((String) it.next());
            }
            Iterator keyIterator = regionKeys.iterator();
            String regions = "";
            while (keyIterator.hasNext()) {
                String region = (String) keyIterator.next();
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
                StringBuilder sb = new StringBuilder();
                sb.append(regions);
                sb.append(region);
                sb.append(",");
                regions = sb.toString();
            }
            if (regions.length() > 1) {
                regions = regions.substring(0, regions.length() - 1);
            }
            return regions;
        }
        return "";
    }

    /**
     * A missing bound reads as the default -1, and both bounds are required. For example, min 100
     * and max 500 give "<currency> 100 ~ <currency> 500", with the currency taken from
     * CurrencyHelper.
     */
    public String getValue() {
        Integer valueMax = Integer.valueOf(this.filterArgs.getInt("value_max", -1));
        Integer valueMin = Integer.valueOf(this.filterArgs.getInt("value_min", -1));
        if (valueMax.intValue() == -1 || valueMin.intValue() == -1) {
            return "";
        }
        String currency = CurrencyHelper.getCurrency();
        return String.format("%s %s ~ %s %s", new Object[]{currency, valueMin, currency, valueMax});
    }

    /**
     * Without both bounds, the result is only the NV label when vintage_nv is set, or ""
     * otherwise. With both bounds, it is the range, followed by the NV label when the flag is set.
     */
    public String getVintage() {
        Integer vintageMax = Integer.valueOf(this.filterArgs.getInt("vintage_max", -1));
        Integer vintageMin = Integer.valueOf(this.filterArgs.getInt("vintage_min", -1));
        boolean vintageNV = this.filterArgs.getBoolean("vintage_nv", false);
        String text = "";
        if (vintageMax.intValue() == -1 || vintageMin.intValue() == -1) {
            if (vintageNV) {
                StringBuilder sb = new StringBuilder();
                sb.append(text);
                sb.append(getContext().getString(R.string.k_2_5_3_filter_vintage_NV));
                text = sb.toString();
            }
            return text;
        }
        String vintageRange = String.format("%s ~ %s", new Object[]{vintageMin, vintageMax});
        if (!vintageNV) {
            return vintageRange;
        }
        // For example, 2000 and 2010 with the NV flag give "2000 ~ 2010 , " followed by the NV
        // label.
        return String.format("%s , %s", new Object[]{vintageRange, getContext().getString(R.string.k_2_5_3_filter_vintage_NV)});
    }

    /**
     * Parses each entry with Integer.valueOf, so a non-numeric entry throws NumberFormatException.
     * The sizes are then sorted ascending before joining.
     */
    public String getVolume() {
        ArrayList<String> arrayList = this.filterArgs.getStringArrayList("volume");
        String volumeText = "";
        if (arrayList != null && arrayList.size() != 0) {
            ArrayList volumes = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                volumes.add(Integer.valueOf((String) it.next()));
            }
            // Ascending order means every size below 3000 is appended before the loop stops at the
            // first larger one. For example, ["1500","750","3000","6000"] gives "750 ml ,1500 ml
            // ," followed by the 3000-and-above label.
            Collections.sort(volumes);
            int volume = 0;
            Iterator volumeIterator = volumes.iterator();
            while (true) {
                if (!volumeIterator.hasNext()) {
                    break;
                }
                volume = ((Integer) volumeIterator.next()).intValue();
                // Everything from 3000 ml up is shown as a single entry.
                if (volume >= 3000) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(volumeText);
                    sb.append(getContext().getString(R.string.k_2_5_3_filter_3000above));
                    sb.append(",");
                    volumeText = sb.toString();
                    break;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(volumeText);
                sb.append(volume);
                sb.append(" ml ,");
                volumeText = sb.toString();
            }
            // Removes only the final comma, so the result keeps the space that the " ml ,"
            // separator puts before each inner comma.
            if (volumeText.length() > 1) {
                volumeText = volumeText.substring(0, volumeText.length() - 1);
            }
            return volumeText;
        }
        return volumeText;
    }

    /**
     * An empty key maps to the "others" string from the country filter resources, and rose uses
     * the single-wine info resource. Unknown keys add empty entries, as in getCountry.
     */
    public String getWineColor() {
        ArrayList<String> arrayList = this.filterArgs.getStringArrayList("color");
        if (arrayList != null && arrayList.size() != 0) {
            String colors = "";
            for (String colorKey : arrayList) {
                String color;
                switch (colorKey) {
                    case "":
                        color = getContext().getString(R.string.k_2_5_3_filter_country_others);
                        break;
                    case "red":
                        color = getContext().getString(R.string.k_2_5_3_filter_winetype_red);
                        break;
                    case "rose":
                        color = getContext().getString(R.string.k_3_3_single_wine_info_title_winestyle_rose);
                        break;
                    case "white":
                        color = getContext().getString(R.string.k_2_5_3_filter_winetype_white);
                        break;
                    default:
                        color = "";
                        break;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(colors);
                sb.append(color);
                sb.append(",");
                colors = sb.toString();
            }
            if (colors.length() > 1) {
                colors = colors.substring(0, colors.length() - 1);
            }
            return colors;
        }
        return "";
    }

    /**
     * Maps sparkling, still, dessert and fortified to localized names and uses the same comma join
     * as the other getters.
     */
    public String getWineType() {
        ArrayList<String> arrayList = this.filterArgs.getStringArrayList("type");
        if (arrayList != null && arrayList.size() != 0) {
            String types = "";
            for (String typeKey : arrayList) {
                String type;
                switch (typeKey) {
                    case "sparkling":
                        type = getContext().getString(R.string.k_winetype_sparkling);
                        break;
                    case "still":
                        type = getContext().getString(R.string.k_winetype_still);
                        break;
                    case "dessert":
                        type = getContext().getString(R.string.k_winetype_dessert);
                        break;
                    case "fortified":
                        type = getContext().getString(R.string.k_winetype_fortified);
                        break;
                    default:
                        type = "";
                        break;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(types);
                sb.append(type);
                sb.append(",");
                types = sb.toString();
            }
            if (types.length() > 1) {
                types = types.substring(0, types.length() - 1);
            }
            return types;
        }
        return "";
    }

    public void hideClearButton() {
        this.cancelSearchButton.setVisibility(View.GONE);
    }

    /**
     * Inflates the layout into this bar and installs the default listeners; the constructor calls
     * it once.
     */
    public void initViews() {
        inflate(this.context, R.layout.filter_control_panel, this);
        this.filterSpinner = (Spinner) findViewById(R.id.spinner_filter_type);
        // The order of these seven labels must match the positions in the item-selected listener
        // below: 0 → "", 1 → filter_expensive, 2 → filter_gainer, and so on. Reordering one
        // without the other sorts by the wrong key.
        this.filterSpinner.setAdapter(new SortSpinnerAdapter(this.context, R.layout.cell_spinner_text, new String[]{this.context.getString(R.string.k_2_5_3_sort_mostrecent), this.context.getString(R.string.k_2_5_3_sort_mostvalued), this.context.getString(R.string.k_2_5_3_sort_topgainers), this.context.getString(R.string.k_2_5_3_sort_myratinghightolow), this.context.getString(R.string.k_2_5_3_sort_lessvalued), this.context.getString(R.string.k_2_5_3_sort_toplosers), this.context.getString(R.string.k_2_5_3_sort_myratinglowtohigh)}));
        this.gridButton = (ImageButton) findViewById(R.id.imgBtn_grid);
        this.listButton = (ImageButton) findViewById(R.id.imgBtn_list);
        this.cancelSearchButton = (ImageButton) findViewById(R.id.imgBtn_cancel_search);
        // Closing the search bar brings back the filter bar and hides the keyboard. The keyword is
        // kept, so results stay filtered, and the cast requires the context to be an Activity.
        findViewById(R.id.tv_search_cancel).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                FilterControlBar.this.findViewById(R.id.ll_filter_search_bar).setVisibility(View.GONE);
                FilterControlBar.this.findViewById(R.id.ll_filter_filter_bar).setVisibility(View.VISIBLE);
                ViewUtils.hideKeyboard((Activity) FilterControlBar.this.context);
            }
        });
        findViewById(R.id.imgBtn_filter_go_search).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Analytics.logEvent("CellarManagement","CellarDashboard_Click_TextSearch","");
                FilterControlBar.this.findViewById(R.id.ll_filter_search_bar).setVisibility(View.VISIBLE);
                FilterControlBar.this.findViewById(R.id.ll_filter_filter_bar).setVisibility(View.GONE);
            }
        });
        // Clearing the text fires onTextChanged, which resets the keyword, queries again and hides
        // this button.
        findViewById(R.id.imgBtn_cancel_search).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                FilterControlBar.this.getEditText().setText("");
            }
        });
        // These are only defaults; setGridButtonClickListener and setListButtonClickListener
        // replace them.
        setGridButtonClickListener(new OnClickListener() {
            public void onClick(View view) {
                FilterControlBar.this.showGridView();
            }
        });
        setListButtonClickListener(new OnClickListener() {
            public void onClick(View view) {
                FilterControlBar.this.showListView();
            }
        });
        TextView editText = getEditText();
        getFilterCellButton().setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Analytics.logEvent("CellarManagement","CellarDashboard_Click_Filter","");
                // The filter screen opens only when a list view is attached and showing at least
                // one wine. Request code 1 is the one onActivityResult accepts. If neither host is
                // set, the click only logs.
                if (FilterControlBar.this.wineListView != null && FilterControlBar.this.wineListView.getMemberWines().length != 0) {
                    Intent intent = new Intent(FilterControlBar.this.getContext(), WineControlPanelActivity.class);
                    intent.putExtras(FilterControlBar.this.filterArgs);
                    intent.putExtra("ARG_FILTER_KEYWORD", FilterControlBar.this.keyword);
                    intent.putExtra("ARG_FILTER_CELLAR_ID", FilterControlBar.this.cellarId);
                    if (FilterControlBar.this.activity != null) {
                        FilterControlBar.this.activity.startActivityForResult(intent, 1);
                    } else if (FilterControlBar.this.fragment != null) {
                        FilterControlBar.this.fragment.startActivityForResult(intent, 1);
                    }
                }
            }
        });
        // The search key only hides the keyboard and consumes the action, since the text watcher
        // already queries on every keystroke. Other actions return false, so default handling
        // runs.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                ViewUtils.hideKeyboard((Activity) FilterControlBar.this.getContext());
                return true;
            }
        });
        // setOnFilterSelectListener replaces this whole listener, dropping both the
        // position-to-key mapping and the first-event skip.
        setOnFilterSelectListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        FilterControlBar.this.sortFilter = "";
                        break;
                    case 1:
                        FilterControlBar.this.sortFilter = "filter_expensive";
                        break;
                    case 2:
                        FilterControlBar.this.sortFilter = "filter_gainer";
                        break;
                    case 3:
                        FilterControlBar.this.sortFilter = "filter_high_rating";
                        break;
                    case 4:
                        FilterControlBar.this.sortFilter = "filter_cheap";
                        break;
                    case 5:
                        FilterControlBar.this.sortFilter = "filter_loser";
                        break;
                    case 6:
                        FilterControlBar.this.sortFilter = "filter_low_rating";
                        break;
                }
                // The first selection event is skipped without logging or querying.
                if (FilterControlBar.this.skipSortEvent) {
                    // Spinner reports its initial selection once laid out. Clearing the flag here
                    // lets every later choice log and query.
                    FilterControlBar.this.skipSortEvent = false;
                } else {
                    Analytics.logEvent("CellarManagement", "CellarDashboard_Click_Sorting", "");
                    FilterControlBar.this.refresh();
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Fires on every edit, including the programmatic setText("") from the clear button,
            // and each keystroke runs a full synchronous query.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                FilterControlBar.this.keyword = charSequence.toString();
                FilterControlBar.this.refresh();
                if (FilterControlBar.this.keyword.equals("")) {
                    FilterControlBar.this.hideClearButton();
                } else {
                    FilterControlBar.this.showClearButton();
                }
            }
        });
    }

    /**
     * True when any summary getter yields text; keyword and cellarId are not considered.
     */
    public boolean hasActiveFilter() {
        return (getValue().equals("") && getVolume().equals("") && getVintage().equals("") && getWineColor().equals("") && getCountry().equals("") && getRegion().equals("") && getWineType().equals("")) ? false : true;
    }

    /**
     * Mirrors showGridView: it switches the attached list to list layout and swaps the two button
     * images.
     */
    public void showListView() {
        Analytics.logEvent("CellarManagement", "CellarDashboard_Click_ListView", "");
        if (this.wineListView != null) {
            this.wineListView.setupListLayout();
        }
        this.gridButton.setImageResource(R.mipmap.picview_24_b_50);
        this.listButton.setImageResource(R.mipmap.listview_24_m_100);
    }

    /**
     * A View receives no activity results itself, so the host activity or fragment has to call
     * this from its own onActivityResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled filter screen leaves the filters and the list unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The whole bundle is replaced, not merged, so a filter absent from the returned
            // extras is cleared. The SQL condition comes from the same extras.
            this.filterArgs = intent.getExtras();
            if (intent.getExtras() != null) {
                this.extraCondition = intent.getExtras().getString("ARG_FILTER_CONDITION", "");
            }
            refresh();
            updateFilterSummary();
        }
    }

    /**
     * Hides all six rows first, then shows only those whose getter returns text. When no filter is
     * active, the whole detail layout is hidden instead.
     */
    void updateFilterSummary() {
        TextView countryTextView = (TextView) findViewById(R.id.tv_value_country);
        TextView valueTextView = (TextView) findViewById(R.id.tv_value_text);
        TextView volumeTextView = (TextView) findViewById(R.id.tv_volume_text);
        TextView vintageTextView = (TextView) findViewById(R.id.tv_vintage_text);
        TextView wineColorTextView = (TextView) findViewById(R.id.tv_winecolor_text);
        TextView wineTypeTextView = (TextView) findViewById(R.id.tv_winetype_text);
        TableRow countryRow = (TableRow) findViewById(R.id.tr_showing_country);
        TableRow valueRow = (TableRow) findViewById(R.id.tr_showing_value);
        TableRow volumeRow = (TableRow) findViewById(R.id.tr_showing_volume);
        TableRow vintageRow = (TableRow) findViewById(R.id.tr_showing_vintage);
        TableRow wineColorRow = (TableRow) findViewById(R.id.tr_showing_wine_color);
        TableRow wineTypeRow = (TableRow) findViewById(R.id.tr_showing_wine_type);
        LinearLayout detailLayout = (LinearLayout) findViewById(R.id.ll_showing_detail);
        valueRow.setVisibility(View.GONE);
        volumeRow.setVisibility(View.GONE);
        vintageRow.setVisibility(View.GONE);
        wineColorRow.setVisibility(View.GONE);
        wineTypeRow.setVisibility(View.GONE);
        countryRow.setVisibility(View.GONE);
        if (hasActiveFilter()) {
            detailLayout.setVisibility(View.VISIBLE);
            // Country and region share one row, with a comma only when both are present: "France"
            // and "Bordeaux" give "France,Bordeaux", and region alone gives "Bordeaux".
            if (!getCountry().equals("") || !getRegion().equals("")) {
                String region = getRegion();
                if (!getCountry().equals("") && !getRegion().equals("")) {
                    region = String.format(",%s", new Object[]{region});
                }
                countryTextView.setText(String.format("%s%s", new Object[]{getCountry(), region}));
                countryRow.setVisibility(View.VISIBLE);
            }
            if (!getValue().equals("")) {
                valueTextView.setText(getValue());
                valueRow.setVisibility(View.VISIBLE);
            }
            if (!getVolume().equals("")) {
                volumeTextView.setText(getVolume());
                volumeRow.setVisibility(View.VISIBLE);
            }
            if (!getVintage().equals("")) {
                vintageTextView.setText(getVintage());
                vintageRow.setVisibility(View.VISIBLE);
            }
            if (!getWineColor().equals("")) {
                wineColorTextView.setText(getWineColor());
                wineColorRow.setVisibility(View.VISIBLE);
            }
            if (!getWineType().equals("")) {
                wineTypeTextView.setText(getWineType());
                wineTypeRow.setVisibility(View.VISIBLE);
            }
        } else {
            detailLayout.setVisibility(View.GONE);
        }
    }

    public void showClearButton() {
        this.cancelSearchButton.setVisibility(View.VISIBLE);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes effect on the next refresh; "" selects every cellar.
     */
    public void setCellarId(String cellarId) {
        this.cellarId = cellarId;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Replaces the default listener from initViews, which called showGridView.
     */
    public void setGridButtonClickListener(OnClickListener onClickListener) {
        this.gridButton.setOnClickListener(onClickListener);
    }

    public void setListButtonClickListener(OnClickListener onClickListener) {
        this.listButton.setOnClickListener(onClickListener);
    }

    public void setOnFilterSelectListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.filterSpinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * Setting the listener does not run a query; call refresh afterwards to load results.
     */
    public void setOnQueryFinishedListener(OnQueryFinishedListener onQueryFinishedListener) {
        this.queryListener = onQueryFinishedListener;
    }

    public void setQueryType(QueryType queryType) {
        this.queryType = queryType;
    }

    /**
     * Needed for grid/list switching and for the filter button's non-empty check; both skip their
     * list work while this is null.
     */
    public void setWineListView(WineListView wineListView) {
        this.wineListView = wineListView;
    }
}
