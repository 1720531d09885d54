/*
 * Shows the collection's filter controls, keeps every choice in the Bundle filterArgs, and on each
 * change rebuilds an SQL condition and counts the matching wines. The Bundle starts from the
 * launching intent's extras. Clicks, slider drags and typed prices update it and then call
 * onFilterChanged, which runs syncViews. syncViews re-checks the toggles from the Bundle and calls
 * refreshResults, which queries memberWine and shows the group and bottle totals on the done
 * button. The slider bounds arrive later through an observer in initRangeSeekBars. Done returns
 * the Bundle plus the condition as ARG_FILTER_CONDITION through setResult.
 */
package com.miraro.cellwine.wine;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.miraro.cellwine.R;
import com.miraro.cellwine.widget.CellButton;

import analytics.Analytics;
import app.data.DatabaseHolder;
import app.data.ViewModelObservers;
import app.data.wine.WineVintageDao;
import app.wine.ui.WineFilterHelper;
import app.ui.BaseActivity;
import app.util.CurrencyHelper;

import java.util.ArrayList;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * @class WineControlPanelActivity
 *
 * @brief Displays various filter options to filter collection result
 */
public class WineControlPanelActivity extends BaseActivity {
    /**
     * Country codes in the same order as countryViews 0 to 4, used as their tags;
     * buildCountryClause also uses this list to build the NOT IN list when "others" is selected.
     */
    public static String countryCodes[] = new String[]{
            "fr", "it", "us", "au", "es"
    };
    /**
     * Region names used as the tags of regionViews 0 to 2, so a selection stores and matches the
     * literal regionName value.
     */
    public static String regionNames[] = new String[]{
            "Champagne", "Burgundy", "Bordeaux"
    };
    private EditText minValueEdit;
    private EditText maxValueEdit;
    private RangeSeekBar<Integer> valueSeekBar;
    private FrameLayout resultsFrame;
    private TextView currencyValueView;
    private TextView currencyCostView;
    private CheckedTextView volumeViews[];
    private CheckedTextView colorViews[];
    private CheckedTextView typeViews[];
    private CheckedTextView countryViews[];
    private CheckedTextView regionViews[];
    private RangeSeekBar<Integer> vintageSeekBar;
    private CheckBox vintageNvCheck;
    private CellButton doneButton;

    /**
     * Holds all filter state under the keys volume, color, type, country, region (string lists),
     * vintage_min/max, value_min/max, cost_min/max (ints), vintage_nv, plus ARG_FILTER_KEYWORD and
     * ARG_FILTER_CELLAR_ID read from the caller.
     */
    private Bundle filterArgs;
    /**
     * The last WHERE fragment built by refreshResults (without the keyword, quantity and grouping
     * parts), returned to the caller on done.
     */
    String filterCondition;

