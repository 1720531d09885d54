/*
 * Wraps the activity_other_wine_post_list layout as one object with a typed, non-null field for
 * each of sixteen required child views plus the root. Both inflate overloads build the view tree
 * and pass its root to bind, and bind can also be called on a tree that already exists. bind looks
 * the views up by id in a fixed order. If all are found, it hands them to the private constructor;
 * at the first missing id, it throws a NullPointerException naming that id.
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
import com.miraro.cellwine.ui.InfinityFeedsView;
import com.miraro.cellwine.widget.CellButton;
import com.miraro.cellwine.widget.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;

public final class OtherWinePostListBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot, typed as FrameLayout because bind casts the root it
   * receives to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final CellButton btnEditProfile;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView imgAvatarBg;

  @NonNull
  public final InfinityFeedsView infinityFeedsView;

  @NonNull
  public final LinearLayout llFollower;

  @NonNull
  public final LinearLayout llFollowing;

  @NonNull
  public final LinearLayout llMemberNoPost;

  @NonNull
  public final LinearLayout llNoPost;

  @NonNull
  public final LinearLayout llPrivatePage;

  @NonNull
  public final TextView tvAccountPrivate;

  @NonNull
  public final TextView tvFollowStatus;

  @NonNull
  public final TextView tvFollowerCnt;

  @NonNull
  public final TextView tvFollowingCnt;

  @NonNull
  public final TextView tvProfileName;

  private OtherWinePostListBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CircleImageView avatar,
      @NonNull CellButton btnEditProfile, @NonNull LinearLayout header,
      @NonNull ImageView imgAvatarBg, @NonNull InfinityFeedsView infinityFeedsView,
      @NonNull LinearLayout llFollower, @NonNull LinearLayout llFollowing,
      @NonNull LinearLayout llMemberNoPost, @NonNull LinearLayout llNoPost,
      @NonNull LinearLayout llPrivatePage, @NonNull TextView tvAccountPrivate,
      @NonNull TextView tvFollowStatus, @NonNull TextView tvFollowerCnt,
      @NonNull TextView tvFollowingCnt, @NonNull TextView tvProfileName) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatar = avatar;
    this.btnEditProfile = btnEditProfile;
    this.header = header;
    this.imgAvatarBg = imgAvatarBg;
    this.infinityFeedsView = infinityFeedsView;
    this.llFollower = llFollower;
    this.llFollowing = llFollowing;
    this.llMemberNoPost = llMemberNoPost;
    this.llNoPost = llNoPost;
    this.llPrivatePage = llPrivatePage;
    this.tvAccountPrivate = tvAccountPrivate;
    this.tvFollowStatus = tvFollowStatus;
    this.tvFollowerCnt = tvFollowerCnt;
    this.tvFollowingCnt = tvFollowingCnt;
    this.tvProfileName = tvProfileName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherWinePostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherWinePostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout parameters suited to that
    // container. attachToRoot stays false because with true the inflater would return the parent
    // instead of the inflated root that bind needs.
    View root = inflater.inflate(R.layout.activity_other_wine_post_list, parent, false);
    // Attachment happens before bind runs, so if a required view is missing the exception is
    // thrown with the root already added. A true flag needs a non-null parent, as addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id in id before searching, so when a lookup returns null the break leaves
   * id set to exactly that view's id. The order decides only which id is reported: with both
   * avatar and tvProfileName absent, avatar is checked first and named.
   */
  @NonNull
  public static OtherWinePostListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_edit_profile;
      CellButton btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img_avatar_bg;
      ImageView imgAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarBg == null) {
        break missingId;
      }

      id = R.id.infinityFeedsView;
      // The found view is assigned to InfinityFeedsView without a type check at the call, so a
      // view of another class under this id fails with ClassCastException rather than the
      // missing-view message.
      InfinityFeedsView infinityFeedsView = ViewBindings.findChildViewById(rootView, id);
      if (infinityFeedsView == null) {
        break missingId;
      }

      id = R.id.ll_follower;
      LinearLayout llFollower = ViewBindings.findChildViewById(rootView, id);
      if (llFollower == null) {
        break missingId;
      }

      id = R.id.ll_following;
      LinearLayout llFollowing = ViewBindings.findChildViewById(rootView, id);
      if (llFollowing == null) {
        break missingId;
      }

      id = R.id.ll_member_no_post;
      LinearLayout llMemberNoPost = ViewBindings.findChildViewById(rootView, id);
      if (llMemberNoPost == null) {
        break missingId;
      }

      id = R.id.ll_no_post;
      LinearLayout llNoPost = ViewBindings.findChildViewById(rootView, id);
      if (llNoPost == null) {
        break missingId;
      }

      id = R.id.ll_private_page;
      LinearLayout llPrivatePage = ViewBindings.findChildViewById(rootView, id);
      if (llPrivatePage == null) {
        break missingId;
      }

      id = R.id.tv_account_private;
      TextView tvAccountPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountPrivate == null) {
        break missingId;
      }

      id = R.id.tv_follow_status;
      TextView tvFollowStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowStatus == null) {
        break missingId;
      }

      id = R.id.tv_follower_cnt;
      TextView tvFollowerCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerCnt == null) {
        break missingId;
      }

      id = R.id.tv_following_cnt;
      TextView tvFollowingCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingCnt == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast still needs the root passed to
      // bind to be a FrameLayout, or it throws ClassCastException.
      return new OtherWinePostListBinding((FrameLayout) rootView, appBar, avatar, btnEditProfile,
          header, imgAvatarBg, infinityFeedsView, llFollower, llFollowing, llMemberNoPost,
          llNoPost, llPrivatePage, tvAccountPrivate, tvFollowStatus, tvFollowerCnt, tvFollowingCnt,
          tvProfileName);
    }
    // getResourceName turns the numeric id into its full name, package:type/entry, so the message
    // names the view. For example, a tree lacking the follower row ends here with id equal to
    // R.id.ll_follower.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
