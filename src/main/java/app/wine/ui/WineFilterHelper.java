/*
 * Keeps the current wine-list filter criteria in one Bundle and turns them both into adapter query
 * settings and into readable summary strings. The owning fragment creates the helper with its
 * adapter, calls mergeFilters and applyFilters, and may then call bindFilterBar and
 * setRecyclerView to wire up the bar's controls. The filters Bundle is the shared state:
 * mergeFilters adds keys to it, onFilterResult replaces it with the control panel's result, and
 * the sort setters change its "filter" key. applyFilters and the get*Text methods read from it.
 * Value amounts are stored in the display currency and converted by the currency rate only when
 * they are applied.
 */
package app.wine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.realm.data.RealmFilterableWine;
import com.miraro.cellwine.ui.FilterControlBar;
import com.miraro.cellwine.wine.WineControlPanelActivity;

import app.cellar.WineListAdapter;
import app.util.CurrencyHelper;
import app.util.ViewUtils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WineFilterHelper {
    protected Fragment fragment;
    private WineListAdapter adapter;

    /**
     * Public and mutable; these two values are the vintage bounds that applyFilters uses when the
     * keys are absent.
     */
    public static int defaultVintageMax = 2030;
    public static int defaultVintageMin = 1000;

    private FilterControlBar filterBar;

    /**
     * Replaced as a whole by onFilterResult, so a Bundle reference obtained earlier can go stale.
     */
    private Bundle filters = new Bundle();
    /**
     * Read only inside the grid and list click handlers, so setRecyclerView must run before either
     * button is tapped.
     */
    private RecyclerView recyclerView;

    public WineFilterHelper(Fragment fragment, WineListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    /**
     * Country codes are joined in stored order. For example, ["fr","us"] becomes the France and
     * USA labels with a comma between them. An unrecognized code adds no text but still adds a
     * separator.
     */
    public String getCountryText() {
        ArrayList<String> countryArray = filters.getStringArrayList("country");
        if (countryArray == null || countryArray.size() == 0) return "";

        List<String> items = new ArrayList<>();

        for (String country : countryArray) items.add(country);

        String countryText = "";
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            String countryItem = ((String) iterator.next());
            switch (countryItem){
                case "fr":
                    countryText += fragment.getActivity().getString(R.string.k_2_5_3_filter_country_france);
                    break;
                case "au":
                    countryText += fragment.getActivity().getString(R.string.k_2_5_3_filter_country_australia);
                    break;
                case "us":
                    countryText += fragment.getActivity().getString(R.string.k_2_5_3_filter_country_USA);
                    break;
                case "it":
                    countryText += fragment.getActivity().getString(R.string.k_2_5_3_filter_country_italy);
                    break;
                case "es":
                    countryText += fragment.getActivity().getString(R.string.k_2_5_3_filter_country_spain);
                    break;
                case "others":
                    countryText += fragment.getActivity().getString(R.string.k_2_5_3_filter_country_others);
                    break;
            }
            countryText += ",";
        }
        // Drops the final comma that the loop always appends.
        if (countryText.length() > 1) {
            countryText = countryText.substring(0, countryText.length() - 1);
        }
        return countryText;
    }

    public String getSelectedFilter() {
        return filters.getString("filter", "");
    }

    /**
     * Returns text only when both bounds are set, with -1 meaning unset. For example, min 100 and
     * max 500 give "C 100 ~ C 500", where C is the current currency string.
     */
    public String getValueText() {
        Integer valueMax = filters.getInt("value_max", -1);
        Integer valueMin = filters.getInt("value_min", -1);

        if (valueMax == -1 || valueMin == -1) return "";

        String currency = CurrencyHelper.getCurrency();
        return String.format("%s %s ~ %s %s", currency, valueMin, currency, valueMax);
    }

    public String getVintageText() {
        Integer valueMax = filters.getInt("vintage_max", -1);
        Integer valueMin = filters.getInt("vintage_min", -1);
        // Defaults to false here, so the summary mentions NV only when the key is explicitly true,
        // while applyFilters includes NV unless the key is false.
        boolean vintageNV = filters.getBoolean("vintage_nv", false);
        // Without both bounds the result is either the NV label or empty, so an NV-only filter
        // still counts as active.
        if (valueMax == -1 || valueMin == -1) return vintageNV ? fragment.getActivity().getString(R.string.k_2_5_3_filter_vintage_NV) : "";

        // For example, 1990 and 2000 with NV set give "1990 ~ 2000 , " followed by the NV label.
        String vintageRange = String.format("%s ~ %s", valueMin, valueMax);
        return vintageNV ?  String.format("%s , %s", vintageRange, fragment.getActivity().getString(R.string.k_2_5_3_filter_vintage_NV)) : vintageRange;
    }

    public String getVolumeText() {
        ArrayList<String> localVolumeArray = filters.getStringArrayList("volume");
        String volumeText = "";
        if (localVolumeArray == null || localVolumeArray.size() == 0) return volumeText;

        List<Integer> items = new ArrayList<>();

        // Integer.valueOf throws NumberFormatException on any non-numeric volume string. Sorting
        // lets the first size of 3000 or more end the loop.
        for (String volume : localVolumeArray) items.add(Integer.valueOf(volume));
        Collections.sort(items);

        Iterator<Integer> iterator = items.iterator();
        while (iterator.hasNext()) {
            int item = iterator.next();
            // Every size from 3000 up collapses into one label. For example,
            // ["750","375","3000","6000"] sorts to 375, 750, 3000, 6000 and yields "375 ml ,750 ml
            // ," plus the label plus a comma.
            if (item >= 3000) {
                volumeText += fragment.getActivity().getString(R.string.k_2_5_3_filter_3000above) + ",";
                break;
            }
            volumeText += item + " ml ,";
        }
        // Removes only the final comma, so a list without a large size ends with "ml " and a
        // trailing space.
        if (volumeText.length() > 1) {
            volumeText = volumeText.substring(0, volumeText.length() - 1);
        }

        return volumeText;
    }

    public String getColorText() {
        ArrayList<String> localColorArray = filters.getStringArrayList("color");
        if (localColorArray == null || localColorArray.size() == 0) return "";

        String wineType = "";
        Iterator iterator = localColorArray.iterator();
        while (iterator.hasNext()) {
            String i = (String) iterator.next();
            // Only "white" and "red" map to labels; any other color adds just a comma.
            switch (i) {
                case "white":
                    wineType += fragment.getActivity().getString(R.string.k_2_5_3_filter_winetype_white);
                    break;
                case "red":
                    wineType += fragment.getActivity().getString(R.string.k_2_5_3_filter_winetype_red);
                    break;
            }
            wineType += ",";
        }
        if (wineType.length() > 1) {
            wineType = wineType.substring(0, wineType.length() - 1);
        }
        return wineType;
    }

    /**
     * The sort key is not counted. Each getter is evaluated again on every call.
     */
    public boolean hasActiveFilters() {
        return !getValueText().equals("")
                || !getVolumeText().equals("")
                || !getVintageText().equals("")
                || !getColorText().equals("")
                || !getCountryText().equals("");
    }

    /**
     * Code 1 matches the request made by the filter button. Keys missing from the returned extras,
     * including merged arguments, are dropped.
     */
    public void onFilterResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            filters = data.getExtras();
            applyFilters();
        }
    }

    public void clearSortFilter() {
        // Stores an empty string rather than removing the key, so getSelectedFilter returns ""
        // afterwards.
        filters.putString("filter", "");
    }

    public void setSortFilter(String filterName) {
        filters.putString("filter", filterName);
    }

    /**
     * putAll overwrites keys that already exist; a null source is ignored.
     */
    public void mergeFilters(Bundle source) {
        if (source != null) {
            filters.putAll(source);
        }
    }

    public void bindFilterBar(FilterControlBar filterBar) {
        this.filterBar = filterBar;

        filterBar.showListView();
        // Switches to a three-column grid and keeps the adapter's current change listener
        // registered around the layout change. It also reapplies the search text, so the new rows
        // honour the existing name filter.
        filterBar.setGridButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterBar.showGridView();
                recyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 3));

                if (adapter != null) {
                    RealmChangeListener<RealmResults<RealmFilterableWine>> listener = adapter.getChangeListener();
                    adapter.setLayoutRes(R.layout.item_wine_grid);
                    adapter.setChangeListener(listener);
                    adapter.setNameFilter(filterBar.getEditText().getText().toString());

                    // Reassigns the adapter so the list is laid out again with the grid item
                    // layout.
                    recyclerView.setAdapter(adapter);
                }

                // Re-runs the full filter set after the swap.
                applyFilters();
            }
        });

        filterBar.setListButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterBar.showListView();
                // Mirrors the grid handler, switching to a vertical list of value rows.
                recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.VERTICAL, false));

                if (adapter != null) {
                    RealmChangeListener<RealmResults<RealmFilterableWine>> listener = adapter.getChangeListener();
                    adapter.setLayoutRes(R.layout.item_my_wine_value);
                    adapter.setChangeListener(listener);
                    adapter.setNameFilter(filterBar.getEditText().getText().toString());

                    recyclerView.setAdapter(adapter);
                }

                applyFilters();
            }
        });

        filterBar.setVisibility(View.VISIBLE);

        TextView searchBar = filterBar.getEditText();

        // Passes the current filters to the control panel. Request code 1 must stay equal to the
        // value checked in onFilterResult, and starting from the fragment routes the result to its
        // onActivityResult.
        filterBar.getFilterCellButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getContext(), WineControlPanelActivity.class);
                intent.putExtras(filters);
                fragment.startActivityForResult(intent, 1);
            }
        });

        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard, because the text has already been
                // applied while typing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ViewUtils.hideKeyboard(fragment.getActivity());
                    return true;
                }
                return false;
            }
        });

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke. An empty text clears the name filter and hides the
                // clear button.
                String text = s.toString();
                if (adapter != null) {
                    adapter.setNameFilter(text);
                    adapter.refresh();
                }

                if (text.equals("")) {
                    filterBar.hideClearButton();
                } else {
                    filterBar.showClearButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Expects the five summary rows and their text views inside view; findViewById returns null
     * for any that are missing.
     */
    public void showFilterSummary(View view, LinearLayout detailLayout) {
        TextView countryTextView = (TextView) view.findViewById(R.id.tv_value_country);
        TextView valueTextView = (TextView) view.findViewById(R.id.tv_value_text);
        TextView volumeTextView = (TextView) view.findViewById(R.id.tv_volume_text);
        TextView vintageTextView = (TextView) view.findViewById(R.id.tv_vintage_text);
        TextView wineTypeTextView = (TextView) view.findViewById(R.id.tv_winetype_text);

        TableRow countryValueRow = (TableRow) view.findViewById(R.id.tr_showing_country);
        TableRow valueRow = (TableRow) view.findViewById(R.id.tr_showing_value);
        TableRow volumeRow = (TableRow) view.findViewById(R.id.tr_showing_volume);
        TableRow vintageRow = (TableRow) view.findViewById(R.id.tr_showing_vintage);
        TableRow wineTypeRow = (TableRow) view.findViewById(R.id.tr_showing_wine_type);

        // Reset
        valueRow.setVisibility(View.GONE);
        // Every row is hidden first, so a row from an earlier summary cannot stay visible once its
        // filter is cleared.
        volumeRow.setVisibility(View.GONE);
        vintageRow.setVisibility(View.GONE);
        wineTypeRow.setVisibility(View.GONE);
        countryValueRow.setVisibility(View.GONE);

        // When no filter is active the whole detail layout is hidden, and the sort choice is never
        // shown here.
        if (hasActiveFilters()) {
            detailLayout.setVisibility(View.VISIBLE);

            if (!getCountryText().equals("")) {
                countryTextView.setText(getCountryText());
                countryValueRow.setVisibility(View.VISIBLE);
            }

            if (!getValueText().equals("")) {
                valueTextView.setText(getValueText());
                valueRow.setVisibility(View.VISIBLE);
            }

            if (!getVolumeText().equals("")) {
                volumeTextView.setText(getVolumeText());
                volumeRow.setVisibility(View.VISIBLE);
            }

            if (!getVintageText().equals("")) {
                vintageTextView.setText(getVintageText());
                vintageRow.setVisibility(View.VISIBLE);
            }

            if (!getColorText().equals("")) {
                wineTypeTextView.setText(getColorText());
                wineTypeRow.setVisibility(View.VISIBLE);
            }
        } else {
            detailLayout.setVisibility(View.GONE);
        }
    }

    public void applyFilters() {
        // Entered amounts are divided by the current currency's rate. For example, value_min 300
        // at rate 3.0 becomes 100.0.
        double rate = CurrencyHelper.getRate(CurrencyHelper.getCurrency());

        Integer valueMax = filters.getInt("value_max", -1);
        Integer valueMin = filters.getInt("value_min", -1);
        // Keys cost_max and cost_min feed the profit range, divided by the same rate.
        Integer profitMax = filters.getInt("cost_max", -1);
        Integer profitMin = filters.getInt("cost_min", -1);
        // Absent vintage keys fall back to 1000 and 2030, so an unfiltered list still restricts
        // vintages: the loop below builds 1031 year strings, and NV is added to them by default.
        Integer vintageMax = filters.getInt("vintage_max", defaultVintageMax);
        Integer vintageMin = filters.getInt("vintage_min", defaultVintageMin);
        boolean vintageNV = filters.getBoolean("vintage_nv", true);

        ArrayList<String> localVolumeArray = filters.getStringArrayList("volume");
        ArrayList<String> colorArray = filters.getStringArrayList("color");
        ArrayList<String> countryArray = filters.getStringArrayList("country");

        List<String> vintageArray = new ArrayList<>();

        // The -1 branch applies only when a bound is explicitly stored as -1.
        if (vintageMax == -1 || vintageMin == -1) {
            // No filter;
        } else {
            // If min is greater than max, the loop adds nothing, so the vintage filter ends up
            // null and NV is not added either.
            for (int i = vintageMin; i <= vintageMax; i++) vintageArray.add(String.valueOf(i));
        }

        // NV is added only alongside years, never on its own.
        if (vintageNV && vintageArray.size() > 0) vintageArray.add("NV");

        if (adapter != null) {
            // Passes "" after clearSortFilter, or when no sort was ever chosen.
            adapter.setSortKey(getSelectedFilter());
            adapter.setValueRange(valueMin == -1 ? null : (Double) (valueMin / rate), valueMax == -1 ? null : (Double) (valueMax / rate));
            // The first argument comes from cost_max and the second from cost_min.
            adapter.setProfitRange(profitMax == -1 ? null : (Double) (profitMax / rate), profitMin == -1 ? null : (Double) (profitMin / rate));
            adapter.setVintages(vintageArray.size() == 0 ? null : vintageArray.toArray(new String[vintageArray.size()]));
            adapter.setVolumes((localVolumeArray == null || localVolumeArray.size() == 0) ? null : localVolumeArray.toArray(new String[localVolumeArray.size()]));
            // An empty color list becomes a zero-length array here, whereas an empty volume or
            // country list becomes null.
            adapter.setColors(colorArray == null ? null : colorArray.toArray(new String[colorArray.size()]));
            adapter.setCountries((countryArray == null || countryArray.size() == 0) ? null : countryArray.toArray(new String[countryArray.size()]));
            // Runs only when an adapter exists; otherwise the computed values are discarded.
            adapter.refresh();
        }
    }
}
