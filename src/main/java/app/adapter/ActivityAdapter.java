/*
 * Shows a list of ActivityWithWine records in a RecyclerView, one row per record in list order.
 * Every row is inflated from item_cellar_activity and filled by ActivityViewHolder.bind, and the
 * holder also gets the FragmentActivity. The stored view type is reported for every position, so
 * all rows share one pool of recycled holders.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.ActivityViewHolder;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityViewHolder> {
    FragmentActivity activity;
    List<ActivityWithWine> activities;
    int viewType;

    public ActivityAdapter(FragmentActivity activity, List<ActivityWithWine> activities) {
        // Without a type argument every row reports type 1.
        this(activity, activities, 1);

    }


    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder holder, int position) {
        holder.bind(activities.get(position));
    }

    @NonNull
    @Override
    public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument is not consulted, so every holder uses the same layout.
        return new ActivityViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_cellar_activity, parent, false));
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public ActivityAdapter(FragmentActivity activity, List<ActivityWithWine> activities, int viewType) {
        this.activity = activity;
        this.activities = activities;
        this.viewType = viewType;
    }
}
