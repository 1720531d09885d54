/*
 * Displays wines whose ids arrive as a JSONArray, resolving each id to a GlobalWine when its row
 * is first bound. A parallel wines array caches resolved entries by position. An uncached row asks
 * CloudSyncManager to sync that id and observes it through ViewModelObservers, then fills the
 * cache and binds when data arrives. Clicks on a bound row pass its GlobalWine to the
 * OnWineClickListener.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.data.CloudSyncManager;
import app.data.ViewModelObservers;

import com.miraro.cellwine.R;
import com.miraro.cellwine.firebase.WineViewHolder;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.tasting_note.TastingNoteChooseOtherWineActivity;
import com.miraro.cellwine.ui.WineView;

import org.json.JSONArray;

public class JsonWineAdapter extends RecyclerView.Adapter<WineViewHolder> {
 JSONArray ids;
 GlobalWine[] wines;
 OnWineClickListener listener;

 public interface OnWineClickListener {
  void onWineClicked(GlobalWine wine);
 }

 public void setOnWineClickListener(OnWineClickListener listener) {
  this.listener = listener;
 }

 FragmentActivity activity;

 public JsonWineAdapter(TastingNoteChooseOtherWineActivity activity, JSONArray ids) {
  this.activity = activity;
  this.ids = ids;
  // Sized to the id count so positions line up with ids; every slot starts null until its wine
  // loads.
  wines = new GlobalWine[ids.length()];
 }


 private int layoutId = R.layout.item_search_wine;

 private void bindWine(@Nullable final GlobalWine wine, WineViewHolder holder) {
  holder.bind(wine);
  holder.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    if (listener != null) {
     listener.onWineClicked(wine);
    }
   }
  });
 }


 @Override
 public void onBindViewHolder(final WineViewHolder holder, final int position) {
  GlobalWine wine;
  // A cached wine is bound at once, with no new sync or observer.
  if ((wine = wines[position]) != null) {
   bindWine(wine, holder);
  } else {
   final CloudSyncManager syncManager = new CloudSyncManager(activity);
   ViewModelObservers observers;
   syncManager.syncGlobalWine(ids.optString(position));
   observers = new ViewModelObservers(activity);
   observers.observeGlobalWine(ids.optString(position), new Observer<GlobalWine>() {
    @Override
    public void onChanged(@Nullable GlobalWine globalWine) {
     if (globalWine == null) return;
     // Only the first non-null value for a position is cached. It is bound while the holder still
     // shows that position.
     if (wines[position] == null) {
      wines[position] = globalWine;
     }
     // A recycled holder now showing another row is left alone, so a late result cannot overwrite
     // it.
     if (holder.getAdapterPosition() == position) {
      bindWine(wines[position], holder);
     }
    }
   });
  }

 }

 @NonNull
 @Override
 public WineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
  // Each holder wraps a WineView built with item_search_wine.
  WineView item = new WineView(activity, layoutId);
  return new WineViewHolder(item);
 }


 @Override
 public int getItemCount() {
  return ids.length();
 }

}
