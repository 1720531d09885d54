/*
 * Shows the activity history of one member wine as a list, either cut to three entries with a
 * "show all" link or shown in full. The fragment reads its options from the argument bundle built
 * by the factory methods. It observes the member wine by id, and each non-null wine starts an
 * observer on that wine's activities. Each activity list that arrives is sent down the cut path or
 * the full path, and both paths finish by installing a new adapter on the same RecyclerView.
 */
package app.wine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.OperationListActivity;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;
import com.miraro.cellwine.wine.WineInfoAllOperationActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ActivityAdapter;
import analytics.Analytics;
import app.data.ViewModelObservers;
import app.notification.ActivityViewHolder;
import app.ui.ActivityAwareFragment;

public class WineActivityFragment extends ActivityAwareFragment implements View.OnClickListener {

    RecyclerView activityList;
    boolean limited = true;

    private ActivityAdapter activityAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wine_info_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are expected from the factory methods; a bundle without "limit" reads as
        // false, so the list is then shown in full.
        limited = getArguments().getBoolean("limit");
        final TextView showAllView = (TextView) view.findViewById(R.id.tv_show_all);

        // The title stays visible unless "show_title" was explicitly stored as false.
        view.findViewById(R.id.tv_operation_title).setVisibility(getArguments().getBoolean("show_title", true) ? View.VISIBLE : View.GONE);

        activityList = (RecyclerView) view.findViewById(R.id.recycler_activity);
        activityList.setNestedScrollingEnabled(false);
        // This reversed layout manager only lasts until the first list arrives, because
        // showActivities replaces it with a non-reversed one.
        activityList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true));

        // A missing id is read as the empty string rather than null.
        String myWineId = getArguments().getString("my_wine_id", "");
        new ViewModelObservers(getActivity()).observeMemberWine(myWineId, new Observer<MemberWine>() {
            @Override
            public void onChanged(@Nullable MemberWine myWine) {
                // Null emissions are ignored, so the list keeps whatever it showed before.
                if (myWine == null) return;
                loadActivities(myWine, showAllView);
            }
        });
    }

    private void loadActivities(@Nullable MemberWine myWine, TextView showAllView) {
        new ViewModelObservers(getActivity()).observeActivitiesOf(myWine, new Observer<List<ActivityWithWine>>() {
            @Override
            public void onChanged(@Nullable List<ActivityWithWine> activities) {
                if (activities == null) return;
                // Only lists longer than three are cut. Otherwise the "show all" link is hidden.
                if (activities.size() > 3 && limited) {
                    showLimitedActivities(activities, showAllView);
                } else {
                    showAllView.setVisibility(View.GONE);
                    showActivities(activities);
                }
            }
        });
    }

    // Shows only the first three activities and a link to the full list
    private void showLimitedActivities(@Nullable List<ActivityWithWine> activities, TextView showAllView) {
        if (activities == null) return;

        showAllView.setVisibility(View.VISIBLE);

        // Because i starts at 1, items one to three are copied and the fourth item stops the loop;
        // a shorter list is copied whole.
        List<ActivityWithWine> newDesList = new ArrayList<>();
        int i = 1;
        for (ActivityWithWine item : activities) {
            if (i > 3) break;
            newDesList.add(item);
            i++;
        }
        showActivities(newDesList);
        // The link opens WineInfoAllOperationActivity for the same wine id after logging an
        // analytics event.
        showAllView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.logEvent("MemberWine", "MemberWine_Click_CheckActivity", "");
                Intent intent = new Intent();
                intent.setClass(getActivity(), WineInfoAllOperationActivity.class);
                intent.putExtra("my_wine_id", getArguments().getString("my_wine_id", ""));
                startActivity(intent);
            }
        });
    }

    /**
     * Each call builds a new adapter and layout manager, so the previous list content is fully
     * replaced rather than updated.
     */
    private void showActivities(@Nullable List<ActivityWithWine> models) {
        activityAdapter = new ActivityAdapter(getActivity(), models, 2) {
            @Override
            public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ActivityViewHolder holder = super.onCreateViewHolder(parent, viewType);
                // Each holder gets a null click listener right after the base adapter creates it.
                holder.setOnClickListener(null);
                return holder;
            }
        };

        activityList.setNestedScrollingEnabled(false);
        // Entries are laid out top to bottom, in the order of the given list.
        activityList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        activityList.setAdapter(activityAdapter);
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, OperationListActivity.class);
        intent.putExtra("my_wine_id", getArguments().getString("my_wine_id"));
        startActivity(intent);
    }

    /**
     * Defaults to a cut list with the title shown.
     */
    public static WineActivityFragment newInstance(String myWineId) {
        return newInstanceWithOptions(myWineId, true, true);
    }

    /**
     * The three values are stored under the keys that onViewCreated reads back.
     */
    public static WineActivityFragment newInstanceWithOptions(String myWineId, boolean limit, boolean showTitle) {
        Bundle b = new Bundle();
        b.putString("my_wine_id", myWineId);
        b.putBoolean("limit", limit);
        b.putBoolean("show_title", showTitle);

        WineActivityFragment f = new WineActivityFragment();
        f.setArguments(b);
        return f;
    }
}
