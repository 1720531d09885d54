/*
 * Shows one follow-relationship control for a member and turns taps on it into follow, unfollow,
 * accept or remove-follower requests through MemberApiClient. setStatus picks the label,
 * background and click handler from member.followingStatus. setSubmit and showRemoveFollowerButton
 * reveal the yes/no images used for incoming requests. Each request gets a nested callback that
 * hides the progress indicator when one was shown and reports the outcome to onFollowStatusChange,
 * onSubmitStatusChange or a listener passed in. No callback redraws the button itself, so the
 * label only changes when a caller calls setStatus again with the updated member.
 */
package com.miraro.cellwine.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.api.MemberApiClient
import app.ui.BaseActivity
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.Member
import app.binding.CellFollowingButtonBinding
import app.notification.PeopleViewHolder
import org.json.JSONObject
import app.util.ViewUtils

class SocialFollowButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: CellFollowingButtonBinding
    /**
     * Receives follow-state updates: statusPending at the moment of a follow tap, the server's
     * status after a successful follow, and an empty status after a successful unfollow. Every
     * call site checks it for null, so leaving it unset just drops these updates.
     */
    var onFollowStatusChange: SocialFollowButton.FollowStatusListener? = null
    /**
     * Receives an empty status after an accepted request, or after a rejected request started from
     * the images that setSubmit shows.
     */
    var onSubmitStatusChange: SocialFollowButton.SubmitStatusListener? = null

    init {
        val inflater = LayoutInflater.from(getContext())
        binding = CellFollowingButtonBinding.inflate(inflater, this, true)
    }

    private fun showLoading() {
        // Progress is shown only when the view's context is a BaseActivity; with any other context
        // nothing appears, and hideLoading likewise does nothing.
        val baseActivity = context
        if (baseActivity is BaseActivity) {
            baseActivity.showProgress()
        }
    }

    private fun hideLoading() {
        val baseActivity = context
        if (baseActivity is BaseActivity) {
            baseActivity.hideProgress()
        }
    }

    private fun confirmRemoveFollower(member: Member, listener: SocialFollowButton.FollowStatusListener, view: View) {
        // Uses the same dialog text as onRemoveFollowerClicked, but its listener reports success
        // to the listener given by the caller instead of to onSubmitStatusChange.
        ViewUtils.showConfirmCancelDialog(context, resources.getString(R.string.k_12_1_1_remove_follower), null, RemoveFollowerConfirmListener(this, member, listener))
    }

    private fun onFollowingClicked(member: Member, view: View) {
        showUnfollowDialog(member)
    }

    private fun onSubmitClicked(member: Member, view: View) {
        showLoading()
        val memberApiClient = MemberApiClient(context)
        // SubmitResultCallback hides progress again and, on success, tells onSubmitStatusChange
        // with an empty status.
        memberApiClient.setOnHttpCallBack(SubmitResultCallback(this, member)).updateFollowerStatus(member)
    }

    private fun onRemoveFollowerClicked(member: Member, view: View) {
        ViewUtils.showConfirmCancelDialog(context, resources.getString(R.string.k_12_1_1_remove_follower), null, RemoveFollowerSubmitListener(this, member))
    }

    private fun onFollowClicked(member: Member, view: View) {
        // report the pending state before the request returns
        if (onFollowStatusChange != null) {
            onFollowStatusChange!!.onStatusChanged(PeopleViewHolder.statusPending, member)
        }
        val memberApiClient = MemberApiClient(context)
        // No progress is shown for a follow, so FollowResultCallback hides none. The pending
        // status reported above is the only feedback until the response arrives.
        memberApiClient.setOnHttpCallBack(FollowResultCallback(this, member)).followMember(member)
    }

    private fun onPendingClicked(member: Member, view: View) {
        showUnfollowDialog(member)
    }

    private fun setFollowing(member: Member) {
        binding.followText.text = resources.getString(R.string.k_12_1_following)
        binding.followText.setTextColor(Color.parseColor("#b2b2b2"))
        binding.followText.setBackgroundResource(R.drawable.bg_flowing)
        // The following and pending states both open the unfollow dialog, so a pending request is
        // withdrawn the same way as an accepted follow.
        binding.followText.setOnClickListener { view -> onFollowingClicked(member, view) }
    }

    private fun setUnFollow(member: Member) {
        binding.followText.text = resources.getString(R.string.k_12_2_button_follow)
        binding.followText.setBackgroundResource(R.drawable.bg_unfollow)
        binding.followText.setTextColor(Color.parseColor("#ffffff"))
        binding.followText.setOnClickListener { view -> onFollowClicked(member, view) }
    }

    private fun setPending(member: Member) {
        binding.followText.text = resources.getString(R.string.k_12_2_button_following)
        binding.followText.setBackgroundResource(R.drawable.bg_pedding)
        binding.followText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        binding.followText.setOnClickListener({ view -> onPendingClicked(member, view) })
    }

    /**
     * Shows both the accept and reject images for an incoming request; results from either go to
     * onSubmitStatusChange.
     */
    fun setSubmit(member: Member) {
        binding.yesImage.visibility = View.VISIBLE
        binding.noImage.visibility = View.VISIBLE
        binding.yesImage.setOnClickListener { view -> onSubmitClicked(member, view) }
        binding.noImage.setOnClickListener { view -> onRemoveFollowerClicked(member, view) }
    }

    /**
     * Sets the remove icon on the reject image and routes its result to the given listener rather
     * than to either listener field.
     */
    fun showRemoveFollowerButton(member: Member, listener: SocialFollowButton.FollowStatusListener) {
        binding.noImage.visibility = View.VISIBLE
        binding.noImage.setImageResource(R.mipmap.no_24_b_30)
        binding.noImage.setOnClickListener { view -> confirmRemoveFollower(member, listener, view) }
    }

    private fun showUnfollowDialog(member: Member) {
        // The anonymous listener starts the unfollow request when the dialog invokes it.
        // this@SocialFollowButton is needed because a plain this here refers to the listener
        // object.
        ViewUtils.showConfirmCancelDialog(context, resources.getString(R.string.k_12_1_1_unfollow_following), null, object: DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                showLoading()
                val memberApiClient = MemberApiClient(context)
                memberApiClient.setOnHttpCallBack(UnfollowResultCallback(this@SocialFollowButton, member)).unfollowMember(member)
            }
        })
    }

    /**
     * A null or blank status gives the follow state, statusPending gives pending and statusFollowing gives
     * following. Any other value makes the text visible but keeps the previous label, colours and
     * click listener.
     */
    fun setStatus(member: Member) {
        binding.followText.visibility = View.VISIBLE
        if (member.followingStatus.isNullOrBlank()) {
            this.setUnFollow(member)
        } else {
            if (member.followingStatus == PeopleViewHolder.statusPending) {
                this.setPending(member)
            }

            if (member.followingStatus == PeopleViewHolder.statusFollowing) {
                this.setFollowing(member)
            }
        }

    }

    class SubmitResultCallback(private val button: SocialFollowButton, private val member: Member) : MemberApiClient.OnHttpCallBack {
        override fun onResult(success: Boolean, response: String, errorMsg: String) {
            button.hideLoading()
            // A failed request only hides progress; errorMsg is not used.
            if (success && button.onSubmitStatusChange != null) {
                button.onSubmitStatusChange!!.onSubmitStatusChanged("", member)
            }

        }
    }

    interface FollowStatusListener {
        fun onStatusChanged(status: String, member: Member)
    }

    interface SubmitStatusListener {
        fun onSubmitStatusChanged(status: String, member: Member)
    }

    class FollowResultCallback(private val button: SocialFollowButton, private val member: Member) : MemberApiClient.OnHttpCallBack {
        override fun onResult(success: Boolean, response: String, errorMsg: String) {
            if (success && button.onFollowStatusChange != null) {
                // optString returns an empty string when the response has no followingStatus key,
                // and setStatus treats that as the follow state.
                val jsonObject = JSONObject(response)
                val status = jsonObject.optString("followingStatus")
                button.onFollowStatusChange!!.onStatusChanged(status, member)
            }
        }
    }

    class UnfollowResultCallback(private val button: SocialFollowButton, private val member: Member) : MemberApiClient.OnHttpCallBack {
        override fun onResult(success: Boolean, response: String, errorMsg: String) {
            button.hideLoading()
            if (success && button.onFollowStatusChange != null) {
                // setStatus reads an empty status as not following. So a listener that copies this
                // status into the member and calls setStatus gets the follow label back.
                button.onFollowStatusChange!!.onStatusChanged("", member)
            }
        }
    }

    class RemoveFollowerConfirmListener(private val button: SocialFollowButton, private val member: Member, private val listener: SocialFollowButton.FollowStatusListener) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            button.showLoading()
            val memberApiClient = MemberApiClient(button.context)
            memberApiClient.setOnHttpCallBack(RemoveFollowerResultCallback(button, listener, member)).removeFollower(member)
        }

        /**
         * Reports success with an empty status to the listener captured from
         * showRemoveFollowerButton. That listener is a non-null parameter, so no null check is
         * needed.
         */
        class RemoveFollowerResultCallback(private val button: SocialFollowButton, private val listener: SocialFollowButton.FollowStatusListener, private val member: Member) : MemberApiClient.OnHttpCallBack {
            override fun onResult(success: Boolean, response: String, errorMsg: String) {
                button.hideLoading()
                if (success) {
                    listener.onStatusChanged("", member)
                }

            }
        }

    }

    class RemoveFollowerSubmitListener(private val button: SocialFollowButton, private val member: Member) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            button.showLoading()
            val memberApiClient = MemberApiClient(button.context)
            memberApiClient.setOnHttpCallBack(RemoveFollowerSubmitCallback(button, member)).removeFollower(member)
        }

        class RemoveFollowerSubmitCallback(private val button: SocialFollowButton, private val member: Member) : MemberApiClient.OnHttpCallBack {
            override fun onResult(success: Boolean, response: String, errorMsg: String) {
                button.hideLoading()
                if (success) {
                    if (button.onSubmitStatusChange != null) {
                        button.onSubmitStatusChange!!.onSubmitStatusChanged("", member)
                    }
                }
            }
        }
    }
}
