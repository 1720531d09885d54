/*
 * Shows the cellar history in three swipeable pages (enjoyed bottles, bought bottles and all
 * activity), with a summary strip above them that follows the selected page. The activity owns the
 * pager and keeps the latest enjoyed and bought statistics in shared fields; the summary observers
 * write these fields and the share actions read them. Each page is an ActivityListFragment that
 * loads once it is both visible and attached. It then queries MemberActivity joined to MemberWine,
 * using SQL built from the filter bar's search text, filter condition and sort choice. Pulling
 * down the list starts a cloud sync of activities.
 */
package com.miraro.cellwine.cellar;

import app.adapter.ActivityAdapter;
import app.data.CloudSyncManager;
import app.data.DatabaseHolder;
import app.data.ViewModelObservers;
import app.data.wine.MemberActivityDao;
import app.mapper.ActivityWithWineCursorMapper;
import app.ui.BaseActivity;
import app.util.CurrencyHelper;
import app.util.NumberFormatter;
import app.util.ShareHelper;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.miraro.cellwine.R;
import com.miraro.cellwine.filter.FilterCondition;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;
import com.miraro.cellwine.ui.ActivityFilterBar;
import com.miraro.cellwine.ui.WineListView;
import com.miraro.cellwine.wine.ActivityWineControlPanel;
import com.google.android.material.tabs.TabLayout;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

public class OperationListActivity extends BaseActivity {


    /**
     * The summary observers read this to ignore updates meant for a page that is not currently
     * selected.
     */
    ViewPager pager;
    /**
     * Written only while page 0 is selected and null until the first delivery; shareEnjoyed
     * dereferences it, so its share listener is installed only after it is set.
     */
    MemberActivityDao.DrinkStats enjoyedStats;
    /**
     * Same as enjoyedStats, but for the bought page (index 1) and shareBought.
     */
    MemberActivityDao.BuyStats boughtStats;


    /**
     * One page of the pager; the action argument decides whether it lists enjoyed bottles, bought
     * bottles or every activity.
     */
    public static class ActivityListFragment extends androidx.fragment.app.Fragment {
        WineListView wineListView;
        ActivityFilterBar filterBar;
        RecyclerView recyclerView;
        LinearLayout winelistContainer;
        ViewGroup emptyContainer;
        FilterCondition filterCondition;
        /**
         * These three flags gate loadWhenReady. loaded only ever becomes true, so loadWines runs
         * at most once per fragment instance.
         */
        protected boolean activityCreated;
        protected boolean visibleToUser;
        protected boolean loaded;
        String action;

        /**
         * refreshList joins these query fragments in this order: base query, search clause, filter
         * keyword, sort. baseQuery stays empty until setupFilterBar runs.
         */
        String baseQuery = "";
        String filterText = "";
        String searchText = "";
        String sortOrder = "";
        /**
         * Created on the first sort callback, which keeps the change observer to a single
         * registration.
         */
        ViewModelObservers dataLoader;
        /**
         * Stays false until the observer reports a non-empty list; until then the filter button
         * does nothing.
         */
        boolean hasResults = false;
        boolean firstSort = true;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Clears the attached flag, so loadWhenReady waits for onActivityCreated again after
            // the view is rebuilt.
            clearActivityCreated();
            return inflater.inflate(R.layout.fragment_activity_list, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            filterCondition = new FilterCondition();
            wineListView = view.findViewById(R.id.wineListView);
            recyclerView = view.findViewById(R.id.recycler);
            winelistContainer = view.findViewById(R.id.ll_winelist_container);
            filterBar = view.findViewById(R.id.activityFilterBar);
            emptyContainer = view.findViewById(R.id.my_wine_empty);
            LayoutInflater.from(getContext()).inflate(R.layout.empty_operation, emptyContainer, true);
        }


