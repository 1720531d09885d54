/*
 * Holds direct references to the views of a wine post header: a delete image, a CircleImageView
 * avatar, a member container, five texts and a WineView, all under a LinearLayout root. There is
 * no inflate method, so a caller inflates the layout elsewhere and passes its root to bind. bind
 * checks the nine children in a set order and throws on the first absent id. Otherwise it builds a
 * holder whose fields are all final.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;
import com.miraro.cellwine.ui.WineView;
import com.miraro.cellwine.widget.CircleImageView;

public final class WinePostHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final CircleImageView winePostAvatar;

  @NonNull
  public final LinearLayout memberContainer;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView followVintageWineText;

  @NonNull
  public final TextView recommendText;

  @NonNull
  public final TextView recommendCountText;

  @NonNull
  public final TextView tastingPostNameText;

  @NonNull
  public final WineView wineView;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that none of
   * these arguments is null.
   */
  private WinePostHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteImage,
      @NonNull CircleImageView winePostAvatar, @NonNull LinearLayout memberContainer,
      @NonNull TextView dateText, @NonNull TextView followVintageWineText,
      @NonNull TextView recommendText, @NonNull TextView recommendCountText,
      @NonNull TextView tastingPostNameText, @NonNull WineView wineView) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.winePostAvatar = winePostAvatar;
    this.memberContainer = memberContainer;
    this.dateText = dateText;
    this.followVintageWineText = followVintageWineText;
    this.recommendText = recommendText;
    this.recommendCountText = recommendCountText;
    this.tastingPostNameText = tastingPostNameText;
    this.wineView = wineView;
  }

  /**
   * Returns the root passed to bind, already known to be a LinearLayout because of the cast made
   * when the holder was built.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Several ids used here, such as img_delete, img_wine_post_avatar, tv_date and
   * tv_tasting_post_name, are also looked up by TastingPostBinding. Each lookup searches only
   * beneath the root it is given, so the two layouts can reuse those ids without one binding
   * picking up the other's views.
   */
  @NonNull
  public static WinePostHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // For a root missing tv_recommend, the first five lookups succeed, id is then set to
    // R.id.tv_recommend, the null check breaks out of this block, and the thrown message ends in
    // id/tv_recommend.
    missingId: {
      id = R.id.img_delete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.img_wine_post_avatar;
      CircleImageView winePostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (winePostAvatar == null) {
        break missingId;
      }

      id = R.id.ll_member_container;
      LinearLayout memberContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberContainer == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_follow_vintage_wine;
      TextView followVintageWineText = ViewBindings.findChildViewById(rootView, id);
      if (followVintageWineText == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView recommendText = ViewBindings.findChildViewById(rootView, id);
      if (recommendText == null) {
        break missingId;
      }

      id = R.id.tv_recommend_cnt;
      TextView recommendCountText = ViewBindings.findChildViewById(rootView, id);
      if (recommendCountText == null) {
        break missingId;
      }

      id = R.id.tv_tasting_post_name;
      TextView tastingPostNameText = ViewBindings.findChildViewById(rootView, id);
      if (tastingPostNameText == null) {
        break missingId;
      }

      id = R.id.wineView;
      WineView wineView = ViewBindings.findChildViewById(rootView, id);
      if (wineView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast here still fails with
      // ClassCastException if the header root is not a LinearLayout.
      return new WinePostHeaderBinding((LinearLayout) rootView, deleteImage, winePostAvatar,
          memberContainer, dateText, followVintageWineText, recommendText, recommendCountText,
          tastingPostNameText, wineView);
    }
    // Yields a name such as "com.miraro.cellwine:id/tv_date" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
