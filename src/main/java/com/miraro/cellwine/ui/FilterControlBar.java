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

/**
 * Row of cellar-list controls (search field, sort spinner, filter button, grid/list toggle) that
 * builds the wine query and hands its result to queryListener.
 */
public class FilterControlBar extends LinearLayout {
    /**
     * refresh() runs a query only for WINE; with ACTIVITY_WINE it does nothing.
     */
    enum QueryType {
        WINE,
        ACTIVITY_WINE
    }

    private Activity activity;

    private Fragment fragment;

    /**
     * Empty means every cellar; any other value is formatted into the SQL unquoted, as it stands.
     */
    private String cellarId = "";

    ImageButton gridButton;
    OnQueryFinishedListener queryListener;
    ImageButton listButton;

    /**
     * Replaced as a whole by the filter screen's result extras; the summary getters read keys such
     * as "country", "region", "volume", "value_min" and "vintage_nv" from it.
     */
    private Bundle filterArgs = new Bundle();

    /**
     * Raw SQL fragment from "ARG_FILTER_CONDITION", appended after " and ". It must carry no ?
     * placeholder, because the only bound argument is the keyword.
     */
    private String extraCondition = "";

    QueryType queryType = QueryType.WINE;

    /**
     * Must be "" or one of the case labels in queryWines. Any other value adds no group by, so
     * sum() collapses the whole result into one row.
     */
    String sortFilter = "";

    Context context;

    String keyword = "";
    ImageButton cancelSearchButton;
    Spinner filterSpinner;

    /**
     * The spinner's first onItemSelected only sets sortFilter; logging and refresh start from the
     * second event.
     */
    boolean skipSortEvent = true;

    private WineListView wineListView;

    public interface OnQueryFinishedListener {
        void onQueryFinished(MemberWine[] memberWines);
    }

