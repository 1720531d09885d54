/*
 * Lists tasting-note posts from sources chosen by intent extras: a live observation keyed by
 * "ARG_MYWINE_CwWineID", a parcelled list under "ARG_WINE_POST_LIST", or a server fetch by global
 * vintage id. Every source ends in showPosts, which creates the adapter on first use and
 * afterwards swaps in new posts. The checks are separate ifs, so an intent carrying several keys
 * starts several sources and the last one to deliver is what stays on screen. The toolbar title
 * depends only on whether the wine-id key is present.
 */
package com.miraro.cellwine.tasting_note;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.MainApplication;
import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.MemberWinePost;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;

import app.adapter.WinePostAdapter;
import app.api.MemberApiClient;
import app.ui.BaseActivity;
import app.data.ViewModelObservers;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Objects;

public class TastingNoteListActivity extends BaseActivity {

    RecyclerView recyclerView;
    /**
     * Null until the first showPosts call, which uses it as the first-use flag.
     */
    WinePostAdapter postAdapter;

    /**
     * Shows the posts, setting up the list on first use
     */
    public void showPosts(@NonNull MemberWinePost[] posts, String token) {
        // The first call sets up the layout manager, the divider and the adapter. A token of ""
        // selects the two-argument adapter; any other value, null included since "".equals(null)
        // is false, selects the token constructor.
        if (postAdapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            DividerItemDecoration itemDecorator = new DividerItemDecoration(MainApplication.getInstance(), DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(Objects.requireNonNull(getDrawable(R.drawable.gray_divier)));
            recyclerView.addItemDecoration(itemDecorator);

            if ("".equals(token)) {
                postAdapter = new WinePostAdapter(this, posts);
            } else {
                postAdapter = new WinePostAdapter(this, posts, token);
            }
            recyclerView.setAdapter(postAdapter);

        } else {
            // Later calls keep the existing adapter and redraw the whole list with the new array.
            postAdapter.setPosts(posts);
            postAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tastin_note_list);
        recyclerView = findViewById(R.id.recycler);

        if (getIntent().getExtras() == null) return;

        // called with a CwWineID?
        if (getIntent().getExtras().containsKey("ARG_MYWINE_CwWineID")) {
            // The observer can fire repeatedly, and each non-null emission replaces the list. An
            // empty array closes the screen, while null is ignored.
            new ViewModelObservers(this).observePostsByCwWineId(getIntent().getExtras().getString("ARG_MYWINE_CwWineID", ""), new Observer<MemberWinePost[]>() {
                @Override
                public void onChanged(@Nullable MemberWinePost[] memberWinePosts) {
                    if (memberWinePosts == null) return;

                    if (memberWinePosts.length == 0) {
                        finish();
                    } else {
                        showPosts(memberWinePosts, "");
                    }
                }
            });
        }

        // got posts (parcelable array) from intent?
        if (getIntent().getExtras().containsKey("ARG_WINE_POST_LIST")) {
            ArrayList<MemberWinePost> postArrayList = getIntent().getExtras().getParcelableArrayList("ARG_WINE_POST_LIST");
            // Returning here leaves onCreate entirely, so a vintage-id key in the same intent is
            // never handled.
            if (postArrayList == null) return;
            showPosts(postArrayList.toArray(new MemberWinePost[postArrayList.size()]), WinePostAdapter.Companion.getTypeOther());
        }

        // got vintage id from intent?
        if (getIntent().getExtras().containsKey("ARG_GLOBAL_VINTAGE_WINE_ID WINE_POST_LIST")) {

            // Matched by this exact key string, space included.
            String globalVintageId = getIntent().getExtras().getString("ARG_GLOBAL_VINTAGE_WINE_ID WINE_POST_LIST");
            if (globalVintageId == null) return;

            showProgress();
            new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                @Override
                public void onResult(boolean hasSucceed, String jsonStr, String err) {
                    hideProgress();
                    if (hasSucceed) {
                        // Any failure only shows the error dialog and leaves the list empty or
                        // unchanged.
                        ArrayList<MemberWinePost> postArrayList = WineJsonParser.parseMemberWinePostList(jsonStr);
                        showPosts(postArrayList.toArray(new MemberWinePost[postArrayList.size()]), WinePostAdapter.Companion.getTypeOther());
                    } else ViewUtils.showConfirmDialog(TastingNoteListActivity.this, err, null);
                }
            }).fetchTastingRecommendation(globalVintageId);
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The same key check as onCreate picks the title, whichever other extras are present.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("ARG_MYWINE_CwWineID")) {
            setToolbarTitleRes(R.string.k_2_5_1_1_wineinfor_winemoment_title);
        } else {
            setToolbarTitleRes(R.string.k_3_3_public_wine_moments);
        }

    }
}