        /**
         * Builds the query from the current fragments and hands the mapped rows to wineListView.
         * The search text is bound as a parameter, not spliced into the SQL. For example,
         * searchText "rioja" adds the clause "and MemberWine.cwWineName like ?" with the argument
         * "%rioja%", which matches any name containing it. An empty search drops both the clause
         * and the argument array. The isAdded check stops here once the fragment has left its
         * activity, because getActivity would then return null.
         */
        private void refreshList() {
            final String searchKeys = searchText.equals("") ? "" : "and MemberWine.cwWineName like ?";
            final String sql = String.format("%s %s %s %s", baseQuery, searchKeys, filterCondition.getKeyword(), sortOrder);
            if (!isAdded()) {
                return;
            }
            // The query runs inside the posted runnable on the UI thread, and the mapper reads all
            // rows before the list is replaced.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Cursor cursor = DatabaseHolder.getDatabase().query(sql, "".equals(searchText) ? null : new String[]{String.format("%%%s%%", searchText)});
                    ActivityWithWineCursorMapper mapper = new ActivityWithWineCursorMapper(cursor);
                    List<ActivityWithWine> activityWithWines = mapper.readAll();
                    wineListView.setActivityWines(activityWithWines, R.layout.item_my_wine_activity, action);
                }
            });
        }

        /**
         * Limits the filter condition to this page's action values and builds the base query. The
         * query selects MemberActivity rows with those actions, joined to their MemberWine, and
         * takes quantity from the activity row. Rows with a non-empty hiddenAt are excluded;
         * ifnull treats a null hiddenAt as empty. The bar callbacks wired below each change one
         * query fragment and then call refreshList.
         */
        private void setupFilterBar(final ArrayList<String> actions, final String action) {
            filterCondition.setVendors(actions);
            baseQuery = String.format("select *,memberActivity.quantity as quantity from MemberActivity" +
                            " inner join MemberWine on MemberActivity.memberWineID =  MemberWine.memberWineID" +
                            " where MemberActivity.action in (%s)" +
                            " and ifnull(hiddenAt, '') = ''",
                    filterCondition.toSqlInList());
            filterBar.setOnFilterBarAction(new ActivityFilterBar.FilterBarListener() {

                @Override
                public void onSearchTextChanged(String str) {
                    Analytics.logEvent(
                            "ActivityList",
                            action.equals("FILTER_ACTION_MY_WINE_ENJOY") ?
                                    "ActivityEnjoyed_Click_TextSearch" :
                                    "ActivityBought_Click_TextSearch",
                            ""
                    );
                    // searchText drives the SQL clause and its bound argument; the copy in
                    // filterCondition goes along to the filter panel.
                    searchText = str;
                    filterCondition.setSearchText(str);
                    refreshList();
                }

                @Override
                public void onViewModeChanged(ActivityFilterBar.ViewMode viewMode) {
                    // Only the layout of the list already shown changes; no query runs.
                    switch (viewMode) {
                        case LINEAR:
                            Analytics.logEvent(
                                    "ActivityList",
                                    action.equals("FILTER_ACTION_MY_WINE_ENJOY") ?
                                            "ActivityEnjoyed_Click_ListView" :
                                            "ActivityBought_Click_ListView",
                                    ""
                            );
                            wineListView.setupListLayout();
                            break;
                        case GRID:
                            Analytics.logEvent(
                                    "ActivityList",
                                    action.equals("FILTER_ACTION_MY_WINE_ENJOY") ?
                                            "ActivityEnjoyed_Click_GridView" :
                                            "ActivityBought_Click_GridView",
                                    ""
                            );
                            wineListView.setupGridLayout();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onSortSelected(int position) {
                    // The first call comes from the bar's initial setup, not from the user
                    if (firstSort) {
                        firstSort = false;
                    } else {
                        Analytics.logEvent(
                                "ActivityList",
                                action.equals("FILTER_ACTION_MY_WINE_ENJOY") ?
                                        "ActivityEnjoyed_Click_Sorting" :
                                        "ActivityBought_Click_Sorting",
                                ""
                        );
                    }
                    // Positions 0 to 3 sort descending by action date, value, gain ratio and
                    // rating; positions 4 to 6 sort by value, ratio and rating ascending. Any
                    // other position keeps the previous order. The ratio is (value - cost) / cost,
                    // so a wine bought for 20 and now worth 30 scores 0.5.
                    switch (position) {
                        case 0:
                            sortOrder = "ORDER By MemberActivity.actionDate desc,MemberActivity.createdAt desc";
                            break;
                        case 1:
                            sortOrder = "ORDER By MemberWine.valueUsd desc";
                            break;
                        case 2:
                            sortOrder = "ORDER By ((MemberWine.valueUsd - MemberWine.unitCostUsd) / MemberWine.unitCostUsd) desc";
                            break;
                        case 3:
                            sortOrder = "ORDER By MemberWine.totalRating desc";
                            break;
                        case 4:
                            sortOrder = "ORDER By MemberWine.valueUsd";
                            break;
                        case 5:
                            sortOrder = "ORDER By ((MemberWine.valueUsd - MemberWine.unitCostUsd) / MemberWine.unitCostUsd)";
                            break;
                        case 6:
                            sortOrder = "ORDER By MemberWine.totalRating asc";
                            break;
                    }
                    // loadWines never queries on its own, so this bar callback issues the page's
                    // first query.
                    refreshList();

                    // Runs only on the first sort callback. After that, every change to this
                    // page's activities reruns the query with the current search, filter and sort.
                    // A null list sets hasResults to false and skips the refresh; an empty list
                    // also leaves the filter button inert.
                    if (dataLoader == null) {
                        dataLoader = new ViewModelObservers(getActivity());
                        dataLoader.observeActivitiesByAction(actions, new androidx.lifecycle.Observer<List<ActivityWithWine>>() {
                            @Override
                            public void onChanged(@Nullable List<ActivityWithWine> activityWithWines) {
                                if (activityWithWines == null) {
                                    hasResults = false;
                                    return;
                                }
                                hasResults = activityWithWines.size() != 0;
                                refreshList();
                            }
                        });
                    }
                }

                @Override
                public void onFilterClicked() {
                    Analytics.logEvent(
                            "ActivityList",
                            action.equals("FILTER_ACTION_MY_WINE_ENJOY") ?
                                    "ActivityEnjoyed_Click_Filter" :
                                    "ActivityBought_Click_Filter",
                            ""
                    );
                    // With no rows there is nothing to filter, so the panel is not opened.
                    if (!hasResults) {
                        return;
                    }
                    // The current condition goes to the panel. The one it returns under request
                    // code 1111 replaces it in onActivityResult.
                    Intent intent = new Intent(getContext(), ActivityWineControlPanel.class);
                    intent.putExtra("filterCondition", filterCondition);
                    startActivityForResult(intent, 1111);
                }
            });
        }

        /**
         * Reads the page's action from the arguments and sets up that page. The enjoyed and bought
         * pages show the wine list and the filter bar for their action values. The all-activity
         * page fills the recycler view from every activity. An unknown action sets up nothing. The
         * view fields from onViewCreated must already exist, which loadWhenReady ensures by
         * waiting for onActivityCreated.
         */
        public void loadWines() {
            String action = getArguments().getString("action", "");
            this.action = action;
            ArrayList<String> actions;
            switch (action) {
                case "FILTER_ACTION_MY_WINE_ENJOY":
                    winelistContainer.setVisibility(View.VISIBLE);
                    actions = new ArrayList<>();
                    // The enjoyed page covers two action values, enjoy_now and drink.
                    actions.add("enjoy_now");
                    actions.add("drink");
                    wineListView.setWineType("FILTER_ACTION_MY_WINE_ENJOY");
                    wineListView.setFragmentActivity(getActivity());
                    setupFilterBar(actions, action);
                    break;
                case "FILTER_ACTIVITY":
                    // Each delivery sets a new adapter and layout manager, so the list is rebuilt
                    // whenever activities change.
                    new ViewModelObservers(getActivity()).observeActivities(new androidx.lifecycle.Observer<List<ActivityWithWine>>() {
                        @Override
                        public void onChanged(@Nullable List<ActivityWithWine> activityWithWines) {
                            if (activityWithWines == null) {
                                return;
                            }
                            ActivityAdapter adapter = new ActivityAdapter(getActivity(), activityWithWines);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                            recyclerView.setAdapter(adapter);
                        }
                    });
                    break;
                case "FILTER_ACTION_MY_WINE_BOUGHT":
                    winelistContainer.setVisibility(View.VISIBLE);
                    actions = new ArrayList<>();
                    actions.add("buy");
                    wineListView.setWineType("FILTER_ACTION_MY_WINE_BOUGHT");
                    wineListView.setFragmentActivity(getActivity());
                    setupFilterBar(actions, action);
                    break;
            }


        }

        /**
         * The action is stored in the arguments bundle, which the framework restores when it
         * recreates the fragment, so loadWines can read it later.
         */
        public static ActivityListFragment newInstance(String action) {
            Bundle args = new Bundle();
            args.putString("action", action);
            ActivityListFragment fragment =new ActivityListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            this.visibleToUser = isVisibleToUser;
            loadWhenReady();
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            activityCreated = true;
            loadWhenReady();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            super.onActivityResult(requestCode, resultCode, intent);
            // Only a successful return from the filter panel replaces the condition; a cancelled
            // panel leaves the list unchanged.
            if (resultCode == RESULT_OK) {
                if (requestCode == 1111) {
                    filterCondition = intent.getParcelableExtra("filterCondition");
                    refreshList();
                    filterBar.setFilterCondition(filterCondition);
                    filterBar.updateFilterDetails();
                }
            }
        }

        private void clearActivityCreated() {
            activityCreated = false;
        }


        // Loads the page lazily, once, when it is both visible and attached
        public void loadWhenReady() {
            if (visibleToUser && activityCreated && !loaded) {
                loaded = true;
                loadWines();
            }
        }

    }
    /**
     * Fills the enjoyed share text with the bottle count and a "currency amount" string, then
     * appends the share link. The amount is the text tv_cost currently shows, so with currency
     * "EUR" and tv_cost showing "350" the second argument is "EUR 350".
     */
    final void shareEnjoyed(String currency, TextView tv_cost) {
        ShareHelper.share(this, String.format(
                getString(R.string.k_share_wineactivity_text),
                enjoyedStats.bottles+"",String.format("%s %s",currency,tv_cost.getText()))+" "+getString(R.string.k_share_link));
    }
    /**
     * Bought counterpart of shareEnjoyed; it uses boughtStats and the buy share text.
     */
    final void shareBought(String currency, TextView tv_cost) {
        ShareHelper.share(this, String.format(
                getString(R.string.k_share_wineactivity_buy_text),
                boughtStats.bottles+"",String.format("%s %s",currency,tv_cost.getText()))+" "+getString(R.string.k_share_link));
    }

    /**
     * Switches the summary strip to bought totals. The share listener is cleared first, so a tap
     * cannot share the previous page's figures; it is reinstalled only once bought stats are
     * known. Stored stats are shown at once; without them the count and cost show placeholders,
     * and tv_currency keeps its earlier text. A BoughtSummaryObserver then updates the strip as
     * stats change while page 1 stays selected.
     */
    private void showBoughtInfo(
            final TextView tv_count,
            final TextView tv_cost,
            final TextView tv_currency,
            final ImageView img_total_action,
            final ImageView img_share,
            final String currency, Double rate
    ) {
        img_share.setVisibility(View.VISIBLE);
        img_share.setOnClickListener(null);
        findViewById(R.id.ll_total_info_container).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_activity_info_container).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_info_action)).setText(R.string.k_2_2_history_boughtwines);
        img_total_action.setImageResource(R.mipmap.bought_36);
        if (boughtStats == null) {
            tv_count.setText(R.string.k_system_novalue);
            tv_cost.setText(R.string.k_system_novalue);
        } else {
            tv_count.setText(boughtStats.bottles+"");
            // Converts the USD cost with the current rate: 40 USD at rate 0.9 passes 36.0 to
            // formatCompact.
            tv_cost.setText(NumberFormatter.formatCompact(boughtStats.costUsd * rate));
            tv_currency.setText(String.format("(%s)", currency));


            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBought(currency, tv_cost);
                }
            });
        }
        // Each visit registers a new observer, and the page check inside it keeps it from touching
        // the strip while another page is shown.
        new ViewModelObservers(this).observeBuyStats(
                new BoughtSummaryObserver(
                        this, tv_count, tv_cost, rate, tv_currency, currency, img_share));
    }

    /**
     * Enjoyed counterpart of showBoughtInfo: the same steps, using enjoyedStats, the drink icon
     * and an EnjoyedSummaryObserver tied to page 0.
     */
    private void showEnjoyedInfo(
            final TextView tv_count,
            final TextView tv_cost,
            final TextView tv_currency,
            final ImageView img_total_action,
            final ImageView img_share,
            final String currency, final Double rate
    ) {
        img_share.setVisibility(View.VISIBLE);
        img_share.setOnClickListener(null);
        findViewById(R.id.ll_total_info_container).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_activity_info_container).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_info_action)).setText(R.string.k_2_2_history_enjoyedwines);
        img_total_action.setImageResource(R.mipmap.drink_36);
        if (enjoyedStats == null) {
            tv_count.setText(R.string.k_system_novalue);
            tv_cost.setText(R.string.k_system_novalue);
        } else {
            tv_count.setText(enjoyedStats.bottles+"");
            tv_cost.setText(NumberFormatter.formatCompact(enjoyedStats.costUsd * rate));
            tv_currency.setText(String.format("(%s)", currency));


            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareEnjoyed(currency, tv_cost);
                }
            });
        }
        new ViewModelObservers(this).observeDrinkStats(
                new EnjoyedSummaryObserver(this, tv_count, tv_cost, rate, tv_currency, currency, img_share));
    }

    /**
     * Pulling down starts a new CloudSyncManager for activities. The spinner stops only through
     * the finish listener, which is attached before syncActivities is called. The listener posts
     * to the UI thread because it touches the view, and it does nothing if the activity is
     * finishing.
     */
    private void setupSwipeRefresh() {
        final SwipeRefreshLayout swipeLayout = findViewById(R.id.swipeContainer);
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CloudSyncManager manager = new CloudSyncManager(OperationListActivity.this);
                manager.setFinishListener(new CloudSyncManager.SyncFinishListener() {
                    @Override
                    public void onFinish() {
                        if (isFinishing()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeLayout.setRefreshing(false);
                            }
                        });

                    }
                });
                manager.syncActivities();
            }
        });
    }

    /**
     * Redraws the summary strip for page pos. The currency and its rate are looked up on each
     * call, so a changed currency shows on the next page switch. onCreate passes logEvent false,
     * so only page changes after startup are logged. Pages 0 and 1 show enjoyed or bought totals;
     * page 2 hides the totals and the share icon and shows bottle counts per action.
     */
    private void updateSummary(int pos, boolean logEvent) {
        TextView tv_count = findViewById(R.id.count_drank);
        TextView tv_cost = findViewById(R.id.cost_drank);
        TextView tv_currency = findViewById(R.id.tv_total_currency);
        ImageView img_total_action = findViewById(R.id.img_total_action);
        ImageView img_share = findViewById(R.id.img_share);

        TextView tv_enjoy = findViewById(R.id.activity_count_enjoy);
        TextView tv_bought = findViewById(R.id.activity_count_bought);
        TextView tv_recived = findViewById(R.id.activity_count_recived);
        TextView tv_give_away = findViewById(R.id.activity_count_give_away);
        TextView tv_move = findViewById(R.id.activity_count_move);

        String bottleCurrency = CurrencyHelper.getCurrency();
        Double rate = CurrencyHelper.getRate(bottleCurrency);

        switch (pos) {
            case 0:
                if (logEvent) {
                    Analytics.logEvent("ActivityList", "Activity_Click_WineEnjoyed", "");
                }
                showEnjoyedInfo(tv_count, tv_cost, tv_currency, img_total_action, img_share, bottleCurrency, rate);
                break;
            case 1:
                if (logEvent) {
                    Analytics.logEvent("ActivityList", "Activity_Click_Purchased", "");
                }
                showBoughtInfo(tv_count, tv_cost, tv_currency, img_total_action, img_share, bottleCurrency, rate);
                break;
            case 2:
                if (logEvent) {
                    Analytics.logEvent("ActivityList", "Activity_Click_AllActivity", "");
                }

                img_share.setVisibility(View.GONE);
                img_share.setOnClickListener(null);
                findViewById(R.id.ll_total_info_container).setVisibility(View.GONE);
                findViewById(R.id.ll_activity_info_container).setVisibility(View.VISIBLE);
                // Counts are written only while page 2 is selected, the same check the enjoyed and
                // bought observers apply.
                new ViewModelObservers(this).observeBottleTotals(new androidx.lifecycle.Observer<MemberActivityDao.BottleTotals>() {
                    @Override
                    public void onChanged(@Nullable MemberActivityDao.BottleTotals statusStat) {
                        if (statusStat == null) {
                            return;
                        }
                        if (pager.getCurrentItem() == 2) {
                            tv_enjoy.setText(statusStat.enjoyedBottles+"");
                            tv_bought.setText(statusStat.boughtBottles+"");
                            tv_recived.setText(statusStat.receivedBottles+"");
                            tv_give_away.setText(statusStat.giftedBottles+"");
                            tv_move.setText(statusStat.movedBottles+"");
                        }
                    }
                });

                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cellar_activity_list);
        pager = (ViewPager) findViewById(R.id.pager);
        // The three pages are built once, and the adapter returns these same instances, so each
        // keeps its own loaded state.
        final ActivityListFragment enjoyedListFragment = ActivityListFragment.newInstance("FILTER_ACTION_MY_WINE_ENJOY");
        final ActivityListFragment boughtListFragment = ActivityListFragment.newInstance("FILTER_ACTION_MY_WINE_BOUGHT");
        final ActivityListFragment activityListFragment = ActivityListFragment.newInstance("FILTER_ACTIVITY");
        setupSwipeRefresh();
        pager.setAdapter(new androidx.fragment.app.FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return getString(R.string.k_2_2_history_enjoyedwines);
                } else if (position == 1) {
                    return getString(R.string.k_2_2_history_boughtwines);
                } else if (position == 2) {
                    return getString(R.string.k_2_2_history_activitys);
                }
                return getString(R.string.k_2_2_history_activitys);
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return enjoyedListFragment;
                } else if (position == 1) {
                    return boughtListFragment;
                } else if (position == 2) {
                    return activityListFragment;
                }
                return ActivityListFragment.newInstance("drink");
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are kept; nothing is destroyed
            }
        });
        // With three pages, a limit of 2 keeps every page alive beside whichever one is shown.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateSummary(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the starting page, so page 0's summary is drawn here
        // without logging a click.
        updateSummary(0, false);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        // The tabs take their titles from getPageTitle and stay in step with the pager.
        tabLayout.setupWithViewPager(pager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.select();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private TabLayout tabLayout;

    /**
     * The toolbar title is set after the base class's post-create step has run.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitleRes(R.string.k_T2_0_Navigation_Bar_history);
    }
}
