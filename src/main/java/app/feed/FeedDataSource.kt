/*
 * Loads one feed as key-ordered pages of PostItem for the paging library. It first shows a page
 * saved in LocalDataStore when one exists, then always asks the server for the first page. Each
 * server response is parsed by WineJsonParser and saved back under the feed type. It is then
 * either shown directly or compared with the shown page, and the source is invalidated when they
 * differ. Later pages are fetched with the id of the last loaded item as the key, but only when
 * the first page reported more items. Progress and errors reach observers through networkState.
 */
package app.feed

import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import app.api.MemberApiClient
import app.util.LocalDataStore
import text.StringUtils
import com.facebook.FacebookSdk
import com.miraro.cellwine.room.local_storage_data.WineJsonParser
import com.miraro.cellwine.ui.InfinityFeedsView
import model.PostItem

/**
 * query is used only for the OTHER feed, as the member argument of the initial request.
 */
class FeedDataSource(val feedType: InfinityFeedsView.FeedType?, private val query: String?) :
    ItemKeyedDataSource<Int, PostItem>() {

    val networkState = MutableLiveData<NetworkState>()
    /**
     * Set from hasMore of the first page shown; while it is false, loadAfter returns without
     * calling its callback, so paging stops at that page.
     */
    private var initialLoaded = false
    /**
     * Raw JSON of the page delivered by loadInitial, kept to compare with the server's answer.
     */
    private var shownPage: String? = null

    /**
     * Each item's id is the key passed to loadAfter, so the next request continues after the last
     * loaded item.
     */
    override fun getKey(item: PostItem): Int {
        return item.id
    }

    /**
     * OTHER and a null feed type are never saved, so those feeds always wait for the network.
     */
    private fun saveLocalPage(page: String) {
        when (feedType) {
            InfinityFeedsView.FeedType.MyWinePost -> LocalDataStore.setMyPage(page)
            InfinityFeedsView.FeedType.DISCOVER -> LocalDataStore.setDiscoverPage(page)
            InfinityFeedsView.FeedType.FOR_YOU -> LocalDataStore.setForYouPage(page)
            InfinityFeedsView.FeedType.FOLLOWERS -> LocalDataStore.setFollowPage(page)
            else -> {

            }
        }
    }

    /**
     * Used for both stored and fresh pages. It posts success before delivering, then posts empty
     * when the page has no items, so observers of an empty feed see empty last.
     */
    private fun loadFromDatabase(page: String, callback: LoadInitialCallback<PostItem>) {
        networkState.postValue(NetworkState.success())
        shownPage = page
        saveLocalPage(page)
        val item = WineJsonParser.parseFeedPage(page)
        initialLoaded = item.hasMore
        callback.onResult(item.items)
        if (item.items.isEmpty()) {
            networkState.postValue(NetworkState.empty())
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<PostItem>
    ) {
        // The same size is used for the first request whether or not a stored page was shown.
        val pageSize = params.requestedLoadSize
        // Becomes true once a stored page has been delivered. The initial callback takes one
        // result, so a later network response that differs is stored and shown by a new source.
        var loadFromDatabase = false

        when (feedType) {
            InfinityFeedsView.FeedType.MyWinePost -> {
                if (!StringUtils.isEmpty(LocalDataStore.getMyPage())) {
                    loadFromDatabase(LocalDataStore.getMyPage(), callback)
                    loadFromDatabase = true
                }
            }
            InfinityFeedsView.FeedType.DISCOVER -> {
                if (!StringUtils.isEmpty(LocalDataStore.getDiscoverPage())) {
                    loadFromDatabase(LocalDataStore.getDiscoverPage(), callback)
                    loadFromDatabase = true
                }
            }
            InfinityFeedsView.FeedType.FOR_YOU -> {
                // the cached page is not used for this feed
                System.currentTimeMillis()
                LocalDataStore.getForYouLastUpdate()
            }
            InfinityFeedsView.FeedType.FOLLOWERS -> {
                if (!StringUtils.isEmpty(LocalDataStore.getFollowPage())) {
                    loadFromDatabase(LocalDataStore.getFollowPage(), callback)
                    loadFromDatabase = true
                }
            }
            else -> {

            }
        }

        // The request is sent even after a stored page was shown, so every new source refreshes
        // the feed from the server.
        MemberApiClient(FacebookSdk.getApplicationContext()).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
            override fun onResult(
                success: Boolean,
                response: String,
                errorMsg: String
            ) {
                if (success) {
                    // The fresh response is stored first, so the source rebuilt by invalidate
                    // below loads it as its stored page.
                    saveLocalPage(response)
                    if (feedType == InfinityFeedsView.FeedType.FOR_YOU) {
                        LocalDataStore.setForYouLastUpdate(System.currentTimeMillis())
                    }
                    if (!loadFromDatabase) {
                        loadFromDatabase(response, callback)
                        return
                    }
                    // Example: a stored page was shown and the server returns different JSON, so
                    // this source invalidates and its replacement shows the saved response.
                    // Identical JSON leaves the list as it is.
                    if (response != shownPage) invalidate()
                    return
                }
                // On failure no load callback is called, so the list keeps what it has and
                // observers receive the error message.
                networkState.postValue(NetworkState.failed(errorMsg))
            }
        }).apply {
            when (feedType) {
                InfinityFeedsView.FeedType.MyWinePost -> fetchMemberFeedPage(pageSize, 0)
                InfinityFeedsView.FeedType.DISCOVER -> fetchDiscoverFeedPage(pageSize, 0)
                InfinityFeedsView.FeedType.FOR_YOU -> fetchRecommendationFeed(pageSize, 0)
                InfinityFeedsView.FeedType.FOLLOWERS -> fetchFollowingFeed(pageSize, 0)
                InfinityFeedsView.FeedType.OTHER -> fetchMemberFeeds(pageSize, 0, query.toString())
                else -> {

                }
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<PostItem>) {
        if (!initialLoaded) return
        val page = params.key
        val limit = params.requestedLoadSize
        MemberApiClient(FacebookSdk.getApplicationContext()).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
            override fun onResult(
                success: Boolean,
                response: String,
                errorMsg: String
            ) {
                if (success) {
                    // Follow-on pages change neither initialLoaded nor the stored page; only first
                    // pages are saved.
                    callback.onResult(WineJsonParser.parseFeedPage(response).items)
                    return
                }
                networkState.postValue(NetworkState.failed(errorMsg))
            }
        }).apply {
            when (feedType) {
                InfinityFeedsView.FeedType.MyWinePost -> fetchMemberFeedPage(limit, page)
                InfinityFeedsView.FeedType.DISCOVER -> fetchDiscoverFeedPage(limit, page)
                InfinityFeedsView.FeedType.FOR_YOU -> fetchRecommendationFeed(limit, page)
                InfinityFeedsView.FeedType.FOLLOWERS -> fetchFollowingFeed(limit, page)
                else -> {

                }
            }
        }
    }

    /**
     * Items are only appended, so earlier pages are never requested.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<PostItem>) {}
}
