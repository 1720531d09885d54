/*
 * Shows one post as a card, found by the "keyPostId" extra, and offers ways to share a picture of
 * that card. onCreate runs a shimmer placeholder while it observes the post; when the post
 * arrives, the card is bound, trimmed and revealed, and the share buttons are wired. Each share
 * path draws the card through captureCardBitmap. Facebook receives it as a photo. The bottom sheet
 * can either save it to the gallery or send it with caption text through the system chooser, after
 * looking up the member wine. The share button listeners are attached only once the post has
 * loaded.
 */
package com.miraro.cellwine.tasting_note;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miraro.cellwine.MainApplication;
import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.MemberWinePost;

import analytics.Analytics;
import app.ui.BaseActivity;
import app.data.ViewModelObservers;
import app.util.PhotoUtil;
import app.notification.WinePostViewHolder;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.File;

public class TastingNoteShareActivity extends BaseActivity {

    ShimmerLayout shimmerLayout;
    View postCardView;

    /**
     * Intent extra key under which callers pass the id of the post to show.
     */
    public static String KEY_POST_ID = "keyPostId";

    /**
     * Looks up the member wine by its id as a string, then builds the caption. A vintage of 2015
     * and the name "Merlot" give "2015 Merlot", which is formatted into k_share_winepost and
     * followed by k_share_link. Each non-null emission from the observer starts a chooser.
     */
    private void shareToFriends(MemberWinePost post) {

        new ViewModelObservers(this).observeMemberWine("" + post.getMemberWineId(), new Observer<MemberWine>() {
            @Override
            public void onChanged(@Nullable MemberWine memberWine) {
                if (memberWine == null) return;

                String vintageWineName = String.format("%s %s", memberWine.getVintage(), memberWine.getCwWineName());
                String description = String.format("" + getString(R.string.k_share_winepost), vintageWineName) + getString(R.string.k_share_link);

                Bitmap share_image = captureCardBitmap();
                // Inserts the bitmap into the shared image store and returns its content URI as a
                // string.
                String imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), share_image, "", "");
                // A picture that can't be stored leaves the chooser with the text alone.
                Uri imageUri = imagePath == null ? null : Uri.parse(imagePath);

                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                // A wildcard type is used because both an image stream and text are attached.
                share.setType("*/*");

                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_TEXT, description);
                startActivity(Intent.createChooser(share, getString(R.string.k_share_to_friend_title)));
            }
        });

    }

    /**
     * Builds a bottom sheet with three actions. Share dismisses the sheet first and then shares.
     * Save writes the card to the gallery and leaves the sheet open. Cancel only dismisses.
     */
    private void showShareSheet(MemberWinePost post) {

        BottomSheetDialog dialog = new BottomSheetDialog(this);

        View mView = getLayoutInflater().inflate(R.layout.wine_post_bottom_sheet, null);
        mView.findViewById(R.id.tv_share_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareToFriends(post);
            }
        });

        mView.findViewById(R.id.tv_edit_wine_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = PhotoUtil.saveToGallery(captureCardBitmap());
                // Scanning the saved path registers the file so gallery apps list it. The toast
                // then reports that the save happened.
                MediaScannerConnection.scanFile(MainApplication.getInstance(),
                        new String[]{file.getPath()}, null, null);
                showToastResource(R.string.k_2_6_0_2_entershippingcode_loading_alert);
            }
        });

        mView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(mView);
        dialog.show();

    }

    /**
     * Returns the card's drawing cache as a bitmap. It is called only from share handlers, which
     * are wired after the card is visible and bound.
     */
    public Bitmap captureCardBitmap() {
        postCardView.setDrawingCacheEnabled(true);
        postCardView.buildDrawingCache();
        return postCardView.getDrawingCache();
    }

    public void setupFacebookShare() {
        findViewById(R.id.img_share_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("WinePost", "PostSharing_Click_Share2FB", "");

                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(captureCardBitmap())
                        .build();
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();
                ShareDialog.show(TastingNoteShareActivity.this, content);
            }
        });
    }

    public void setupOtherShare(@NonNull MemberWinePost post) {
        findViewById(R.id.img_share_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("WinePost", "PostSharing_Click_Share2Others", "");

                showShareSheet(post);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The event is logged before super, which finishes the screen.
        Analytics.logEvent("WinePost", "PostSharing_Click_Exit", "");

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasting_note_share);

        shimmerLayout = findViewById(R.id.shimmer_view);
        postCardView = findViewById(R.id.tastingNotePostCardView);

        // The shimmer keeps running until the first non-null post arrives.
        shimmerLayout.startShimmerAnimation();

        // Without extras the shimmer keeps running, and neither the exit button nor the share
        // buttons get a listener.
        if (getIntent().getExtras() == null) return;

        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String postId = getIntent().getExtras().getString(KEY_POST_ID);

        // Each emission rebinds the card and sets the listeners again; setOnClickListener replaces
        // the old listener, so handlers do not pile up.
        new ViewModelObservers(this).observePostById(postId, new Observer<MemberWinePost>() {
            @Override
            public void onChanged(@Nullable MemberWinePost memberWinePost) {
                if (memberWinePost == null) return;

                findViewById(R.id.fl_bottom_container).setVisibility(View.VISIBLE);
                postCardView.setVisibility(View.VISIBLE);
                shimmerLayout.stopShimmerAnimation();
                shimmerLayout.setVisibility(View.GONE);

                WinePostViewHolder postViewHolder = new WinePostViewHolder(postCardView);
                postViewHolder.bind(memberWinePost, TastingNoteShareActivity.this);
                // These run after bind so they override what it set on the card.
                postViewHolder.showPlaceholder();

                postViewHolder.hideBadge();
                postViewHolder.resetRating();
                postViewHolder.hideCommodity();

                setupFacebookShare();
                setupOtherShare(memberWinePost);

            }
        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitleRes(R.string.k_10_2_winepost_share_title);
        // With the home button hidden, the screen closes through btn_exit or back.
        hideHomeButton();
    }
}
