/*
 * Binds the single tasting-note post page, with its refresh and scroll containers, empty-state
 * panel, comment entry row, progress bar and an embedded post. inflate creates the page and calls
 * bind, which looks up eleven ids in order. The last id is an included layout, so bind hands that
 * subtree to TastingPostBinding.bind and stores the nested holder rather than the raw view. A
 * missing outer id ends in NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;
import com.miraro.cellwine.widget.CellButton;
import com.miraro.cellwine.widget.CircleImageView;

public final class TastingNoteSingleMultiPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CellButton goDiscoverButton;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final CircleImageView memberCommentImage;

  @NonNull
  public final LinearLayout commentsLayout;

  @NonNull
  public final LinearLayout leaveCommentLayout;

  @NonNull
  public final LinearLayout noPostLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView sendText;

  /**
   * A nested holder built from the view found under wine_post, so the post's inner views are
   * reached through it rather than through this class.
   */
  @NonNull
  public final TastingPostBinding winePost;

  /**
   * Parameters run in the same order as the lookups in bind, with the nested post holder last.
   */
  private TastingNoteSingleMultiPostBinding(@NonNull LinearLayout rootView,
      @NonNull CellButton goDiscoverButton, @NonNull EditText messageInput,
      @NonNull CircleImageView memberCommentImage, @NonNull LinearLayout commentsLayout,
      @NonNull LinearLayout leaveCommentLayout, @NonNull LinearLayout noPostLayout,
      @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView sendText,
      @NonNull TastingPostBinding winePost) {
    this.rootView = rootView;
    this.goDiscoverButton = goDiscoverButton;
    this.messageInput = messageInput;
    this.memberCommentImage = memberCommentImage;
    this.commentsLayout = commentsLayout;
    this.leaveCommentLayout = leaveCommentLayout;
    this.noPostLayout = noPostLayout;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.swipeContainer = swipeContainer;
    this.sendText = sendText;
    this.winePost = winePost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TastingNoteSingleMultiPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TastingNoteSingleMultiPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is activity_tasting_note_single_post_page. false keeps the returned view
    // the page's own LinearLayout root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_tasting_note_single_post_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TastingNoteSingleMultiPostBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first one missing.
    int id;
    // Every lookup assigns id first, so a break leaves the failed id in place. For a page lacking
    // both et_msg and tv_send, the message names et_msg.
    missingId: {
      id = R.id.btn_go_discover;
      CellButton goDiscoverButton = ViewBindings.findChildViewById(rootView, id);
      if (goDiscoverButton == null) {
        break missingId;
      }

      id = R.id.et_msg;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.img_member_comment;
      CircleImageView memberCommentImage = ViewBindings.findChildViewById(rootView, id);
      if (memberCommentImage == null) {
        break missingId;
      }

      id = R.id.ll_comments;
      LinearLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.ll_leave_comment;
      LinearLayout leaveCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaveCommentLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_post;
      LinearLayout noPostLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPostLayout == null) {
        break missingId;
      }

      id = R.id.nestScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.pb_progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.wine_post;
      // Fetched as a plain View because only its presence is checked here before it is handed to
      // the nested holder.
      View winePost = ViewBindings.findChildViewById(rootView, id);
      if (winePost == null) {
        break missingId;
      }
      // Runs after every outer check, so the nested lookups happen only on a page that already has
      // all eleven outer views. Any exception raised here leaves through this call, not through
      // this method's missing-id path.
      TastingPostBinding binding_winePost = TastingPostBinding.bind(winePost);

      // The outer root must be a LinearLayout; otherwise the cast throws ClassCastException after
      // all lookups, the nested one included, have run.
      return new TastingNoteSingleMultiPostBinding((LinearLayout) rootView, goDiscoverButton,
          messageInput, memberCommentImage, commentsLayout, leaveCommentLayout, noPostLayout,
          scrollView, progressBar, swipeContainer, sendText, binding_winePost);
    }
    // Resolved only on failure, so a successful bind never reads the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
