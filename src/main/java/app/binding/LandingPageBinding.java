/*
 * Wraps the activity_landing_page layout so callers get typed, non-null handles to its buttons,
 * background frame, logo row, page indicator, pager and wording text. inflate builds the view tree
 * without attaching it, adds it to the parent if asked, then hands it to bind. bind looks up each
 * required child by id in a fixed order and either builds the binding or throws, naming the first
 * id it could not find. Instances never change once built, and getRoot returns the FrameLayout
 * that was passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;
import com.miraro.cellwine.ui.ViewPagerCustomDuration;
import com.miraro.cellwine.widget.CellButton;
import com.rd.PageIndicatorView;

public final class LandingPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CellButton btnLetGo;

  @NonNull
  public final CellButton btnLogin;

  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final LinearLayout llMainLogo;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final ViewPagerCustomDuration pager;

  @NonNull
  public final TextView tvWording;

  /**
   * Private so that every instance comes from bind, which has already checked that each of these
   * views exists; the public fields are therefore never null.
   */
  private LandingPageBinding(@NonNull FrameLayout rootView, @NonNull CellButton btnLetGo,
      @NonNull CellButton btnLogin, @NonNull FrameLayout flBg, @NonNull LinearLayout llMainLogo,
      @NonNull PageIndicatorView pageIndicatorView, @NonNull ViewPagerCustomDuration pager,
      @NonNull TextView tvWording) {
    this.rootView = rootView;
    this.btnLetGo = btnLetGo;
    this.btnLogin = btnLogin;
    this.flBg = flBg;
    this.llMainLogo = llMainLogo;
    this.pageIndicatorView = pageIndicatorView;
    this.pager = pager;
    this.tvWording = tvWording;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters;
    // attaching is done by hand below. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandingPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.btn_let_go;
      CellButton btnLetGo = ViewBindings.findChildViewById(rootView, id);
      if (btnLetGo == null) {
        break missingId;
      }

      id = R.id.btn_login;
      CellButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.fl_bg;
      FrameLayout flBg = ViewBindings.findChildViewById(rootView, id);
      if (flBg == null) {
        break missingId;
      }

      id = R.id.ll_main_logo;
      LinearLayout llMainLogo = ViewBindings.findChildViewById(rootView, id);
      if (llMainLogo == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPagerCustomDuration pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tv_wording;
      TextView tvWording = ViewBindings.findChildViewById(rootView, id);
      if (tvWording == null) {
        break missingId;
      }

      // The root is cast here, so bind needs a FrameLayout root; any other view type fails with
      // ClassCastException even when every child was found.
      return new LandingPageBinding((FrameLayout) rootView, btnLetGo, btnLogin, flBg, llMainLogo,
          pageIndicatorView, pager, tvWording);
    }
    // Reached only through a break, so id still holds the lookup that failed: if btn_let_go is
    // found but btn_login is not, the message names the btn_login resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
