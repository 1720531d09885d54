/*
 * Shows another member's profile and tasting-note feed, chosen by the keyOtherMemberSha extra.
 * onCreate sends the user to MyWinePostListActivity when that extra equals the signed-in user's
 * uid; otherwise loadMember fetches the profile, and its reply fills the member field that later
 * steps read. That reply binds counts, name and avatar and sets the follow button, and then
 * updatePostsView either loads the feed or shows the private-page panel. Follow and unfollow
 * clicks go through FollowCallback and UnfollowCallback, which change member and the follower
 * count text and then call back into this activity to redraw. onActivityResult refetches one post
 * by keyTastingId and passes it to the feed.
 */
package com.miraro.cellwine.tasting_note

import analytics.Analytics
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.api.HttpConstants
import app.api.MemberApiClient
import app.ui.BaseActivity
import blur.Blur
import com.miraro.cellwine.MainApplication
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.room.local_storage_data.WineJsonParser
import com.miraro.cellwine.ui.InfinityFeedsView
import com.google.firebase.auth.FirebaseAuth
import com.squareup.picasso.Picasso
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import app.binding.OtherWinePostListBinding
import image.PicassoHelper
import app.picasso.PicassoCallback
import app.notification.PeopleViewHolder
import app.util.ViewUtils

class OtherPeopleWinePostActivity : BaseActivity() {

    companion object {

    }

