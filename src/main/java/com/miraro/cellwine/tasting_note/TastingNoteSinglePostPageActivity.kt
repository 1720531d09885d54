/*
 * Shows a single tasting post and its comments, fetched by the id passed in the keyTastingId
 * extra. onCreate starts two independent requests: loadTastingPost fills the post card through
 * WinePostViewHolder and enables sending, while loadComments renders the comment list. If the post
 * request fails, the screen switches to an empty state that links to the discover screen. Sending
 * or deleting a comment returns the full updated list, which replaces every rendered comment and
 * the count text. Pull-to-refresh reloads both requests, onRestart reloads only the post, and back
 * returns result code 1337.
 */
package com.miraro.cellwine.tasting_note

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.api.MemberApiClient
import app.binding.TastingNoteSingleMultiPostBinding
import app.data.ViewModelObservers
import post.CommentListResponse
import app.notification.WinePostViewHolder
import text.StringUtils
import app.ui.BaseActivity
import app.util.ViewUtils
import com.miraro.cellwine.R
import com.miraro.cellwine.data.kotlinData.MemberTastingPostComment
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.room.local_storage_data.MemberWinePost
import com.miraro.cellwine.room.local_storage_data.WineJsonParser
import com.miraro.cellwine.ui.WinePostCommentView
import com.squareup.picasso.Picasso
import image.PicassoHelper

/**
 * 품평 풀 화면.
 */
class TastingNoteSinglePostPageActivity : BaseActivity() {
    private lateinit var viewBinding: TastingNoteSingleMultiPostBinding
    /**
     * Filled from the intent in onCreate; every request uses it as the post id.
     */
    private var tastingId: String = ""

    /**
     * Hides the post list and the comment input and shows the no-post layout, whose button leaves
     * for the discover screen.
     */
    private fun setupCommentButton() {
        viewBinding.swipeContainer.visibility = View.GONE
        viewBinding.leaveCommentLayout.visibility = View.GONE
        viewBinding.noPostLayout.visibility = View.VISIBLE
        viewBinding.goDiscoverButton.setOnClickListener {
            openDiscover()
        }
    }

    private fun openDiscover() {
        openActivity(MainWinePostActivity::class.java)
        // Finishing here means back from the discover screen does not return to this empty page.
        finish()
    }

    private fun bindWinePost(post: MemberWinePost, holder: WinePostViewHolder) {
        holder.bindSharedPost(post)
        holder.bind(post, this)
    }

