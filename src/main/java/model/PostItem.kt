package model

import com.miraro.cellwine.data.Gson.tastingNoteFeedData.GlobalVintageWineFollowing
import com.miraro.cellwine.room.local_storage_data.MemberWinePost

/**
 * One feed entry: a tasting post, or a followed vintage ("tasting_post" or
 * "global_vintage_wine_following" in type).
 */
data class PostItem(val id: Int = 0,
                    val type: String? = null,
                    var post: MemberWinePost? = null,
                    val following: GlobalVintageWineFollowing? = null)