    /**
     * Internal so FollowCallback and UnfollowCallback can change the views directly; it is
     * assigned in onCreate before anything reads it.
     */
    internal lateinit var binding: OtherWinePostListBinding
    /**
     * Assigned only in loadMember's successful reply; like any lateinit property, reading it
     * before then throws UninitializedPropertyAccessException, so follow, unfollow and the count
     * links depend on the profile having loaded.
     */
    lateinit var member: Member

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OtherWinePostListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // The signed-in user's own profile opens the personal post list instead
        val currentUser = FirebaseAuth.getInstance().currentUser
        // A null user or a different id falls through to the normal profile screen below.
        if (currentUser != null && intent.getStringExtra("keyOtherMemberSha") == currentUser.uid) {
            openActivity(MyWinePostListActivity::class.java)
            finish()
            return
        }
        // The edit button is hidden on this screen, and the refresh indicator stays on until
        // updatePostsView loads feeds or hides it on the private-page path.
        binding.btnEditProfile.visibility = View.GONE
        binding.infinityFeedsView.showRefreshing()
        loadMember()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        enableNavBar()
        showNavBar()
    }


    /**
     * Requests the profile for the keyOtherMemberSha extra; the anonymous callback is the only
     * place member is assigned.
     */
    private fun loadMember() {
        MemberApiClient(this).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
            override fun onResult(isSuccessful: Boolean, contentString: String, errorMsg: String) {
                if (isSuccessful) {
                    member = WineJsonParser.parseMember(contentString)
                    // The follow button is made visible only after a profile has loaded.
                    binding.tvFollowStatus.visibility = View.VISIBLE
                    updateFollowState(member.followingStatus)

                    setToolbarTitle(member.name)
                    Analytics.logScreen("Other People Wine Post")
                    // bindMemberInfo reads member fields, so it must run after the assignment
                    // above; updatePostsView then chooses between the feed and the private panel.
                    bindMemberInfo()
                    updatePostsView(member)
                } else {
                    ViewUtils.showConfirmDialog(this@OtherPeopleWinePostActivity, errorMsg, null)
                }
            }
        })
                .fetchMemberProfile(intent.getStringExtra("keyOtherMemberSha"))
    }

    // Posts are shown for public accounts or when the follow request was accepted
    internal fun updatePostsView(member: Member) {
        // Example: socialStatus not STATUS_ON with followingStatus equal to STATUS_ON loads feeds,
        // while the same socialStatus with a blank followingStatus shows llPrivatePage.
        if (member.socialStatus == HttpConstants.STATUS_ON) {
            loadFeeds(member)
        } else {
            if (member.followingStatus == HttpConstants.STATUS_ON) {
                loadFeeds(member)
            } else {
                // The panel replaces the feed, and any running refresh indicator, such as the one
                // started in onCreate, is stopped.
                binding.llPrivatePage.visibility = View.VISIBLE
                binding.infinityFeedsView.visibility = View.GONE
                binding.infinityFeedsView.hideRefreshing()
            }
        }
    }

    private fun loadFeeds(member: Member) {
        // The first call sets type OTHER and the member id before initialize; later calls, for
        // example after a follow or unfollow reply, only refresh the existing feed.
        if (binding.infinityFeedsView.isViewCreated) {
            binding.infinityFeedsView.refreshData()
        } else {
            binding.infinityFeedsView.type = InfinityFeedsView.FeedType.OTHER
            binding.infinityFeedsView.setMemberId(member.id)
            binding.infinityFeedsView.initialize()
        }
    }

    internal fun bindMemberInfo() {
        // The counts are written before the click setups because those setups read this text back
        // to decide whether to attach a listener.
        binding.tvFollowingCnt.text = member.followingCount
        binding.tvFollowerCnt.text = member.followerCount
        setupFollowingClick()
        setupFollowersClick()

        binding.tvProfileName.text = member.name
        // The private-account label shows for any socialStatus other than STATUS_ON.
        binding.tvAccountPrivate.visibility = if (member.socialStatus == HttpConstants.STATUS_ON) View.GONE else View.VISIBLE

        // With no image URL, the avatar and the blurred background are left as they are.
        if (!TextUtils.isEmpty(member.imageUrl)) {
            // Both memory and network caching are bypassed, so the picture is fetched fresh rather
            // than from Picasso's caches.
            val creator = Picasso.get().load(PicassoHelper.normalizeUrl(member.imageUrl))
                    .placeholder(R.mipmap.avatar_placeholder)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
            creator.into(binding.avatar, object : PicassoCallback {
                override fun onSuccess() {
                    val activity: Activity = this@OtherPeopleWinePostActivity;
                    binding.avatar.postInvalidate()
                    // The blur is posted so that it runs after the avatar has redrawn with the
                    // loaded bitmap, and it is skipped if the activity is finishing by then; the
                    // result fills imgAvatarBg.
                    binding.avatar.post {
                        if (activity.isFinishing) {
                            return@post
                        }
                        Blur
                                .builder(activity)
                                .radius(8)
                                .downsample(3)
                                .with(binding.avatar)
                                .into(binding.imgAvatarBg)

                    }
                }

                // Load failures are ignored, and no blur is drawn.
                override fun onError(e: Exception?) {}
            })
        }
    }

    /**
     * Unfollow runs only from the dialog's confirm button; UnfollowCallback then applies the
     * result to member and the views.
     */
    private fun showUnfollowDialog() {
        ViewUtils.showConfirmCancelDialog(this, resources.getString(R.string.k_12_1_1_unfollow_following),
                null, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                MemberApiClient(this@OtherPeopleWinePostActivity)
                        .setOnHttpCallBack(UnfollowCallback(this@OtherPeopleWinePostActivity))
                        .unfollowMember(member)
            }
        })
    }

    /**
     * Blank shows Follow, statusPending shows the followed style, and statusFollowing shows Following. The
     * checks are independent, so any other value leaves the button as it was.
     */
    internal fun updateFollowState(followingStatus: String?) {
        if (followingStatus.isNullOrBlank()) {
            showFollowButton()
        }
        if (followingStatus == PeopleViewHolder.statusPending) {
            showFollowedButton()
        }
        if (followingStatus == PeopleViewHolder.statusFollowing) {
            showFollowingButton()
        }
    }

    /**
     * Both this style and the pending style open the unfollow dialog on click, so a pending
     * request is withdrawn the same way as an accepted one.
     */
    private fun showFollowingButton() {
        binding.tvFollowStatus.text = resources.getString(R.string.k_12_1_following)
        binding.tvFollowStatus.setTextColor(Color.parseColor("#b2b2b2"))
        binding.tvFollowStatus.setBackgroundResource(R.drawable.bg_flowing)
        binding.tvFollowStatus.setOnClickListener { showUnfollowDialog() }
    }

    private fun showFollowedButton() {
        binding.tvFollowStatus.text = resources.getString(R.string.k_12_2_button_following)
        binding.tvFollowStatus.setBackgroundResource(R.drawable.bg_pedding)
        binding.tvFollowStatus.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        binding.tvFollowStatus.setOnClickListener { showUnfollowDialog() }
    }

    private fun showFollowButton() {
        binding.tvFollowStatus.text = resources.getString(R.string.k_12_2_button_follow)
        binding.tvFollowStatus.setBackgroundResource(R.drawable.bg_unfollow)
        binding.tvFollowStatus.setTextColor(Color.parseColor("#ffffff"))
        binding.tvFollowStatus.setOnClickListener {
            Analytics.logEvent("Social", "OthersPage_Click_Follow", "")
            // The button switches to statusPending before the server answers. FollowCallback then
            // replaces it with the status the server returns.
            updateFollowState(PeopleViewHolder.statusPending)
            MemberApiClient(this@OtherPeopleWinePostActivity)
                    .setOnHttpCallBack(FollowCallback(this@OtherPeopleWinePostActivity))
                    .followMember(member)
        }
    }

    private fun setupFollowingClick() {
        // Compares the displayed text, so the link is attached for any count text other than
        // exactly "0"; for "0", any earlier listener is removed.
        if (binding.tvFollowingCnt.text != "0") {
            binding.llFollowing.setOnClickListener {
                val i = Intent()
                i.setClass(MainApplication.getInstance(), SocialFollowActivity::class.java)
                // SocialFollowActivity receives keyType 4 from this link and 5 from the followers
                // link, along with the member id as a string.
                i.putExtra("keyType", 4)
                i.putExtra("keyOtherMemberId", member.id.toString())
                startActivity(i)
            }
        } else {
            binding.llFollowing.setOnClickListener(null)
        }
    }

    /**
     * Internal so the follow callbacks can rerun it after changing the count text; for example,
     * going from 0 to 1 attaches the listener.
     */
    internal fun setupFollowersClick() {
        if (binding.tvFollowerCnt.text != "0") {
            binding.llFollower.setOnClickListener {
                val i = Intent()
                i.setClass(MainApplication.getInstance(), SocialFollowActivity::class.java)
                i.putExtra("keyOtherMemberId", member.id.toString())
                i.putExtra("keyType", 5)
                startActivity(i)
            }
        } else {
            binding.llFollower.setOnClickListener(null)
        }
    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Returns when data or its extras are null; requestCode and resultCode are not checked, so
        // any result that carries extras triggers the refetch.
        val tastingId = data?.extras?.getString("keyTastingId", "") ?: return
        MemberApiClient(this@OtherPeopleWinePostActivity).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
            override fun onResult(isSuccessful: Boolean, contentString: String, errorMsg: String) {
                if (isSuccessful) {
                    // The parsed post goes to the feed view's updatePost; failed replies are
                    // ignored.
                    binding.infinityFeedsView.updatePost(WineJsonParser.parseMemberWinePost(contentString))
                }
            }
        }).fetchPostDetail(tastingId);
    }
}
