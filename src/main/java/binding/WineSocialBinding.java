/*
 * Holds typed references to the views of the fragment_wine_social layout. inflate builds the
 * layout and hands the root to bind. bind looks up each required child by id and fails on the
 * first one missing. Only a complete set reaches the private constructor.
 */
package binding;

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
import com.miraro.cellwine.widget.CircleImageView;

/**
 * Binding for fragment_wine_social, the requests and recommendations of a wine.
 */
public final class WineSocialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final CircleImageView requestAvatar;

  @NonNull
  public final CircleImageView recommendAvatar;

  @NonNull
  public final TextView requestText;

  @NonNull
  public final TextView requestButton;

  @NonNull
  public final TextView recommendText;

  @NonNull
  public final LinearLayout recommendButton;

  /**
   * Private, so instances come only from bind after every view was found.
   */
  private WineSocialBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout avatarLayout, @NonNull CircleImageView requestAvatar, @NonNull CircleImageView recommendAvatar, @NonNull TextView requestText, @NonNull TextView requestButton, @NonNull TextView recommendText, @NonNull LinearLayout recommendButton) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.requestAvatar = requestAvatar;
    this.recommendAvatar = recommendAvatar;
    this.requestText = requestText;
    this.requestButton = requestButton;
    this.recommendText = recommendText;
    this.recommendButton = recommendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WineSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the inflated root rather than the parent is returned; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_wine_social, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineSocialBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // Any null lookup breaks out of this labelled block to the throw; the block cannot fall
    // through because it ends in a return.
    missingId: {
      id = R.id.ll_avatar;
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.img_request_avatar;
      CircleImageView requestAvatar = ViewBindings.findChildViewById(rootView, id);
      if (requestAvatar == null) {
        break missingId;
      }

      id = R.id.img_recommend_avatar;
      CircleImageView recommendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (recommendAvatar == null) {
        break missingId;
      }

      id = R.id.tv_request;
      TextView requestText = ViewBindings.findChildViewById(rootView, id);
      if (requestText == null) {
        break missingId;
      }

      id = R.id.tv_request_button;
      TextView requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView recommendText = ViewBindings.findChildViewById(rootView, id);
      if (recommendText == null) {
        break missingId;
      }

      id = R.id.ll_recommend_button;
      LinearLayout recommendButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendButton == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new WineSocialBinding((LinearLayout) rootView, avatarLayout, requestAvatar, recommendAvatar, requestText, requestButton, recommendText, recommendButton);
    }
    // getResourceName gives the full resource name, so the message names the view id that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
