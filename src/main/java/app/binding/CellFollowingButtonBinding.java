/*
 * Binds the following-button cell layout. inflate creates the cell detached from its parent, and
 * bind finds its two images, inner container and label by id, in order, before building the
 * holder. There is no single-argument inflate here, so callers always pass a parent and an attach
 * flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;

public final class CellFollowingButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noImage;

  @NonNull
  public final ImageView yesImage;

  @NonNull
  public final LinearLayout subContainer;

  @NonNull
  public final TextView followText;

  private CellFollowingButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView noImage,
      @NonNull ImageView yesImage, @NonNull LinearLayout subContainer,
      @NonNull TextView followText) {
    this.rootView = rootView;
    this.noImage = noImage;
    this.yesImage = yesImage;
    this.subContainer = subContainer;
    this.followText = followText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFollowingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps root pointing at the cell's own
    // LinearLayout; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.cell_following_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFollowingButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first one missing.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed,
    // which the code after the block turns into its resource name for the message.
    missingId: {
      id = R.id.img_no;
      ImageView noImage = ViewBindings.findChildViewById(rootView, id);
      if (noImage == null) {
        break missingId;
      }

      id = R.id.img_yes;
      ImageView yesImage = ViewBindings.findChildViewById(rootView, id);
      if (yesImage == null) {
        break missingId;
      }

      id = R.id.ll_sub_container;
      LinearLayout subContainer = ViewBindings.findChildViewById(rootView, id);
      if (subContainer == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other type fails this cast with
      // ClassCastException.
      return new CellFollowingButtonBinding((LinearLayout) rootView, noImage, yesImage,
          subContainer, followText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
