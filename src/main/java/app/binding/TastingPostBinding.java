/*
 * Gathers the views of a tasting post layout into one holder: frames, images, a CircleImageView
 * avatar, linear containers, gallery and tasting note views, a comment view and many texts. There
 * is no inflate method here, so the caller must inflate the layout itself and pass the root to
 * bind. bind resolves 34 children by id in one long chain and adds the root itself as a 35th
 * public field. It stops at the first missing view and throws an error naming it; otherwise it
 * returns a holder whose fields all point into that one root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miraro.cellwine.R;
import com.miraro.cellwine.ui.TastingNoteAromaView;
import com.miraro.cellwine.ui.TastingNoteRadarView;
import com.miraro.cellwine.ui.TastingNoteRatingView;
import com.miraro.cellwine.ui.TastingPostGalleryView;
import com.miraro.cellwine.ui.WinePostCommentView;
import com.miraro.cellwine.widget.CircleImageView;

public final class TastingPostBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object as the public rootContent field, because
   * bind passes the one root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout commodityInfoLayout;

  @NonNull
  public final FrameLayout wineInfoLayout;

  @NonNull
  public final WinePostCommentView holderCommentView;

  @NonNull
  public final ImageView cellWineLogo;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final ImageView likePostImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView smallWineLabel;

  @NonNull
  public final ImageView wineColorImage;

  @NonNull
  public final CircleImageView winePostAvatar;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final LinearLayout holderCommentContainer;

  @NonNull
  public final LinearLayout memberInfoLayout;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final LinearLayout regWineContainer;

  @NonNull
  public final LinearLayout regionContainer;

  @NonNull
  public final LinearLayout socialContainer;

  /**
   * Identical to what getRoot returns, so changing its padding, visibility or children affects the
   * whole post, not one inner section.
   */
  @NonNull
  public final LinearLayout rootContent;

  @NonNull
  public final TastingPostGalleryView tastingGallery;

  @NonNull
  public final TastingNoteAromaView tastingNoteAromaView;

  @NonNull
  public final TastingNoteRadarView tastingNoteRadarView;

  @NonNull
  public final TastingNoteRatingView tastingNoteWaveView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView commentsText;

  @NonNull
  public final TextView countryRegionText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView privateTagText;

  @NonNull
  public final TextView seeMoreText;

  @NonNull
  public final TextView tastingPostNameText;

  @NonNull
  public final TextView vintageText;

  @NonNull
  public final TextView wineNameText;

  /**
   * Parameters follow the field order, and bind passes them in that same order. Many share a type,
   * so swapping two LinearLayout or TextView arguments would still compile but would attach the
   * wrong view to a field.
   */
  private TastingPostBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout commodityInfoLayout,
      @NonNull FrameLayout wineInfoLayout, @NonNull WinePostCommentView holderCommentView,
      @NonNull ImageView cellWineLogo, @NonNull ImageView deleteImage, @NonNull ImageView editImage,
      @NonNull ImageView flagImage, @NonNull ImageView likePostImage, @NonNull ImageView shareImage,
      @NonNull ImageView smallWineLabel, @NonNull ImageView wineColorImage,
      @NonNull CircleImageView winePostAvatar, @NonNull LinearLayout commentLayout,
      @NonNull LinearLayout commentContainer, @NonNull LinearLayout holderCommentContainer,
      @NonNull LinearLayout memberInfoLayout, @NonNull LinearLayout ratingContainer,
      @NonNull LinearLayout regWineContainer, @NonNull LinearLayout regionContainer,
      @NonNull LinearLayout socialContainer, @NonNull LinearLayout rootContent,
      @NonNull TastingPostGalleryView tastingGallery,
      @NonNull TastingNoteAromaView tastingNoteAromaView,
      @NonNull TastingNoteRadarView tastingNoteRadarView,
      @NonNull TastingNoteRatingView tastingNoteWaveView, @NonNull TextView addressText,
      @NonNull TextView commentsText, @NonNull TextView countryRegionText, @NonNull TextView dateText,
      @NonNull TextView likeCountText, @NonNull TextView privateTagText,
      @NonNull TextView seeMoreText, @NonNull TextView tastingPostNameText,
      @NonNull TextView vintageText, @NonNull TextView wineNameText) {
    this.rootView = rootView;
    this.commodityInfoLayout = commodityInfoLayout;
    this.wineInfoLayout = wineInfoLayout;
    this.holderCommentView = holderCommentView;
    this.cellWineLogo = cellWineLogo;
    this.deleteImage = deleteImage;
    this.editImage = editImage;
    this.flagImage = flagImage;
    this.likePostImage = likePostImage;
    this.shareImage = shareImage;
    this.smallWineLabel = smallWineLabel;
    this.wineColorImage = wineColorImage;
    this.winePostAvatar = winePostAvatar;
    this.commentLayout = commentLayout;
    this.commentContainer = commentContainer;
    this.holderCommentContainer = holderCommentContainer;
    this.memberInfoLayout = memberInfoLayout;
    this.ratingContainer = ratingContainer;
    this.regWineContainer = regWineContainer;
    this.regionContainer = regionContainer;
    this.socialContainer = socialContainer;
    this.rootContent = rootContent;
    this.tastingGallery = tastingGallery;
    this.tastingNoteAromaView = tastingNoteAromaView;
    this.tastingNoteRadarView = tastingNoteRadarView;
    this.tastingNoteWaveView = tastingNoteWaveView;
    this.addressText = addressText;
    this.commentsText = commentsText;
    this.countryRegionText = countryRegionText;
    this.dateText = dateText;
    this.likeCountText = likeCountText;
    this.privateTagText = privateTagText;
    this.seeMoreText = seeMoreText;
    this.tastingPostNameText = tastingPostNameText;
    this.vintageText = vintageText;
    this.wineNameText = wineNameText;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, which is valid because bind only
   * builds a holder after the root has been cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a root that is already inflated. Every id looked up must belong to a view below the
   * root, and the root must itself be a LinearLayout for the casts in this method to succeed.
   */
  @NonNull
  public static TastingPostBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any break jumps past the return to the error code after this block. Because the lookups run
    // in a fixed sequence, the id reported is always the earliest missing one. For example, a root
    // lacking both img_share and tv_date reports img_share, and tv_date is never reached.
    missingId: {
      id = R.id.fl_commodity_info;
      FrameLayout commodityInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (commodityInfoLayout == null) {
        break missingId;
      }

      id = R.id.fl_wine_info;
      FrameLayout wineInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (wineInfoLayout == null) {
        break missingId;
      }

      id = R.id.holder_comment_view;
      // The result is assigned to a typed local, so a view that has this id but is of another
      // class throws ClassCastException here rather than taking the missing-view path. The same
      // holds for each custom view type below.
      WinePostCommentView holderCommentView = ViewBindings.findChildViewById(rootView, id);
      if (holderCommentView == null) {
        break missingId;
      }

      id = R.id.img_cell_wine_logo;
      ImageView cellWineLogo = ViewBindings.findChildViewById(rootView, id);
      if (cellWineLogo == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.img_edit;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.img_flag;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.img_like_post;
      ImageView likePostImage = ViewBindings.findChildViewById(rootView, id);
      if (likePostImage == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.img_smaill_wine_label;
      ImageView smallWineLabel = ViewBindings.findChildViewById(rootView, id);
      if (smallWineLabel == null) {
        break missingId;
      }

      id = R.id.img_wine_color;
      ImageView wineColorImage = ViewBindings.findChildViewById(rootView, id);
      if (wineColorImage == null) {
        break missingId;
      }

      id = R.id.img_wine_post_avatar;
      CircleImageView winePostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (winePostAvatar == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.ll_comment_container;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.ll_holder_comment_container;
      LinearLayout holderCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (holderCommentContainer == null) {
        break missingId;
      }

      id = R.id.ll_member_info;
      LinearLayout memberInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoLayout == null) {
        break missingId;
      }

      id = R.id.ll_rating_container;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.ll_reg_wine_container;
      LinearLayout regWineContainer = ViewBindings.findChildViewById(rootView, id);
      if (regWineContainer == null) {
        break missingId;
      }

      id = R.id.ll_region_container;
      LinearLayout regionContainer = ViewBindings.findChildViewById(rootView, id);
      if (regionContainer == null) {
        break missingId;
      }

      id = R.id.ll_social_container;
      LinearLayout socialContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialContainer == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because the child lookups only search
      // beneath the root and would not match the root's own id. If the root is not a LinearLayout,
      // the ClassCastException is thrown here, before the remaining lookups run.
      LinearLayout rootContent = (LinearLayout) rootView;

      id = R.id.tasting_gallery;
      TastingPostGalleryView tastingGallery = ViewBindings.findChildViewById(rootView, id);
      if (tastingGallery == null) {
        break missingId;
      }

      id = R.id.tasting_note_aroma_view;
      TastingNoteAromaView tastingNoteAromaView = ViewBindings.findChildViewById(rootView, id);
      if (tastingNoteAromaView == null) {
        break missingId;
      }

      id = R.id.tasting_note_radar_view;
      TastingNoteRadarView tastingNoteRadarView = ViewBindings.findChildViewById(rootView, id);
      if (tastingNoteRadarView == null) {
        break missingId;
      }

      id = R.id.tasting_note_wave_view;
      TastingNoteRatingView tastingNoteWaveView = ViewBindings.findChildViewById(rootView, id);
      if (tastingNoteWaveView == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_comments;
      TextView commentsText = ViewBindings.findChildViewById(rootView, id);
      if (commentsText == null) {
        break missingId;
      }

      id = R.id.tv_country_region;
      TextView countryRegionText = ViewBindings.findChildViewById(rootView, id);
      if (countryRegionText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_like_cnt;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.tv_private_tag;
      TextView privateTagText = ViewBindings.findChildViewById(rootView, id);
      if (privateTagText == null) {
        break missingId;
      }

      id = R.id.tv_see_more;
      TextView seeMoreText = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreText == null) {
        break missingId;
      }

      id = R.id.tv_tasting_post_name;
      TextView tastingPostNameText = ViewBindings.findChildViewById(rootView, id);
      if (tastingPostNameText == null) {
        break missingId;
      }

      id = R.id.tv_vintage;
      TextView vintageText = ViewBindings.findChildViewById(rootView, id);
      if (vintageText == null) {
        break missingId;
      }

      id = R.id.tv_wine_name;
      TextView wineNameText = ViewBindings.findChildViewById(rootView, id);
      if (wineNameText == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned non-null, so every argument matches its @NonNull
      // field. The root appears twice, as rootView and as rootContent.
      return new TastingPostBinding((LinearLayout) rootView, commodityInfoLayout, wineInfoLayout,
          holderCommentView, cellWineLogo, deleteImage, editImage, flagImage, likePostImage,
          shareImage, smallWineLabel, wineColorImage, winePostAvatar, commentLayout,
          commentContainer, holderCommentContainer, memberInfoLayout, ratingContainer,
          regWineContainer, regionContainer, socialContainer, rootContent, tastingGallery,
          tastingNoteAromaView, tastingNoteRadarView, tastingNoteWaveView, addressText, commentsText,
          countryRegionText, dateText, likeCountText, privateTagText, seeMoreText,
          tastingPostNameText, vintageText, wineNameText);
    }
    // getResourceName gives the full name, such as "com.miraro.cellwine:id/tv_date", so the
    // message identifies the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the resource name turns a missing view into an immediate error inside
    // bind, instead of a null field found later when a caller first uses it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
