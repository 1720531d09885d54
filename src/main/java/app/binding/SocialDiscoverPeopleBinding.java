/*
 * Gives typed access to the views of the discover-people screen, including its search field, list,
 * request row and empty-state panel. inflate builds the screen layout and passes its root to bind.
 * bind checks eight ids in a fixed order and throws on the first one absent, so a returned holder
 * has every field set. The holder keeps no state beyond these references, which stay fixed after
 * construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;
import com.miraro.cellwine.ui.CellWineSearchView;

public final class SocialDiscoverPeopleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CellWineSearchView searchView;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final LinearLayout requestContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView requestText;

  @NonNull
  public final TextView suggestListText;

  private SocialDiscoverPeopleBinding(@NonNull FrameLayout rootView,
      @NonNull CellWineSearchView searchView, @NonNull ImageView noDataImage,
      @NonNull LinearLayout noDataLayout, @NonNull LinearLayout requestContainer,
      @NonNull RecyclerView recycler, @NonNull TextView noDataText, @NonNull TextView requestText,
      @NonNull TextView suggestListText) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.noDataImage = noDataImage;
    this.noDataLayout = noDataLayout;
    this.requestContainer = requestContainer;
    this.recycler = recycler;
    this.noDataText = noDataText;
    this.requestText = requestText;
    this.suggestListText = suggestListText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialDiscoverPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the result is not attached, and any layout params
    // declared on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialDiscoverPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource here is activity_social_discover_people. Passing false keeps the
    // returned view the layout root, so bind sees this screen's tree rather than the parent's.
    View root = inflater.inflate(R.layout.activity_social_discover_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialDiscoverPeopleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first one missing.
    int id;
    // A labeled block replaces eight nested ifs: any null breaks straight to the throw below with
    // id still naming the view that failed. For example, a layout lacking ll_no_data reports that
    // id even if later ids are also absent.
    missingId: {
      id = R.id.cellWineSearchView;
      CellWineSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.img_no_data;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.ll_request_container;
      LinearLayout requestContainer = ViewBindings.findChildViewById(rootView, id);
      if (requestContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      // Stored as a plain RecyclerView; bind sets no adapter or layout manager on it.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.tv_request;
      TextView requestText = ViewBindings.findChildViewById(rootView, id);
      if (requestText == null) {
        break missingId;
      }

      id = R.id.tv_suggest_list;
      TextView suggestListText = ViewBindings.findChildViewById(rootView, id);
      if (suggestListText == null) {
        break missingId;
      }

      return new SocialDiscoverPeopleBinding((FrameLayout) rootView, searchView, noDataImage,
          noDataLayout, requestContainer, recycler, noDataText, requestText, suggestListText);
    }
    // getResourceName gives the package-qualified type and entry name, so the message identifies
    // the exact id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
