/*
 * Shows a pull-to-refresh, paged list of posts for one of five feed kinds. The host sets type (and
 * a member id for another member's posts) and then calls initialize, which builds a FeedAdapter,
 * sets up the RecyclerView and gets the matching view model from a provider scoped to the hosting
 * activity. That view model's pages LiveData fills the adapter, and its networkState LiveData
 * drives applyLoadState, which switches between the list and an empty placeholder and stops the
 * spinner. refreshData clears the adapter's local page for the type and invalidates the current
 * data source. The context must be a FragmentActivity for setup, and a BaseActivity for the empty
 * my-posts click.
 */
package com.miraro.cellwine.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.InfinityFeedsBinding
import app.feed.FeedAdapter
import app.feed.NetworkState
import app.feed.NetworkStatus
import app.ui.BaseActivity
import viewmodel.DiscoverViewModel
import viewmodel.FollowersViewModel
import viewmodel.ForYouViewModel
import viewmodel.MyPostsViewModel
import viewmodel.OtherPostsViewModel
import com.miraro.cellwine.MainApplication
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.MemberWinePost
import com.miraro.cellwine.tasting_note.NewTastingPostActivity
import com.miraro.cellwine.tasting_note.SocialFollowActivity
import java.util.Objects
import model.PostItem
import analytics.Analytics

class InfinityFeedsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Chooses the adapter's second argument, the view model class and the empty placeholder; OTHER
     * and a null type both fall into the else branches.
     */
    enum class FeedType {
        MyWinePost,
        DISCOVER,
        FOR_YOU,
        FOLLOWERS,
        OTHER
    }

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout; declared before the init block, so it is ready there.
     */
    private val binding = InfinityFeedsBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * Must be set before initialize: every branch there calls type!!, so a null type throws a
     * NullPointerException.
     */
    var type: FeedType? = null
    var myViewModel: MyPostsViewModel? = null
    var discoverViewModel: DiscoverViewModel? = null
    var foryouViewModel: ForYouViewModel? = null
    var followerViewModel: FollowersViewModel? = null
    var otherViewModel: OtherPostsViewModel? = null
    var adapter: FeedAdapter? = null
    /**
     * Read only when OtherPostsViewModel is first created, so for an OTHER feed it must be set
     * before initialize.
     */
    var memberId: String? = null
    var isViewCreated = false

    /**
     * Builds the adapter first because initList attaches it to the RecyclerView and its observers
     * call submitList on it; only MyWinePost passes null as the second argument.
     */
    fun initialize() {
        isViewCreated = true
        when (type) {

            FeedType.MyWinePost -> {
                // Throws ClassCastException if the view was created with a context that is not a
                // FragmentActivity.
                adapter = FeedAdapter((context as FragmentActivity), null, type!!)
            }

            FeedType.DISCOVER -> {
                adapter = FeedAdapter((context as FragmentActivity), FeedAdapter.getOtherTypeName(), type!!)
            }

            FeedType.FOR_YOU -> {
                adapter = FeedAdapter((context as FragmentActivity), FeedAdapter.getOtherTypeName(), type!!)
            }

            FeedType.FOLLOWERS -> {
                adapter = FeedAdapter((context as FragmentActivity), FeedAdapter.getOtherTypeName(), type!!)
            }

            else -> {
                adapter = FeedAdapter((context as FragmentActivity), FeedAdapter.getOtherTypeName(), type!!)
            }
        }
        initList()
    }

    /**
     * Runs after binding is initialized, since property initializers and init blocks run in
     * declaration order.
     */
    init {
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
    }

    // Shows the list again and stops the refresh spinner once loading ends; an empty result shows the placeholder.
    private fun applyLoadState(state: NetworkState?) {

        // Resetting to the list first means a non-empty result after an earlier EMPTY state brings
        // the list back.
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyContainer.visibility = View.GONE
        // Any other status, null included, leaves the spinner as it is, so it keeps spinning until
        // EMPTY or SUCCESS arrives.
        when (state?.status) {
            NetworkStatus.EMPTY -> {
                binding.swipeRefreshLayout.isRefreshing = false
                showEmptyState()
            }

            NetworkStatus.SUCCESS -> {
                binding.swipeRefreshLayout.isRefreshing = false
            }

            else -> {

            }
        }
    }

    /**
     * FOR_YOU and DISCOVER show the container with no placeholder added; the other types inflate
     * theirs only when the container is still empty, so repeated EMPTY states do not stack views.
     */
    private fun showEmptyState() {
        binding.recyclerView.visibility = View.GONE
        binding.emptyContainer.visibility = View.VISIBLE
        when (type) {
            FeedType.FOR_YOU -> {
            }

            FeedType.MyWinePost -> {
                if (binding.emptyContainer.childCount == 0)
                    binding.emptyContainer.addView(View.inflate(context, R.layout.empty_no_my_wine_post, null))
                // Set on the container rather than the inflated child, and replaced each time the
                // empty state is shown again.
                binding.emptyContainer.setOnClickListener {

                    Analytics.log("Social","MyPostPage_Click_AddNewMoment","")
                    (context  as BaseActivity).openActivity(NewTastingPostActivity::class.java)
                }
            }

            FeedType.FOLLOWERS -> {
                if (binding.emptyContainer.childCount == 0)
                    binding.emptyContainer.addView(View.inflate(context, R.layout.empty_no_follow_wine_post, null))
                binding.emptyContainer.setOnClickListener {

                    // Opens SocialFollowActivity with keyType 0, started from this view's context.
                    Analytics.log("Social","Moments_Click_FindFriends","")
                    val intent = Intent()
                    intent.setClass(context, SocialFollowActivity::class.java)
                    intent.putExtra("keyType", 0)
                    context.startActivity(intent)
                }
            }
            FeedType.DISCOVER -> {

            }
            else -> {
                // Covers OTHER and a null type.
                if (binding.emptyContainer.childCount == 0)
                    binding.emptyContainer.addView(View.inflate(context, R.layout.empty_no_other_post, null))
            }
        }
    }

    private fun initList() {
        // The spinner stays on from setup until the first EMPTY or SUCCESS state.
        binding.swipeRefreshLayout.isRefreshing = true

        binding.swipeRefreshLayout.setOnRefreshListener {
                refreshData()
        }

        // Each call to initList adds another decoration; requireNonNull throws if the divider
        // drawable cannot be loaded.
        binding.recyclerView.addItemDecoration(DividerItemDecoration(MainApplication.getInstance(), DividerItemDecoration.VERTICAL).apply {
            setDrawable(Objects.requireNonNull<Drawable>(context.getDrawable( R.drawable.gray_divier)))
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        // Each feed type has its own view model, scoped to the hosting activity.
        when (type) {
            FeedType.MyWinePost -> {
                // The factory ignores modelClass and always returns a new MyPostsViewModel for the
                // current type; ViewModelProvider keeps one instance per class per activity, so a
                // later view of the same type in that activity gets the existing model.
                myViewModel = ViewModelProvider((context as FragmentActivity), object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return MyPostsViewModel(type) as T
                    }
                }).get(MyPostsViewModel::class.java).apply {
                    // Observers follow the activity's lifecycle, not this view's, and stay
                    // registered until the activity is destroyed; a null pages or networkState
                    // means no updates arrive.
                    pages?.observe((context as FragmentActivity), object : Observer<PagedList<PostItem>?> {
                        override fun onChanged(pagedList: PagedList<PostItem>?) {
                            adapter?.submitList(pagedList)
                        }
                    })

                    networkState?.observe((context as FragmentActivity), object : Observer<NetworkState?> {
                        override fun onChanged(state: NetworkState?) {
                            applyLoadState(state)
                        }
                    })
                }
            }

            FeedType.DISCOVER -> {
                discoverViewModel = ViewModelProvider((context as FragmentActivity), object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return DiscoverViewModel(type) as T
                    }
                }).get(DiscoverViewModel::class.java).apply {
                    pages?.observe((context as FragmentActivity), object : Observer<PagedList<PostItem>?> {
                        override fun onChanged(pagedList: PagedList<PostItem>?) {
                            adapter?.submitList(pagedList)
                        }
                    })

                    networkState?.observe((context as FragmentActivity), object : Observer<NetworkState?> {
                        override fun onChanged(state: NetworkState?) {
                            applyLoadState(state)
                        }
                    })
                }
            }
            FeedType.FOR_YOU -> {
                foryouViewModel = ViewModelProvider((context as FragmentActivity), object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return ForYouViewModel(type) as T
                    }
                }).get(ForYouViewModel::class.java).apply {
                    pages?.observe((context as FragmentActivity), object : Observer<PagedList<PostItem>?> {
                        override fun onChanged(pagedList: PagedList<PostItem>?) {
                            adapter?.submitList(pagedList)
                        }
                    })

                    networkState?.observe((context as FragmentActivity), object : Observer<NetworkState?> {
                        override fun onChanged(state: NetworkState?) {
                            applyLoadState(state)
                        }
                    })
                }
            }
            FeedType.FOLLOWERS -> {
                followerViewModel = ViewModelProvider((context as FragmentActivity), object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return FollowersViewModel(type) as T
                    }
                }).get(FollowersViewModel::class.java).apply {
                    pages?.observe((context as FragmentActivity), object : Observer<PagedList<PostItem>?> {
                        override fun onChanged(pagedList: PagedList<PostItem>?) {
                            adapter?.submitList(pagedList)
                        }
                    })

                    networkState?.observe((context as FragmentActivity), object : Observer<NetworkState?> {
                        override fun onChanged(state: NetworkState?) {
                            applyLoadState(state)
                        }
                    })
                }
            }
            else -> {
                otherViewModel = ViewModelProvider((context as FragmentActivity), object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // memberId is captured only here, so a second OTHER feed in the same
                        // activity reuses the first model and its member id.
                        return OtherPostsViewModel(type, memberId) as T
                    }
                }).get(OtherPostsViewModel::class.java).apply {
                    pages?.observe((context as FragmentActivity), object : Observer<PagedList<PostItem>?> {
                        override fun onChanged(pagedList: PagedList<PostItem>?) {
                            adapter?.submitList(pagedList)
                        }
                    })
                    networkState?.observe((context as FragmentActivity), object : Observer<NetworkState?> {
                        override fun onChanged(state: NetworkState?) {
                            applyLoadState(state)
                        }
                    })
                }
            }
        }
    }

    /**
     * Turns the spinner on without loading anything; hideRefreshing turns it off.
     */
    fun showRefreshing(){
        binding.swipeRefreshLayout.isRefreshing = true
    }

    // Replaces the post with the same id in the loaded list and redraws it.
    fun updatePost(post: MemberWinePost?){
        // Scans every loaded item; each match has its post replaced in place and the whole list
        // redrawn, since the item objects themselves do not change.
        adapter?.currentList?.forEachIndexed { index, postItem ->
            if (postItem?.post?.postId == post?.postId){
                adapter?.currentList!![index]!!.post = post!!
                adapter?.notifyDataSetChanged()
            }

        }
    }

    /**
     * Turns the spinner off directly, whatever the current load state.
     */
    fun hideRefreshing(){
        binding.swipeRefreshLayout.isRefreshing = false
    }

    // Drops the cached page for this feed type and reloads it from the start.
    fun refreshData(){
        // The spinner is cleared again by applyLoadState once the reloaded data reports EMPTY or
        // SUCCESS.
        binding.swipeRefreshLayout.isRefreshing = true
        // Throws a NullPointerException if type was never set.
        FeedAdapter.clearLocalPage(type!!)
        when (type) {
            FeedType.MyWinePost -> {
                // If no data source exists yet, the null-checked chain does nothing and the
                // spinner stays on until a new state arrives.
                myViewModel?.dataSourceFactory?.sourceLiveData?.value?.invalidate()
            }
            FeedType.DISCOVER -> {
                discoverViewModel?.dataSourceFactory?.sourceLiveData?.value?.invalidate()
            }
            FeedType.FOR_YOU -> {
                foryouViewModel?.dataSourceFactory?.sourceLiveData?.value?.invalidate()
            }
            FeedType.FOLLOWERS -> {
                followerViewModel?.dataSourceFactory?.sourceLiveData?.value?.invalidate()
            }
            else -> {
                otherViewModel?.dataSourceFactory?.sourceLiveData?.value?.invalidate()
            }
        }
    }

    /**
     * Stores the id as text for OtherPostsViewModel; call it before initialize so the view model
     * is created with it.
     */
    fun setMemberId(integer: Int?) {
        memberId = integer.toString()
    }

    companion object
}
