/*
 * Shows one comment on a tasting post. The caller stores a comment with setComment, may call
 * markReady, then calls bind, which fills in the avatar, the bold name followed by the comment
 * text, the delete controls and the date. The delete option depends on both the comment's
 * deletable flag and the ready flag, and it is read only inside bind, so markReady must come
 * before bind to have any effect. Tapping the name or the avatar opens the poster's profile screen
 * with the member sha, and the delete button forwards to a callback supplied by the caller.
 */
package com.miraro.cellwine.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding.WinePostCommentViewBinding
import app.util.TextFormatter
import text.StringUtils
import com.miraro.cellwine.R
import com.miraro.cellwine.data.kotlinData.MemberTastingPostComment
import com.miraro.cellwine.tasting_note.OtherPeopleWinePostActivity
import com.squareup.picasso.Picasso
import image.PicassoHelper

class WinePostCommentView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attr, defStyle) {

    private val binding: WinePostCommentViewBinding =
        WinePostCommentViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Held until bind reads it; setComment alone changes nothing on screen.
     */
    private var comment: MemberTastingPostComment? = null
    /**
     * Stays false until markReady is called; while false, bind hides the delete row and turns
     * swiping off.
     */
    private var ready: Boolean = false

    fun setComment(comment: MemberTastingPostComment?) {
        this.comment = comment
    }

    fun bind() {
        bindHeader()
        updateDeleteVisibility()
        bindTimestamp()
    }

    /**
     * Fades the container background from the light gray colour to white over 1500 ms, so it ends
     * on white.
     */
    fun playHighlightAnimation() {
        val from = ContextCompat.getColor(context, R.color.colorLightlessGray)
        val to = ContextCompat.getColor(context, R.color.colorWhite)
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), from, to)
        animator.duration = 1500
        animator.addUpdateListener { animation -> updateHighlightColor(animation) }
        animator.start()
    }

    /**
     * Caps the combined name and comment text at three lines, ending in an ellipsis.
     */
    fun limitCommentLines() {
        binding.tvNameAndComment.setEllipsize(TextUtils.TruncateAt.END)
        binding.tvNameAndComment.maxLines = 3
    }

    fun setClickListeners() {
        binding.tvNameAndComment.setOnClickListener { openMemberProfileFromName() }
        binding.ivAvatar.setOnClickListener { openMemberProfileFromAvatar() }
    }

    /**
     * The callback gets no arguments; invokeDeleteCallback drops the clicked view.
     */
    fun setOnDeleteClickListener(callback: () -> Unit) {
        binding.btnDelete.setOnClickListener { view -> invokeDeleteCallback(callback, view) }
    }

    fun markReady() {
        ready = true
    }

    private fun openMemberProfileFromAvatar() {
        val intent = Intent().apply {
            setClass(context, OtherPeopleWinePostActivity::class.java)
            // A null comment or member stores a null extra under this key.
            putExtra("keyOtherMemberSha", comment?.member?.sha)
        }
        context.startActivity(intent)
    }

    private fun openMemberProfileFromName() {
        val intent = Intent().apply {
            setClass(context, OtherPeopleWinePostActivity::class.java)
            putExtra("keyOtherMemberSha", comment?.member?.sha)
        }
        context.startActivity(intent)
    }

    private fun updateHighlightColor(animation: ValueAnimator) {
        binding.llContainer.setBackgroundColor(animation.animatedValue as Int)
    }

    private fun canDelete(): Boolean {
        // Bind needs a stored comment whose isDeletable is non-null, because the !! asserts it;
        // delete is allowed only when that flag and ready are both true.
        return comment?.isDeletable!! && ready
    }

    private fun bindHeader() {
        val member = comment?.member

        // The placeholder is loaded first so an earlier avatar does not stay visible when this
        // member has no image URL.
        Picasso.get()
            .load(R.mipmap.avatar_placeholder)
            .into(binding.ivAvatar)

        val avatarUrl = member?.imageUrl
        // A missing or blank URL skips the network load and keeps the placeholder.
        if (avatarUrl != null && !StringUtils.isBlank(avatarUrl)) {
            Picasso.get()
                .load(PicassoHelper.normalizeUrl(avatarUrl))
                .placeholder(R.mipmap.avatar_placeholder)
                .into(binding.ivAvatar)
        }

        // Both values are escaped before the HTML is parsed. A null name or content is formatted
        // as the literal text "null".
        val html = String.format(
            "<b>%s</b>&ensp;%s",
            TextUtils.htmlEncode(member?.name.toString()),
            TextUtils.htmlEncode(comment?.content.toString())
        )
        // FROM_HTML_MODE_LEGACY exists only from API 24; older devices use the one-argument form.
        val styledText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
        binding.tvNameAndComment.text = styledText
    }

    /**
     * Visibility and swipe change together, so the delete row is shown and reachable only when
     * canDelete holds.
     */
    private fun updateDeleteVisibility() {
        if (canDelete()) {
            binding.llDelete.visibility = View.VISIBLE
            binding.swipeLayout.isSwipeEnabled = true
        } else {
            binding.llDelete.visibility = View.GONE
            binding.swipeLayout.isSwipeEnabled = false
        }
    }

    private fun bindTimestamp() {
        binding.tvDate.text = TextFormatter.format(context, comment?.createdAt)
    }

    private fun invokeDeleteCallback(callback: () -> Unit, view: View?) {
        callback()
    }
}
