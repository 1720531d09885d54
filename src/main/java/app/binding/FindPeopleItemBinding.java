/*
 * Finds the avatar, name text and follow button of one people-list row and holds them with the
 * LinearLayout root. inflate inflates cell_social_member and always hands the root to bind. bind
 * throws NullPointerException naming the first of the three ids it cannot find.
 */
package app.binding;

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
import com.miraro.cellwine.ui.SocialFollowButton;
import com.miraro.cellwine.widget.CircleImageView;

/**
 * Binding for cell_social_member, one row of the people lists (SocialMemberAdapter).
 */
public final class FindPeopleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final SocialFollowButton followButton;

  private FindPeopleItemBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar, @NonNull TextView nameText, @NonNull SocialFollowButton followButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.followButton = followButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindPeopleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindPeopleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent still supplies layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.cell_social_member, parent, false);
    // With attachToParent true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindPeopleItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, tv_name, follow_button in order; the first absent one breaks out with
    // its id still in id.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.follow_button;
      // The generic lookup casts to SocialFollowButton on assignment, so another view type under
      // follow_button throws ClassCastException.
      SocialFollowButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children were found; any other root
      // type throws ClassCastException here.
      return new FindPeopleItemBinding((LinearLayout) rootView, avatar, nameText, followButton);
    }
    // getResourceName yields the full name, such as "...:id/tv_name", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
