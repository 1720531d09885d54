/*
 * Feeds a RecyclerView with pages of PostItem from the paging library, choosing between a wine
 * post row and a recommendation row by each item's type string. The view type number is also the
 * layout resource ID, so getItemViewType, onCreateViewHolder and onBindViewHolder all switch on
 * the same two values. Delete callbacks from either holder reset the stored page for this
 * adapter's feed type and then invalidate the current data source, which makes the paging library
 * build a fresh source and reload the list.
 */
package app.feed

import android.app.Activity
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.notification.WinePostViewHolder
import app.notification.WineRecommendViewHolder
import app.ui.BaseActivity
import app.util.LocalDataStore
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.MemberWinePost
import com.miraro.cellwine.ui.InfinityFeedsView.FeedType
import model.PostItem

/**
 * source picks how a post is bound: null shows the avatar and handles deletes, while any non-null
 * value binds the shared layout instead.
 */
class FeedAdapter(private val activity : Activity, private val source : String?, val modelType: FeedType) : PagedListAdapter<PostItem, RecyclerView.ViewHolder>(
    itemCallback
) {

    private val query=""
    private fun bindRecommendHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recommendHolder = holder as WineRecommendViewHolder
        val item = getItem(position)
        recommendHolder.bindFollowing(item?.following)
        // The stored page is reset before invalidating, since the rebuilt source's loadInitial
        // reads that stored page first.
        recommendHolder.setDeleteListener(object : WineRecommendViewHolder.OnDeleteSuccessListener {
            override fun onSuccess() {
                clearLocalPage(modelType)
                currentList?.dataSource?.invalidate()
            }
        })

    }
    private fun bindPostHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val postHolder = holder as WinePostViewHolder
        val item = getItem(position)
        // A null item, such as a placeholder not yet loaded, or an item without a post still gets
        // the post layout from getItemViewType, so the row is hidden rather than bound.
        if (item?.post==null){
            postHolder.setItemVisible(false)
            return
        }else{
            postHolder.setItemVisible(true)
        }



        // post was checked non-null just above, and each getItem call reads the same position.
        postHolder.bind(getItem(position)?.post!!,activity as BaseActivity)
        if (source==null){
            postHolder.bindAvatar(getItem(position)?.post!!)
            postHolder.setOnDeleteSuccessListener(object :WinePostViewHolder.OnDeleteSuccessListener{
                override fun onDeleted(memberWinePost: MemberWinePost) {
                    // Matches by postId across every loaded item, and each matching item triggers
                    // its own reset and invalidate.
                    currentList?.forEach {
                        if (it?.post?.postId==memberWinePost.postId) {
                            clearLocalPage(modelType)
                            currentList?.dataSource?.invalidate()
                        }
                    }

                }
            })

        }else postHolder.bindSharedPost(getItem(position)?.post!!)
    }
    /**
     * "global_vintage_wine_following" maps to the recommendation row, while "tasting_post", any
     * other type and a null item all map to the post row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)?.type) {
            "tasting_post" -> {
                R.layout.item_wine_post
            }
            "global_vintage_wine_following" ->{
                R.layout.item_wine_recommend
            }
            else -> {
                R.layout.item_wine_post

            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.item_wine_post -> bindPostHolder(holder, position)
            R.layout.item_wine_recommend-> bindRecommendHolder(holder, position)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            R.layout.item_wine_post -> {
                return WinePostViewHolder.create(parent)
            }
            R.layout.item_wine_recommend -> {
                // The recommendation holder gets "typeMy" only in the MyWinePost feed and
                // "typeNormal" in every other feed.
                return WineRecommendViewHolder.createViewHolder(parent,
                    if (modelType==FeedType.MyWinePost) "typeMy" else "typeNormal")
            }
            else -> {
                // Not reached through getItemViewType, which returns only the two layouts above.
                throw IllegalArgumentException("unknown view type $viewType")
            }
        }
    }

    companion object FeedAdapterCompanion{
        /**
         * Also callable from outside the adapter; OTHER and any unlisted type have no stored page,
         * so nothing changes for them.
         */
        fun clearLocalPage(modelType : FeedType) {
            when (modelType) {
                FeedType.MyWinePost -> LocalDataStore.setMyPage("")
                FeedType.DISCOVER -> LocalDataStore.setDiscoverPage("")
                FeedType.FOR_YOU -> LocalDataStore.setForYouPage("")
                FeedType.FOLLOWERS -> LocalDataStore.setFollowPage("")
                else -> {
                }
            }
        }
        /**
         * Rows count as the same item when ids match and as unchanged when PostItem's equals
         * holds, which lets DiffUtil update only the rows that differ.
         */
        private val itemCallback = object : DiffUtil.ItemCallback<PostItem>() {
            override fun areItemsTheSame(
                oldItem: PostItem,
                newItem: PostItem
            ): Boolean {
                return oldItem.id == newItem.id
            }
            override fun areContentsTheSame(
                oldItem: PostItem,
                newItem: PostItem
            ): Boolean {
                return oldItem ==newItem
            }
        }

        fun getOtherTypeName(): String = otherTypeName
        private var otherTypeName = "typeOther"
    }
}
