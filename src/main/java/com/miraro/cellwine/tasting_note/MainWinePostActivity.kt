/*
 * Hosts three infinite feeds, For You, Discover and Following, as pages of a ViewPager with a
 * matching TabLayout. onCreate builds the three views in index order, wires the pager adapter to
 * that list, picks the starting page and only then gives each view its feed type and initializes
 * it. The adapter hands out the same prebuilt view instances instead of creating pages. When a
 * child screen returns a tasting id, the post is fetched again and passed to every feed so each
 * one can update its copy.
 */
package com.miraro.cellwine.tasting_note

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.api.MemberApiClient
import app.binding.MainWinePostListBinding
import app.ui.BaseActivity
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.WineJsonParser
import com.miraro.cellwine.tutorial.TutorialActivity
import com.miraro.cellwine.ui.InfinityFeedsView
import com.google.android.material.tabs.TabLayout
import analytics.Analytics

open class MainWinePostActivity : BaseActivity() {
    private lateinit var viewBinding: MainWinePostListBinding

    /**
     * These serve both as positions in feedViews and as pager and tab positions. They must stay 0,
     * 1 and 2 in this order to match the adds in onCreate.
     */
    var forYouIndex = 0
    val discoverIndex = 1
    val followingIndex = 2
    var feedViews: MutableList<InfinityFeedsView> = ArrayList()

    private fun openFindFriends(view: View) {
        Analytics.logEvent("Social", "Moments_Click_FindFriends", "")
        val i = Intent()
        i.setClass(this, SocialFollowActivity::class.java)
        i.putExtra("keyType", 0)
        startActivity(i)
    }

    /**
     * view pager part
     */
    internal class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    private fun setupViewPager() {
        viewBinding.pager.addOnPageChangeListener(PageChangeListener())
        viewBinding.pager.adapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The prebuilt view is the page key itself, which is why isViewFromObject can
                // compare by identity.
                container.addView(feedViews[position])
                return feedViews[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                // Remove the page from the container
                container.removeView(item as View)
            }

            override fun getCount(): Int {
                return feedViews.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // Positions outside the three indices get an empty title.
                return when (position) {
                    discoverIndex -> getString(R.string.k_1_0_Moment_tab_title_discover)
                    followingIndex -> getString(R.string.k_1_0_Moment_tab_title_following)
                    forYouIndex -> getString(R.string.k_1_0_Moment_tab_title_foryou)
                    else -> ""
                }
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // See if the object is a View that came from instantiateItem.
                return `object` === view
            }
        }

        viewBinding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Every tab other than Discover, For You included, logs the FollowingPost event.
                // tab!! throws if the callback passes null.
                if (tab!!.position == discoverIndex)
                    Analytics.logEvent("Social", "Moments_Click_DiscoverPost", "")
                else
                    Analytics.logEvent("Social", "Moments_Click_FollowingPost", "")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // This builds the tabs from the adapter's count and titles, so the adapter must be set
        // first.
        viewBinding.tab.setupWithViewPager(viewBinding.pager)
        // A limit of 2 with three pages keeps all three attached from any position, so destroyItem
        // does not run during normal swiping.
        viewBinding.pager.offscreenPageLimit = 2
    }

    private fun refreshFeeds() {
        // Each view needs its type before initialize(). This runs after the starting page is
        // chosen.
        feedViews[forYouIndex].type = InfinityFeedsView.FeedType.FOR_YOU
        feedViews[forYouIndex].initialize()
        feedViews[discoverIndex].type = InfinityFeedsView.FeedType.DISCOVER
        feedViews[discoverIndex].initialize()
        feedViews[followingIndex].type = InfinityFeedsView.FeedType.FOLLOWERS
        feedViews[followingIndex].initialize()
    }

    fun createFeedView(): InfinityFeedsView {
        return InfinityFeedsView(this)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a missing data or extras bundle returns early. A missing key yields the "" default,
        // and the fetch still runs with it.
        val tastingId = data?.extras?.getString("keyTastingId", "") ?: return
        MemberApiClient(this).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
            override fun onResult(success: Boolean, response: String, errorMsg: String) {
                if (success) {
                    for (feedsView in feedViews) {
                        // The response is parsed again on each pass, so each feed receives its own
                        // parsed post.
                        feedsView.updatePost(WineJsonParser.parseMemberWinePost(response))
                    }
                }
            }
        })
            .fetchPostDetail(tastingId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = MainWinePostListBinding.inflate(LayoutInflater.from(this))

        setContentView(viewBinding.root)

        // create feeds views
        feedViews.add(forYouIndex, createFeedView())
        feedViews.add(discoverIndex, createFeedView())
        feedViews.add(followingIndex, createFeedView())
        // prepare view pager
        setupViewPager()
        // Any non-blank "keyPageFollow" value opens the Following page. A missing or blank value
        // leaves the pager on position 0.
        val type = intent?.extras?.getString("keyPageFollow", "")
        if (type != null && !type.isBlank())
            viewBinding.pager.currentItem = followingIndex
        // This compares the runtime class's simple name. Because the class is open, a subclass
        // with TutorialActivity's simple name starts on Discover, which overrides the Following
        // choice above.
        if (javaClass.simpleName == TutorialActivity::class.java.simpleName) {
            viewBinding.pager.currentItem = discoverIndex
        }
        refreshFeeds()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setToolbarTitleRes(R.string.k_1_0_Moment_title)
        enableNavBar()
        activateWinePostTab()
        hideHomeButton()
        // The left toolbar button opens SocialFollowActivity with "keyType" 0 through
        // openFindFriends.
        setToolbarLeftButton(R.mipmap.follow_24_w_100) {  openFindFriends(it) }
    }


    override fun onRestart() {
        super.onRestart()
        // Re-highlights this screen's nav tab when the user comes back to an existing instance.
        activateWinePostTab()
    }

    companion object
}
