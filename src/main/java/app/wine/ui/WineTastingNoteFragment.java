/*
 * Shows the first member post about the same cw wine as a given member wine, plus a button to the
 * full post list when there is more than one post. Each time the fragment resumes it asks
 * CloudSyncManager to sync member posts. The member wine is observed by id, and its cw wine id
 * selects a posts observer. observedCwWineId holds the latest id, so emissions from observers
 * registered for earlier ids are dropped.
 */
package app.wine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.MemberWinePost;
import com.miraro.cellwine.tasting_note.TastingNoteListActivity;

import analytics.Analytics;
import app.data.CloudSyncManager;
import app.data.ViewModelObservers;
import app.notification.WinePostViewHolder;
import app.ui.BaseActivity;

public class WineTastingNoteFragment extends Fragment {

    TextView seePostsButton;
    LinearLayout postContainer;
    private View postItem;
    /**
     * Null until the first wine arrives; afterwards it holds the cw wine id as text.
     */
    private String observedCwWineId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wine_info_total_tasting_note, container, false);

        postContainer = (LinearLayout) view.findViewById(R.id.ll_wine_post_container);
        seePostsButton = (TextView) view.findViewById(R.id.tv_see_wine_post);
        postItem = view.findViewById(R.id.item_wine_post);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        new CloudSyncManager(getActivity()).syncMemberPosts();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Without "my_wine_id" no observer is started and the views keep their layout state.
        if (args.containsKey("my_wine_id")) {
            loadPosts(args.getString("my_wine_id"));
        }
    }

    private void loadPosts(final String myWineId) {
        new ViewModelObservers(getActivity()).observeMemberWine(myWineId, new Observer<MemberWine>() {
            @Override
            public void onChanged(@Nullable final MemberWine memberWine) {
                if (memberWine == null) return;
                // Posts are looked up by the cw wine id turned into text, so 123 becomes "123".
                // A posts observer is registered only when the cw wine id changes.
                final String cwWineId = memberWine.getCwWineId() + "";
                // Example: if the wine emits again with id 123, nothing new is registered; if the
                // id becomes 124, a new observer is added.
                if (cwWineId.equals(observedCwWineId)) return;
                observedCwWineId = cwWineId;
                new ViewModelObservers(WineTastingNoteFragment.this.getActivity()).observePostsByCwWineId(cwWineId, new Observer<MemberWinePost[]>() {
                    @Override
                    public void onChanged(@Nullable final MemberWinePost[] posts) {
                        // Posts from an observer for an older id fail this check and are ignored.
                        if (posts == null || !cwWineId.equals(observedCwWineId)) return;
                        // Zero posts hides the container, one post shows it without the button,
                        // and two or more show both.
                        postContainer.setVisibility(posts.length == 0 ? View.GONE : View.VISIBLE);
                        seePostsButton.setVisibility(posts.length > 1 ? View.VISIBLE : View.GONE);

                        // The listener is set again on each emission and opens the list by the
                        // wine's cw wine id.
                        seePostsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analytics.logEvent("MemberWine", "MemberWine_Click_WinePosts", "");
                                openTastingNoteList(memberWine.getCwWineId() + "");
                            }
                        });

                        if (posts.length > 0) {
                            // Only the first post is bound into the single item view.
                            final MemberWinePost post = posts[0];
                            final WinePostViewHolder postViewHolder = new WinePostViewHolder(postItem);
                            postViewHolder.bind(post, (BaseActivity) getActivity());
                            postViewHolder.bindLikeButton(post);
                            postViewHolder.bindAvatar(post);
                            postViewHolder.setGlobalWineLinkEnabled(false);
                        }
                    }
                });
            }
        });
    }

    private void openTastingNoteList(String cwWineId) {
        Intent intent = new Intent(getContext(), TastingNoteListActivity.class);
        // The list screen receives the cw wine id under this key rather than a list of posts.
        intent.putExtra("ARG_MYWINE_CwWineID", cwWineId);
        startActivity(intent);
    }

    /**
     * Stores the id that onViewCreated reads to start loading.
     */
    public static WineTastingNoteFragment newInstance(String myWineId) {
        WineTastingNoteFragment fragment = new WineTastingNoteFragment();

        Bundle args = new Bundle();
        args.putString("my_wine_id", myWineId);
        fragment.setArguments(args);

        return fragment;
    }
}
