/*
 * Binds a Toolbar-rooted view, exposing its left frame, three images, and three text views for
 * count, title and right-side text. Only bind is offered, with no inflate, so the caller must
 * supply a view that already exists. bind finds each child by id in order and throws, naming the
 * first id it could not find. The toolbar field is the root itself, taken by a cast rather than a
 * search, so toolbar and getRoot return the same object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final FrameLayout flToolbarLeftContainer;

  @NonNull
  public final ImageView imgToolbarLeft;

  @NonNull
  public final ImageView imgToolbarLeft2;

  @NonNull
  public final ImageView imgToolbarRight;

  /**
   * Same object as rootView; bind fills both from the one cast root.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNewsfeedCount;

  @NonNull
  public final TextView tvToolBarTitle;

  @NonNull
  public final TextView tvToolbarRightText;

  /**
   * Called only from bind once all seven child lookups succeeded; three parameters are ImageViews
   * and three are TextViews, so the argument order in bind must match this list or views land in
   * the wrong fields.
   */
  private ToolbarBinding(@NonNull Toolbar rootView,
      @NonNull FrameLayout flToolbarLeftContainer, @NonNull ImageView imgToolbarLeft,
      @NonNull ImageView imgToolbarLeft2, @NonNull ImageView imgToolbarRight,
      @NonNull Toolbar toolbar, @NonNull TextView tvNewsfeedCount,
      @NonNull TextView tvToolBarTitle, @NonNull TextView tvToolbarRightText) {
    this.rootView = rootView;
    this.flToolbarLeftContainer = flToolbarLeftContainer;
    this.imgToolbarLeft = imgToolbarLeft;
    this.imgToolbarLeft2 = imgToolbarLeft2;
    this.imgToolbarRight = imgToolbarRight;
    this.toolbar = toolbar;
    this.tvNewsfeedCount = tvNewsfeedCount;
    this.tvToolBarTitle = tvToolBarTitle;
    this.tvToolbarRightText = tvToolbarRightText;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * The argument must already be a Toolbar; the cast to get the toolbar comes after the first four
   * lookups, so a wrong root type fails there with ClassCastException.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      // id is assigned before each search, so that after a break it names the first view that was
      // not found.
      id = R.id.fl_toolbar_left_container;
      FrameLayout flToolbarLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (flToolbarLeftContainer == null) {
        break missingId;
      }

      id = R.id.img_toolbar_left;
      ImageView imgToolbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarLeft == null) {
        break missingId;
      }

      id = R.id.img_toolbar_left_2;
      ImageView imgToolbarLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarLeft2 == null) {
        break missingId;
      }

      id = R.id.img_toolbar_right;
      ImageView imgToolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarRight == null) {
        break missingId;
      }

      // The root is the toolbar itself, so it is cast, not searched for among its children, and it
      // can never trigger the missing-view exception.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tv_newsfeed_count;
      TextView tvNewsfeedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsfeedCount == null) {
        break missingId;
      }

      id = R.id.tv_tool_bar_title;
      TextView tvToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolBarTitle == null) {
        break missingId;
      }

      // Bound to the id tv_toolabar_right_text exactly as spelled in R, so this lookup depends on
      // that id name in the layout.
      id = R.id.tv_toolabar_right_text;
      TextView tvToolbarRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRightText == null) {
        break missingId;
      }

      return new ToolbarBinding((Toolbar) rootView, flToolbarLeftContainer, imgToolbarLeft,
          imgToolbarLeft2, imgToolbarRight, toolbar, tvNewsfeedCount, tvToolBarTitle,
          tvToolbarRightText);
    }
    // Reached only through a break, so id holds the failed lookup: if img_toolbar_left is present
    // but img_toolbar_left_2 is not, the message names img_toolbar_left_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