    /**
     * Attached only after the observer in initRangeSeekBars has set the vintage bounds.
     */
    final RangeSeekBar.OnRangeSeekBarChangeListener<Integer> vintageSeekListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
            Analytics.logEvent(
                    "Filter",
                    "Filter_Slide_VintageRange",
                    "");
            // Selecting the whole span removes the keys, so refreshResults falls back to the
            // WineFilterHelper default vintages instead of the current bounds.
            if (vintageSeekBar.getAbsoluteMinValue().equals(minValue) && vintageSeekBar.getAbsoluteMaxValue().equals(maxValue)) {
                filterArgs.remove("vintage_min");
                filterArgs.remove("vintage_max");
            } else {
                filterArgs.putInt("vintage_min", minValue);
                filterArgs.putInt("vintage_max", maxValue);
            }
            onFilterChanged();
        }
    };

    final RangeSeekBar.OnRangeSeekBarChangeListener<Integer> valueSeekListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
            Analytics.logEvent(
                    "Filter",
                    "Filter_Slide_ValueBar",
                    "");
            // The value slider works in the display currency; refreshResults divides by the rate
            // to compare against valueUsd.
            if (valueSeekBar.getAbsoluteMinValue().equals(minValue) && valueSeekBar.getAbsoluteMaxValue().equals(maxValue)) {
                filterArgs.remove("value_min");
                filterArgs.remove("value_max");
                // setText here fires minValueWatcher and maxValueWatcher, which write value_min
                // and value_max back into filterArgs and call onFilterChanged before this method's
                // own call.
                minValueEdit.setText(String.valueOf(valueSeekBar.getAbsoluteMinValue()));
                maxValueEdit.setText(String.valueOf(valueSeekBar.getAbsoluteMaxValue()));
            } else {
                filterArgs.putInt("value_min", minValue);
                filterArgs.putInt("value_max", maxValue);
                minValueEdit.setText(String.valueOf(minValue));
                maxValueEdit.setText(String.valueOf(maxValue));
            }
            onFilterChanged();
        }
    };

    /**
     * Applies a typed minimum on every keystroke, clamped to the slider, and mirrors it into
     * filterArgs.
     */
    TextWatcher minValueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Analytics.logEvent(
                    "Filter",
                    "Filter_FillIn_ValueRange",
                    "");

            try {
                // Empty or non-numeric text throws NumberFormatException, which the catch prints,
                // leaving the slider and filterArgs unchanged; clearing the field therefore keeps
                // the previous minimum.
                int newValue = Integer.valueOf(s.toString());
                // Clamps into [absolute min, selected max]; with absolute min 10 and selected max
                // 200, typing 250 becomes 200 and typing 5 becomes 10. Because each keystroke is
                // applied at once, a leading digit below 10 is rewritten to 10 straight away.
                if (newValue <= valueSeekBar.getAbsoluteMinValue()) {
                    newValue = valueSeekBar.getAbsoluteMinValue();
                }
                if (newValue >= valueSeekBar.getSelectedMaxValue()) {
                    newValue = valueSeekBar.getSelectedMaxValue();
                }
                valueSeekBar.setSelectedMinValue(newValue);

                // The watcher is detached while it rewrites its own field, otherwise setText would
                // re-enter onTextChanged; the cursor is then put at the end of the clamped text.
                minValueEdit.removeTextChangedListener(minValueWatcher);
                minValueEdit.setText(String.valueOf(newValue));
                minValueEdit.setSelection(String.valueOf(newValue).length());
                minValueEdit.addTextChangedListener(minValueWatcher);

                filterArgs.putInt("value_min", valueSeekBar.getSelectedMinValue());
                filterArgs.putInt("value_max", valueSeekBar.getSelectedMaxValue());

                onFilterChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Same flow as minValueWatcher for the upper bound, applied on every keystroke.
     */
    TextWatcher maxValueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Analytics.logEvent(
                    "Filter",
                    "Filter_FillIn_ValueRange",
                    "");
            try {
                int newValue = Integer.valueOf(s.toString());
                // Only the upper end is clamped: with absolute max 500, typing 900 becomes 500.
                // The value is not checked against the selected minimum here.
                if (newValue >= valueSeekBar.getAbsoluteMaxValue()) {
                    newValue = valueSeekBar.getAbsoluteMaxValue();
                }
                valueSeekBar.setSelectedMaxValue(newValue);

                maxValueEdit.removeTextChangedListener(maxValueWatcher);
                maxValueEdit.setText(String.valueOf(newValue));
                maxValueEdit.setSelection(String.valueOf(newValue).length());
                maxValueEdit.addTextChangedListener(maxValueWatcher);

                filterArgs.putInt("value_min", valueSeekBar.getSelectedMinValue());
                filterArgs.putInt("value_max", valueSeekBar.getSelectedMaxValue());

                onFilterChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_control_panel);

        // The caller's extras seed the filter so earlier choices reappear; without extras an empty
        // Bundle means no filter.
        filterArgs = getIntent().getExtras();
        if (filterArgs == null) {
            filterArgs = new Bundle();
        }

        minValueEdit = findViewById(R.id.et_minimum);
        maxValueEdit = findViewById(R.id.et_maximum);
        minValueEdit.addTextChangedListener(minValueWatcher);
        maxValueEdit.addTextChangedListener(maxValueWatcher);

        valueSeekBar = findViewById(R.id.value_seekbar);
        resultsFrame = findViewById(R.id.fl_results);

        String currency = CurrencyHelper.getCurrency();
        currencyValueView = findViewById(R.id.currency_value);
        currencyCostView = findViewById(R.id.currency_cost);
        currencyValueView.setText(currency);
        currencyCostView.setText(currency);

        volumeViews = new CheckedTextView[6];

        volumeViews[0] = findViewById(R.id.volume_187);
        volumeViews[1] = findViewById(R.id.volume_375);
        volumeViews[2] = findViewById(R.id.volume_500);
        volumeViews[3] = findViewById(R.id.volume_750);
        volumeViews[4] = findViewById(R.id.volume_1500);
        volumeViews[5] = findViewById(R.id.volume_3000);

        // Tags are the exact strings stored in the "volume" list and matched against the volume
        // column, and syncViews compares them to re-check the views.
        volumeViews[0].setTag("187");
        volumeViews[1].setTag("375");
        volumeViews[2].setTag("500");
        volumeViews[3].setTag("750");
        volumeViews[4].setTag("1500");
        volumeViews[5].setTag("3000");

        for (CheckedTextView v : volumeViews) {
            v.setOnClickListener(this);
        }

        colorViews = new CheckedTextView[4];

        colorViews[0] = findViewById(R.id.winecolor_red);
        colorViews[1] = findViewById(R.id.winecolor_white);
        colorViews[2] = findViewById(R.id.winecolor_rose);
        colorViews[3] = findViewById(R.id.winecolor_other);

        colorViews[0].setTag("red");
        colorViews[1].setTag("white");
        colorViews[2].setTag("rose");
        // The remaining colour toggle stores an empty string, so selecting it matches rows whose
        // color column equals ''.
        colorViews[3].setTag("");

        typeViews = new CheckedTextView[4];
        typeViews[0] = findViewById(R.id.winetype_still);
        typeViews[1] = findViewById(R.id.winetype_sparkling);
        // The fortified and dessert toggles have winecolor ids but belong to the type group; their
        // tags are matched against the style column.
        typeViews[2] = findViewById(R.id.winecolor_fortified);
        typeViews[3] = findViewById(R.id.winecolor_dessert);
        typeViews[0].setTag("still");
        typeViews[1].setTag("sparkling");
        typeViews[2].setTag("fortified");
        typeViews[3].setTag("dessert");

        for (CheckedTextView v : colorViews) {
            v.setOnClickListener(this);
        }

        for (CheckedTextView v : typeViews) {
            v.setOnClickListener(this);
        }

        countryViews = new CheckedTextView[6];
        regionViews = new CheckedTextView[3];
        countryViews[0] = findViewById(R.id.ctv_france);
        countryViews[1] = findViewById(R.id.ctv_italy);
        countryViews[2] = findViewById(R.id.ctv_usa);
        countryViews[3] = findViewById(R.id.ctv_australia);
        countryViews[4] = findViewById(R.id.ctv_spain);
        countryViews[5] = findViewById(R.id.ctv_others);
        regionViews[0] = findViewById(R.id.ctv_champagne);
        regionViews[1] = findViewById(R.id.ctv_burgundy);
        regionViews[2] = findViewById(R.id.ctv_bordeaux);

        countryViews[0].setTag(countryCodes[0]);
        countryViews[1].setTag(countryCodes[1]);
        countryViews[2].setTag(countryCodes[2]);
        countryViews[3].setTag(countryCodes[3]);
        countryViews[4].setTag(countryCodes[4]);
        // This toggle uses the special value "others", which buildCountryClause turns into a NOT
        // IN list instead of a plain code.
        countryViews[5].setTag("others");

        regionViews[0].setTag(regionNames[0]);
        regionViews[1].setTag(regionNames[1]);
        regionViews[2].setTag(regionNames[2]);

        for (CheckedTextView v : countryViews) {
            v.setOnClickListener(this);
        }

        for (CheckedTextView v : regionViews) {
            v.setOnClickListener(this);
        }

        vintageSeekBar = findViewById(R.id.vintage_seekbar);
        vintageNvCheck = findViewById(R.id.vintage_nv);
        vintageNvCheck.setOnClickListener(this);
        // The done button gets its click listener only from updateResultCount, once a query has
        // found at least one match.
        doneButton = findViewById(R.id.btn_done);

        // Must run after all views are found, because its observer callback touches both sliders
        // and filterArgs.
        initRangeSeekBars();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the reset action handled in onOptionsItemSelected.
        this.getMenuInflater().inflate(R.menu.reset, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_reset) {

            // Puts both sliders back to their full spans before the filter Bundle is replaced.
            vintageSeekBar.setSelectedMaxValue(vintageSeekBar.getAbsoluteMaxValue());
            vintageSeekBar.setSelectedMinValue(vintageSeekBar.getAbsoluteMinValue());
            valueSeekBar.setSelectedMaxValue(valueSeekBar.getAbsoluteMaxValue());
            valueSeekBar.setSelectedMinValue(valueSeekBar.getAbsoluteMinValue());

            // Clearing the fields fires the watchers, whose parse of "" throws and is caught, so
            // these calls do not touch filterArgs.
            maxValueEdit.setText("");
            minValueEdit.setText("");
            filterArgs = new Bundle();
            resultsFrame.setVisibility(View.GONE);

            // setResult is called here, before the bounds are written back, with the emptied
            // Bundle and an empty condition; the activity stays open.
            Intent data = new Intent();
            data.putExtras(filterArgs);
            filterCondition = "";
            data.putExtra("ARG_FILTER_CONDITION", "");
            setResult(RESULT_OK, data);
            // Writes the full spans back so the recount in syncViews uses explicit bounds rather
            // than the -1 price defaults.
            filterArgs.putInt("vintage_min", vintageSeekBar.getAbsoluteMinValue());
            filterArgs.putInt("vintage_max", vintageSeekBar.getAbsoluteMaxValue());
            filterArgs.putInt("value_min", valueSeekBar.getAbsoluteMinValue());
            filterArgs.putInt("value_max", valueSeekBar.getAbsoluteMaxValue());
            // true keeps the results frame hidden after it was set to GONE; the toggles all
            // uncheck because the lists are gone.
            syncViews(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.k_T5_0_Navigation_Bar_sort);
        // First sync after onCreate; it may run before the observer has delivered the bounds, so
        // the query then uses whatever range keys the incoming extras held.
        syncViews(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Registers an observer that sets the slider bounds from the stored wine statistics and
     * restores or fills in the saved selections; the callback can run again whenever the
     * statistics change.
     */
    private void initRangeSeekBars() {
        final Double rate = CurrencyHelper.getRate(CurrencyHelper.getCurrency());
        // Writing the flag back makes the key always present, so the default in refreshResults'
        // getBoolean call never applies.
        final boolean vintageNvChecked = filterArgs.getBoolean("vintage_nv", false);
        filterArgs.putBoolean("vintage_nv", vintageNvChecked);

        new ViewModelObservers(this).observeVintageRange(
                new Observer<WineVintageDao.VintageStats>() {
                    @Override
                    public void onChanged(@Nullable WineVintageDao.VintageStats ranges) {
                        if (ranges == null)
                            return;
                        // Vintage bounds are used as given; the price bounds are converted into
                        // the display currency by multiplying by the rate.
                        vintageSeekBar.setRangeValues(ranges.getMinVintage(), ranges.getMaxVintage());
                        // The truncated maximum gets +1 so the top price is inside the span: a
                        // maximum of 99.6 at rate 1.0 becomes (int)99.6 + 1 = 100.
                        valueSeekBar.setRangeValues((int)(ranges.getMinPrice() * rate), ((int)(ranges.getMaxPrice() * rate)) + 1);

                        // -1 marks a missing key; a saved value is pushed to the slider, a missing
                        // one is filled with the current bound so refreshResults sees explicit
                        // numbers.
                        Integer savedVintageMin = filterArgs.getInt("vintage_min", -1);
                        Integer savedVintageMax = filterArgs.getInt("vintage_max", -1);
                        Integer savedPriceMin = filterArgs.getInt("value_min", -1);
                        Integer savedPriceMax = filterArgs.getInt("value_max", -1);

                        if (savedVintageMin != -1) {
                            vintageSeekBar.setSelectedMinValue(savedVintageMin);
                        } else {
                            filterArgs.putInt("vintage_min", ranges.getMinVintage());
                        }

                        if (savedVintageMax != -1) {
                            vintageSeekBar.setSelectedMaxValue(savedVintageMax);
                        } else {
                            filterArgs.putInt("vintage_max", ranges.getMaxVintage());
                        }

                        if (savedPriceMin != -1) {
                            valueSeekBar.setSelectedMinValue(savedPriceMin);
                        } else {
                            filterArgs.putInt("value_min", (int) (ranges.getMinPrice() * rate));
                        }

                        if (savedPriceMax != -1) {
                            valueSeekBar.setSelectedMaxValue(savedPriceMax);
                        } else {
                            // For non-negative prices this equals the +1 bound above: 99.6 gives
                            // (int)100.6 = 100.
                            filterArgs.putInt("value_max", (int) ((ranges.getMaxPrice() * rate) + 1));
                        }

                        // Listeners are attached last, after the saved selections have been
                        // applied to the sliders.
                        vintageSeekBar.setOnRangeSeekBarChangeListener(vintageSeekListener);
                        valueSeekBar.setOnRangeSeekBarChangeListener(valueSeekListener);
                    }
                });
    }

    /**
     * Linear equality scan; entries must be non-null because equals is called on each list
     * element.
     */
    boolean listContains(ArrayList<String> list, String element) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * count is the number of grouped rows, quantity the summed bottles; with no match the button
     * is disabled and loses its listener, so done cannot return an empty result.
     */
    private void updateResultCount(int count, int quantity) {
        doneButton.setText(getString(R.string.k_2_5_3_filter_button_foundwines_bottles, String.valueOf(count), String.valueOf(quantity) + ""));
        doneButton.setEnabled(count > 0);
        doneButton.setOnClickListener(count > 0 ? this :null);
    }

    /**
     * Appends the country and region condition to orignalClause and returns it; builder must be
     * empty on entry and collects quoted codes, and the trailing comma is cut off with substring.
     */
    private String buildCountryClause(ArrayList<String> countrySelections, String regionClause, StringBuilder builder, String orignalClause) {
        if (countrySelections != null) {
            boolean bIncludeOthers = false;
            for (String origin :countrySelections) {
                if (origin.equals("others")) {
                    bIncludeOthers = true;
                    break;
                }
            }
            // "others" inverts the selection: with [others, fr] the list becomes
            // 'it','us','au','es', so France and every unlisted country match.
            if (bIncludeOthers) {
                for (String code : countryCodes) {
                    if (!listContains(countrySelections, code)) {
                        builder.append(DatabaseUtils.sqlEscapeString(code));
                        builder.append(",");
                    }
                }
                // If every listed code is also selected, the list stays empty and orignalClause is
                // returned unchanged.
                if (builder.length() > 0) {
                    if (!regionClause.equals("")) {
                        // Region and country conditions are OR-ed inside parentheses, so picking
                        // Italy and Bordeaux matches Italian wines or Bordeaux wines.
                        orignalClause = String.format("%s and (countryCode not IN (%s) or %s)", orignalClause, builder.substring(0, builder.length() - 1), regionClause);
                    } else {
                        orignalClause = String.format("%s and countryCode not IN (%s)", orignalClause, builder.substring(0, builder.length() - 1));
                    }
                }
            } else {
                // Without "others" the selected codes form a plain IN list.
                for (String country : countrySelections) {
                    builder.append(DatabaseUtils.sqlEscapeString(country));
                    builder.append(",");
                }
                if (builder.length() > 0) {
                    if (!regionClause.equals("")) {
                        orignalClause = String.format("%s and (countryCode IN (%s) or %s)", orignalClause, builder.substring(0, builder.length() - 1), regionClause);
                    } else {
                        orignalClause = String.format("%s and countryCode IN (%s)", orignalClause, builder.substring(0, builder.length() - 1));
                    }
                } else if (!regionClause.equals("")) {
                    orignalClause = String.format("%s and %s", orignalClause, regionClause);
                }
            }
        } else if (!regionClause.equals("")) {
            orignalClause = String.format("%s and %s", orignalClause, regionClause);
        }
        return orignalClause;
    }

    /**
     * Builds "regionName IN (...)" from the selected names with each one SQL-quoted; returns ""
     * when the list is null or empty, which buildCountryClause checks for.
     */
    private String buildRegionClause(ArrayList<String> countrySelections, StringBuilder builder) {
        if (countrySelections != null) {
            for (String country : countrySelections) {
                builder.append(DatabaseUtils.sqlEscapeString(country));
                builder.append(",");
            }
            if (builder.length() > 0) {
                return String.format("regionName IN (%s)", builder.substring(0, builder.length() - 1));
            }
        }
        return "";
    }

    /**
     * Builds the WHERE fragment from filterArgs, runs the grouped count query and stores the
     * fragment in filterCondition. It runs a database query each time a filter changes, on the
     * calling thread.
     */
    protected void refreshResults() {
        Integer valueMax = filterArgs.getInt("value_max", -1);
        Integer valueMin = filterArgs.getInt("value_min", -1);
        Integer costMax = filterArgs.getInt("cost_max", -1);
        Integer costMin = filterArgs.getInt("cost_min", -1);
        String keyword = filterArgs.getString("ARG_FILTER_KEYWORD", "");
        String cellarId = filterArgs.getString("ARG_FILTER_CELLAR_ID", "");
        // Missing vintage keys fall back to the helper defaults, whereas missing price keys fall
        // back to -1.
        Integer vintageMax = filterArgs.getInt("vintage_max", WineFilterHelper.defaultVintageMax);
        Integer vintageMin = filterArgs.getInt("vintage_min", WineFilterHelper.defaultVintageMin);
        ArrayList<String> volumes = filterArgs.getStringArrayList("volume");
        ArrayList<String> colors = filterArgs.getStringArrayList("color");
        ArrayList<String> types = filterArgs.getStringArrayList("type");
        ArrayList<String> countries = filterArgs.getStringArrayList("country");
        ArrayList<String> regions = filterArgs.getStringArrayList("region");
        // The default only applies if the key is absent; initRangeSeekBars writes it.
        boolean vintageNv = filterArgs.getBoolean("vintage_nv", vintageNvCheck.isChecked());

        StringBuilder volumeBuilder = new StringBuilder();
        StringBuilder colorBuilder = new StringBuilder();
        StringBuilder typeBuilder = new StringBuilder();
        StringBuilder countryBuilder = new StringBuilder();
        StringBuilder regionBuilder = new StringBuilder();

        // Every user value is quoted with sqlEscapeString and comma-joined; the last comma is
        // removed when the IN clause is formed.
        if (colors != null) {
            for (String color :colors) {
                colorBuilder.append(DatabaseUtils.sqlEscapeString(color));
                colorBuilder.append(",");
            }
        }

        if (types != null) {
            for (String type :types) {
                typeBuilder.append(DatabaseUtils.sqlEscapeString(type));
                typeBuilder.append(",");
            }
        }

        if (volumes != null) {
            for (String volume :volumes) {
                volumeBuilder.append(DatabaseUtils.sqlEscapeString(volume));
                volumeBuilder.append(",");
            }
        }

        Double rate = CurrencyHelper.getRate(CurrencyHelper.getCurrency());
        // Prices are converted back to USD: value_max 90 at rate 0.9 gives valueUsd up to 100.0.
        // With the NV flag, rows whose vintage is 'NV' also pass the vintage test.
        String totalClause = String.format("%s and valueUsd between %s and %s",
                vintageNv ? String.format("(vintage between %s and %s or vintage = 'NV') ", vintageMin, vintageMax) : String.format("vintage between %s and %s ", vintageMin, vintageMax),
                valueMin.doubleValue() / rate,
                valueMax.doubleValue() / rate);

        // The region clause is built first because buildCountryClause OR-s it with the country
        // list.
        String combinedRegionString = buildRegionClause(regions, regionBuilder);
        String combinedCountryString = buildCountryClause(countries, combinedRegionString, countryBuilder, totalClause);

        // The cellar id comes from the caller's extras and is quoted before being compared.
        if (!cellarId.equals("")) {
            totalClause = String.format("%s and cellarId = %s", combinedCountryString, DatabaseUtils.sqlEscapeString(cellarId));
        } else {
            totalClause = combinedCountryString;
        }

        if (!colorBuilder.toString().equals("")) {
            totalClause = String.format("%s and color IN (%s)", totalClause, colorBuilder.substring(0, colorBuilder.length() - 1));
        }

        if (!typeBuilder.toString().equals("")) {
            totalClause = String.format("%s and style IN (%s)", totalClause, typeBuilder.substring(0, typeBuilder.length() - 1));
        }

        if (!volumeBuilder.toString().equals("")) {
            totalClause = String.format("%s and volume IN (%s)", totalClause, volumeBuilder.substring(0, volumeBuilder.length() - 1));
        }

        // The keyword goes in as a bound LIKE parameter rather than into the string. Rows with
        // quantity 0 are excluded, and grouping by vintage, volume and wine id gives one row per
        // distinct bottle kind, with tmpQuantity as its summed quantity.
        String finalFilter = String.format("%s %s %s %s",
                "select *,sum(quantity) as tmpQuantity from memberWine where",
                totalClause,
                keyword.equals("") ? "" : "and cwWineName like ?",
                "and quantity > 0 group by vintage,volume,cwWineId ");

        String[] args = null;
        if (!"".equals(keyword)) {
            // Wraps the keyword in % for a contains-match; %% in the format string yields a
            // literal %.
            args = new String[]{String.format("%%%s%%", keyword)};
        }
        Cursor result = DatabaseHolder.getDatabase().query(finalFilter, args);
        result.moveToFirst();
        int totalQuantity = 0;
        // Adds up tmpQuantity over all groups; for an empty result the loop does not run and the
        // total stays 0.
        for (int i = 0; i < result.getCount(); i++) {
            totalQuantity += result.getInt(result.getColumnIndex("tmpQuantity"));
            result.moveToNext();
        }

        result.close();
        updateResultCount(result.getCount(), totalQuantity);
        // The stored condition leaves out the keyword, quantity and grouping parts of the query.
        filterCondition = totalClause;
    }

    /**
     * Toggles the clicked view's tag in the "country" list, creating and storing the list on first
     * use, then recounts.
     */
    public void updateCountry(View v) {
        ArrayList<String> selectedCountry = filterArgs.getStringArrayList("country");
        if (selectedCountry == null) {
            selectedCountry = new ArrayList<>();
            filterArgs.putStringArrayList("country", selectedCountry);
        }

        String code = (String) v.getTag();
        if (selectedCountry.contains(code)) {
            selectedCountry.remove(code);
        } else {
            selectedCountry.add(code);
        }
        onFilterChanged();
    }

    /**
     * Same toggle as updateCountry for the "region" list.
     */
    public void updateRegion(View v) {
        ArrayList<String> selectedRegions = filterArgs.getStringArrayList("region");
        if (selectedRegions == null) {
            selectedRegions = new ArrayList<>();
            filterArgs.putStringArrayList("region", selectedRegions);
        }

        String code = (String) v.getTag();
        if (selectedRegions.contains(code)) {
            selectedRegions.remove(code);
        } else {
            selectedRegions.add(code);
        }
        onFilterChanged();
    }

    /**
     * Every branch updates filterArgs and then calls onFilterChanged, except done, which returns
     * the current Bundle and condition.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.volume_187:
            case R.id.volume_375:
            case R.id.volume_500:
            case R.id.volume_750:
            case R.id.volume_1500: {
                Analytics.logEvent(
                        "Filter",
                        "Filter_Select_Volume",
                        "");

                ArrayList<String> selectedVolumes = filterArgs.getStringArrayList("volume");
                if (selectedVolumes == null) {
                    selectedVolumes = new ArrayList<>();
                    filterArgs.putStringArrayList("volume", selectedVolumes);
                }

                String value = (String) v.getTag();
                if (selectedVolumes.contains(value)) {
                    selectedVolumes.remove(value);
                } else {
                    selectedVolumes.add(value);
                }
                onFilterChanged();
                break;
            }
            // The 3000 toggle also covers 4500, 6000 and 9000: selecting it adds those sizes and
            // deselecting removes them, so the three have no toggles of their own.
            case R.id.volume_3000: {
                ArrayList<String> selectedVolumes = filterArgs.getStringArrayList("volume");
                if (selectedVolumes == null) {
                    selectedVolumes = new ArrayList<>();
                    filterArgs.putStringArrayList("volume", selectedVolumes);
                }

                String value = (String) v.getTag();
                if (selectedVolumes.contains(value)) {
                    selectedVolumes.remove(value);
                } else {
                    selectedVolumes.add(value);
                }

                if (selectedVolumes.contains("3000")) {
                    selectedVolumes.add("4500");
                    selectedVolumes.add("6000");
                    selectedVolumes.add("9000");
                } else {
                    selectedVolumes.remove("4500");
                    selectedVolumes.remove("6000");
                    selectedVolumes.remove("9000");
                }
                onFilterChanged();
                break;
            }
            case R.id.winecolor_red:
            case R.id.winecolor_white:
            case R.id.winecolor_rose:
            case R.id.winecolor_other: {
                Analytics.logEvent(
                        "Filter",
                        "Filter_Select_WineType",
                        "");
                ArrayList<String> selectedColors = filterArgs.getStringArrayList("color");
                if (selectedColors == null) {
                    selectedColors = new ArrayList<>();
                    filterArgs.putStringArrayList("color", selectedColors);
                }

                String value = (String) v.getTag();
                if (selectedColors.contains(value)) {
                    selectedColors.remove(value);
                } else {
                    selectedColors.add(value);
                }
                onFilterChanged();
                break;
            }
            case R.id.winetype_still:
            case R.id.winetype_sparkling:
            case R.id.winecolor_fortified:
            case R.id.winecolor_dessert: {
                ArrayList<String> selectedTypes = filterArgs.getStringArrayList("type");
                if (selectedTypes == null) {
                    selectedTypes = new ArrayList<>();
                    filterArgs.putStringArrayList("type", selectedTypes);
                }

                String value = (String) v.getTag();
                if (selectedTypes.contains(value)) {
                    selectedTypes.remove(value);
                } else {
                    selectedTypes.add(value);
                }
                onFilterChanged();
                break;
            }
            case R.id.ctv_france: {
                Analytics.logEvent(
                        "Filter",
                        "Filter_Select_CountryFrance",
                        "");

                updateCountry(v);
                break;
            }
            case R.id.ctv_italy: {
                Analytics.logEvent(
                        "Filter",
                        "Filter_Select_CountryItaly",
                        "");

                updateCountry(v);
                break;

            }
            case R.id.ctv_usa: {
                Analytics.logEvent(
                        "Filter",
                        "Filter_Select_CountryUSA",
                        "");

                updateCountry(v);
                break;
            }
            case R.id.ctv_australia: {
                Analytics.logEvent(
                        "Filter",
                        "Filter_Select_CountryAustralia",
                        "");

                updateCountry(v);
                break;
            }
            case R.id.ctv_spain: {
                Analytics.logEvent(
                        "Filter",
                        "Filter_Select_CountrySpain",
                        "");

                updateCountry(v);
                break;
            }
            case R.id.ctv_others: {
                Analytics.logEvent(
                        "Filter",
                        "Filter_Select_CountryRegionOthers",
                        "");

                updateCountry(v);
                break;
            }
            case R.id.ctv_champagne: {
                Analytics.logEvent(
                        "Filter",
                        "Filter_Select_RegionChampagne",
                        "");

                updateRegion(v);
                break;
            }
            case R.id.ctv_burgundy: {
                Analytics.logEvent(
                        "Filter",
                        "Filter_Select_RegionBurgundy",
                        "");

                updateRegion(v);
                break;
            }
            case R.id.ctv_bordeaux: {
                Analytics.logEvent(
                        "Filter",
                        "Filter_Select_RegionBordeaux",
                        "");

                updateRegion(v);
                break;
            }
            // Cost toggles carry an int[] tag of {min, max}; clicking the level that is already
            // selected clears the cost range, any other level replaces it.
            case R.id.cost_level_1:
            case R.id.cost_level_2:
            case R.id.cost_level_3:
            case R.id.cost_level_4: {
                int minCost = filterArgs.getInt("cost_min", -1);
                // No default here, so an absent key reads as 0.
                int maxCost = filterArgs.getInt("cost_max");
                if (minCost == ((int[]) v.getTag())[0] && maxCost == ((int[]) v.getTag())[1]) {
                    filterArgs.remove("cost_min");
                    filterArgs.remove("cost_max");
                } else {
                    filterArgs.putInt("cost_min", ((int[]) v.getTag())[0]);
                    filterArgs.putInt("cost_max", ((int[]) v.getTag())[1]);
                }
                onFilterChanged();
                break;
            }
            case R.id.vintage_nv: {
                Analytics.logEvent(
                        "Filter",
                        "Filter_Select_NV",
                        "");

                // The flag is flipped from filterArgs rather than read from the checkbox;
                // syncViews then sets the checkbox from the stored value.
                filterArgs.putBoolean("vintage_nv", !filterArgs.getBoolean("vintage_nv", false));
                onFilterChanged();
                break;
            }
            // Returns the Bundle and the condition built by the most recent refreshResults.
            case R.id.btn_done: {
                Intent data = new Intent();
                data.putExtras(filterArgs);
                data.putExtra("ARG_FILTER_CONDITION", filterCondition);

                setResult(RESULT_OK, data);
                finish();
                break;
            }
        }
    }

    /**
     * Any user change goes through here so the results frame is forced visible.
     */
    protected void onFilterChanged() {
        syncViews(false);
    }

    /**
     * Makes the toggle views match filterArgs, then recounts. With true the results frame keeps
     * its current visibility; with false it is made visible.
     */
    void syncViews(boolean canHideResults) {
        if (!canHideResults) {
            resultsFrame.setVisibility(View.VISIBLE);
        }

        ArrayList<String> selectedVolumes = filterArgs.getStringArrayList("volume");
        for (int i = 0; i < volumeViews.length; i++) {
            CheckedTextView ctv = volumeViews[i];
            // Tags are Strings, so contains matches them against the stored list by string
            // equality.
            ctv.setChecked(selectedVolumes != null && selectedVolumes.contains(ctv.getTag()));
        }

        ArrayList<String> selectedColors = filterArgs.getStringArrayList("color");
        for (int i = 0; i < colorViews.length; i++) {
            CheckedTextView ctv = colorViews[i];
            ctv.setChecked(selectedColors != null && selectedColors.contains(ctv.getTag().toString()));
        }

        ArrayList<String> selectedTypes = filterArgs.getStringArrayList("type");
        for (int i = 0; i < typeViews.length; i++) {
            CheckedTextView ctv = typeViews[i];
            ctv.setChecked(selectedTypes != null && selectedTypes.contains(ctv.getTag().toString()));
        }

        ArrayList<String> selectedCountries = filterArgs.getStringArrayList("country");
        for (int i = 0; i < countryViews.length; i++) {
            CheckedTextView ctv = countryViews[i];
            ctv.setChecked(selectedCountries != null && selectedCountries.contains(ctv.getTag().toString()));
        }

        ArrayList<String> selectedRegions = filterArgs.getStringArrayList("region");
        for (int i = 0; i < regionViews.length; i++) {
            CheckedTextView ctv = regionViews[i];
            ctv.setChecked(selectedRegions != null && selectedRegions.contains(ctv.getTag().toString()));
        }

        // Missing means unchecked, matching the false default used in onClick.
        vintageNvCheck.setChecked(filterArgs.getBoolean("vintage_nv", false));

        // Runs last so the count reflects the state the views were just synced to.
        refreshResults();
    }
}
