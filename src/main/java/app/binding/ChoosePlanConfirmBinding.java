/*
 * Binds the activity_choose_plan_confirm layout, a LinearLayout root holding a CellButton, a card
 * brand image and two texts, into one holder with a field per view. The inflate overloads inflate
 * that layout and pass its root to bind. bind finds the four children in a fixed order and throws
 * on the first one that is absent.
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
import com.miraro.cellwine.widget.CellButton;

public final class ChoosePlanConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CellButton continuePlanButton;

  @NonNull
  public final ImageView cardBrandImage;

  @NonNull
  public final TextView creditCardLastFourText;

  @NonNull
  public final TextView newPlanStartDateText;

  private ChoosePlanConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull CellButton continuePlanButton, @NonNull ImageView cardBrandImage,
      @NonNull TextView creditCardLastFourText, @NonNull TextView newPlanStartDateText) {
    this.rootView = rootView;
    this.continuePlanButton = continuePlanButton;
    this.cardBrandImage = cardBrandImage;
    this.creditCardLastFourText = creditCardLastFourText;
    this.newPlanStartDateText = newPlanStartDateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params for the root, and the view is
   * left detached for the caller to place.
   */
  @NonNull
  public static ChoosePlanConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosePlanConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_plan_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePlanConfirmBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Leaving this block by break is the only way to reach the throw below, because a complete
    // lookup returns from inside it. For example, a root lacking img_card_brand stops right after
    // the button is found, and the message names img_card_brand.
    missingId: {
      id = R.id.btn_go_continue_plan;
      CellButton continuePlanButton = ViewBindings.findChildViewById(rootView, id);
      if (continuePlanButton == null) {
        break missingId;
      }

      id = R.id.img_card_brand;
      ImageView cardBrandImage = ViewBindings.findChildViewById(rootView, id);
      if (cardBrandImage == null) {
        break missingId;
      }

      id = R.id.tv_credit_card_last_four;
      TextView creditCardLastFourText = ViewBindings.findChildViewById(rootView, id);
      if (creditCardLastFourText == null) {
        break missingId;
      }

      id = R.id.tv_newplan_start_date;
      TextView newPlanStartDateText = ViewBindings.findChildViewById(rootView, id);
      if (newPlanStartDateText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a root of that type; the four
      // children are located beneath it by id.
      return new ChoosePlanConfirmBinding((LinearLayout) rootView, continuePlanButton,
          cardBrandImage, creditCardLastFourText, newPlanStartDateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
