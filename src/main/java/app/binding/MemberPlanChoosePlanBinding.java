/*
 * Binds the activity_member_plan_choose_plan layout: six CellButtons, one FrameLayout, five
 * LinearLayouts and eight TextViews, all required. inflate creates the tree with attachment turned
 * off, adds it to the parent by hand when asked, and passes it to bind. bind checks the twenty ids
 * one after another and stops at the first one that is absent. It then turns that id into its
 * resource name and throws. Only a complete set reaches the private constructor, so a built
 * binding never holds a null view, and getRoot returns the LinearLayout given to bind.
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
import com.miraro.cellwine.widget.CellButton;

public final class MemberPlanChoosePlanBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to LinearLayout, so the layout's
   * top-level element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CellButton btnChangePlanAction;

  @NonNull
  public final CellButton btnGoDiscover;

  @NonNull
  public final CellButton btnGoFreeMember;

  @NonNull
  public final CellButton btnGoMonthlyUpdate;

  @NonNull
  public final CellButton btnGoYearlyUpdate;

  @NonNull
  public final CellButton btnRestoreSubscription;

  @NonNull
  public final FrameLayout flYearlyMemberContainer;

  @NonNull
  public final LinearLayout llFreeMemberPlanContainer;

  @NonNull
  public final LinearLayout llMonthlyContainer;

  @NonNull
  public final LinearLayout llNewPlanStartContainer;

  @NonNull
  public final LinearLayout llPlanDetail;

  @NonNull
  public final LinearLayout llSeePlanDesc;

  @NonNull
  public final TextView tvChangePlan;

  @NonNull
  public final TextView tvFreshChat;

  @NonNull
  public final TextView tvMemberPlan;

  @NonNull
  public final TextView tvNewPlan;

  @NonNull
  public final TextView tvNewPlanStartDateWording;

  @NonNull
  public final TextView tvPlanDetail;

  @NonNull
  public final TextView tvPlanWording;

  @NonNull
  public final TextView tvTermOfUse;

  /**
   * Reached only from bind after all twenty lookups succeed. Many parameters share a type (six
   * CellButtons, eight TextViews), so the argument order in bind must match this list exactly; a
   * swap would still compile but wire the wrong view to a field.
   */
  private MemberPlanChoosePlanBinding(@NonNull LinearLayout rootView,
      @NonNull CellButton btnChangePlanAction, @NonNull CellButton btnGoDiscover,
      @NonNull CellButton btnGoFreeMember, @NonNull CellButton btnGoMonthlyUpdate,
      @NonNull CellButton btnGoYearlyUpdate, @NonNull CellButton btnRestoreSubscription,
      @NonNull FrameLayout flYearlyMemberContainer, @NonNull LinearLayout llFreeMemberPlanContainer,
      @NonNull LinearLayout llMonthlyContainer, @NonNull LinearLayout llNewPlanStartContainer,
      @NonNull LinearLayout llPlanDetail, @NonNull LinearLayout llSeePlanDesc,
      @NonNull TextView tvChangePlan, @NonNull TextView tvFreshChat, @NonNull TextView tvMemberPlan,
      @NonNull TextView tvNewPlan, @NonNull TextView tvNewPlanStartDateWording,
      @NonNull TextView tvPlanDetail, @NonNull TextView tvPlanWording,
      @NonNull TextView tvTermOfUse) {
    this.rootView = rootView;
    this.btnChangePlanAction = btnChangePlanAction;
    this.btnGoDiscover = btnGoDiscover;
    this.btnGoFreeMember = btnGoFreeMember;
    this.btnGoMonthlyUpdate = btnGoMonthlyUpdate;
    this.btnGoYearlyUpdate = btnGoYearlyUpdate;
    this.btnRestoreSubscription = btnRestoreSubscription;
    this.flYearlyMemberContainer = flYearlyMemberContainer;
    this.llFreeMemberPlanContainer = llFreeMemberPlanContainer;
    this.llMonthlyContainer = llMonthlyContainer;
    this.llNewPlanStartContainer = llNewPlanStartContainer;
    this.llPlanDetail = llPlanDetail;
    this.llSeePlanDesc = llSeePlanDesc;
    this.tvChangePlan = tvChangePlan;
    this.tvFreshChat = tvFreshChat;
    this.tvMemberPlan = tvMemberPlan;
    this.tvNewPlan = tvNewPlan;
    this.tvNewPlanStartDateWording = tvNewPlanStartDateWording;
    this.tvPlanDetail = tvPlanDetail;
    this.tvPlanWording = tvPlanWording;
    this.tvTermOfUse = tvTermOfUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberPlanChoosePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call so the parent only supplies layout parameters; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_member_plan_choose_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the constructor's parameter order, grouped by view type. Only the first missing
   * id is reported: if both btn_change_plan_action and tv_term_of_use are absent, the message
   * names btn_change_plan_action and the later ones are never checked.
   */
  @NonNull
  public static MemberPlanChoosePlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      // Each step sets id before searching, so that a break leaves id holding the one view that
      // was not found.
      id = R.id.btn_change_plan_action;
      CellButton btnChangePlanAction = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePlanAction == null) {
        break missingId;
      }

      id = R.id.btn_go_discover;
      CellButton btnGoDiscover = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDiscover == null) {
        break missingId;
      }

      id = R.id.btn_go_free_member;
      CellButton btnGoFreeMember = ViewBindings.findChildViewById(rootView, id);
      if (btnGoFreeMember == null) {
        break missingId;
      }

      id = R.id.btn_go_monthly_update;
      CellButton btnGoMonthlyUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnGoMonthlyUpdate == null) {
        break missingId;
      }

      id = R.id.btn_go_yearly_update;
      CellButton btnGoYearlyUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnGoYearlyUpdate == null) {
        break missingId;
      }

      id = R.id.btn_restore_subscription;
      CellButton btnRestoreSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreSubscription == null) {
        break missingId;
      }

      id = R.id.fl_yearly_member_container;
      FrameLayout flYearlyMemberContainer = ViewBindings.findChildViewById(rootView, id);
      if (flYearlyMemberContainer == null) {
        break missingId;
      }

      id = R.id.ll_free_member_plan_container;
      LinearLayout llFreeMemberPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFreeMemberPlanContainer == null) {
        break missingId;
      }

      id = R.id.ll_monthly_container;
      LinearLayout llMonthlyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMonthlyContainer == null) {
        break missingId;
      }

      id = R.id.ll_new_plan_start_container;
      LinearLayout llNewPlanStartContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNewPlanStartContainer == null) {
        break missingId;
      }

      id = R.id.ll_plan_detail;
      LinearLayout llPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (llPlanDetail == null) {
        break missingId;
      }

      id = R.id.ll_see_plan_desc;
      LinearLayout llSeePlanDesc = ViewBindings.findChildViewById(rootView, id);
      if (llSeePlanDesc == null) {
        break missingId;
      }

      id = R.id.tv_change_plan;
      TextView tvChangePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePlan == null) {
        break missingId;
      }

      // The field tvFreshChat is bound to the id tv_freshcaht exactly as spelled in R, so this
      // line depends on that id name in the layout.
      id = R.id.tv_freshcaht;
      TextView tvFreshChat = ViewBindings.findChildViewById(rootView, id);
      if (tvFreshChat == null) {
        break missingId;
      }

      id = R.id.tv_member_plan;
      TextView tvMemberPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberPlan == null) {
        break missingId;
      }

      id = R.id.tv_new_plan;
      TextView tvNewPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPlan == null) {
        break missingId;
      }

      id = R.id.tv_new_plan_start_date_wording;
      TextView tvNewPlanStartDateWording = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPlanStartDateWording == null) {
        break missingId;
      }

      id = R.id.tv_plan_detail;
      TextView tvPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDetail == null) {
        break missingId;
      }

      id = R.id.tv_plan_wording;
      TextView tvPlanWording = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanWording == null) {
        break missingId;
      }

      id = R.id.tv_term_of_use;
      TextView tvTermOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermOfUse == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a LinearLayout
      // fails with ClassCastException, not with the missing-view message.
      return new MemberPlanChoosePlanBinding((LinearLayout) rootView, btnChangePlanAction,
          btnGoDiscover, btnGoFreeMember, btnGoMonthlyUpdate, btnGoYearlyUpdate,
          btnRestoreSubscription, flYearlyMemberContainer, llFreeMemberPlanContainer,
          llMonthlyContainer, llNewPlanStartContainer, llPlanDetail, llSeePlanDesc, tvChangePlan,
          tvFreshChat, tvMemberPlan, tvNewPlan, tvNewPlanStartDateWording, tvPlanDetail,
          tvPlanWording, tvTermOfUse);
    }
    // getResourceName turns the numeric id into its full resource name so the exception shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
