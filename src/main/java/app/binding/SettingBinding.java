/*
 * Binds the activity_setting layout, exposing its LinearLayout root and twenty-four required child
 * views as final non-null fields, among them an EditText, a plain Button, a SwitchCompat and many
 * TextViews. inflate creates the tree and forwards its root to bind, and bind can also take a tree
 * built elsewhere. bind resolves each view by id in a fixed sequence and calls the private
 * constructor only when every one is found. The first id that resolves to null is instead reported
 * through a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;
import com.miraro.cellwine.widget.CellButton;
import com.miraro.cellwine.widget.CircleImageView;

public final class SettingBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as LinearLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  /**
   * Bound from the resource id btn_servre_ip, not an id spelled like the field, so the layout must
   * keep that id for this field to resolve.
   */
  @NonNull
  public final Button btnServerIp;

  @NonNull
  public final CellButton buttonLogout;

  @NonNull
  public final EditText etServerIp;

  @NonNull
  public final LinearLayout llPersonSetting;

  @NonNull
  public final LinearLayout llPrivatePage;

  @NonNull
  public final LinearLayout llServerIp;

  @NonNull
  public final SwitchCompat pagePrivacySwitch;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvCart;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvDataStatus;

  @NonNull
  public final TextView tvEditCreditCard;

  @NonNull
  public final TextView tvMemberAuth;

  @NonNull
  public final TextView tvOrderList;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvRatingApp;

  @NonNull
  public final TextView tvShippingList;

  @NonNull
  public final TextView tvSubscriptPlan;

  @NonNull
  public final TextView tvSystemSetting;

  @NonNull
  public final TextView tvTutorial;

  @NonNull
  public final TextView version;

  /**
   * Private, so every instance comes from bind with views already checked for null. The argument
   * order must match the call in bind, since many parameters share the type TextView and a swapped
   * pair would still compile.
   */
  private SettingBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
      @NonNull Button btnServerIp, @NonNull CellButton buttonLogout, @NonNull EditText etServerIp,
      @NonNull LinearLayout llPersonSetting, @NonNull LinearLayout llPrivatePage,
      @NonNull LinearLayout llServerIp, @NonNull SwitchCompat pagePrivacySwitch,
      @NonNull TextView tvAbout, @NonNull TextView tvCart, @NonNull TextView tvContactUs,
      @NonNull TextView tvDataStatus, @NonNull TextView tvEditCreditCard,
      @NonNull TextView tvMemberAuth, @NonNull TextView tvOrderList, @NonNull TextView tvPlan,
      @NonNull TextView tvPolicy, @NonNull TextView tvProfileName, @NonNull TextView tvRatingApp,
      @NonNull TextView tvShippingList, @NonNull TextView tvSubscriptPlan,
      @NonNull TextView tvSystemSetting, @NonNull TextView tvTutorial, @NonNull TextView version) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnServerIp = btnServerIp;
    this.buttonLogout = buttonLogout;
    this.etServerIp = etServerIp;
    this.llPersonSetting = llPersonSetting;
    this.llPrivatePage = llPrivatePage;
    this.llServerIp = llServerIp;
    this.pagePrivacySwitch = pagePrivacySwitch;
    this.tvAbout = tvAbout;
    this.tvCart = tvCart;
    this.tvContactUs = tvContactUs;
    this.tvDataStatus = tvDataStatus;
    this.tvEditCreditCard = tvEditCreditCard;
    this.tvMemberAuth = tvMemberAuth;
    this.tvOrderList = tvOrderList;
    this.tvPlan = tvPlan;
    this.tvPolicy = tvPolicy;
    this.tvProfileName = tvProfileName;
    this.tvRatingApp = tvRatingApp;
    this.tvShippingList = tvShippingList;
    this.tvSubscriptPlan = tvSubscriptPlan;
    this.tvSystemSetting = tvSystemSetting;
    this.tvTutorial = tvTutorial;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the root is then inflated without layout
    // parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the inflated root
    // for bind rather than the parent, while still using parent to build suitable layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true flag requires a non-null parent, as addView is called on it; attaching precedes bind,
    // so the root stays in parent if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twenty-four lookups run in the order of the fields, and each writes its id to id first, so a
   * null result leaves id naming that view. If, say, etServerIp and version are both absent, the
   * lookup stops at etServerIp, the fourth check, and version is never searched.
   */
  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_servre_ip;
      Button btnServerIp = ViewBindings.findChildViewById(rootView, id);
      if (btnServerIp == null) {
        break missingId;
      }

      id = R.id.button_logout;
      CellButton buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.et_server_ip;
      EditText etServerIp = ViewBindings.findChildViewById(rootView, id);
      if (etServerIp == null) {
        break missingId;
      }

      id = R.id.ll_person_setting;
      LinearLayout llPersonSetting = ViewBindings.findChildViewById(rootView, id);
      if (llPersonSetting == null) {
        break missingId;
      }

      id = R.id.ll_private_page;
      LinearLayout llPrivatePage = ViewBindings.findChildViewById(rootView, id);
      if (llPrivatePage == null) {
        break missingId;
      }

      id = R.id.ll_server_ip;
      LinearLayout llServerIp = ViewBindings.findChildViewById(rootView, id);
      if (llServerIp == null) {
        break missingId;
      }

      id = R.id.page_privacy_switch;
      // The result is assigned to SwitchCompat without a type check at the call, so a plain Switch
      // or other class under this id would throw ClassCastException rather than the missing-view
      // error.
      SwitchCompat pagePrivacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (pagePrivacySwitch == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_cart;
      TextView tvCart = ViewBindings.findChildViewById(rootView, id);
      if (tvCart == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_data_status;
      TextView tvDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDataStatus == null) {
        break missingId;
      }

      id = R.id.tv_edit_credit_card;
      TextView tvEditCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (tvEditCreditCard == null) {
        break missingId;
      }

      id = R.id.tv_member_auth;
      TextView tvMemberAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberAuth == null) {
        break missingId;
      }

      id = R.id.tv_order_list;
      TextView tvOrderList = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderList == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tv_rating_app;
      TextView tvRatingApp = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingApp == null) {
        break missingId;
      }

      id = R.id.tv_shipping_list;
      TextView tvShippingList = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingList == null) {
        break missingId;
      }

      id = R.id.tv_subscript_plan;
      TextView tvSubscriptPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptPlan == null) {
        break missingId;
      }

      id = R.id.tv_system_setting;
      TextView tvSystemSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemSetting == null) {
        break missingId;
      }

      id = R.id.tv_tutorial;
      TextView tvTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorial == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the cast demands that rootView itself be a
      // LinearLayout, so a root of another class fails here with ClassCastException.
      return new SettingBinding((LinearLayout) rootView, avatar, btnServerIp, buttonLogout,
          etServerIp, llPersonSetting, llPrivatePage, llServerIp, pagePrivacySwitch, tvAbout, tvCart,
          tvContactUs, tvDataStatus, tvEditCreditCard, tvMemberAuth, tvOrderList, tvPlan, tvPolicy,
          tvProfileName, tvRatingApp, tvShippingList, tvSubscriptPlan, tvSystemSetting, tvTutorial,
          version);
    }
    // getResourceName converts the stored id into package:type/entry form; for the server address
    // button the message thus names btn_servre_ip, the id as declared, not btnServerIp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
