/*
 * Lists the user's Cellar objects and appends one extra row after them that is bound as an
 * add-cellar entry. getItemCount adds one to the array length, and onBindViewHolder treats the
 * last position as that extra row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.Cellar;
import app.cellar.CellarViewHolder;

import com.miraro.cellwine.R;

public class CellarListAdapter extends RecyclerView.Adapter<CellarViewHolder>{
    FragmentActivity activity;
    Cellar[] cellars;
    private LayoutInflater inflater;
    public CellarListAdapter(FragmentActivity activity, Cellar[] cellars) {
        this.activity = activity;
        this.cellars = cellars;
        setHasStableIds(false);
        inflater = LayoutInflater.from(activity);
    }
    @Override
    public void onBindViewHolder(@NonNull CellarViewHolder holder, int position) {
        // With two cellars there are three rows: positions 0 and 1 bind cellars and position 2
        // binds the add row. An empty array yields just the add row.
        if(position == getItemCount() -1){
            holder.bindAddCellar(activity);
        }else {
            holder.bind(cellars[position], activity);
        }
    }

    @NonNull
    @Override
    public CellarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CellarViewHolder(inflater.inflate(R.layout.item_my_cellar, parent, false));
    }

    @Override
    public int getItemCount() {
        return cellars.length + 1 ;
    }
}
