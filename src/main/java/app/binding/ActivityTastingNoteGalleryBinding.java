/*
 * Holds typed references to the views of the tasting-note gallery layout so callers can reach them
 * without doing their own lookups. inflate creates the layout and passes its root to bind. bind
 * looks up each required child by id in a fixed order and either builds the holder or throws,
 * naming the first id it could not find. The root and the six child references are set once in the
 * private constructor and never reassigned.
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
import com.miraro.cellwine.ui.HackyPhotoViewProblematicViewPager;
import com.miraro.cellwine.widget.CircleImageView;

public final class ActivityTastingNoteGalleryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as FrameLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final LinearLayout memberContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView pageCountText;

  @NonNull
  public final HackyPhotoViewProblematicViewPager galleryPager;

  private ActivityTastingNoteGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull ImageView cancelImage,
      @NonNull LinearLayout memberContainer, @NonNull TextView nameText,
      @NonNull TextView pageCountText, @NonNull HackyPhotoViewProblematicViewPager galleryPager) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.cancelImage = cancelImage;
    this.memberContainer = memberContainer;
    this.nameText = nameText;
    this.pageCountText = pageCountText;
    this.galleryPager = galleryPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTastingNoteGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTastingNoteGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout's own root rather than
    // the parent, and the root is then added by hand. attachToParent true needs a non-null parent,
    // or addView has nothing to call on.
    View root = inflater.inflate(R.layout.activity_tasting_note_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTastingNoteGalleryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first one missing.
    int id;
    // Each lookup breaks out of this block at its first null. For a layout missing both img_cancel
    // and tv_name, the error names img_cancel because it is checked first.
    missingId: {
      id = R.id.img_avatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.ll_member_container;
      LinearLayout memberContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_page_count;
      TextView pageCountText = ViewBindings.findChildViewById(rootView, id);
      if (pageCountText == null) {
        break missingId;
      }

      id = R.id.vp_gallery;
      HackyPhotoViewProblematicViewPager galleryPager = ViewBindings.findChildViewById(rootView, id);
      if (galleryPager == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast throws ClassCastException if the root
      // passed in is not a FrameLayout.
      return new ActivityTastingNoteGalleryBinding((FrameLayout) rootView, avatarImage, cancelImage,
          memberContainer, nameText, pageCountText, galleryPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
