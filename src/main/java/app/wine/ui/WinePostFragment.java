/*
 * Shows the first tasting post of a vintage wine, with a link to the remaining posts and a like
 * toggle. Nothing loads by itself: the root view starts hidden and stays hidden until a caller
 * passes a vintage with at least one post to bindPost. A like tap updates the post object, rebinds
 * the holder, and then sends a like or unlike request through MemberApiClient.
 */
package app.wine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.GlobalVintageWine;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.MemberWinePost;
import com.miraro.cellwine.tasting_note.TastingNoteListActivity;

import analytics.Analytics;
import app.api.MemberApiClient;
import app.notification.WinePostViewHolder;
import app.ui.ActivityAwareFragment;
import app.ui.BaseActivity;

public class WinePostFragment extends ActivityAwareFragment {

    private TextView seeOtherPostsButton;
    private View postItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wine_info_wine_post, container, false);
        postItem = view.findViewById(R.id.item_wine_post);
        seeOtherPostsButton = (TextView) view.findViewById(R.id.tv_see_other_member_post);
        // The view is hidden from creation so that nothing shows before bindPost supplies a post.
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void bindPost(final GlobalVintageWine vintageWine, GlobalWine wine) {
        if (getView() != null) {
            // Hiding first means a later call with no posts also hides a post that was shown
            // earlier.
            getView().setVisibility(View.GONE);
        }
        // vintageWine itself is not null-checked and is dereferenced below.
        if (postItem == null || wine == null)
            return;
        if (!isAttachedToActivity())
            return;
        // Visibility is only switched back on after every guard has passed.
        if (vintageWine.getTastingPost() == null || vintageWine.getTastingPost().size() == 0)
            return;

        getView().setVisibility(View.VISIBLE);

        if (vintageWine.getTastingPost().size() > 1) {
            seeOtherPostsButton.setVisibility(View.VISIBLE);
            // The count excludes the post shown inline: four posts put "3" into the formatted
            // string.
            seeOtherPostsButton.setText(String.format(getString(R.string.k_3_3_public_winemoment_more), (vintageWine.getTastingPost().size() - 1) + ""));
            seeOtherPostsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TastingNoteListActivity.class);
                    // The full list is passed, including the post already shown here.
                    intent.putParcelableArrayListExtra("ARG_WINE_POST_LIST", vintageWine.getTastingPost());
                    startActivity(intent);
                }
            });
        } else {
            seeOtherPostsButton.setVisibility(View.GONE);
        }

        final MemberWinePost post = vintageWine.getTastingPost().get(0);
        final WinePostViewHolder postViewHolder = new WinePostViewHolder(postItem);

        // get(0) is the same object as post, so both bind calls work on one post, before and after
        // bindSharedPost.
        postViewHolder.bind(vintageWine.getTastingPost().get(0), (BaseActivity) getActivity());
        postViewHolder.setGlobalWineLinkEnabled(false);
        postViewHolder.bindSharedPost(post);

        postViewHolder.bind(post, (BaseActivity) getActivity());
        postViewHolder.setLikeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local state flips first and the total moves by one, so a post with 5 likes shows
                // 6 when it becomes liked.
                post.setLiked(!post.getLiked());
                if (post.getLiked()) {
                    Analytics.logEvent("Social", "Moments_Click_Like", "");
                    post.setTastingPostLikeTotal(post.getTastingPostLikeTotal() + 1);
                } else {
                    Analytics.logEvent("Social", "Moments_Click_Dislike", "");
                    post.setTastingPostLikeTotal(post.getTastingPostLikeTotal() - 1);
                }
                // The holder is rebound before the network call, so the screen updates at once.
                postViewHolder.bind(post, (BaseActivity) getActivity());

                if (post.getLiked())
                    new MemberApiClient(getActivity()).likePost(post.getPostId().toString());
                else
                    new MemberApiClient(getActivity()).unlikePost(post.getPostId().toString());
            }
        });
    }

    /**
     * Stores "wine_id", which no method shown here reads back.
     */
    public static WinePostFragment newInstance(String wineId) {
        WinePostFragment fragment = new WinePostFragment();

        Bundle args = new Bundle();
        args.putString("wine_id", wineId);
        fragment.setArguments(args);

        return fragment;
    }
}
