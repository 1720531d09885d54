/*
 * Builds a new FeedDataSource for its feed type each time the paging library asks and publishes it
 * through sourceLiveData, so observers can reach its networkState. searchQuery is read at
 * creation, so a change applies only after the next invalidate.
 */
package app.feed

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.miraro.cellwine.ui.InfinityFeedsView
import model.PostItem

class FeedDataSourceFactory(
    private val type: InfinityFeedsView.FeedType
) : DataSource.Factory<Int, PostItem>() {
    val sourceLiveData = MutableLiveData<FeedDataSource>()
    var searchQuery = ""
    override fun create(): DataSource<Int, PostItem> {
        val source = FeedDataSource(type, searchQuery)
        sourceLiveData.postValue(source)
        return source
    }


}
