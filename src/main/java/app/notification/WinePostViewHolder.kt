/*
 * Binds one wine tasting post to a RecyclerView row and wires every tap on it to analytics, a
 * screen launch or a server call. bind() is the main entry: it runs a fixed chain of private
 * binders for likes, comments, the author's note, the marketplace commodity, wine details, tasting
 * metrics, the rating gallery and the action buttons, then sets the private tag, address and date.
 * The public mode field decides whether the preview comment list is drawn and whether taps can
 * open the single-post page. Likes are toggled locally and sent to the server, and deletes go
 * through a confirm dialog before the API call. When a post carries no member, bindAvatar and
 * bindMemberComment fill in the author once ViewModelObservers reports the member.
 */
package app.notification

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import text.StringUtils
import com.miraro.cellwine.MainApplication
import com.miraro.cellwine.R
import com.miraro.cellwine.data.kotlinData.MemberTastingPostComment
import com.miraro.cellwine.marketplace.MarketPlaceActivity
import com.miraro.cellwine.room.local_storage_data.GlobalWineCommodity
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.room.local_storage_data.MemberWinePost
import com.miraro.cellwine.tasting_note.NewTastingPostActivity
import com.miraro.cellwine.tasting_note.OtherPeopleWinePostActivity
import com.miraro.cellwine.tasting_note.SocialFollowActivity
import com.miraro.cellwine.tasting_note.TastingNoteShareActivity
import com.miraro.cellwine.tasting_note.TastingNoteSinglePostPageActivity
import com.miraro.cellwine.ui.WinePostCommentView
import com.miraro.cellwine.wine.WineInfoActivity
import com.squareup.picasso.Picasso
import app.binding.TastingPostBinding
import app.api.HttpConstants
import app.api.MemberApiClient
import app.data.CloudSyncManager
import app.data.ViewModelObservers
import app.ui.BaseActivity
import app.util.ImageLoader
import app.util.TextFormatter
import app.util.ViewUtils
import flag.CountryFlagLoader
import image.PicassoHelper
import analytics.Analytics

class WinePostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The binding is created once per inflated row and reused each time RecyclerView recycles this
     * holder.
     */
    private val binding: TastingPostBinding = TastingPostBinding.bind(view)
    /**
     * When true, a successful delete also finishes the hosting activity, for screens that show
     * only the deleted post.
     */
    private var finishOnDelete = false
    /**
     * Threshold for the "see more" link: with 2 or more comments loaded it is shown, with 0 or 1
     * it is hidden.
     */
    private var previewCommentCount = 2
    /**
     * Defaults to detailMode; callers get the other value from getFeedMode(), because the mode
     * constants are private.
     */
    var mode: Int = detailMode
    private var initialLimit: Int = 2
    /**
     * When false, tapping the wine block of a post linked to a global wine does nothing.
     */
    var globalWineLinkEnabled: Boolean = true

    interface OnDeleteSuccessListener {
        fun onDeleted(post: MemberWinePost)
    }

    var deleteSuccessListener: OnDeleteSuccessListener? = null
        private set

    /**
     * The listener is shared with onDeleteClick through the holder, which calls it only after the
     * server confirms the delete.
     */
    fun setOnDeleteSuccessListener(onDeleteSuccess: OnDeleteSuccessListener) {
        deleteSuccessListener = onDeleteSuccess
    }

    /**
     * Fills the wine header and does nothing for a post without a memberWine, so views keep
     * whatever a recycled row last showed.
     */
    private fun bindWineInfo(post: MemberWinePost, activity: BaseActivity) {
        val wine = post.memberWine ?: return
        // Unrecognised or null colours fall back to the generic wine icon.
        when (wine.color) {
            "red" -> binding.wineColorImage.setImageResource(R.mipmap.wine_red_24_b_30)
            "rose" -> binding.wineColorImage.setImageResource(R.mipmap.wine_rose_24)
            "white" -> binding.wineColorImage.setImageResource(R.mipmap.wine_white_24_w_100_1)
            else -> binding.wineColorImage.setImageResource(R.mipmap.wine_other_24_w_100_1)
        }
        // the separator is only shown when both region and country are present
        var middleWord = if (wine.smallestRegionName != null && !StringUtils.isBlank(wine.smallestRegionName) &&
            wine.countryName != null && !StringUtils.isBlank(wine.countryName)
        ) " , " else ""
        binding.run {
            vintageText.text = wine.vintage
            // Uses cwWineName unless it is null or blank, then falls back to globalWineName.
            wineNameText.text = if (wine.cwWineName == null || StringUtils.isBlank(wine.cwWineName))
                wine.globalWineName else {
                wine.cwWineName
            }
            // Example: region present and country null gives the region followed by two empty
            // strings, with no stray comma.
            countryRegionText.text = "%s%s%s".format(
                wine.smallestRegionName ?: "",
                middleWord,
                wine.countryName ?: ""
            )
            // The flag is looked up twice, once to pick visibility and once to set the drawable; a
            // null drawable hides the flag view.
            flagImage.visibility = if (CountryFlagLoader.getFlagDrawable(
                    activity,
                    wine?.countryCode
                ) == null
            )
                View.GONE
            else View.VISIBLE
            flagImage.setImageDrawable(
                CountryFlagLoader.getFlagDrawable(
                    activity,
                    wine?.countryCode
                )
            )
            // The placeholder shows until the label image loads, and also when imageUrl is null.
            ImageLoader(itemView.context)
                .setPlaceholder(R.mipmap.wine_default_s)
                .load(wine?.imageUrl, smallWineLabel)
        }
    }

    private fun bindMemberName(
        post: MemberWinePost,
        member: Member
    ) {
        // Builds the name line as "name recommendText" and greys everything after the name.
        // Example: a 3-character name gives a span starting at index 3, covering the space and the
        // recommendation text; without a recommendation only the trailing space is greyed.
        val recommend =
            if (post!!.isRecommend == true) itemView.context.getString(R.string.k_3_3_people_recommends) else ""
        val name = "%s %s".format(member.name, recommend)
        val spannableString = SpannableString(name)
        spannableString.setSpan(
            ForegroundColorSpan(Color.GRAY),
            member.name.length,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tastingPostNameText.text = spannableString
    }

    private fun bindWineMetrics(post: MemberWinePost) {
        // Each metric view is hidden when its data is missing, so a recycled row never shows the
        // previous post's chart.
        if (post.detail.rating == null) {
            binding.tastingNoteWaveView.visibility = View.GONE
        } else {
            binding.tastingNoteWaveView.visibility = View.VISIBLE
            binding.tastingNoteWaveView.setWaterView(post.detail.rating)
        }

        if (post.detail.tasting == null) {
            binding.tastingNoteRadarView.visibility = View.GONE
        } else {
            binding.tastingNoteRadarView.visibility = View.VISIBLE
            binding.tastingNoteRadarView.setRadar(post.detail.tasting)
        }

        if (post.detail.aromas.size == 0) {
            binding.tastingNoteAromaView.visibility = View.GONE
        } else {
            binding.tastingNoteAromaView.visibility = View.VISIBLE
            binding.tastingNoteAromaView.setAroma(post.detail.aromas)
        }
    }

    /**
     * Prefixes the address with "| " so it reads as a separator after the date; a blank address
     * yields an empty string.
     */
    private fun formatLocation(s: String): String {
        return if (StringUtils.isBlank(s)) "" else "| %s".format(s)
    }

    private fun openTastingPost(post: MemberWinePost, activity: BaseActivity) {
        // In feedMode comment and reply taps are ignored rather than opening the single-post page.
        if (mode == feedMode) return
        val intent = Intent()
        intent.putExtra("keyTastingId", post.postId.toString())
        intent.setClass(activity, TastingNoteSinglePostPageActivity::class.java)
        // 1337 is the request code the launching activity receives back in onActivityResult.
        activity.startActivityForResult(intent, 1337)
    }

    /**
     * Delete flow: confirm dialog, then a progress indicator while deletePost runs. On failure the
     * server message is shown. On success the listener is notified first, then the response is
     * pushed to CloudSyncManager, and only then may the activity finish. postId must be non-null
     * or the !! throws before any request is sent.
     */
    private var onDeleteClick = { activity: BaseActivity, post: MemberWinePost, cell:WinePostViewHolder, view: View ->
        Analytics.track("Social", "MyPostPage_Click_DeleteMoment", "")
        ViewUtils.showConfirmCancelDialog(
            activity,
            activity.getString(R.string.k_system_alert_delete_default), null) { _, _ ->
            activity.showProgress();
            MemberApiClient(activity).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
                override fun onResult(isOk: Boolean, response: String, errorMsg: String) {
                    activity.hideProgress()
                    if (!isOk) {
                        ViewUtils.showConfirmDialog(activity, errorMsg, null);
                    } else {
                        cell.deleteSuccessListener?.onDeleted(post)
                        CloudSyncManager(activity).pushPost(response)
                        if (cell.finishOnDelete) activity.finish()
                    }
                }
            }).deletePost("" + post.postId!!)
        }
    }

    /**
     * The click listeners capture this post, so they must be set again on every bind of a recycled
     * holder.
     */
    private fun bindActions(
        post: MemberWinePost,
        activity: BaseActivity
    ) {
        binding.deleteImage.setOnClickListener { view ->
            onDeleteClick(activity, post, this, view);
        }
        binding.editImage.setOnClickListener { view ->
            Analytics.track("Social", "MyPostPage_Click_EditMoment", "")
            val intent = Intent();
            intent.setClass(activity, NewTastingPostActivity::class.java);
            intent.putExtra("keyMemberWinePost", post);
            activity.startActivity(intent);
        }
        binding.shareImage.setOnClickListener { view ->
            Analytics.track("Social", "MyPostPage_Click_ShareMoment", "")
            val intent = Intent();
            intent.setClass(activity, TastingNoteShareActivity::class.java);
            intent.putExtra(TastingNoteShareActivity.KEY_POST_ID, "" + post.postId!!);
            activity.startActivity(intent);
        }

        // The global-wine button is used only when memberWineId is exactly 0. Example: 0 opens the
        // global wine page, while 15 or null take the member-wine path.
        if (post?.memberWineId == null || post?.memberWineId != 0) {
            bindMemberWineButton(post)
        } else {
            bindGlobalWineButton(post)
        }
    }

    /**
     * These three handlers open the same single-post page; keeping them as separate values lets
     * each click target change on its own.
     */
    private val onCommentTextClick = { holder: WinePostViewHolder, post: MemberWinePost, activity: BaseActivity, view: View ->
        holder.openTastingPost(post, activity)
    }

    private val onReplyClick = { holder: WinePostViewHolder, post: MemberWinePost, activity: BaseActivity, view: View ->
        holder.openTastingPost(post, activity)
    }

    private val onHolderCommentClick = { holder: WinePostViewHolder, post: MemberWinePost, activity: BaseActivity, view: View ->
        holder.openTastingPost(post, activity)
    }

    /**
     * All three comment areas lead to openTastingPost, so in feedMode none of them responds.
     */
    private fun bindCommentButtons(
        post: MemberWinePost,
        activity: BaseActivity
    ) {
        binding.seeMoreText.setOnClickListener { view ->
            onCommentTextClick(this, post, activity, view)
        }
        binding.commentLayout.setOnClickListener { view ->
            onReplyClick(this, post, activity, view)
        }
        binding.holderCommentView.setOnClickListener { view ->
            onHolderCommentClick(this, post, activity, view)
        }
    }

    private fun bindGlobalWineButton(post: MemberWinePost) {
        binding.wineInfoLayout.setOnClickListener { view ->
            if (!globalWineLinkEnabled) return@setOnClickListener
            Analytics.track("Social", "Moments_Click_ToGlobalWine", "")
            // Without a global wine id there is no page to open, so a toast is shown instead of
            // launching WineInfoActivity.
            if (post.memberWine?.globalWineSha == null || StringUtils.isBlank(post.memberWine.globalWineSha)) {
                Toast.makeText(itemView.context, itemView.context.getString(R.string.k_system_alert_winemoment_nolinkto_globalwine), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val intent = Intent();
            intent.setClass(itemView.context, WineInfoActivity::class.java);
            // The vintage is sent along with the global id so the info page can open the matching
            // vintage.
            intent.putExtra("wine_id", post.memberWine?.globalWineSha);
            intent.putExtra("my_wine_vintage", post.memberWine?.vintage);
            itemView.context.startActivity(intent)
        }
    }

    private fun bindMemberWineButton(post: MemberWinePost) {
        binding.wineInfoLayout.setOnClickListener { view ->
            Analytics.track("Social", "MyPostPage_Click_ToMemberWine", "")
            val intent = Intent();
            intent.setClass(itemView.context, WineInfoActivity::class.java);
            // The member wine page is keyed by the member wine id as a string, not by the global
            // id.
            intent.putExtra("my_wine_id", post.memberWineId.toString());
            itemView.context.startActivity(intent);
        }
    }

    private fun renderCommentList(
        activity: BaseActivity,
        post: MemberWinePost
    ) {
        // Views are cleared before the null check so a recycled row with no comments shows an
        // empty list.
        binding.commentContainer.removeAllViews();
        val comments = post?.tastingPostComments ?: return
        for (item in comments) {
            val commentView = WinePostCommentView(activity)
            commentView.setComment(item)
            commentView.bind()
            binding.commentContainer.addView(commentView)
        }
        // The link shows the server total, which can exceed the number of comments loaded here.
        // Example: 2 loaded and a total of 9 shows the link with 9.
        if (previewCommentCount <= comments.size) {
            binding.seeMoreText.visibility = View.VISIBLE
            binding.seeMoreText.text = activity.getString(R.string.k_12_0_text_comments)
                .format(post.tastingPostCommentTotal)
        } else {
            binding.seeMoreText.visibility = View.GONE
        }
    }

    private fun bindCommentSection(
        post: MemberWinePost,
        activity: BaseActivity
    ) {
        // Only detailMode renders individual comments; the count text and click handlers below are
        // bound in every mode.
        if (mode == detailMode) {
            renderCommentList(activity, post)
        }
        // A total of 0 leaves the count text empty instead of showing "0 comments".
        if (post.tastingPostCommentTotal == 0) {
            binding.commentsText.text = ""
        } else {
            binding.commentsText.text = activity.getString(R.string.k_12_0_text_number_comments)
                .format(post.tastingPostCommentTotal)
        }

        bindCommentButtons(post, activity)
    }

    private fun bindMemberComment(post: MemberWinePost) {
        // A null or empty note hides the author's comment block and skips the member lookup
        // entirely.
        if (post.note == null || post.note.length == 0) {
            binding.holderCommentContainer.visibility = View.GONE
            return
        } else {
            binding.holderCommentContainer.visibility = View.VISIBLE
        }
        // the author's own note is shown as the first comment
        val item = MemberTastingPostComment()
        item.content = post.note
        item.createdAt = post.createdAt

        // Without an embedded member the comment is bound later in onMemberSelected, once the
        // observer delivers a non-null member.
        if (post.member == null) {
            val vmo = ViewModelObservers(itemView.context as FragmentActivity)
            vmo.observeMember { member ->
                onMemberSelected(item, this, member)
            }
        } else {
            item.member = post.member
            // The line limit must be set before setComment and bind, matching onMemberSelected, so
            // detailMode shows a shortened note.
            if (detailMode == mode) binding.holderCommentView.limitCommentLines()
            binding.holderCommentView.setComment(item)
            binding.holderCommentView.setClickListeners()
            binding.holderCommentView.bind()
        }
    }

    private fun bindRatingView(post: MemberWinePost) {
        binding.tastingGallery.bind(post)
    }

    fun bindAvatar(post: MemberWinePost) {
        binding.memberInfoLayout.visibility = View.VISIBLE
        // The placeholder is loaded first so the previous row's avatar is not shown while the
        // member is observed.
        Picasso.get().load(R.mipmap.avatar_placeholder)
            .into(binding.winePostAvatar)
        val vmo = ViewModelObservers(itemView.context as FragmentActivity)
        // The name and avatar are set later in onMemberLoaded; a null member leaves the
        // placeholder and the old name.
        vmo.observeMember { member ->
            onMemberLoaded(this, post, member)
        }

    }

    /**
     * Opens the list of users who liked the post; 6 is passed as keyType to SocialFollowActivity.
     */
    private val openLikeList = {post: MemberWinePost, holder: WinePostViewHolder, view: View ->
        Analytics.track("Social", "Moments_Click_LikeList", "")
        val intent = Intent()
        intent.setClass(MainApplication.getInstance(), SocialFollowActivity::class.java)
        intent.putExtra("keyType", 6)
        intent.putExtra(
            "keyPostId",
            post.postId.toString()
        )
        holder.itemView.context.startActivity(intent)
    }

    fun hideCommodity() {
        binding.commodityInfoLayout.visibility = View.GONE
    }

    fun bindSharedPost(post: MemberWinePost) {
        // Used for posts that embed their author: member must be non-null or the !! below throws.
        // The owner-only delete, edit and share buttons are hidden here.
        val member = post?.member
        binding.memberInfoLayout.visibility = View.VISIBLE
        Picasso.get().load(R.mipmap.avatar_placeholder)
            .into(binding.winePostAvatar)
        // The placeholder is set first and is replaced only when the member has an image URL,
        // which is normalised before loading.
        if (!TextUtils.isEmpty(member!!.imageUrl))
            Picasso.get().load(PicassoHelper.normalizeUrl(member.imageUrl)).placeholder(R.mipmap.avatar_placeholder)
                .into(binding.winePostAvatar)

        binding.deleteImage.visibility = View.GONE
        binding.editImage.visibility = View.GONE
        binding.shareImage.visibility = View.GONE
        bindMemberName(post, member)

        // Tapping the author block opens that member's posts, identified by their sha.
        binding.memberInfoLayout.setOnClickListener { view ->
            Analytics.track("Social", "Moments_Click_OthersProfilePic", "")
            val intent = Intent()
            intent.setClass(itemView.context, OtherPeopleWinePostActivity::class.java)
            intent.putExtra(
                "keyOtherMemberSha",
                member!!.sha.toString()
            )
            itemView.context.startActivity(intent)
        }
    }

    fun bind(post: MemberWinePost, activity: BaseActivity) {
        // Likes are bound first; the remaining binders each write separate views, and bindActions
        // comes last because its branch depends on memberWineId.
        bindLikeButton(post)
        bindCommentSection(post, activity)
        bindMemberComment(post)
        bindCommodity(post)
        bindWineInfo(post, activity)
        bindWineMetrics(post)
        bindRatingView(post)
        bindActions(post, activity)

        binding.ratingContainer.visibility = View.VISIBLE

        binding.wineInfoLayout.visibility = View.VISIBLE
        binding.wineColorImage.visibility = View.VISIBLE
        // The private tag is shown only when the post status equals HttpConstants.STATUS_PRIVATE.
        binding.privateTagText.visibility = if (post.status == HttpConstants.STATUS_PRIVATE) View.VISIBLE else View.GONE
        binding.addressText.text = formatLocation(post.locationAddress)
        // Visibility is checked with isEmpty while the text uses isBlank, so a whitespace-only
        // address keeps the view visible with empty text.
        binding.addressText.visibility =
            if (TextUtils.isEmpty(post.locationAddress)) View.GONE else View.VISIBLE
        binding.dateText.text = TextFormatter.formatTime(itemView.context, post.createdAt)
    }

    fun resetRating() {
        binding.tastingGallery.hideMoreCount()
    }

    fun showPlaceholder() {
        binding.cellWineLogo.visibility = View.VISIBLE
    }

    /**
     * Launches the marketplace with the commodity's URL; a null commodity puts a null extra.
     */
    private val onMarketClick = { holder: WinePostViewHolder, post: MemberWinePost, view: View ->
        val intent = Intent()
        intent.setClass(holder.itemView.context, MarketPlaceActivity::class.java)
        intent.putExtra(MarketPlaceActivity.marketPlaceUrlKey, post.globalWineCommodity?.marketplaceUrl)
        holder.itemView.context.startActivity(intent)
    }

    /**
     * A null commodity or a count of 0 or less hides the marketplace block, and the click listener
     * is set only when a commodity exists.
     */
    private val reverseBind = { commodity: GlobalWineCommodity?, memberWinePost: MemberWinePost, cell: WinePostViewHolder ->
        if (commodity == null) {
            cell.binding.commodityInfoLayout.visibility = View.GONE
        } else {
            cell.binding.commodityInfoLayout.visibility = if (commodity.count > 0) View.VISIBLE else View.GONE
            cell.binding.commodityInfoLayout.setOnClickListener { view -> cell.onMarketClick(cell, memberWinePost, view) }
        }
    }

    fun bindCommodity(post: MemberWinePost) {
        reverseBind(post.globalWineCommodity, post, this)
    }

    fun setItemVisible(isVisible: Boolean) {
        // Assumes the row's layout params are RecyclerView.LayoutParams; other params make the
        // cast throw.
        val params: RecyclerView.LayoutParams =
            itemView.layoutParams as RecyclerView.LayoutParams
        if (isVisible) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            // A GONE row still holds its slot in the list, so its size is also set to 0 so the
            // list leaves no gap for it.
            itemView.visibility = View.GONE
            params.height = 0
            params.width = 0
        }
        // Setting the params again requests a new layout so the size change is applied.
        itemView.setLayoutParams(params)
    }

    fun bindLikeButton(post: MemberWinePost) {
        // A null liked value leaves the icon, count and listeners from the last bind in place.
        if (post.liked == null) return
        val likeButton = binding.likePostImage
        likeButton.setImageResource(if (post.liked == true) R.mipmap.wishlist_36_m_100 else R.mipmap.wishlist_36_b_50)
        // This listener replaces any set by setLikeClickListener, so a custom listener must be set
        // after bind.
        likeButton.setOnClickListener { v -> onLikeClick(post, this, v) }
        // A total of 0 shows no text; otherwise the count goes into the localised likes string.
        if (post.tastingPostLikeTotal == 0) {
            binding.likeCountText.text = ""
        } else {
            binding.likeCountText.text = itemView.context.getString(R.string.k_12_0_likes)
                .format(post.tastingPostLikeTotal.toString())
        }
        binding.likeCountText.setOnClickListener { view -> openLikeList(post, this, view) }
    }

    fun hideBadge() {
        binding.socialContainer.visibility = View.GONE
    }

    /**
     * Overrides the default like toggle in onLikeClick for this row until the next bindLikeButton.
     */
    fun setLikeClickListener(callback: View.OnClickListener) {
        binding.likePostImage.setOnClickListener(callback)
    }

    /**
     * The helpers below take the holder as a parameter and reach its private binding, so they can
     * run as callbacks from observers and click handlers.
     */
    companion object {
        // detailMode shows the comment list; feedMode does not open the single post page
        private const val detailMode = 1
        private const val feedMode = 2
        /**
         * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_wine_post, parent, false)
            return WinePostViewHolder(view)
        }

        fun getFeedMode(): Int {
            return feedMode
        }

        private fun onMemberLoaded(holder: WinePostViewHolder,
                                   post: MemberWinePost, member: Member?) {
            // A null member is ignored, so the placeholder avatar from bindAvatar stays.
            if (member == null) return
            if (!TextUtils.isEmpty(member.imageUrl))
                // The image URL is loaded as given, unlike bindSharedPost, which normalises it
                // first.
                Picasso.get().load(member.imageUrl).placeholder(R.mipmap.avatar_placeholder)
                    .into(holder.binding.winePostAvatar)
            holder.bindMemberName(post, member)
        }

        private fun onMemberSelected(comment: MemberTastingPostComment,
                                     holder:WinePostViewHolder, member: Member?) {
            // The comment object is filled in only here when the post had no embedded member.
            if (member == null) return
            comment.member = member
            if (detailMode == holder.mode)
                holder.binding.holderCommentView.limitCommentLines()
            holder.binding.holderCommentView.setComment(comment)
            holder.binding.holderCommentView.setClickListeners()
            holder.binding.holderCommentView.bind()
        }

        private fun onLikeClick(post: MemberWinePost, holder: WinePostViewHolder, view: View) {
            // Toggles optimistically: true becomes false, and false or null becomes true. Example:
            // liked false with total 4 becomes liked true with total 5, then likePost is sent.
            post.liked = post?.liked != true
            if (post.liked == true) {
                post.tastingPostLikeTotal += 1;

                // The request is sent without a callback, so the local like state and count set
                // here stay as they are whatever the server answers.
                MemberApiClient(holder.itemView.context)
                    .likePost(post.postId.toString())


            } else {
                post.tastingPostLikeTotal -= 1;

                MemberApiClient(holder.itemView.context)
                    .unlikePost(post.postId.toString())

            }
            // Rebinding redraws the icon and count from the updated post and sets the click
            // listeners again.
            holder.bindLikeButton(post)
        }

    }
}
