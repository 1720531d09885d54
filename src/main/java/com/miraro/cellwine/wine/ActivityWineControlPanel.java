/*
 * An Android screen that narrows a wine list by volume, color, type, country, region, vintage
 * range and value range, shows a live count of matching rows and hands the chosen filter back to
 * its caller. onCreate reads a FilterCondition from the launching intent, takes its lists into the
 * selected* fields and wires every toggle view to onClick. It then calls loadFilterRanges, which
 * sets the seek-bar bounds from observed stats. Every toggle, seek move or text edit changes
 * filterCondition and calls refreshView, which goes through updateViews to refreshResultCount to
 * rebuild the SQL, count rows and update the Done button. Done and the reset menu both return
 * filterCondition as RESULT_OK.
 */
package com.miraro.cellwine.wine;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.miraro.cellwine.filter.FilterCondition;
import com.miraro.cellwine.widget.CellButton;

import java.util.ArrayList;

import app.data.DatabaseHolder;
import app.data.ViewModelObservers;
import app.data.wine.WineVintageDao;
import app.ui.BaseActivity;
import app.util.CurrencyHelper;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class ActivityWineControlPanel extends BaseActivity {
  /**
   * These codes become tags on the five named country views in onCreate, and updateViews checks a
   * country view when its tag is in selectedCountries.
   */
  public static String[] countryCodes = new String[] { "fr", "it", "us", "au", "es" };
  /**
   * Tags for the three region views, stored in selectedRegions when toggled and matched against
   * regionName in the query.
   */
  public static String[] regionNames = new String[] { "Champagne", "Burgundy", "Bordeaux" };
  /**
   * The selected lists come from filterCondition's getters in onCreate and again after a reset;
   * onClick toggles tag strings in them and updateViews checks each view whose tag they contain.
   */
  ArrayList<String> selectedCountries;
  ArrayList<String> selectedRegions;
  ArrayList<String> selectedColors;
  ArrayList<String> selectedTypes;
  ArrayList<String> selectedVolumes;

  /**
   * Carries all filter state in and out under the "filterCondition" extra; -1 in a min or max
   * field is treated as unset.
   */
  FilterCondition filterCondition;

  private CheckedTextView[] volumeViews;
  private CheckedTextView[] colorViews;
  private CheckedTextView[] typeViews;
  private CheckedTextView[] countryViews;
  private CheckedTextView[] regionViews;
  private RangeSeekBar<Integer> valueSeekBar;
  private RangeSeekBar<Integer> vintageSeekBar;
  private CheckBox vintageNvCheckBox;
  private TextView currencyValueView;
  private TextView currencyCostView;
  private EditText minValueEdit;
  private EditText maxValueEdit;
  private FrameLayout resultsFrame;
  private CellButton doneButton;

  /**
   * Appends a country restriction to countryCond and fills the countries builder as a side effect.
   * Example: ["fr","it"] with regions "regionName IN ('Bordeaux')" gives "C and (countryCode IN
   * ('fr','it') or regionName IN ('Bordeaux'))". With "others" selected the unselected codes go
   * into a NOT IN list instead. An empty selection adds only the region clause, if there is one.
   */
  private String buildCountryClause(ArrayList<String> selectedValues, String regions, StringBuilder countries, String countryCond) {
    String keywords;
    keywords = countryCond;

    if (selectedValues.size() != 0) {
      boolean isOthers = false;
      for (String value : selectedValues) {
        // The scan stops at the first "others". If every code is also selected, countries stays
        // empty and countryCond is returned as it came in.
        if (value.equals("others")) {
          isOthers = true;
          break;
        }
      }
      if (isOthers) {
        for (String code : WineControlPanelActivity.countryCodes) {
          if (!listContains(selectedValues, code)) {
            countries.append(String.format("'%s'", code));
            countries.append(",");
          }
        }
        if (countries.length() > 0) {
          // substring(0, length - 1) drops the trailing comma left by the append loop.
          if (!regions.equals(""))
            keywords = String.format("%s and (countryCode not IN (%s) or %s)", countryCond, countries.substring(0, countries.length() - 1), regions);
          else
            keywords = String.format("%s and countryCode not IN (%s)", countryCond, countries.substring(0, countries.length() - 1));
        }
      } else {
        for (String value : selectedValues) {
          countries.append(String.format("'%s'", value));
          countries.append(",");
        }
        if (countries.length() > 0) {
          if (!regions.equals(""))
            keywords = String.format("%s and (countryCode IN (%s) or %s)", countryCond, countries.substring(0, countries.length() - 1), regions);
          else
            keywords = String.format("%s and countryCode IN (%s)", countryCond, countries.substring(0, countries.length() - 1));
        } else if (!regions.equals("")) {
          keywords = String.format("%s and %s", countryCond, regions);
        }
      }
    } else if (!regions.equals(""))
      keywords = String.format("%s and %s", countryCond, regions);
    return keywords;
  }

  /**
   * Returns "" for a null or empty list. Otherwise ["Champagne","Burgundy"] becomes "regionName IN
   * ('Champagne','Burgundy')".
   */
  private String buildRegionClause(ArrayList<String> selectedValues, StringBuilder regions) {
    String keywords = "";

    if (selectedValues != null) {
      for (String value : selectedValues) {
        regions.append(String.format("'%s'", value));
        regions.append(",");
      }
      if (regions.length() > 0)
        keywords = String.format("regionName IN (%s)", regions.substring(0, regions.length() - 1));
    }
    return keywords;
  }

  /**
   * rate converts stored prices into the currency shown next to the value bar. A null emission is
   * ignored, and the observer runs again whenever the stats change.
   */
  private void loadFilterRanges() {
    Double currencyRate = CurrencyHelper.getRate(CurrencyHelper.getCurrency());

    ViewModelObservers viewModelObservers = new ViewModelObservers(this);
    viewModelObservers.observeVintageRangeForActions(filterCondition.getVendors(), new Observer<WineVintageDao.VintageStats>() {
      @Override
      public void onChanged(@Nullable WineVintageDao.VintageStats vintageStats) {
        if (vintageStats == null)
          return;

        vintageSeekBar.setRangeValues(vintageStats.getMinVintage(), vintageStats.getMaxVintage());
        // Bounds are truncated to int, so one is added to the top bound to keep the real maximum
        // reachable. Example: max 99.6 at rate 1 gives a top of 100.
        valueSeekBar.setRangeValues((int) (vintageStats.getMinPrice() * currencyRate), (int) (vintageStats.getMaxPrice() * currencyRate) + 1);

        // Only unset (-1) fields are filled, so ranges passed in by the caller survive. Per these
        // lines and the listeners, the Year fields hold the value bar's range and the Price fields
        // hold the vintage bar's range.
        if (filterCondition.getMaxYear() == -1)
          filterCondition.setMaxYear(valueSeekBar.getAbsoluteMaxValue());
        if (filterCondition.getMinYear() == -1)
          filterCondition.setMinYear(valueSeekBar.getAbsoluteMinValue());
        if (filterCondition.getMaxPrice() == -1)
          filterCondition.setMaxPrice(vintageStats.getMaxVintage());
        if (filterCondition.getMinPrice() == -1)
          filterCondition.setMinPrice(vintageStats.getMinVintage());

        // The listeners are attached only once ranges exist, so bar moves made before the stats
        // arrive do not reach filterCondition.
        vintageSeekBar.setOnRangeSeekBarChangeListener(vintageChangeListener);
        valueSeekBar.setOnRangeSeekBarChangeListener(valueChangeListener);

        // Restores the thumbs from filterCondition, which holds either the caller's values or the
        // bounds filled in just above.
        valueSeekBar.setSelectedMinValue(filterCondition.getMinYear());
        valueSeekBar.setSelectedMaxValue(filterCondition.getMaxYear());
        vintageSeekBar.setSelectedMinValue(filterCondition.getMinPrice());
        vintageSeekBar.setSelectedMaxValue(filterCondition.getMaxPrice());
      }
    });
  }

  /**
   * The label shows the count through a format string. With zero matches the button is disabled
   * and its click listener removed, so Done cannot return an empty result.
   */
  private void updateResultCount(int count) {
    doneButton.setText(getString(R.string.k_2_5_3_filter_button_foundwines, String.valueOf(count)));
    doneButton.setEnabled(count > 0);
    doneButton.setOnClickListener((count > 0) ? this : null);
  }

  /**
   * Counts matching rows synchronously on each refresh. Note which getter feeds each list:
   * volumeList comes from getVintages and typeList from getVolumes.
   */
  protected void refreshResultCount() {
    int resultCount = 0;
    Integer maxYear = filterCondition.getMaxYear();
    Integer minYear = filterCondition.getMinYear();
    String keyword = filterCondition.getSearchText();
    Integer maxPrice = filterCondition.getMaxPrice();
    Integer minPrice = filterCondition.getMinPrice();
    ArrayList<String> volumeList = filterCondition.getVintages();
    ArrayList<String> colorList = filterCondition.getColors();
    ArrayList<String> typeList = filterCondition.getVolumes();
    ArrayList<String> countryList = filterCondition.getCountryCodes();
    ArrayList<String> regionList = filterCondition.getCountries();
    boolean isEnabled = filterCondition.isEnabled();

    StringBuilder vList = new StringBuilder();
    StringBuilder clr = new StringBuilder();
    StringBuilder stl = new StringBuilder();
    StringBuilder countries = new StringBuilder();
    StringBuilder regions = new StringBuilder();

    String keywords;

    // Each list becomes a quoted, comma-joined string, e.g. ["red","white"] gives
    // "'red','white',". The trailing comma is trimmed where the clause is added.
    if (colorList.size() != 0) {
      for (String c : colorList) {
        clr.append(String.format("'%s'", c));
        clr.append(",");
      }
    }

    if (typeList.size() != 0) {
      for (String s : typeList) {
        stl.append(String.format("'%s'", s));
        stl.append(",");
      }
    }

    if (volumeList.size() != 0) {
      for (String v : volumeList) {
        vList.append(String.format("'%s'", v));
        vList.append(",");
      }
    }

    // For price
    Double rate = CurrencyHelper.getRate(CurrencyHelper.getCurrency());

    // Joins activity rows to wine rows, keeps only actions in toSqlInList() and drops rows whose
    // hiddenAt is non-empty; ifnull makes a null hiddenAt count as empty.
    keywords = String.format("select * from memberActivity inner join MemberWine on MemberActivity.memberWineID =  MemberWine.memberWineID  where MemberActivity.action in (%s)  and ifnull(hiddenAt, '') = '' ", filterCondition.toSqlInList());

    String columnCond = "";
    // The vintage bound applies only when both ends are set. The NV checkbox (isEnabled) also
    // admits 'NV' vintages. Example: 2000 and 2010 with NV on gives "and (MemberWine.vintage
    // between 2000 and 2010 or MemberWine.vintage = 'NV') ".
    if (minPrice != -1 && maxPrice != -1) {
      if (isEnabled)
        columnCond = String.format("and (MemberWine.vintage between %s and %s or MemberWine.vintage = 'NV') ", minPrice, maxPrice);
      else
        columnCond = String.format("and MemberWine.vintage between %s and %s ", minPrice, maxPrice);
    }

    String tableCond = "";
    // Divides display-currency bounds by rate to compare with valueUsd. Example: rate 0.5, bounds
    // 10 and 50 give "valueUsd between 20.0 and 101.0"; the +1 widens the top end.
    if (maxYear != -1 && minYear != -1) {
      tableCond = String.format("%s and valueUsd between %s and %s", columnCond, minYear / rate, maxYear / rate + 1);
    } else
      tableCond = columnCond;

    // The region clause is built first and passed in, so selected countries and regions are OR-ed
    // inside one parenthesised group.
    String countryCond = buildCountryClause(countryList, buildRegionClause(regionList, regions), countries, tableCond);

    // Color, style and volume restrictions are each AND-ed on only when their list was non-empty.
    if (!clr.toString().equals(""))
      countryCond = String.format("%s and color IN (%s)", countryCond, clr.substring(0, clr.length() - 1));

    if (!stl.toString().equals(""))
      countryCond = String.format("%s and MemberWine.style IN (%s)", countryCond, stl.substring(0, stl.length() - 1));

    if (!vList.toString().equals(""))
      countryCond = String.format("%s and MemberWIne.volume IN (%s)", countryCond, vList.substring(0, vList.length() - 1));

    // The search text goes in as a ? placeholder rather than inline. keyword must be non-null,
    // because equals is called on it.
    keywords = String.format("%s %s %s", keywords, countryCond, !keyword.equals("") ? "and cwWineName like ?" : "");

    // Wraps the search in % wildcards, e.g. "rioja" becomes "%rioja%", so the name matches
    // anywhere.
    String bindSearch = ("".equals(keyword)) ? null : String.format("%%%s%%", keyword);
    Cursor cs = DatabaseHolder.getDatabase().query(keywords, (bindSearch == null) ? null : new String[] { bindSearch });
    // The finally block closes the cursor even if getCount throws.
    try {
      resultCount = cs.getCount();
    } finally {
      cs.close();
    }

    updateResultCount(resultCount);
    // Stores the condition part, without the select prefix or the search placeholder, in
    // filterCondition, which is the object Done returns.
    filterCondition.setKeyword(countryCond);
  }

  /**
   * This is for the vintage filter
   */
  final RangeSeekBar.OnRangeSeekBarChangeListener<Integer> vintageChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
      // The vintage bar writes the Price fields, then recounts.
      filterCondition.setMaxPrice(maxValue);
      filterCondition.setMinPrice(minValue);
      // Handle changed range values for changeListener
      refreshView();
    };
  };

  /**
   * This is for the value filter
   */
  final RangeSeekBar.OnRangeSeekBarChangeListener<Integer> valueChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
      // The value bar writes the Year fields and mirrors them into the edit boxes. Those setText
      // calls fire the watchers, which also refresh, so one move can recount more than once.
      filterCondition.setMaxYear(maxValue);
      filterCondition.setMinYear(minValue);
      minValueEdit.setText(String.valueOf(minValue));
      maxValueEdit.setText(String.valueOf(maxValue));
      // Handle changed range values for changeListener
      refreshView();
    };
  };

  /**
   * When a value is changed, checks the minimum bound
   */
  TextWatcher minValueWatcher = new TextWatcher() {

    @Override
    public void afterTextChanged (Editable editable){

    }

    @Override
    public void beforeTextChanged ( CharSequence text, int start, int count, int after){
    }

    @Override
    public void onTextChanged ( CharSequence text, int start, int before, int count){
      // Empty or non-numeric text makes the parse throw, and the catch leaves the bar and filter
      // unchanged.
      try {
        int val = Integer.valueOf(text.toString());
        // Clamps into [absolute min, selected max]. Example: absolute min 5 and selected max 80
        // turn 2 into 5 and 90 into 80.
        if (val <= valueSeekBar.getAbsoluteMinValue())
          val = valueSeekBar.getAbsoluteMinValue();
        if (val >= valueSeekBar.getSelectedMaxValue())
          val = valueSeekBar.getSelectedMaxValue();
        valueSeekBar.setSelectedMinValue(val);
        // The watcher is detached around setText because writing the clamped value would otherwise
        // fire onTextChanged again. The selection call puts the cursor after the digits.
        minValueEdit.removeTextChangedListener(minValueWatcher);
        minValueEdit.setText(String.valueOf(val));
        minValueEdit.setSelection(String.valueOf(val).length());
        minValueEdit.addTextChangedListener(minValueWatcher);
        filterCondition.setMaxYear(valueSeekBar.getSelectedMaxValue());
        filterCondition.setMinYear(valueSeekBar.getSelectedMinValue());
        refreshView();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * When a value is changed, checks the maximum bound
   */
  TextWatcher maxValueWatcher = new TextWatcher() {

    @Override
    public void afterTextChanged (Editable editable){

    }

    @Override
    public void beforeTextChanged ( CharSequence text, int start, int count, int after){
    }

    @Override
    public void onTextChanged ( CharSequence text, int start, int before, int count){
      try {
        int val = Integer.valueOf(text.toString());
        // Only the absolute maximum is enforced here. Example: a top of 120 turns a typed 500 into
        // 120.
        if (val >= valueSeekBar.getAbsoluteMaxValue())
          val = valueSeekBar.getAbsoluteMaxValue();
        valueSeekBar.setSelectedMaxValue(val);
        maxValueEdit.removeTextChangedListener(maxValueWatcher);
        maxValueEdit.setText(String.valueOf(val));
        maxValueEdit.setSelection(String.valueOf(val).length());
        maxValueEdit.addTextChangedListener(maxValueWatcher);
        filterCondition.setMaxYear(valueSeekBar.getSelectedMaxValue());
        filterCondition.setMinYear(valueSeekBar.getSelectedMinValue());
        refreshView();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * Linear equals scan, used by buildCountryClause to test whether a code is selected.
   */
  boolean listContains(ArrayList<String> list, String search) {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).equals(search))
        return true;
    }
    return false;
  }

   /**
    * Dispatches on view id. Each toggle case removes the view's tag if present and adds it
    * otherwise, so tapping twice restores the list.
    */
   @Override
    public void onClick(View view) {
    String tag;
    switch (view.getId()) {
      case R.id.volume_187:
      case R.id.volume_375:
      case R.id.volume_500:
      case R.id.volume_750:
      case R.id.volume_1500:
        tag = (String) view.getTag();
        if (selectedVolumes.contains(tag))
          selectedVolumes.remove(tag);
        else
          selectedVolumes.add(tag);
        filterCondition.setVintages(selectedVolumes);
        refreshView();
        break;
      // Selecting 3000 also adds 4500, 6000 and 9000, so one tap covers all four sizes;
      // deselecting 3000 removes them.
      case R.id.volume_3000:
        tag = (String) view.getTag();
        if (selectedVolumes.contains(tag))
          selectedVolumes.remove(tag);
        else
          selectedVolumes.add(tag);
        if (selectedVolumes.contains("3000")) {
          selectedVolumes.add("4500");
          selectedVolumes.add("6000");
          selectedVolumes.add("9000");
        } else {
          selectedVolumes.remove("4500");
          selectedVolumes.remove("6000");
          selectedVolumes.remove("9000");
        }
        filterCondition.setVintages(selectedVolumes);
        refreshView();
        break;
      case R.id.winecolor_red:
      case R.id.winecolor_white:
      case R.id.winecolor_rose:
      case R.id.winecolor_other:
        tag = (String) view.getTag();
        if (selectedColors.contains(tag))
          selectedColors.remove(tag);
        else
          selectedColors.add(tag);
        filterCondition.setColors(selectedColors);
        refreshView();
        break;
      case R.id.winetype_still:
      case R.id.winetype_sparkling:
      case R.id.winecolor_fortified:
      case R.id.winecolor_dessert:
        tag = (String) view.getTag();
        if (selectedTypes.contains(tag))
          selectedTypes.remove(tag);
        else
          selectedTypes.add(tag);
        filterCondition.setVolumes(selectedTypes);
        refreshView();
        break;

      case R.id.ctv_france:
      case R.id.ctv_italy:
      case R.id.ctv_usa:
      case R.id.ctv_australia:
      case R.id.ctv_spain:
      case R.id.ctv_others:
        tag = (String) view.getTag();
        if (selectedCountries.contains(tag))
          selectedCountries.remove(tag);
        else
          selectedCountries.add(tag);
        // The country selection is stored through setTags.
        filterCondition.setTags(selectedCountries);
        refreshView();
        break;
      case R.id.ctv_champagne:
      case R.id.ctv_burgundy:
      case R.id.ctv_bordeaux:
        tag = (String) view.getTag();
        if (selectedRegions.contains(tag))
          selectedRegions.remove(tag);
        else
          selectedRegions.add(tag);
        filterCondition.setCountries(selectedRegions);
        refreshView();
        break;
      // The NV checkbox sets isEnabled, which widens the vintage clause in refreshResultCount.
      case R.id.vintage_nv:
        filterCondition.setEnabled(vintageNvCheckBox.isChecked());
        refreshView();
        break;
      // Only reachable while the count is positive, because updateResultCount removes this
      // listener at zero.
      case R.id.btn_done:
        Intent data = new Intent();
        data.putExtra("filterCondition", filterCondition);
        setResult( Activity.RESULT_OK, data);
        finish();
        break;
      // The cost levels change no state here; they only trigger a recount.
      case R.id.cost_level_1:
      case R.id.cost_level_2:
      case R.id.cost_level_3:
      case R.id.cost_level_4:
        refreshView();
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wine_control_panel);

    // The launching intent must carry extras. getExtras returns null without them, and this line
    // then throws.
    filterCondition = (FilterCondition) getIntent().getExtras().getParcelable("filterCondition");
    selectedCountries = filterCondition.getCountryCodes();
    selectedRegions = filterCondition.getCountries();
    selectedColors = filterCondition.getColors();
    selectedTypes = filterCondition.getVolumes();
    selectedVolumes = filterCondition.getVintages();

    minValueEdit = (EditText) findViewById(R.id.et_minimum);
    maxValueEdit = (EditText) findViewById(R.id.et_maximum);
    // The watchers are attached before any text is set, so later setText calls from the value bar
    // and from reset go through them.
    minValueEdit.addTextChangedListener(minValueWatcher);
    maxValueEdit.addTextChangedListener(maxValueWatcher);
    valueSeekBar = (RangeSeekBar) findViewById(R.id.value_seekbar);
    resultsFrame = (FrameLayout) findViewById(R.id.fl_results);
    String currencyCode = CurrencyHelper.getCurrency();

    currencyValueView = (TextView) findViewById(R.id.currency_value);
    currencyCostView = (TextView) findViewById(R.id.currency_cost);
    currencyValueView.setText(currencyCode);
    currencyCostView.setText(currencyCode);

    // Volume tags are the size strings that onClick toggles and updateViews matches.
    volumeViews = new CheckedTextView[6];
    volumeViews[0] = findViewById(R.id.volume_187);
    volumeViews[1] = findViewById(R.id.volume_375);
    volumeViews[2] = findViewById(R.id.volume_500);
    volumeViews[3] = findViewById(R.id.volume_750);
    volumeViews[4] = findViewById(R.id.volume_1500);
    volumeViews[5] = findViewById(R.id.volume_3000);
    volumeViews[0].setTag("187");
    volumeViews[1].setTag("375");
    volumeViews[2].setTag("500");
    volumeViews[3].setTag("750");
    volumeViews[4].setTag("1500");
    volumeViews[5].setTag("3000");
    for (CheckedTextView volumeView: volumeViews) {
      volumeView.setOnClickListener(this);
    }

    colorViews = new CheckedTextView[4];
    colorViews[0] = findViewById(R.id.winecolor_red);
    colorViews[1] = findViewById(R.id.winecolor_white);
    colorViews[2] = findViewById(R.id.winecolor_rose);
    colorViews[3] = findViewById(R.id.winecolor_other);
    colorViews[0].setTag("red");
    colorViews[1].setTag("white");
    colorViews[2].setTag("rose");
    // The other-color view is tagged with an empty string, which refreshResultCount quotes as ''
    // in the color list.
    colorViews[3].setTag("");

    typeViews = new CheckedTextView[4];
    typeViews[0] = findViewById(R.id.winetype_still);
    typeViews[1] = findViewById(R.id.winetype_sparkling);
    typeViews[2] = findViewById(R.id.winecolor_fortified);
    typeViews[3] = findViewById(R.id.winecolor_dessert);
    typeViews[0].setTag("still");
    typeViews[1].setTag("sparkling");
    typeViews[2].setTag("fortified");
    typeViews[3].setTag("dessert");

    for (CheckedTextView colorView: colorViews) {
      colorView.setOnClickListener(this);
    }

    for (CheckedTextView typeView: typeViews) {
      typeView.setOnClickListener(this);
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
    countryViews[5].setTag("others");
    regionViews[0].setTag(regionNames[0]);
    regionViews[1].setTag(regionNames[1]);
    regionViews[2].setTag(regionNames[2]);
    for (CheckedTextView countryView : countryViews)
      countryView.setOnClickListener(this);
    for (CheckedTextView regionView : regionViews)
      regionView.setOnClickListener(this);

    vintageSeekBar = (RangeSeekBar) findViewById(R.id.vintage_seekbar);
    vintageNvCheckBox = findViewById(R.id.vintage_nv);
    vintageNvCheckBox.setOnClickListener(this);
    doneButton = (CellButton) findViewById(R.id.btn_done);

    // Called last, because its observer uses both seek bars and filterCondition, which are bound
    // above.
    loadFilterRanges();
  }

  @Override
  public boolean onCreateOptionsMenu( Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.reset, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_reset:
        // The search text and vendors survive the reset. Every other field comes from a fresh
        // FilterCondition.
        String q = filterCondition.getSearchText();
        ArrayList<String> v = filterCondition.getVendors();
        // Reset!
        vintageSeekBar.setSelectedMaxValue(vintageSeekBar.getAbsoluteMaxValue());
        vintageSeekBar.setSelectedMinValue(vintageSeekBar.getAbsoluteMinValue());
        valueSeekBar.setSelectedMaxValue(valueSeekBar.getAbsoluteMaxValue());
        valueSeekBar.setSelectedMinValue(valueSeekBar.getAbsoluteMinValue());
        // The empty text makes both watchers fail to parse; the exception is caught, so the bars
        // keep their reset positions.
        maxValueEdit.setText("");
        minValueEdit.setText("");
        filterCondition = new FilterCondition();
        filterCondition.setSearchText(q);
        filterCondition.setVendors(v);
        // The lists are taken again so later onClick edits apply to the new condition rather than
        // the discarded one.
        selectedCountries = filterCondition.getCountryCodes();
        selectedRegions = filterCondition.getCountries();
        selectedColors = filterCondition.getColors();
        selectedTypes = filterCondition.getVolumes();
        selectedVolumes = filterCondition.getVintages();

        // The result is set at once, so the caller gets the reset condition even if the screen is
        // left without Done.
        Intent data = new Intent();
        data.putExtra("filterCondition", filterCondition);
        setResult( Activity.RESULT_OK, data);
        updateViews(true);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPostCreate(@Nullable Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      // The first full update runs here, once onCreate has bound every view, with loading true so
      // the results frame stays hidden.
      this.setTitle(R.string.k_T5_0_Navigation_Bar_sort);
      updateViews(true);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Path for user changes; passing false shows the results frame.
   */
  protected void refreshView( ) {
    updateViews(false);
  }

  /**
   * Syncs every toggle's checked state with the selected lists and the NV box, then recounts.
   * Regions are null-checked, unlike the other lists.
   */
  void updateViews(boolean loading) {
    resultsFrame.setVisibility(loading ? View.GONE : View.VISIBLE);

    for (int i = 0; i < volumeViews.length; i++) {
      CheckedTextView view = volumeViews[i];
      view.setChecked(selectedVolumes.contains(view.getTag().toString()));
    }

    for (int i = 0; i < colorViews.length; i++) {
      CheckedTextView view = colorViews[i];
      view.setChecked(selectedColors.contains(view.getTag().toString()));
    }
    for (int i = 0; i < typeViews.length; i++) {
      CheckedTextView view = typeViews[i];
      view.setChecked(selectedTypes.contains(view.getTag().toString()));
    }
    for (int i = 0; i < countryViews.length; i++) {
      CheckedTextView view = countryViews[i];
      view.setChecked(selectedCountries.contains(view.getTag().toString()));
    }
    for (int i = 0; i < regionViews.length; i++) {
      CheckedTextView view = regionViews[i];
      view.setChecked(selectedRegions != null && selectedRegions.contains(view.getTag().toString()));
    }

    vintageNvCheckBox.setChecked(filterCondition.isEnabled());

    refreshResultCount();
  }
}
