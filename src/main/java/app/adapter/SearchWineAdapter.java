/*
 * Lists SearchWineItem results with one WineCardViewHolder per row, inflated from
 * item_search_wine. A single View.OnClickListener, if set, is attached to every bound row, so the
 * handler gets only the clicked view and must work out the item from it.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.WineCardViewHolder;
import app.search.SearchWineItem;

import com.miraro.cellwine.R;

import java.util.List;

public class SearchWineAdapter extends RecyclerView.Adapter<WineCardViewHolder> {
    private FragmentActivity activity;
    private List<SearchWineItem> wines;
    private LayoutInflater inflater;

    private View.OnClickListener onItemClickListener;

    public SearchWineAdapter(FragmentActivity activity, List<SearchWineItem> wines) {
        this.activity = activity;
        this.wines = wines;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void onBindViewHolder(@NonNull WineCardViewHolder holder, int position) {
        holder.bind(wines.get(position));
        // Rows bound before a listener is set get none until they are bound again, and a null
        // listener leaves an earlier one in place on recycled holders.
        if (onItemClickListener != null) {
            holder.setOnClickListener(onItemClickListener);
        }
    }

    @NonNull
    @Override
    public WineCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WineCardViewHolder(inflater.inflate(R.layout.item_search_wine, parent, false));
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (wines == null) {
            return 0;
        }
        return wines.size();
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
