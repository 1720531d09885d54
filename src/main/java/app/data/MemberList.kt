package app.data

import com.miraro.cellwine.room.local_storage_data.Member

/**
 * Members of a social list: followers, followings or follow requests.
 */
class MemberList {
    var members: MutableList<Member> = mutableListOf()
}
