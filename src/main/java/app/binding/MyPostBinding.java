/*
 * Wraps the inflated activity_my_post layout and hands out typed references to its FrameLayout
 * root and fourteen named child views. Control runs one way: either inflate call loads the layout
 * and passes the new root to bind. bind looks up every required id in a fixed order and builds the
 * instance through the private constructor only when all of them are found. A missing id aborts
 * binding with a NullPointerException naming that resource, so a constructed instance never holds
 * a null view. Once built, the object keeps no other state, and getRoot returns the same root that
 * bind received.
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

/**
 * A view binding class for the layout <code>activity_my_post.xml</code>.
 * You should always use its <code>inflate()</code> static method to get an instance
 * instead of directly using the constructor. The fields of this class are unmodifiable
 * references to the views in the layout file.
 */
public final class MyPostBinding implements ViewBinding {

    /**
     * Kept private and reached only through getRoot. It is typed as FrameLayout because bind casts
     * the view it receives to that class.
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

    /**
     * Bound from the ll_follower id. This and the other views are matched by resource id, not by
     * field name, so renaming an id in the layout means changing the matching lookup in bind.
     */
    @NonNull
    public final LinearLayout followerLayout;

    @NonNull
    public final LinearLayout followingLayout;

    @NonNull
    public final LinearLayout privatePageLayout;

    @NonNull
    public final TextView accountPrivateText;

    @NonNull
    public final TextView followStatusText;

    @NonNull
    public final TextView followerCountText;

    @NonNull
    public final TextView followingCountText;

    @NonNull
    public final TextView profileNameText;

    /**
     * Private, so bind is the only way to create an instance. It stores each argument as given and
     * checks nothing, relying on bind to have rejected every null lookup first.
     */
    private MyPostBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CircleImageView avatar, @NonNull CellButton btnEditProfile,
            @NonNull LinearLayout header, @NonNull ImageView imgAvatarBg,
            @NonNull InfinityFeedsView infinityFeedsView, @NonNull LinearLayout followerLayout,
            @NonNull LinearLayout followingLayout, @NonNull LinearLayout privatePageLayout,
            @NonNull TextView accountPrivateText, @NonNull TextView followStatusText,
            @NonNull TextView followerCountText, @NonNull TextView followingCountText,
            @NonNull TextView profileNameText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.avatar = avatar;
        this.btnEditProfile = btnEditProfile;
        this.header = header;
        this.imgAvatarBg = imgAvatarBg;
        this.infinityFeedsView = infinityFeedsView;
        this.followerLayout = followerLayout;
        this.followingLayout = followingLayout;
        this.privatePageLayout = privatePageLayout;
        this.accountPrivateText = accountPrivateText;
        this.followStatusText = followStatusText;
        this.followerCountText = followerCountText;
        this.followingCountText = followingCountText;
        this.profileNameText = profileNameText;
    }

    /**
     * Returns the view bind was given, already cast to FrameLayout, so callers get the concrete
     * type without a cast of their own.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from any container and is not
     * attached anywhere.
     */
    @NonNull
    public static MyPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the parent only supplies layout params, and the returned view
        // stays the layout's own root rather than the parent. Attaching, when wanted, happens in
        // the explicit addView below, which throws a NullPointerException if attachToParent is
        // true while parent is null.
        View root = inflater.inflate(R.layout.activity_my_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyPostBinding bind(@NonNull View rootView) {
        // Each step sets this before its lookup, so after a break it still names the first view
        // that was missing.
        int id;
        // Labeled block used as an early exit. Any failed lookup breaks to the error path after
        // the block, and only a full run reaches the return inside it.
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
            InfinityFeedsView infinityFeedsView = ViewBindings.findChildViewById(rootView, id);
            if (infinityFeedsView == null) {
                break missingId;
            }

            id = R.id.ll_follower;
            LinearLayout followerLayout = ViewBindings.findChildViewById(rootView, id);
            if (followerLayout == null) {
                break missingId;
            }

            id = R.id.ll_following;
            LinearLayout followingLayout = ViewBindings.findChildViewById(rootView, id);
            if (followingLayout == null) {
                break missingId;
            }

            id = R.id.ll_private_page;
            LinearLayout privatePageLayout = ViewBindings.findChildViewById(rootView, id);
            if (privatePageLayout == null) {
                break missingId;
            }

            id = R.id.tv_account_private;
            TextView accountPrivateText = ViewBindings.findChildViewById(rootView, id);
            if (accountPrivateText == null) {
                break missingId;
            }

            id = R.id.tv_follow_status;
            TextView followStatusText = ViewBindings.findChildViewById(rootView, id);
            if (followStatusText == null) {
                break missingId;
            }

            id = R.id.tv_follower_cnt;
            TextView followerCountText = ViewBindings.findChildViewById(rootView, id);
            if (followerCountText == null) {
                break missingId;
            }

            id = R.id.tv_following_cnt;
            TextView followingCountText = ViewBindings.findChildViewById(rootView, id);
            if (followingCountText == null) {
                break missingId;
            }

            id = R.id.tv_profile_name;
            TextView profileNameText = ViewBindings.findChildViewById(rootView, id);
            if (profileNameText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a FrameLayout, even when
            // every child id was found.
            return new MyPostBinding((FrameLayout) rootView, appBar, avatar, btnEditProfile, header,
                    imgAvatarBg, infinityFeedsView, followerLayout, followingLayout,
                    privatePageLayout, accountPrivateText, followStatusText, followerCountText,
                    followingCountText, profileNameText);
        }
        // getResourceName turns the numeric id into its package:type/entry form. For example, a
        // missing avatar would be reported with a name ending in id/avatar rather than as a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
