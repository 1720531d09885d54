/*
 * Maps the system settings screen to typed fields: option rows, the switches inside them, title
 * and value labels, and a test-notification button. inflate creates the layout and defers to bind.
 * bind looks up all eighteen child ids in order and throws NullPointerException naming the first
 * missing one, so a partial holder is never returned. All references are final and fixed in the
 * private constructor, and the holder keeps no other state or listeners.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;
import com.miraro.cellwine.widget.CellButton;

public final class SystemSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id button_notification_test must be a CellButton; a mismatched type surfaces as
   * ClassCastException inside bind rather than as the missing-view error.
   */
  @NonNull
  public final CellButton testNotificationButton;

  @NonNull
  public final LinearLayout currencyLayout;

  @NonNull
  public final TextView currencyTitle;

  @NonNull
  public final LinearLayout gpsLayout;

  /**
   * The switch ids must use the SwitchCompat widget in the layout; a platform Switch is not a
   * SwitchCompat and would fail the cast in bind.
   */
  @NonNull
  public final SwitchCompat gpsSwitch;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final LinearLayout saveAlbumLayout;

  @NonNull
  public final LinearLayout shareLayout;

  /**
   * notificationLayout, notificationSwitch and notificationTestLayout come from three distinct
   * ids, notification, notification_switch and notification_test, which bind looks up one after
   * another.
   */
  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final LinearLayout notificationTestLayout;

  @NonNull
  public final LinearLayout resetPasswordLayout;

  @NonNull
  public final SwitchCompat saveAlbumSwitch;

  @NonNull
  public final SwitchCompat shareSwitch;

  /**
   * Bound from the id textView5, so renaming that id in the layout requires changing the lookup in
   * bind, not just this field.
   */
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView countryText;

  /**
   * Argument order matches the order of lookups in bind. Many parameters share a type, so swapping
   * two LinearLayout arguments would still compile but bind the wrong rows.
   */
  private SystemSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CellButton testNotificationButton, @NonNull LinearLayout currencyLayout,
      @NonNull TextView currencyTitle, @NonNull LinearLayout gpsLayout,
      @NonNull SwitchCompat gpsSwitch, @NonNull LinearLayout languageLayout,
      @NonNull TextView languageTitle, @NonNull LinearLayout countryLayout,
      @NonNull LinearLayout saveAlbumLayout, @NonNull LinearLayout shareLayout,
      @NonNull LinearLayout notificationLayout, @NonNull SwitchCompat notificationSwitch,
      @NonNull LinearLayout notificationTestLayout, @NonNull LinearLayout resetPasswordLayout,
      @NonNull SwitchCompat saveAlbumSwitch, @NonNull SwitchCompat shareSwitch,
      @NonNull TextView labelText, @NonNull TextView countryText) {
    this.rootView = rootView;
    this.testNotificationButton = testNotificationButton;
    this.currencyLayout = currencyLayout;
    this.currencyTitle = currencyTitle;
    this.gpsLayout = gpsLayout;
    this.gpsSwitch = gpsSwitch;
    this.languageLayout = languageLayout;
    this.languageTitle = languageTitle;
    this.countryLayout = countryLayout;
    this.saveAlbumLayout = saveAlbumLayout;
    this.shareLayout = shareLayout;
    this.notificationLayout = notificationLayout;
    this.notificationSwitch = notificationSwitch;
    this.notificationTestLayout = notificationTestLayout;
    this.resetPasswordLayout = resetPasswordLayout;
    this.saveAlbumSwitch = saveAlbumSwitch;
    this.shareSwitch = shareSwitch;
    this.labelText = labelText;
    this.countryText = countryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Used with no parent, so layout params declared on the root element are dropped and the
    // caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that root is the settings LinearLayout itself; addView then attaches it when
    // asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_system_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first one missing.
    int id;
    // Lookups follow the alphabetical order of the id names. The first null ends the block, so a
    // layout missing both gps and share_switch reports gps.
    missingId: {
      id = R.id.button_notification_test;
      CellButton testNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (testNotificationButton == null) {
        break missingId;
      }

      id = R.id.currency;
      LinearLayout currencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (currencyLayout == null) {
        break missingId;
      }

      id = R.id.currency_title;
      TextView currencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (currencyTitle == null) {
        break missingId;
      }

      id = R.id.gps;
      LinearLayout gpsLayout = ViewBindings.findChildViewById(rootView, id);
      if (gpsLayout == null) {
        break missingId;
      }

      id = R.id.gps_switch;
      SwitchCompat gpsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gpsSwitch == null) {
        break missingId;
      }

      id = R.id.language;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.language_title;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.ll_country;
      LinearLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.ll_save_album;
      LinearLayout saveAlbumLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveAlbumLayout == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.notification;
      LinearLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notification_switch;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.notification_test;
      LinearLayout notificationTestLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationTestLayout == null) {
        break missingId;
      }

      id = R.id.reset_password;
      LinearLayout resetPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordLayout == null) {
        break missingId;
      }

      id = R.id.save_album_switch;
      SwitchCompat saveAlbumSwitch = ViewBindings.findChildViewById(rootView, id);
      if (saveAlbumSwitch == null) {
        break missingId;
      }

      id = R.id.share_switch;
      SwitchCompat shareSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareSwitch == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      // Eighteen views plus the root are passed by position. Adding a view means adding a lookup
      // above, a constructor parameter and a field, all in matching order.
      return new SystemSettingBinding((LinearLayout) rootView, testNotificationButton,
          currencyLayout, currencyTitle, gpsLayout, gpsSwitch, languageLayout, languageTitle,
          countryLayout, saveAlbumLayout, shareLayout, notificationLayout, notificationSwitch,
          notificationTestLayout, resetPasswordLayout, saveAlbumSwitch, shareSwitch, labelText,
          countryText);
    }
    // id still holds the id that failed, because each successful lookup is followed immediately by
    // the next assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
