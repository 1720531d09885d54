package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.feed.FeedDataSourceFactory
import app.feed.NetworkState
import com.miraro.cellwine.ui.InfinityFeedsView
import model.PostItem

/**
 * One paged feed of wine posts (20 a page, as the feed requests ask): the pages, the loading state
 * of the current page source, and the factory of the sources; invalidating the current source
 * reloads the feed from its first page. query is the member whose posts an OTHER feed shows.
 */
open class FeedViewModel(type: InfinityFeedsView.FeedType?, query: String? = null) : ViewModel() {
    val dataSourceFactory: FeedDataSourceFactory? = FeedDataSourceFactory(type!!).apply { searchQuery = query ?: "" }
    val pages: LiveData<PagedList<PostItem>>? = LivePagedListBuilder(dataSourceFactory!!, 20).build()
    val networkState: LiveData<NetworkState>? = dataSourceFactory!!.sourceLiveData.switchMap { it.networkState }
}

class MyPostsViewModel(type: InfinityFeedsView.FeedType?) : FeedViewModel(type)

class DiscoverViewModel(type: InfinityFeedsView.FeedType?) : FeedViewModel(type)

class ForYouViewModel(type: InfinityFeedsView.FeedType?) : FeedViewModel(type)

class FollowersViewModel(type: InfinityFeedsView.FeedType?) : FeedViewModel(type)

class OtherPostsViewModel(type: InfinityFeedsView.FeedType?, memberId: String?) : FeedViewModel(type, memberId)
