/*
 * Holds typed references to the views of the activity_auth_setting layout: a LinearLayout root
 * with a photo frame, a photo image, three SettingItemView rows and two texts. A caller either
 * inflates the layout with one of the two inflate overloads, which both end in bind, or passes an
 * already inflated root straight to bind. bind looks up each required child by id and builds the
 * holder only when every one is found; otherwise it throws, naming the first absent id. Each call
 * creates a new holder tied to the root it was given.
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
import com.miraro.cellwine.ui.SettingItemView;

public final class AuthSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout authPhotoLayout;

  @NonNull
  public final ImageView authPhotoImage;

  @NonNull
  public final SettingItemView birthdaySetting;

  @NonNull
  public final SettingItemView phoneSetting;

  @NonNull
  public final SettingItemView realNameSetting;

  @NonNull
  public final TextView authPhotoWordingText;

  @NonNull
  public final TextView editAuthPhotoText;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null before calling this.
   */
  private AuthSettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout authPhotoLayout,
      @NonNull ImageView authPhotoImage, @NonNull SettingItemView birthdaySetting,
      @NonNull SettingItemView phoneSetting, @NonNull SettingItemView realNameSetting,
      @NonNull TextView authPhotoWordingText, @NonNull TextView editAuthPhotoText) {
    this.rootView = rootView;
    this.authPhotoLayout = authPhotoLayout;
    this.authPhotoImage = authPhotoImage;
    this.birthdaySetting = birthdaySetting;
    this.phoneSetting = phoneSetting;
    this.realNameSetting = realNameSetting;
    this.authPhotoWordingText = authPhotoWordingText;
    this.editAuthPhotoText = editAuthPhotoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the new layout root rather than
   * parent, while parent still supplies layout params for that root. When attachToParent is true,
   * parent must not be null, because addView is then called on it directly.
   */
  @NonNull
  public static AuthSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup sets id before testing its result, so a break leaves id on the view that was
    // absent. If both siv_phone and siv_real_name are missing, only siv_phone is reported, because
    // it is checked first.
    missingId: {
      id = R.id.fl_auth_photo;
      FrameLayout authPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (authPhotoLayout == null) {
        break missingId;
      }

      id = R.id.img_auth_photo;
      ImageView authPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (authPhotoImage == null) {
        break missingId;
      }

      id = R.id.siv_birthday;
      SettingItemView birthdaySetting = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySetting == null) {
        break missingId;
      }

      id = R.id.siv_phone;
      SettingItemView phoneSetting = ViewBindings.findChildViewById(rootView, id);
      if (phoneSetting == null) {
        break missingId;
      }

      id = R.id.siv_real_name;
      SettingItemView realNameSetting = ViewBindings.findChildViewById(rootView, id);
      if (realNameSetting == null) {
        break missingId;
      }

      id = R.id.tv_auth_photo_wording;
      TextView authPhotoWordingText = ViewBindings.findChildViewById(rootView, id);
      if (authPhotoWordingText == null) {
        break missingId;
      }

      id = R.id.tv_edit_auth_photo;
      TextView editAuthPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (editAuthPhotoText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all children have been found.
      return new AuthSettingBinding((LinearLayout) rootView, authPhotoLayout, authPhotoImage,
          birthdaySetting, phoneSetting, realNameSetting, authPhotoWordingText, editAuthPhotoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
