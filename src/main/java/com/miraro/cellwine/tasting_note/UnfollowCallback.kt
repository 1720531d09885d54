/*
 * Handles the reply to an unfollow request: success clears member's followingStatus and redraws
 * the button, follower count, link and posts; failure shows errorMsg in a dialog.
 */
package com.miraro.cellwine.tasting_note

import app.api.MemberApiClient
import app.util.ViewUtils

class UnfollowCallback(private val activity: OtherPeopleWinePostActivity) : MemberApiClient.OnHttpCallBack {
    override fun onResult(isSuccessful: Boolean, contentString: String, errorMsg: String) {
        if (isSuccessful) {
            activity.member.followingStatus = ""
            // Example: 1 becomes 0, so setupFollowersClick then removes the followers listener.
            activity.binding.tvFollowerCnt.text = (activity.binding.tvFollowerCnt.text.toString().toInt() - 1).toString()
            activity.updateFollowState("")
            activity.setupFollowersClick()
            activity.updatePostsView(activity.member)
        } else {
            ViewUtils.showConfirmDialog(activity, errorMsg, null)
        }
    }
}
