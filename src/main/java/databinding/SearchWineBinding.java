/*
 * Binds the view_search_wine layout. inflate works as in the other bindings. bind requires all
 * three text views and returns a binding only when each id is found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;

/**
 * Binding for view_search_wine, the chosen wine in SearchWineView. The layout also holds the ids WineViewHolder reads.
 */
public final class SearchWineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWineName;

  @NonNull
  public final TextView tvRegionCountry;

  @NonNull
  public final TextView actionButton;

  private SearchWineBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWineName, @NonNull TextView tvRegionCountry, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.tvWineName = tvWineName;
    this.tvRegionCountry = tvRegionCountry;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchWineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchWineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating so bind sees the layout root, not the parent.
    View root = inflater.inflate(R.layout.view_search_wine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchWineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves the first missing view's id
    // for the error. For example, if tv_region_country is absent, the message names that id and
    // action_button is never looked up.
    missingId: {
      id = R.id.tv_wine_name;
      TextView tvWineName = ViewBindings.findChildViewById(rootView, id);
      if (tvWineName == null) {
        break missingId;
      }

      id = R.id.tv_region_country;
      TextView tvRegionCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionCountry == null) {
        break missingId;
      }

      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SearchWineBinding((LinearLayout) rootView, tvWineName, tvRegionCountry, actionButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
