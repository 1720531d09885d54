// Stand-in for Realm's RealmRecyclerViewAdapter (io.realm:android-adapters, see Realm): a
// RecyclerView adapter over query results; with autoUpdate it redraws when they change.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmObject, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {
    private final boolean autoUpdate;
    private OrderedRealmCollection<T> data;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        updateData(data);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public OrderedRealmCollection<T> getData() {
        return data;
    }

    public T getItem(int index) {
        return data == null || index >= data.size() ? null : data.get(index);
    }

    public void updateData(OrderedRealmCollection<T> data) {
        this.data = data;
        // Unlike Realm's adapter, this one never removes the listener from data it replaces, so
        // earlier results can still trigger a redraw.
        if (autoUpdate && data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(results -> notifyDataSetChanged());
        }
        notifyDataSetChanged();
    }
}
