/*
 * Binds one comment under a wine post: a SwipeLayout, a delete container with its button, a
 * content container, the avatar, the combined name-and-comment text and the date, all under a
 * FrameLayout root. inflate inflates wine_post_comment_view and always passes its root to bind.
 * bind requires all seven views and throws NullPointerException naming the first one it cannot
 * find.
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

import com.daimajia.swipe.SwipeLayout;
import com.miraro.cellwine.R;
import com.miraro.cellwine.widget.CircleImageView;

/**
 * Binding for wine_post_comment_view, one comment under a wine post.
 */
public final class WinePostCommentViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvNameAndComment;

  @NonNull
  public final TextView tvDate;

  private WinePostCommentViewBinding(@NonNull FrameLayout rootView, @NonNull SwipeLayout swipeLayout, @NonNull LinearLayout llDelete, @NonNull ImageView btnDelete, @NonNull LinearLayout llContainer, @NonNull CircleImageView ivAvatar, @NonNull TextView tvNameAndComment, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.llDelete = llDelete;
    this.btnDelete = btnDelete;
    this.llContainer = llContainer;
    this.ivAvatar = ivAvatar;
    this.tvNameAndComment = tvNameAndComment;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WinePostCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WinePostCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params apply; attaching is done separately below.
    View root = inflater.inflate(R.layout.wine_post_comment_view, parent, false);
    // With attachToParent true a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WinePostCommentViewBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in the order swipe_layout, ll_delete, btn_delete, ll_container, iv_avatar,
    // tv_name_and_comment, tv_date; the first missing one breaks out with its id still in id.
    missingId: {
      id = R.id.swipe_layout;
      // The generic lookup casts to SwipeLayout on assignment; a different view type under
      // swipe_layout throws ClassCastException instead of the missing-view error.
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // Same cast rule: a view under iv_avatar that is not a CircleImageView throws
      // ClassCastException.
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name_and_comment;
      TextView tvNameAndComment = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndComment == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only once every child was found; another root type throws
      // ClassCastException here.
      return new WinePostCommentViewBinding((FrameLayout) rootView, swipeLayout, llDelete, btnDelete, llContainer, ivAvatar, tvNameAndComment, tvDate);
    }
    // The error names the missing view by its full resource name, for example "...:id/tv_date".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