    public FilterControlBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterControlBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
    }

    // Builds the grouped wine query from cellar, keyword, filter condition and sort order.
    private void queryWines() {
        final String table = MemberWine.class.getSimpleName();
        // Each group yields one row, with inventory as the summed quantity of all rows in that
        // group.
        String baseQuery = String.format("select *,sum(quantity) as inventory from %s", table);
        // Rows with no remaining quantity never show, whether or not a cellar is set.
        baseQuery += this.cellarId.equals("") ? " where quantity > 0" : String.format(" where quantity > 0 and cellarId = %s", this.cellarId);

        // The keyword is bound as the single ? argument, never formatted into the SQL.
        if (!"".equals(this.keyword))
            baseQuery = String.format("%s and %s", baseQuery, "cwWineName like ?");

        if (!"".equals(this.extraCondition)) {
            baseQuery = String.format("%s and %s", baseQuery, this.extraCondition);
        }

        switch (this.sortFilter) {
            case "filter_cheap":
                baseQuery = String.format("%s group by vintage,volume,cwWineId order by valueUsd", baseQuery);
                break;
            case "filter_loser":
                // Gain ratio: cost 100 and value 150 give 0.5, so the biggest losers come first.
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
                // Default "most recent" order, with updatedAt breaking ties in createdAt.
                baseQuery = String.format("%s group by vintage,volume,cwWineId order by createdAt desc, updatedAt desc", baseQuery);
                break;
        }

        // Null args when there is no keyword, since the query then has no placeholder. Otherwise
        // "mer" becomes "%mer%", a substring match.
        Cursor cursor = DatabaseHolder.getDatabase().query(baseQuery, "".equals(this.keyword) ? null : new String[]{String.format("%%%s%%", keyword)});
        // The listener is called on the same thread that called refresh, with every mapped row at
        // once.
        queryListener.onQueryFinished(new MemberWineCursorMapper(cursor).readAll());
    }

    /**
     * No-op until a listener is set, so the spinner and text events fired during setup query
     * nothing.
     */
    public void refresh() {
        if (queryListener == null)
            return;

        if (QueryType.WINE == queryType)
            queryWines();
    }

    /**
     * The active mode gets the full icon and the other the faded one; showListView swaps them
     * back.
     */
    public void showGridView() {
        Analytics.logEvent("CellarManagement","CellarDashboard_Click_GridView","");
        if (wineListView != null)
            wineListView.setupGridLayout();
        gridButton.setImageResource(R.mipmap.picview_24_m_100);
        listButton.setImageResource(R.mipmap.listview_24_b_50);
    }


    /**
     * Joins localized names of the selected country codes with commas. An unknown code adds an
     * empty entry, so ["fr","xx"] gives "<France>," and a single unknown code gives ",".
     */
    public String getCountry() {
        ArrayList<String> arrayList = this.filterArgs.getStringArrayList("country");
        if (arrayList != null && arrayList.size() != 0) {
            ArrayList<String> arrayList2 = new ArrayList<>();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add((String) it.next());
            }
            Iterator it2 = arrayList2.iterator();
            String str = "";
            while (it2.hasNext()) {
                String str2 = (String) it2.next();
                switch (str2) {
                    case "others":
                        str2 = getContext().getString(R.string.k_2_5_3_filter_country_others);
                        break;
                    case "au":
                        str2 = getContext().getString(R.string.k_2_5_3_filter_country_australia);
                        break;
                    case "es":
                        str2 = getContext().getString(R.string.k_2_5_3_filter_country_spain);
                        break;
                    case "fr":
                        str2 = getContext().getString(R.string.k_2_5_3_filter_country_france);
                        break;
                    case "it":
                        str2 = getContext().getString(R.string.k_2_5_3_filter_country_italy);
                        break;
                    case "us":
                        str2 = getContext().getString(R.string.k_2_5_3_filter_country_USA);
                        break;
                    default:
                        str2 = "";
                        break;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(str2);
                sb.append(",");
                str = sb.toString();
            }
            // Drops the trailing comma; a one-character result keeps it.
            if (str.length() > 1) {
                str = str.substring(0, str.length() - 1);
            }
            return str;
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
     * Same joining as getCountry, for the three known regions; other names become empty entries.
     */
    public String getRegion() {
        ArrayList<String> arrayList = this.filterArgs.getStringArrayList("region");
        if (arrayList != null && arrayList.size() != 0) {
            ArrayList<String> arrayList2 = new ArrayList<>();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add((String) it.next());
            }
            Iterator it2 = arrayList2.iterator();
            String str = "";
            while (it2.hasNext()) {
                String str2 = (String) it2.next();
                switch (str2) {
                    case "Bordeaux":
                        str2 = getContext().getString(R.string.k_2_5_3_filter_region_Bordeaux);
                        break;
                    case "Burgundy":
                        str2 = getContext().getString(R.string.k_2_5_3_filter_region_Burgundy);
                        break;
                    case "Champagne":
                        str2 = getContext().getString(R.string.k_2_5_3_filter_region_Champagne);
                        break;
                    default:
                        str2 = "";
                        break;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(str2);
                sb.append(",");
                str = sb.toString();
            }
            if (str.length() > 1) {
                str = str.substring(0, str.length() - 1);
            }
            return str;
        }
        return "";
    }

    /**
     * Both bounds must be set (-1 means unset). With currency C, min 100 and max 500 give "C 100 ~
     * C 500".
     */
    public String getValue() {
        Integer valueOf = Integer.valueOf(this.filterArgs.getInt("value_max", -1));
        Integer valueOf2 = Integer.valueOf(this.filterArgs.getInt("value_min", -1));
        if (valueOf.intValue() == -1 || valueOf2.intValue() == -1) {
            return "";
        }
        String currency = CurrencyHelper.getCurrency();
        return String.format("%s %s ~ %s %s", new Object[]{currency, valueOf2, currency, valueOf});
    }

    /**
     * The NV label alone when no full range is set; "1990 ~ 2000" for a range; "1990 ~ 2000 ,
     * <NV>" for both.
     */
    public String getVintage() {
        Integer valueOf = Integer.valueOf(this.filterArgs.getInt("vintage_max", -1));
        Integer valueOf2 = Integer.valueOf(this.filterArgs.getInt("vintage_min", -1));
        boolean z = this.filterArgs.getBoolean("vintage_nv", false);
        String str = "";
        if (valueOf.intValue() == -1 || valueOf2.intValue() == -1) {
            if (z) {
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(getContext().getString(R.string.k_2_5_3_filter_vintage_NV));
                str = sb.toString();
            }
            return str;
        }
        String str2 = String.format("%s ~ %s", new Object[]{valueOf2, valueOf});
        if (!z) {
            return str2;
        }
        return String.format("%s , %s", new Object[]{str2, getContext().getString(R.string.k_2_5_3_filter_vintage_NV)});
    }

    /**
     * Entries must be integer strings, since each is parsed with Integer.valueOf. [750, 375] gives
     * "375 ml ,750 ml " after the trailing comma is cut.
     */
    public String getVolume() {
        ArrayList<String> arrayList = this.filterArgs.getStringArrayList("volume");
        String str = "";
        if (arrayList != null && arrayList.size() != 0) {
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(Integer.valueOf((String) it.next()));
            }
            // Ascending order puts any size of 3000 ml or more last, so the single "3000 above"
            // label ends the text.
            Collections.sort(arrayList2);
            int i = 0;
            Iterator it2 = arrayList2.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                i = ((Integer) it2.next()).intValue();
                // Everything from 3000 ml up is shown as a single entry.
                if (i >= 3000) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(str);
                    sb.append(getContext().getString(R.string.k_2_5_3_filter_3000above));
                    sb.append(",");
                    str = sb.toString();
                    break;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str);
                sb2.append(i);
                sb2.append(" ml ,");
                str = sb2.toString();
            }
            if (str.length() > 1) {
                str = str.substring(0, str.length() - 1);
            }
            return str;
        }
        return str;
    }

    /**
     * An empty-string entry shows the "others" label; unknown colors become empty entries.
     */
    public String getWineColor() {
        ArrayList<String> arrayList = this.filterArgs.getStringArrayList("color");
        if (arrayList != null && arrayList.size() != 0) {
            String str = "";
            for (String str2 : arrayList) {
                String str3;
                switch (str2) {
                    case "":
                        str3 = getContext().getString(R.string.k_2_5_3_filter_country_others);
                        break;
                    case "red":
                        str3 = getContext().getString(R.string.k_2_5_3_filter_winetype_red);
                        break;
                    case "rose":
                        str3 = getContext().getString(R.string.k_3_3_single_wine_info_title_winestyle_rose);
                        break;
                    case "white":
                        str3 = getContext().getString(R.string.k_2_5_3_filter_winetype_white);
                        break;
                    default:
                        str3 = "";
                        break;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(str3);
                sb.append(",");
                str = sb.toString();
            }
            if (str.length() > 1) {
                str = str.substring(0, str.length() - 1);
            }
            return str;
        }
        return "";
    }

    public String getWineType() {
        ArrayList<String> arrayList = this.filterArgs.getStringArrayList("type");
        if (arrayList != null && arrayList.size() != 0) {
            String str = "";
            for (String str2 : arrayList) {
                String str3;
                switch (str2) {
                    case "sparkling":
                        str3 = getContext().getString(R.string.k_winetype_sparkling);
                        break;
                    case "still":
                        str3 = getContext().getString(R.string.k_winetype_still);
                        break;
                    case "dessert":
                        str3 = getContext().getString(R.string.k_winetype_dessert);
                        break;
                    case "fortified":
                        str3 = getContext().getString(R.string.k_winetype_fortified);
                        break;
                    default:
                        str3 = "";
                        break;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(str3);
                sb.append(",");
                str = sb.toString();
            }
            if (str.length() > 1) {
                str = str.substring(0, str.length() - 1);
            }
            return str;
        }
        return "";
    }

    public void hideClearButton() {
        this.cancelSearchButton.setVisibility(View.GONE);
    }

    /**
     * Runs from the constructor. The spinner label order here must match the positions mapped in
     * onItemSelected; the grid and list buttons must be found before their listeners are set.
     */
    public void initViews() {
        inflate(this.context, R.layout.filter_control_panel, this);
        this.filterSpinner = (Spinner) findViewById(R.id.spinner_filter_type);
        this.filterSpinner.setAdapter(new SortSpinnerAdapter(this.context, R.layout.cell_spinner_text, new String[]{this.context.getString(R.string.k_2_5_3_sort_mostrecent), this.context.getString(R.string.k_2_5_3_sort_mostvalued), this.context.getString(R.string.k_2_5_3_sort_topgainers), this.context.getString(R.string.k_2_5_3_sort_myratinghightolow), this.context.getString(R.string.k_2_5_3_sort_lessvalued), this.context.getString(R.string.k_2_5_3_sort_toplosers), this.context.getString(R.string.k_2_5_3_sort_myratinglowtohigh)}));
        this.gridButton = (ImageButton) findViewById(R.id.imgBtn_grid);
        this.listButton = (ImageButton) findViewById(R.id.imgBtn_list);
        this.cancelSearchButton = (ImageButton) findViewById(R.id.imgBtn_cancel_search);
        findViewById(R.id.tv_search_cancel).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                FilterControlBar.this.findViewById(R.id.ll_filter_search_bar).setVisibility(View.GONE);
                FilterControlBar.this.findViewById(R.id.ll_filter_filter_bar).setVisibility(View.VISIBLE);
                // The cast requires the view to be created with an Activity context, or a
                // ClassCastException is thrown.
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
        findViewById(R.id.imgBtn_cancel_search).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which clears the keyword, re-queries and
                // hides this button.
                FilterControlBar.this.getEditText().setText("");
            }
        });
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
                // Opens the filter screen only while the list holds wines. Filters, keyword and
                // cellar go along so that screen starts from the current state.
                if (FilterControlBar.this.wineListView != null && FilterControlBar.this.wineListView.getMemberWines().length != 0) {
                    Intent intent = new Intent(FilterControlBar.this.getContext(), WineControlPanelActivity.class);
                    intent.putExtras(FilterControlBar.this.filterArgs);
                    intent.putExtra("ARG_FILTER_KEYWORD", FilterControlBar.this.keyword);
                    intent.putExtra("ARG_FILTER_CELLAR_ID", FilterControlBar.this.cellarId);
                    // Request code 1 must match onActivityResult. A View gets no result callback
                    // of its own, so the activity or fragment that starts it must forward the
                    // result here.
                    if (FilterControlBar.this.activity != null) {
                        FilterControlBar.this.activity.startActivityForResult(intent, 1);
                    } else if (FilterControlBar.this.fragment != null) {
                        FilterControlBar.this.fragment.startActivityForResult(intent, 1);
                    }
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i != EditorInfo.IME_ACTION_SEARCH) {
                    // Returning false leaves other editor actions to the default handling.
                    return false;
                }
                // The query already runs on every text change, so the search action only closes
                // the keyboard.
                ViewUtils.hideKeyboard((Activity) FilterControlBar.this.getContext());
                return true;
            }
        });
        setOnFilterSelectListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // Positions follow the label order given to the adapter in initViews.
                switch (i) {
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

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Every keystroke runs a full query on this thread.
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
     * True when any summary getter returns non-empty text, including a lone "," from getCountry.
     */
    public boolean hasActiveFilter() {
        return (getValue().equals("") && getVolume().equals("") && getVintage().equals("") && getWineColor().equals("") && getCountry().equals("") && getRegion().equals("") && getWineType().equals("")) ? false : true;
    }

    public void showListView() {
        Analytics.logEvent("CellarManagement", "CellarDashboard_Click_ListView", "");
        if (this.wineListView != null) {
            this.wineListView.setupListLayout();
        }
        this.gridButton.setImageResource(R.mipmap.picview_24_b_50);
        this.listButton.setImageResource(R.mipmap.listview_24_m_100);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled filter screen leaves the filters and the list unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The whole Bundle is replaced, so a filter left out of the result is cleared.
            this.filterArgs = intent.getExtras();
            if (intent.getExtras() != null) {
                this.extraCondition = intent.getExtras().getString("ARG_FILTER_CONDITION", "");
            }
            // The list is re-queried before the summary is redrawn from the same filterArgs.
            refresh();
            updateFilterSummary();
        }
    }

    /**
     * All rows are hidden first and only those with text are shown again, so a cleared filter's
     * row disappears.
     */
    void updateFilterSummary() {
        TextView textView = (TextView) findViewById(R.id.tv_value_country);
        TextView textView2 = (TextView) findViewById(R.id.tv_value_text);
        TextView textView3 = (TextView) findViewById(R.id.tv_volume_text);
        TextView textView4 = (TextView) findViewById(R.id.tv_vintage_text);
        TextView textView5 = (TextView) findViewById(R.id.tv_winecolor_text);
        TextView textView6 = (TextView) findViewById(R.id.tv_winetype_text);
        TableRow tableRow = (TableRow) findViewById(R.id.tr_showing_country);
        TableRow tableRow2 = (TableRow) findViewById(R.id.tr_showing_value);
        TableRow tableRow3 = (TableRow) findViewById(R.id.tr_showing_volume);
        TableRow tableRow4 = (TableRow) findViewById(R.id.tr_showing_vintage);
        TableRow tableRow5 = (TableRow) findViewById(R.id.tr_showing_wine_color);
        TableRow tableRow6 = (TableRow) findViewById(R.id.tr_showing_wine_type);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_showing_detail);
        tableRow2.setVisibility(View.GONE);
        tableRow3.setVisibility(View.GONE);
        tableRow4.setVisibility(View.GONE);
        tableRow5.setVisibility(View.GONE);
        tableRow6.setVisibility(View.GONE);
        tableRow.setVisibility(View.GONE);
        if (hasActiveFilter()) {
            linearLayout.setVisibility(View.VISIBLE);
            if (!getCountry().equals("") || !getRegion().equals("")) {
                String region = getRegion();
                // The comma goes in only when both parts exist: "France" and "Bordeaux" give
                // "France,Bordeaux".
                if (!getCountry().equals("") && !getRegion().equals("")) {
                    region = String.format(",%s", new Object[]{region});
                }
                textView.setText(String.format("%s%s", new Object[]{getCountry(), region}));
                tableRow.setVisibility(View.VISIBLE);
            }
            if (!getValue().equals("")) {
                textView2.setText(getValue());
                tableRow2.setVisibility(View.VISIBLE);
            }
            if (!getVolume().equals("")) {
                textView3.setText(getVolume());
                tableRow3.setVisibility(View.VISIBLE);
            }
            if (!getVintage().equals("")) {
                textView4.setText(getVintage());
                tableRow4.setVisibility(View.VISIBLE);
            }
            if (!getWineColor().equals("")) {
                textView5.setText(getWineColor());
                tableRow5.setVisibility(View.VISIBLE);
            }
            if (!getWineType().equals("")) {
                textView6.setText(getWineType());
                tableRow6.setVisibility(View.VISIBLE);
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    public void showClearButton() {
        this.cancelSearchButton.setVisibility(View.VISIBLE);
    }

    public void setActivity(Activity activity2) {
        this.activity = activity2;
    }

    public void setCellarId(String str) {
        this.cellarId = str;
    }

    public void setFragment(Fragment fragment2) {
        this.fragment = fragment2;
    }

    public void setGridButtonClickListener(OnClickListener onClickListener) {
        this.gridButton.setOnClickListener(onClickListener);
    }

    public void setListButtonClickListener(OnClickListener onClickListener) {
        this.listButton.setOnClickListener(onClickListener);
    }

    public void setOnFilterSelectListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.filterSpinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    public void setOnQueryFinishedListener(OnQueryFinishedListener onQueryFinishedListener) {
        this.queryListener = onQueryFinishedListener;
    }

    public void setQueryType(QueryType queryType2) {
        this.queryType = queryType2;
    }

    public void setWineListView(WineListView wineListView2) {
        this.wineListView = wineListView2;
    }
}
