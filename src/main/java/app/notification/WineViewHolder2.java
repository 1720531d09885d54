/*
 * A thin holder that delegates all binding to its WineView, which is also its itemView; each
 * public method forwards to one or two WineView calls. Only bind sets the tag that the built-in
 * click listener reads to open WineInfoActivity for that wine.
 */
package app.notification;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;
import com.miraro.cellwine.ui.WineView;
import com.miraro.cellwine.wine.WineInfoActivity;

public class WineViewHolder2 extends RecyclerView.ViewHolder {


  private final View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The tag is the MemberWine stored by bind, and its id is passed as a string extra.
      MemberWine wine = (MemberWine) v.getTag();
      Intent intent = new Intent(v.getContext(), WineInfoActivity.class);
      intent.putExtra("my_wine_id", wine.getMemberWineId() + "");
      v.getContext().startActivity(intent);
    }
  };

  private WineView wineView;

  public WineViewHolder2(WineView itemView) {
    super(itemView);
    itemView.setOnClickListener(clickListener);
    this.wineView = itemView;
  }

  public void bindActivityCellar(ActivityWithWine activityWithWine, FragmentActivity fragmentActivity) {
    wineView.bindActivityCellar(activityWithWine, fragmentActivity);
  }

    public void setClickListeners(MemberWine memberWine) {
      wineView.setClickListeners(memberWine);
    }

  public void bind(MemberWine itemData) {
    wineView.setWineData(itemData);
    wineView.bindMemberWine();
    wineView.bindProfitStats();
    // The tag is set after the WineView calls, and the click listener reads it.
    itemView.setTag(itemData);

  }

  public void setClickListenersWithDialog(MemberWine wine) {
  wineView.setClickListenersWithDialog(wine);
  }

  public void bindSwipeActions(ActivityWithWine itemData) {
    wineView.bindSwipeActions(itemData);
  }

  public void bindActivityPost(ActivityWithWine itemData) {
    wineView.bindActivityPost(itemData);
  }

  /**
   * clearState and resetView set opposite states: clearState hides the add-new view and shows the
   * footer, and resetView does the reverse.
   */
  public void clearState() {
    wineView.hideAddNewWine();
    wineView.showFooter();
  }

  public void showDefaultView(MemberWine wine) {
    wineView.setDefaultView(wine);
  }

  public void resetView() {
    wineView.showAddNewWine();
    wineView.hideFooter();
  }

  public void bindCreateDate(ActivityWithWine activityWine) {
    wineView.bindCreateDate(activityWine);
  }

}
