/*
 * Shows the current member's profile header (name, avatar over a blurred copy, following and
 * follower counts, private badge) above a feed of the member's own posts. Member data arrives
 * through an observer, notifications from a RepositoryViewModel drive the unread badge, and every
 * onResume starts a profile and posts sync. Header buttons and counters each log an analytics
 * event and then open another screen. When a child screen returns a tasting id, that post is
 * refetched and updated in the feed.
 */
package com.miraro.cellwine.tasting_note

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.api.HttpConstants
import app.api.MemberApiClient
import app.binding.MyPostBinding
import app.data.CloudSyncManager
import app.data.ViewModelObservers
import app.picasso.PicassoCallback
import app.ui.BaseActivity
import app.viewmodel.RepositoryViewModel
import blur.Blur
import com.miraro.cellwine.MainApplication
import com.miraro.cellwine.R
import com.miraro.cellwine.news.NewsFeedActivity
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.room.local_storage_data.WineJsonParser
import com.miraro.cellwine.setting.MainSettingActivity
import com.miraro.cellwine.setting.ProfileActivity
import com.miraro.cellwine.ui.InfinityFeedsView
import com.squareup.picasso.Picasso
import image.PicassoHelper
import app.repository.NewsFeedViewModelSetup
import notification.MemberNotification
import analytics.Analytics

class MyWinePostListActivity : BaseActivity() {
    private lateinit var viewBinding: MyPostBinding
    private fun onProfileSettingsClick(view: View) {
        // Tapping the avatar logs the same "MyPostPage_Click_Settings" event as the settings
        // button, but it opens ProfileActivity.
        Analytics.logEvent("Social", "MyPostPage_Click_Settings", "")
        openActivity(ProfileActivity::class.java)
    }

    private fun onNotificationClick(view: View) {
        Analytics.logEvent("Social", "MyPostPage_Click_Bell", "")
        openActivity(NewsFeedActivity::class.java)
    }


    /**
     * A null list leaves the badge unchanged. For example, five notifications with two unread give
     * setNewsfeedCount(true, "2"), and an all-read list gives (false, "0").
     */
    private fun onMyPostsChanged(wines: List<MemberNotification>?) {
        wines?.let {
            val unreadWines = mutableListOf<MemberNotification>()
            it.forEach { wine ->
                if (!wine.isRead)
                    unreadWines.add(wine)
            }
            setNewsfeedCount(unreadWines.size > 0, unreadWines.size.toString())
        }
    }

    private fun onFollowingClick(view: View) {
        Analytics.logEvent("Social", "MyPostPage_Click_Following", "")
        val i = Intent()
        i.setClass(MainApplication.getInstance(), SocialFollowActivity::class.java)
        // The target gets "keyType" 1 from the following counter and 2 from the followers counter;
        // MainWinePostActivity sends 0.
        i.putExtra("keyType", 1)
        startActivity(i)
    }

    private fun onFollowersClick(view: View) {
        Analytics.logEvent("Social", "MyPostPage_Click_Followers", "")
        val i = Intent()
        i.setClass(MainApplication.getInstance(), SocialFollowActivity::class.java)
        i.putExtra("keyType", 2)
        startActivity(i)
    }

    private fun onEditProfileClick(view: View) {
        Analytics.logEvent("Social", "MyPostPage_Click_EditProfile", "")
        openActivity(ProfileActivity::class.java)
    }

    private fun onMainSettingsClick(view: View) {
        Analytics.logEvent("Social", "MyPostPage_Click_Settings", "")
        openActivity(MainSettingActivity::class.java)
    }

    private fun loadMember() {
        // The callback can run again each time the observed member changes, so showMember redraws
        // the header on every update.
        ViewModelObservers(this).observeMember { member -> showMember(member) }
    }

