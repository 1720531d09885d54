/*
 * Drives one RecyclerView of wines in one of several modes chosen by setWineType. The three
 * wine-array types, default and the two delete types, read MemberWine entries and add one trailing
 * row. The two filter strings instead read ActivityWithWine records and bind dates, cellar or post
 * details and swipe actions. Setters only store values and none calls notifyDataSetChanged, so a
 * refresh is left to the caller.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;
import com.miraro.cellwine.ui.WineView;

import app.notification.WineViewHolder2;

import java.util.List;

public class MyWineAdapter extends RecyclerView.Adapter<WineViewHolder2> {
 public static String TYPE_DELETE_CW_WINE = "WINE_TYPE_DEFAULT_DELETE_CW_WINE";
 public static String TYPE_DELETE_CELLAR_WINE = "WINE_TYPE_DEFAULT_DELETE_CELLAR_WINE";
 public static String TYPE_DEFAULT = "WINE_TYPE_DEFAULT";

 FragmentActivity activity;
 Context context;
 MemberWine[] wines;
 List<ActivityWithWine> activityWines;
 private int layoutRes = R.layout.item_my_wine_value;
 private String wineType = TYPE_DEFAULT;
 int headerCount = 1;

 /**
  * True for each of the three type constants, including TYPE_DEFAULT; only other strings, such as
  * the filter actions, return false.
  */
 public boolean isDeleteMode(){
  return  TYPE_DEFAULT.equals(wineType) || TYPE_DELETE_CW_WINE.equals(wineType) || TYPE_DELETE_CELLAR_WINE.equals(wineType);
 }

 public MyWineAdapter(Context context, MemberWine[] wines) {
  this.context = context;
  this.wines = wines;
 }

 public MyWineAdapter(Context context, List<ActivityWithWine> activityWines) {
  this.context = context;
  this.activityWines = activityWines;
 }

 @Override
 public void onBindViewHolder(WineViewHolder2 holder, int position) {
  if(isDeleteMode()){
   // The trailing row sits at index wines.length: with three wines, positions 0 to 2 bind wines
   // and position 3 is reset.
   if(wines.length == position){
    holder.resetView();
    return;
   }else {
    holder.clearState();
   }
  }

  if (TYPE_DEFAULT.equals(wineType)) {
    holder.bind(wines[position]);
    holder.showDefaultView(wines[position]);
  }

  if (TYPE_DELETE_CW_WINE.equals(wineType)) {
   holder.bind(wines[position]);
   holder.setClickListeners(wines[position]);
  }

  if (TYPE_DELETE_CELLAR_WINE.equals(wineType)) {
   holder.bind(wines[position]);
   holder.setClickListenersWithDialog(wines[position]);
  }

  if("FILTER_ACTION_MY_WINE_BOUGHT".equals(wineType)) {
   // An activity with no wines skips the wine bind but still gets its date, cellar and swipe
   // bindings.
   if(activityWines.get(position).getWines().size() > 0) {
    holder.bind(activityWines.get(position).getWines().get(0));
   }
   holder.bindCreateDate(activityWines.get(position));
   // This passes the FragmentActivity set through setActivity; neither constructor sets it.
   holder.bindActivityCellar(activityWines.get(position), activity);
   holder.bindSwipeActions(activityWines.get(position));
  }

  if("FILTER_ACTION_MY_WINE_ENJOY".equals(wineType)) {
   if(activityWines.get(position).getWines().size() > 0) {
    holder.bind(activityWines.get(position).getWines().get(0));
   }
   holder.bindCreateDate(activityWines.get(position));
   holder.bindActivityPost(activityWines.get(position));
   holder.bindSwipeActions(activityWines.get(position));
  }

 }

 @NonNull
 @Override
 public WineViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
  WineView item = new WineView(context, layoutRes);
  return new WineViewHolder2(item);
 }

 int requestId = 176543;

 @Override
 public int getItemCount() {
  if(isDeleteMode()) {
   if (wines == null || wines.length == 0)
    return 0;
   // Three wines give four rows; null or empty wines give none, so no lone trailing row appears.
   return wines.length + headerCount;
  }

  if("FILTER_ACTION_MY_WINE_BOUGHT".equals(wineType)) {
   return activityWines.size();
  }

  if("FILTER_ACTION_MY_WINE_ENJOY".equals(wineType)) {
   return activityWines.size();
  }

  return 0;
 }

 @Override
 public int getItemViewType(int position) {
  // Every position gets the same type, for example 4 with three wines; outside these modes the
  // default type 0 applies.
  if (isDeleteMode() && wines.length > 0)
   return wines.length + headerCount;

  return super.getItemViewType(position);
 }

 public void setActivity(FragmentActivity activity) {
  this.activity = activity;
 }

 public void setLayoutRes(int layoutRes) {
  this.layoutRes = layoutRes;
 }

 public void setWines(MemberWine[] wines) {
  this.wines = wines;
 }

 public void setActivityWines(List<ActivityWithWine> activityWines) {
  this.activityWines = activityWines;
 }

 public void setWineType(String wineType) {
  this.wineType = wineType;
 }
}
