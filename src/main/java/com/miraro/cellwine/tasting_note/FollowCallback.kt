/*
 * Applies a successful follow reply to OtherPeopleWinePostActivity, storing the returned
 * followingStatus and refreshing the button, follower count and posts; a failed reply shows
 * errorMsg in a dialog.
 */
package com.miraro.cellwine.tasting_note

import app.api.MemberApiClient
import org.json.JSONObject
import app.util.ViewUtils

class FollowCallback(private val activity: OtherPeopleWinePostActivity) : MemberApiClient.OnHttpCallBack {
    override fun onResult(isSuccessful: Boolean, contentString: String, errorMsg: String) {
        if (isSuccessful) {
            activity.member.followingStatus = JSONObject(contentString).optString("followingStatus", "")
            activity.updateFollowState(activity.member.followingStatus)
            // Adds one to the displayed follower count, so 12 becomes 13.
            activity.binding.tvFollowerCnt.text = (activity.binding.tvFollowerCnt.text.toString().toInt() + 1).toString()
            activity.setupFollowersClick()
            activity.updatePostsView(activity.member)
        } else {
            ViewUtils.showConfirmDialog(activity, errorMsg, null)
        }
    }
}
