/*
 * Shows a MemberWine array as a RecyclerView list, one row per element in array order. Every row
 * is inflated from item_about_inventory through an inflater created once in the constructor, and
 * MemberWineViewHolder.bind fills it with the wine and the FragmentActivity.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.MemberWineViewHolder;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.MemberWine;

public class MemberWineAdapter extends RecyclerView.Adapter<MemberWineViewHolder> {
    FragmentActivity activity;
    MemberWine[] wines;
    private LayoutInflater inflater;
    public MemberWineAdapter(FragmentActivity activity, MemberWine[] wines) {
        this.activity = activity;
        this.wines = wines;
        // RecyclerView matches rows by position rather than by id.
        setHasStableIds(false);
        inflater = LayoutInflater.from(activity);
    }



    @Override
    public void onBindViewHolder(@NonNull MemberWineViewHolder holder, int position) {
        holder.bind(wines[position], activity);
    }

    @NonNull
    @Override
    public MemberWineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberWineViewHolder(inflater.inflate(R.layout.item_about_inventory, parent, false));
    }

    @Override
    public int getItemCount() {
        return wines.length;
    }
}
