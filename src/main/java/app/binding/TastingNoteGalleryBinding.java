/*
 * Binds the tasting_note_gallery_view layout, exposing two FrameLayouts, six ImageViews, two
 * LinearLayouts and a TextView for the photo count. inflate creates the tree unattached, adds it
 * to the parent only when asked, and always ends in bind. bind looks up the eleven ids in a fixed
 * order and throws on the first missing one, naming its resource. A built binding therefore never
 * holds a null field, and getRoot returns the same LinearLayout that was passed in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;

public final class TastingNoteGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFourContainer;

  @NonNull
  public final FrameLayout flWineLabelContainer;

  @NonNull
  public final ImageView imgFour;

  @NonNull
  public final ImageView imgOne;

  @NonNull
  public final ImageView imgThree;

  @NonNull
  public final ImageView imgTwo;

  @NonNull
  public final ImageView imgWineLabel;

  @NonNull
  public final ImageView imgWineLabelBg;

  @NonNull
  public final LinearLayout llImg23Container;

  @NonNull
  public final LinearLayout llImg34Container;

  @NonNull
  public final TextView tvPhotoCount;

  /**
   * Only bind calls this, after every lookup succeeded. Six parameters are ImageViews in the order
   * imgFour, imgOne, imgThree, imgTwo, imgWineLabel, imgWineLabelBg, so the call in bind must keep
   * that exact order; a swapped pair would compile yet bind one image to another's field.
   */
  private TastingNoteGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFourContainer, @NonNull FrameLayout flWineLabelContainer,
      @NonNull ImageView imgFour, @NonNull ImageView imgOne, @NonNull ImageView imgThree,
      @NonNull ImageView imgTwo, @NonNull ImageView imgWineLabel, @NonNull ImageView imgWineLabelBg,
      @NonNull LinearLayout llImg23Container, @NonNull LinearLayout llImg34Container,
      @NonNull TextView tvPhotoCount) {
    this.rootView = rootView;
    this.flFourContainer = flFourContainer;
    this.flWineLabelContainer = flWineLabelContainer;
    this.imgFour = imgFour;
    this.imgOne = imgOne;
    this.imgThree = imgThree;
    this.imgTwo = imgTwo;
    this.imgWineLabel = imgWineLabel;
    this.imgWineLabelBg = imgWineLabelBg;
    this.llImg23Container = llImg23Container;
    this.llImg34Container = llImg34Container;
    this.tvPhotoCount = tvPhotoCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TastingNoteGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only shapes the root's layout parameters;
    // passing attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.tasting_note_gallery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field-name order, not in numeric image order: img_four is checked before
   * img_one. When several ids are absent, the message names whichever comes first in this
   * sequence.
   */
  @NonNull
  public static TastingNoteGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      // id is set before each search so a break leaves it pointing at the view that failed.
      id = R.id.fl_four_container;
      FrameLayout flFourContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFourContainer == null) {
        break missingId;
      }

      id = R.id.fl_wine_label_container;
      FrameLayout flWineLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWineLabelContainer == null) {
        break missingId;
      }

      id = R.id.img_four;
      ImageView imgFour = ViewBindings.findChildViewById(rootView, id);
      if (imgFour == null) {
        break missingId;
      }

      id = R.id.img_one;
      ImageView imgOne = ViewBindings.findChildViewById(rootView, id);
      if (imgOne == null) {
        break missingId;
      }

      id = R.id.img_three;
      ImageView imgThree = ViewBindings.findChildViewById(rootView, id);
      if (imgThree == null) {
        break missingId;
      }

      id = R.id.img_two;
      ImageView imgTwo = ViewBindings.findChildViewById(rootView, id);
      if (imgTwo == null) {
        break missingId;
      }

      id = R.id.img_wine_label;
      ImageView imgWineLabel = ViewBindings.findChildViewById(rootView, id);
      if (imgWineLabel == null) {
        break missingId;
      }

      id = R.id.img_wine_label_bg;
      ImageView imgWineLabelBg = ViewBindings.findChildViewById(rootView, id);
      if (imgWineLabelBg == null) {
        break missingId;
      }

      // Each of the two LinearLayout lookups is its own required step; the layout must contain
      // both ll_img_2_3_container and ll_img_3_4_container.
      id = R.id.ll_img_2_3_container;
      LinearLayout llImg23Container = ViewBindings.findChildViewById(rootView, id);
      if (llImg23Container == null) {
        break missingId;
      }

      id = R.id.ll_img_3_4_container;
      LinearLayout llImg34Container = ViewBindings.findChildViewById(rootView, id);
      if (llImg34Container == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter list, so imgFour through imgTwo appear in
      // alphabetical order here as well. The root is cast after every child is found, so a
      // non-LinearLayout root fails with ClassCastException rather than the missing-view message.
      return new TastingNoteGalleryBinding((LinearLayout) rootView, flFourContainer,
          flWineLabelContainer, imgFour, imgOne, imgThree, imgTwo, imgWineLabel, imgWineLabelBg,
          llImg23Container, llImg34Container, tvPhotoCount);
    }
    // Reached only by a break, so id holds the failed lookup; its resource name is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
