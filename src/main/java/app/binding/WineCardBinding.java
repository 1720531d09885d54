/*
 * Binds a search-result wine card whose seven child views are all optional. inflate inflates
 * item_search_wine and passes its root to bind. bind looks up every id and keeps null for any that
 * is absent, so it never reports a missing view, and callers must check each field for null before
 * using it.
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

/**
 * Binding for item_search_wine, one wine of the search results. Every view is optional.
 */
public final class WineCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the layout has no image id; the same holds for every field below.
   */
  @Nullable
  public final ImageView wineImage;

  @Nullable
  public final ImageView flagImage;

  @Nullable
  public final ImageView wineTypeImage;

  @Nullable
  public final TextView nameText;

  @Nullable
  public final TextView wineryText;

  @Nullable
  public final TextView regionText;

  @Nullable
  public final TextView descriptionText;

  private WineCardBinding(@NonNull LinearLayout rootView, @Nullable ImageView wineImage, @Nullable ImageView flagImage, @Nullable ImageView wineTypeImage, @Nullable TextView nameText, @Nullable TextView wineryText, @Nullable TextView regionText, @Nullable TextView descriptionText) {
    this.rootView = rootView;
    this.wineImage = wineImage;
    this.flagImage = flagImage;
    this.wineTypeImage = wineTypeImage;
    this.nameText = nameText;
    this.wineryText = wineryText;
    this.regionText = regionText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WineCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so layout params come from the parent; bind gets this root either
    // way.
    View root = inflater.inflate(R.layout.item_search_wine, parent, false);
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineCardBinding bind(@NonNull View rootView) {
    // Each lookup stands alone: an absent id leaves only that field null and the rest still run.
    ImageView wineImage = ViewBindings.findChildViewById(rootView, R.id.image);

    ImageView flagImage = ViewBindings.findChildViewById(rootView, R.id.flag);

    ImageView wineTypeImage = ViewBindings.findChildViewById(rootView, R.id.img_wine_type);

    TextView nameText = ViewBindings.findChildViewById(rootView, R.id.name);

    TextView wineryText = ViewBindings.findChildViewById(rootView, R.id.winery);

    // The region field reads the view with id location.
    TextView regionText = ViewBindings.findChildViewById(rootView, R.id.location);

    TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description);

    // The root cast is the only step that can fail: a root that is not a LinearLayout throws
    // ClassCastException.
    return new WineCardBinding((LinearLayout) rootView, wineImage, flagImage, wineTypeImage, nameText, wineryText, regionText, descriptionText);
  }
}