    private fun loadTastingPost() {
        // The refresh spinner stays on until the callback, which clears it on both success and
        // failure.
        viewBinding.swipeContainer.isRefreshing = true
        MemberApiClient(this).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
            public override fun onResult(success: Boolean, response: String, errorMsg: String) {
                viewBinding.swipeContainer.isRefreshing = false
                if (!success) {
                    setupCommentButton()
                } else {
                    showWinePost(response)
                }
            }
        }).fetchPostDetail(tastingId)
    }

    private fun loadComments() {
        // shown while the comments load; a successful load hides it
        viewBinding.progressBar.visibility = View.VISIBLE
        MemberApiClient(this).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
            public override fun onResult(success: Boolean, response: String, errorMsg: String) {
                // On failure the progress bar stays visible and the comments already shown are
                // left unchanged.
                if (!success) return
                viewBinding.progressBar.visibility = View.GONE
                val commentList = WineJsonParser.parseCommentListResponse(response)
                renderComments(commentList)
            }
        }).fetchPostComments(tastingId)
    }

    private fun deleteComment(comment: MemberTastingPostComment?) {
        viewBinding.swipeContainer.isRefreshing = true
        val apiClient = MemberApiClient(this)
        // A null comment turns into the string "null" here, because calling toString on a null
        // value yields "null".
        val commentId = comment?.id.toString()
        apiClient.setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
            public override fun onResult(success: Boolean, response: String, errorMsg: String) {
                viewBinding.swipeContainer.isRefreshing = false
                if (!success) {
                    ViewUtils.showConfirmDialog(this@TastingNoteSinglePostPageActivity, errorMsg, null)
                } else {
                    // The server replies with the remaining comments, and the count text is taken
                    // from their number.
                    val commentList = WineJsonParser.parseCommentListResponse(response)
                    renderComments(commentList)
                    viewBinding.winePost.commentsText.text =
                        String.format(getString(R.string.k_12_0_text_number_comments),
                            commentList.comments?.size)
                }
            }
        }).deletePostComment(tastingId, commentId)
    }

    private fun renderComments(commentList: CommentListResponse?) {
        renderCommentList(commentList, false)
    }

    /**
     * @param highlight true to play the highlight animation on the last comment view.
     */
    private fun renderCommentList(commentList: CommentListResponse?, highlight: Boolean) {
        viewBinding.commentsLayout.removeAllViews()

        // The parsed response must carry a non-null comments list; a null list throws here.
        for (i in commentList?.comments!!.indices) {
            val comment = commentList.comments!![i]
            val commentView = WinePostCommentView(this)
            commentView.setComment(comment)
            commentView.markReady()
            commentView.setClickListeners()
            commentView.setOnDeleteClickListener {
                // Each delete button asks for confirmation first, and only the positive button
                // deletes the comment that this view captured.
                val msg = getString(R.string.k_system_alert_delete_default)
                ViewUtils.showConfirmCancelDialog(this,
                    msg,
                    null, DialogInterface.OnClickListener { dialog, which ->
                        deleteComment(comment)
                    })
            }
            commentView.bind()
            viewBinding.commentsLayout.addView(commentView)

            // Only the last view is highlighted: with 3 comments, that is i = 2.
            if (i + 1 == commentList.comments!!.size && highlight) {
                commentView.playHighlightAnimation()
            }
        }
    }

    private fun setupSendButton() {
        viewBinding.sendText.setOnClickListener(View.OnClickListener {
            // Input that StringUtils.isEmpty reports as empty sends nothing and leaves the spinner
            // off.
            if (StringUtils.isEmpty(viewBinding.messageInput.text.toString())) {
                return@OnClickListener
            }

            viewBinding.swipeContainer.isRefreshing = true

            val api = MemberApiClient(this).setOnHttpCallBack(CommentPostCallback(this))
            api.addPostComment(tastingId, viewBinding.messageInput.text.toString())

            // The input is cleared as soon as the request is sent, not when it succeeds.
            viewBinding.messageInput.setText("")
        })
    }

    fun showWinePost(response: String) {
        viewBinding.winePost.getRoot().visibility = View.VISIBLE

        var memberWinePost = WineJsonParser.parseMemberWinePost(response)
        // A new holder is built on every load, so a refresh rebinds the card from scratch.
        var holder = WinePostViewHolder(viewBinding.winePost.getRoot())
        holder.mode = WinePostViewHolder.getFeedMode()
        bindWinePost(memberWinePost, holder)
        // The send button gets its listener only here, so comments cannot be sent until the post
        // has loaded.
        setupSendButton()
    }

    public override fun onBackPressed() {
        // The caller receives result code 1337 together with this activity's own intent.
        setResult(1337, getIntent())
        finish()
    }

    private class CommentPostCallback(private val activity: TastingNoteSinglePostPageActivity) :
        MemberApiClient.OnHttpCallBack {
        public override fun onResult(success: Boolean, response: String, errorMsg: String) {
            activity.viewBinding.swipeContainer.isRefreshing = false;
            if (!success) {
                ViewUtils.showConfirmDialog(this.activity, errorMsg, null);
            } else {
                activity.viewBinding.messageInput.setText("");
                var commentList = WineJsonParser.parseCommentListResponse(response);
                activity.viewBinding.winePost.commentsText.setText(
                    String.format(activity.getString(R.string.k_12_0_text_number_comments),
                        commentList.comments?.size));
                // Highlights the last comment, and the scroll below brings it into view.
                activity.renderCommentList(commentList, true);
                // The post call defers the scroll until the new comment views are laid out;
                // scrolling immediately would use the old content height.
                activity.viewBinding.scrollView.post(
                    Runnable { activity.viewBinding.scrollView.fullScroll(View.FOCUS_DOWN) });
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = TastingNoteSingleMultiPostBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.getRoot())
        // With no extras, the null result becomes the string "null"; with extras but no key, the
        // id is "".
        tastingId = getIntent()?.extras?.getString("keyTastingId", "").toString()
        loadTastingPost()
        loadComments()

        // 사용자 이미지 변경 sync.
        ViewModelObservers(this).observeMember { member: Member? ->
            val picasso = Picasso.get()
            val request = picasso.load(
                PicassoHelper.normalizeUrl(member?.imageUrl))
            request.into(viewBinding.memberCommentImage)
        }

        // ScrollView Swipe setup.
        viewBinding.swipeContainer.setColorSchemeResources(R.color.colorAccent)
        // Reloads both the post and its comments; their callbacks clear the spinner and the
        // progress bar separately.
        viewBinding.swipeContainer.setOnRefreshListener {
            loadTastingPost()
            loadComments()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setToolbarTitleRes(R.string.k_2_5_1_1_wineinfor_winemoment_title)
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to this screen refreshes only the post, not its comments.
        loadTastingPost()
    }

    companion object
}
