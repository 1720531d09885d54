/*
 * Binds the activity_search_wine layout under a LinearLayout root; its eight required children
 * include a RecyclerView and three custom search views. The inflate overloads produce the tree and
 * forward its root to bind, which finds each child by id in field order. bind returns a new
 * instance only when none is missing, and otherwise throws a NullPointerException that names the
 * first missing id. Each instance holds one tree's views in final fields that cannot be pointed at
 * another tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;
import com.miraro.cellwine.ui.SearchTopKeywordView;
import com.miraro.cellwine.ui.SearchWineAutocompleteView;
import com.miraro.cellwine.ui.YourPhotoView;

public final class SearchWineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llScanInfo;

  @NonNull
  public final LinearLayout llSearchEmpty;

  @NonNull
  public final LinearLayout llSearchKeyword;

  @NonNull
  public final LinearLayout llSearchKeywordContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SearchTopKeywordView searchTopKeyword;

  @NonNull
  public final SearchWineAutocompleteView searchWineAutocomplete;

  @NonNull
  public final YourPhotoView yourPhotoView;

  private SearchWineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llScanInfo,
      @NonNull LinearLayout llSearchEmpty, @NonNull LinearLayout llSearchKeyword,
      @NonNull LinearLayout llSearchKeywordContainer, @NonNull RecyclerView recycler,
      @NonNull SearchTopKeywordView searchTopKeyword,
      @NonNull SearchWineAutocompleteView searchWineAutocomplete,
      @NonNull YourPhotoView yourPhotoView) {
    this.rootView = rootView;
    this.llScanInfo = llScanInfo;
    this.llSearchEmpty = llSearchEmpty;
    this.llSearchKeyword = llSearchKeyword;
    this.llSearchKeywordContainer = llSearchKeywordContainer;
    this.recycler = recycler;
    this.searchTopKeyword = searchTopKeyword;
    this.searchWineAutocomplete = searchWineAutocomplete;
    this.yourPhotoView = yourPhotoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchWineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchWineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply that container's layout parameters yet
    // return the inflated root itself, which bind requires.
    View root = inflater.inflate(R.layout.activity_search_wine, parent, false);
    // addView runs before bind, so a layout missing a required view is already in parent when the
    // exception is thrown; a true flag also needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchWineBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ll_scan_info;
      LinearLayout llScanInfo = ViewBindings.findChildViewById(rootView, id);
      if (llScanInfo == null) {
        break missingId;
      }

      id = R.id.ll_search_empty;
      LinearLayout llSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEmpty == null) {
        break missingId;
      }

      id = R.id.ll_search_keyword;
      LinearLayout llSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (llSearchKeyword == null) {
        break missingId;
      }

      id = R.id.ll_search_keyword_container;
      LinearLayout llSearchKeywordContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSearchKeywordContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      // Matched by id alone: the result is assigned to RecyclerView without a type check at the
      // call, so another view class under R.id.recycler throws ClassCastException instead of
      // reaching the missing-view error.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.searchTopKeyword;
      SearchTopKeywordView searchTopKeyword = ViewBindings.findChildViewById(rootView, id);
      if (searchTopKeyword == null) {
        break missingId;
      }

      id = R.id.searchWineAutocomplete;
      SearchWineAutocompleteView searchWineAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (searchWineAutocomplete == null) {
        break missingId;
      }

      id = R.id.yourPhotoView;
      YourPhotoView yourPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (yourPhotoView == null) {
        break missingId;
      }

      // Only reached with all eight views non-null; the cast then requires rootView itself to be a
      // LinearLayout.
      return new SearchWineBinding((LinearLayout) rootView, llScanInfo, llSearchEmpty,
          llSearchKeyword, llSearchKeywordContainer, recycler, searchTopKeyword,
          searchWineAutocomplete, yourPhotoView);
    }
    // id still holds the failed lookup's value. For example, a layout without the photo view ends
    // here with id equal to R.id.yourPhotoView, and getResourceName turns it into its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