    private fun showMember(member: Member?) {
        if (member == null) return
        viewBinding.followingCountText.text = member.followingCount
        viewBinding.followerCountText.text = member.followerCount
        // These two views are looked up by id instead of through the binding. avatarBg is the
        // target that receives the blurred avatar.
        val avatarBg = findViewById<ImageView>(R.id.img_avatar_bg)
        val name = findViewById<TextView>(R.id.tv_profile_name)
        name.text = member.name
        viewBinding.accountPrivateText.visibility =
            if (member.socialStatus == HttpConstants.SOCIAL_STATUS_PRIVATE)
                View.VISIBLE else View.GONE
        // With a null or empty URL no load starts, and the avatar keeps whatever image it already
        // had.
        if (!TextUtils.isEmpty(member.imageUrl)) {
            Picasso.get().load(PicassoHelper.normalizeUrl(member.imageUrl))
                .placeholder(R.mipmap.avatar_placeholder)
                .into(viewBinding.avatar, AvatarLoadCallback(this, avatarBg))
        }

    }

    private fun refreshCounts() {
        // The profile sync and the posts sync run on two separate CloudSyncManager instances.
        val loader = CloudSyncManager(this)
        CloudSyncManager(this).syncProfile()
        loader.syncMemberPosts()
    }

    private class AvatarLoadCallback(
        private val activity: MyWinePostListActivity,
        private val view: ImageView
    ) :
        PicassoCallback {
        override fun onSuccess() {
            // Posting the blur queues it behind the redraw, so it reads the avatar after the new
            // bitmap is shown.
            activity.viewBinding.avatar.postInvalidate()
            activity.viewBinding.avatar.post { applyAvatarStyle(activity, view) }
        }

        override fun onError(e: Exception?) {
        }

        private fun applyAvatarStyle(activity: MyWinePostListActivity, view: ImageView) {
            // The posted runnable can run after the screen has started finishing, and then no blur
            // is applied.
            if (activity.isFinishing) {
                return
            }
            val overlay = Blur.builder(activity)
                .radius(8)
                .downsample(3)
            overlay.with(activity.viewBinding.avatar).into(view)
        }

    }

    @Suppress("UNUSED_PARAMETER")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val tastingId = data?.extras?.getString("keyTastingId", "") ?: return
        // A returning result with data refetches the post by "keyTastingId" and updates it in place in the
        // feed, ignoring requestCode and resultCode.
        MemberApiClient(this).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
            override fun onResult(success: Boolean, response: String, errorMsg: String) {
                if (success) {
                    val post = WineJsonParser.parseMemberWinePost(response)
                    viewBinding.infinityFeedsView.updatePost(post)
                }
            }
        })
            .fetchPostDetail(tastingId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = MyPostBinding.inflate(LayoutInflater.from(this))

        setContentView(viewBinding.root)
        loadMember()
        // The feed type must be set before initialize(), as in MainWinePostActivity.
        viewBinding.infinityFeedsView.type = InfinityFeedsView.FeedType.MyWinePost
        viewBinding.infinityFeedsView.initialize()
        viewBinding.avatar.setOnClickListener(this::onProfileSettingsClick)

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setToolbarTitleRes(R.string.k_12_1_mymoment)
        // Any exception from enableNavBar is swallowed, so the rest of the toolbar and listener
        // setup still runs.
        try {
            enableNavBar()
        } catch (_: Exception) {
        }
        activateMyTab()
        hideHomeButton()
        setToolbarLeftButton(R.mipmap.notification_w_100) { onNotificationClick(it) }

        // The ViewModel survives configuration changes, but this code replaces its repository and
        // calls loadWines again each time onPostCreate runs.
        val repositoryViewModel =
            ViewModelProvider(this).get(RepositoryViewModel::class.java)
        repositoryViewModel.repository = NewsFeedViewModelSetup(this)
        repositoryViewModel.loadWines()
        // The observer is tied to this activity's lifecycle, so badge updates arrive only while
        // the screen is started.
        repositoryViewModel.wineList.observe(this) { newsList -> onMyPostsChanged(newsList) }

        viewBinding.followingLayout.setOnClickListener(this::onFollowingClick)
        viewBinding.followerLayout.setOnClickListener(this::onFollowersClick)
        viewBinding.btnEditProfile.setOnClickListener(this::onEditProfileClick)
        setToolbarRightButton(R.mipmap.setting_24_w) { onMainSettingsClick(it) }
    }

    override fun onRestart() {
        super.onRestart()
        activateMyTab()
    }

    override fun onResume() {
        super.onResume()
        // Syncing on every resume refreshes the counts and posts after the user returns from the
        // follow, profile or settings screens.
        refreshCounts()
    }

    companion object
}
