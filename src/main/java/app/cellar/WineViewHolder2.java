/*
 * Holds one WineView row and opens the wine's detail screen on tap, passing the member wine id as
 * a string extra.
 */
package app.cellar;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.realm.data.RealmFilterableWine;
import com.miraro.cellwine.ui.WineView;
import com.miraro.cellwine.wine.WineInfoActivity;

public class WineViewHolder2 extends RecyclerView.ViewHolder {

    private WineView wineView;

    /**
     * Built once per holder and attached in the constructor; setOnClickListener replaces it with a
     * caller's listener.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Expects the RealmFilterableWine that bind puts in the tag.
            RealmFilterableWine w = (RealmFilterableWine) view.getTag();
            Intent intent = new Intent(view.getContext(), WineInfoActivity.class);
            // The id is appended to an empty string, so the extra is a string such as "42".
            intent.putExtra("my_wine_id", w.getMemberWineId() + "");
            view.getContext().startActivity(intent);
        }
    };

    public WineViewHolder2(WineView itemView) {
        super(itemView);
        itemView.setOnClickListener(this.clickListener);
        this.wineView = itemView;
    }

    public void bind(RealmFilterableWine w) {
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.itemView.setOnClickListener(listener);
    }
}
