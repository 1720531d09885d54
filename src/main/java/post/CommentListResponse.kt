package post

import com.miraro.cellwine.data.kotlinData.MemberTastingPostComment

/**
 * The comments of one tasting post, as the server lists them.
 */
class CommentListResponse {
    var comments: MutableList<MemberTastingPostComment>? = null
}
