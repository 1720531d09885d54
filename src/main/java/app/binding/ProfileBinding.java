/*
 * Binds the activity_profile layout: a LinearLayout root and six required child views, each
 * exposed as a final, non-null field. inflate builds the tree and passes it to bind, which checks
 * the ids one by one and either calls the private constructor or throws a NullPointerException
 * naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;
import com.miraro.cellwine.ui.SettingItemView;
import com.miraro.cellwine.widget.CellButton;
import com.miraro.cellwine.widget.CircleImageView;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final CellButton btnGoUpdate;

  @NonNull
  public final LinearLayout llProtectData;

  @NonNull
  public final LinearLayout llUnprotectData;

  @NonNull
  public final SettingItemView sivEmail;

  @NonNull
  public final SettingItemView sivName;

  private ProfileBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
      @NonNull CellButton btnGoUpdate, @NonNull LinearLayout llProtectData,
      @NonNull LinearLayout llUnprotectData, @NonNull SettingItemView sivEmail,
      @NonNull SettingItemView sivName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnGoUpdate = btnGoUpdate;
    this.llProtectData = llProtectData;
    this.llUnprotectData = llUnprotectData;
    this.sivEmail = sivEmail;
    this.sivName = sivName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root that container's layout
    // parameters while keeping the inflated view, not the parent, as the return value bind needs.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // When true, parent must be non-null, since addView is called on it; the view is added before
    // bind, so a failed bind still leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run avatar, btnGoUpdate, llProtectData, llUnprotectData, sivEmail, sivName; if sivEmail
   * and sivName were both absent, the lookup stops at sivEmail and only its id appears in the
   * message.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_go_update;
      CellButton btnGoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnGoUpdate == null) {
        break missingId;
      }

      id = R.id.ll_protect_data;
      LinearLayout llProtectData = ViewBindings.findChildViewById(rootView, id);
      if (llProtectData == null) {
        break missingId;
      }

      id = R.id.ll_unprotect_data;
      LinearLayout llUnprotectData = ViewBindings.findChildViewById(rootView, id);
      if (llUnprotectData == null) {
        break missingId;
      }

      id = R.id.siv_email;
      SettingItemView sivEmail = ViewBindings.findChildViewById(rootView, id);
      if (sivEmail == null) {
        break missingId;
      }

      id = R.id.siv_name;
      SettingItemView sivName = ViewBindings.findChildViewById(rootView, id);
      if (sivName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; a root of another class passes every child lookup
      // and then fails this cast with ClassCastException.
      return new ProfileBinding((LinearLayout) rootView, avatar, btnGoUpdate, llProtectData,
          llUnprotectData, sivEmail, sivName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
