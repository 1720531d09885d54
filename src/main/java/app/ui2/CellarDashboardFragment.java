/*
 * Runs the cellar dashboard screen: cellar, drink and shipping-list counts, a filterable wine
 * list, an embedded profile panel, and a swipe gesture that pulls fresh data from the cloud.
 * onAttach builds the view-model wrapper and a sync manager. onViewCreated then binds the views,
 * wires the clicks, registers the LiveData observers and adds the ProfileFragment. Observers are
 * registered only after the views are bound, because each one writes straight into them. Wine data
 * goes from the view model into the list once, and after that it passes through the filter bar,
 * whose query-finished listener pushes each filtered result back into the list.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.MyCellarListActivity;
import com.miraro.cellwine.cellar.OperationListActivity;
import com.miraro.cellwine.room.AppDatabase;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.shipping_list.ShippingListActivity;
import com.miraro.cellwine.ui.FilterControlBar;
import com.miraro.cellwine.ui.WineListView;

import java.util.Locale;

import app.adapter.MyWineAdapter;
import analytics.Analytics;
import app.data.CloudSyncManager;
import app.data.DatabaseHolder;
import app.data.ViewModelObservers;
import app.ui.RefreshFragment;
import app.util.LanguageHelper;
import app.util.NumberFormatter;

public class CellarDashboardFragment extends RefreshFragment implements View.OnClickListener {

    /**
     * Created in onAttach, so it already exists when onViewCreated registers the observers.
     */
    ViewModelObservers viewModel;
    CloudSyncManager cellarSync;
    AppDatabase mDb;
    FilterControlBar mFilterControl;
    private TextView countWine;
    private TextView countCellar;
    private TextView countActivity;
    private TextView countShipping;
    private WineListView wineList;

    public CellarDashboardFragment() {
    }

    /**
     * The null check lets a layout that lacks one of these views still load without a crash.
     */
    private void attachClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    private void showProfileFragment() {
        ProfileFragment profileFragment = new ProfileFragment();
        // The child fragment manager puts the panel inside this fragment's own cellar_profile
        // container. commitAllowingStateLoss avoids the exception a plain commit throws after the
        // state has been saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.cellar_profile, profileFragment)
                .commitAllowingStateLoss();
    }

    private void observeViewModel() {
        viewModel.observeAllWines(new Observer<MemberWine[]>() {
            // This flag belongs to this single observer and is shared with the query listener
            // created inside it. It stays true until the first non-null filtered result has been
            // shown.
            boolean firstLoad = true;

            @Override
            public void onChanged(@Nullable MemberWine[] memberWines) {
                if (memberWines == null) {
                    return;
                }
                // A null listener means setup has not run yet. The first non-null emission sets
                // the list type, fills the list and installs the listener. Every later emission
                // only calls refresh on the filter bar, so the listener is installed just once.
                if (mFilterControl.getOnQueryFinished() == null) {
                    wineList.setWineType(MyWineAdapter.TYPE_DELETE_CW_WINE);
                    wineList.showScanEmptyState();
                    wineList.setWines(memberWines);

                    mFilterControl.setWineListView(wineList);
                    mFilterControl.setOnQueryFinishedListener(new FilterControlBar.OnQueryFinishedListener() {
                        @Override
                        public void onQueryFinished(MemberWine[] data) {
                            if (data == null) {
                                return;
                            }
                            // The second argument is false for the first filtered result and true
                            // after it. For example, an empty first result calls
                            // updateEmptyView(true, false), and an empty later result calls
                            // updateEmptyView(true, true).
                            wineList.updateEmptyView(data.length == 0, !firstLoad);

                            wineList.updateWines(data);
                            firstLoad = false;
                        }
                    });
                } else {
                    mFilterControl.refresh();
                }
            }
        });

        viewModel.observeActiveCellarCount(new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer == null) {
                    return;
                }

                // Null emissions return early above, so the concatenation always prints a number
                // and never the text "null".
                countCellar.setText("" + integer);
            }
        });

        viewModel.observeDrinkCount(new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer == null) {
                    return;
                }
                countActivity.setText("" + integer);
            }
        });

        viewModel.observeShippingListCount(new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer == null) {
                    return;
                }
                countShipping.setText("" + integer);
            }
        });
    }

    /**
     * Attaches an empty Bundle, so the fragment reads no arguments.
     */
    public static CellarDashboardFragment newInstance() {

        Bundle args = new Bundle();

        CellarDashboardFragment fragment = new CellarDashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen is tracked as the cellar label in US English, then " - ", then the same label
        // in the current locale.
        Analytics.trackScreen(String.format("%s - %s", new LanguageHelper(getActivity()).getLocalizedString(R.string.k_T1_0_Navigation_Bar_cellar, Locale.US), getString(R.string.k_T1_0_Navigation_Bar_cellar)));

        this.mDb = DatabaseHolder.getDatabase();

        this.mFilterControl = view.findViewById(R.id.filterControlBar);

        this.countWine = view.findViewById(R.id.count_wine);
        this.countCellar = view.findViewById(R.id.count_cellar);
        this.countActivity = view.findViewById(R.id.count_activity);
        this.countShipping = view.findViewById(R.id.count_shipping_list);

        this.wineList = view.findViewById(R.id.wineListView);

        NumberFormatter.printSamples();
        attachClickListener(view.findViewById(R.id.to_cellar_list));
        attachClickListener(view.findViewById(R.id.to_shipping_list));
        attachClickListener(view.findViewById(R.id.img_share));
        attachClickListener(view.findViewById(R.id.to_history_list));

        // The fragment is handed to the filter bar before observeViewModel, so the bar already has
        // it when the first wine emission arrives.
        mFilterControl.setFragment(this);

        observeViewModel();

        showProfileFragment();

        setupSwipeRefresh(view);
    }

    private void setupSwipeRefresh(View rootView) {
        final SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The profile sync has no finish listener, so it never affects the spinner.
                final CloudSyncManager cloudSyncManager = new CloudSyncManager(getActivity());
                cloudSyncManager.syncProfile();

                final CloudSyncManager cloudSyncManager2 = new CloudSyncManager(getActivity());
                // Only the tasting sync's finish clears the refresh spinner.
                cloudSyncManager2.setFinishListener(new CloudSyncManager.SyncFinishListener() {
                    @Override
                    public void onFinish() {
                        // The finish callback can arrive after the fragment has left its activity.
                        // In that case it returns, and the spinner is left alone.
                        if (getActivity() == null) {
                            return;
                        }
                        // setRefreshing is a view call, so it is posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }
                });
                cloudSyncManager2.syncTastings();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both objects are built here rather than in onViewCreated, so they exist before any view
        // work starts.
        this.cellarSync = new CloudSyncManager(getContext());
        this.viewModel = new ViewModelObservers(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // wineList is set only in onViewCreated, and this check skips the refresh when the view
        // was never created.
        if (wineList != null) {
            wineList.notifyAdapterChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the filter bar; cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            mFilterControl.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        // Each case sends an analytics event and then opens its screen. A clicked view whose id
        // has no case here does nothing.
        switch (v.getId()) {
            case R.id.to_cellar_list:
                Analytics.trackEvent("CellarManagement", "CellarDashboard_Click_Cellar", "");
                v.getContext().startActivity(new Intent(v.getContext(), MyCellarListActivity.class));
                break;
            case R.id.to_history_list:
                Analytics.trackEvent("CellarManagement", "CellarDashboard_Click_WineEnjoyed", "");
                v.getContext().startActivity(new Intent(v.getContext(), OperationListActivity.class));
                break;
            case R.id.to_shipping_list:
                Analytics.trackEvent("CellarManagement", "CellarDashboard_Click_ShippingList", "");
                v.getContext().startActivity(new Intent(v.getContext(), ShippingListActivity.class));
                break;

        }
    }
}
