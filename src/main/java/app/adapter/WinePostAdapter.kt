/*
 * Lists member wine posts in a RecyclerView and handles the like toggle for each post. Which
 * constructor is used decides type: without a type, rows show the avatar; with one, rows show the
 * shared-post view. A like click flips the local liked flag and count, logs the click to analytics
 * and redraws. It then calls MemberApiClient to like or unlike by post id. Binding the final row
 * while hasMore is true invokes loadMoreListener with the last post's id.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.api.MemberApiClient
import app.notification.WinePostViewHolder
import app.ui.BaseActivity
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.MemberWinePost

class WinePostAdapter : RecyclerView.Adapter<WinePostViewHolder> {
    companion object {
        val typeOther = "typeOther"
    }

    private val activity: BaseActivity
    private val inflater: LayoutInflater?
    private var hasMore = false
    private var loadMoreListener: ((postId: Int?) -> Unit)? = null
    /**
     * Entries may be null in the array, but binding unwraps each one with !!, so every displayed
     * position needs a post.
     */
    private var posts: ArrayList<MemberWinePost?> = arrayListOf()
    private var type: String? = null

    /**
     * Copies the array into a fresh list and calls no notify method.
     */
    fun setPosts(data: Array<MemberWinePost?>) {
        posts = data.toCollection(ArrayList())
    }

    constructor(activity: BaseActivity, memberWinePosts: Array<MemberWinePost?>) {
        this.activity = activity
        inflater    = LayoutInflater.from(activity)
        setPosts(memberWinePosts)
    }

    constructor(activity: BaseActivity, memberWinePosts: Array<MemberWinePost?>, type: String) {
        this.activity = activity
        inflater    = LayoutInflater.from(activity)
        this.type   = type
        setPosts(memberWinePosts)
    }

    // inflate list item and return view holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WinePostViewHolder {
        return WinePostViewHolder(inflater!!.inflate(R.layout.item_wine_post, parent, false))
    }

    override fun getItemCount(): Int {
        return posts.size
    }

    private fun isLastItem(position: Int): Boolean {
        // True only for the final position and only while hasMore is set: with 10 posts, position
        // 9.
        return position + 1 == posts.size && hasMore
    }

    private fun onLikeClick(position: Int, view: View) {
        // Flips liked first so the branch below sees the new value; the total moves by one in the
        // same direction, e.g. 4 becomes 5 on a like.
        posts[position]?.liked = !posts[position]?.liked!!
        if (posts[position]?.liked!!) {
            Analytics.logEvent("Social", "Moments_Click_Like", "")
            posts[position]?.tastingPostLikeTotal = posts[position]?.tastingPostLikeTotal?.plus(1)
        } else {
            Analytics.logEvent("Social", "Moments_Click_Dislike", "")
            posts[position]?.tastingPostLikeTotal = posts.get(position)?.tastingPostLikeTotal?.minus(1)
        }
        // Redraws before the network call, so the new like state shows without waiting for the
        // server.
        notifyDataSetChanged()
        //post like
        val liked = posts.get(position)?.liked
        val activity = this.activity
        if (liked!!) {
            MemberApiClient(activity).likePost(posts.get(position)?.postId.toString())
        } else {
            MemberApiClient(activity).unlikePost(posts.get(position)?.postId.toString())
        }
    }

    // fill list item by data
    override fun onBindViewHolder(holder: WinePostViewHolder, position: Int) {
        // The listener keeps this bind's position, so a click acts on whatever post sits at that
        // index when it is clicked.
        holder.setLikeClickListener { view: View -> onLikeClick(position, view) }

        // Any non-null type, not only typeOther, takes the shared-post path.
        if (type == null) {
            holder.bindAvatar(posts[position]!!)
            holder.bind(posts[position]!!, activity)
        } else {
            holder.bindSharedPost(posts[position]!!)
            holder.bind(posts[position]!!, activity)
        }

        if (isLastItem(position)) {
            // Passes the last post's id, which can be null, to the listener.
            loadMoreListener?.invoke(posts[posts.size - 1]?.postId)
        }
    }
}
