/*
 * Shows the social side of one vintage of a global wine: how many members sent a request for it
 * and how many recommend it, each with the first member's avatar, plus buttons to send or withdraw
 * a request and to recommend. The host pushes data in through updateWine, which wires the click
 * handlers and then renders both stat blocks. Whether the request button sends or withdraws is
 * decided from the follow stats on every update. Recommending chains two MemberApiClient calls:
 * add the wine to the cellar, then create a public tasting post using the returned activity id.
 * After that it resyncs and offers to open the post editor. The loading indicator is shown before
 * each call and hidden in the callbacks.
 */
package com.miraro.cellwine.wine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import analytics.Analytics
import app.api.HttpConstants
import app.api.MemberApiClient
import binding.WineSocialBinding
import app.data.CloudSyncManager
import app.ui.ActivityAwareFragment
import app.util.UserPrefs
import app.util.ViewUtils
import com.miraro.cellwine.R
import com.miraro.cellwine.data.Gson.tastingNoteFeedData.FollowStats
import com.miraro.cellwine.room.local_storage_data.GlobalVintageWine
import com.miraro.cellwine.room.local_storage_data.GlobalWine
import com.miraro.cellwine.room.local_storage_data.MemberWinePost
import com.miraro.cellwine.room.local_storage_data.WineJsonParser
import com.miraro.cellwine.tasting_note.NewTastingPostActivity
import com.miraro.cellwine.tasting_note.SocialFollowActivity
import dialog.CellWineAlertDialog
import image.PicassoHelper
import org.json.JSONObject
import app.post.TastingPostData
import app.post.TastingPostImages

class WineSocialFragment : ActivityAwareFragment() {

    /**
     * Set only in onCreateView, so any binder reached before the view exists would throw;
     * updateWine guards against that.
     */
    private lateinit var binding: WineSocialBinding

    companion object Factory {
        private const val ARG_WINE_ID = "wine_id"
        private const val ARG_MY_WINE_ID = "my_wine_id"

        /**
         * The wine id travels in the arguments bundle so it survives the fragment being recreated
         * by the system.
         */
        fun newInstance(wineId: String): WineSocialFragment {
            val args = Bundle()
            args.putString(ARG_WINE_ID, wineId)
            val fragment = WineSocialFragment()
            fragment.arguments = args
            return fragment
        }

    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = WineSocialBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * Returns silently until the view exists. Both stat binders set avatarLayout's visibility, and
     * bindFollowStats runs last, so its decision is the one that shows.
     */
    fun updateWine(globalVintageWine: GlobalVintageWine, globalWine: GlobalWine) {
        if (view == null) return
        bindClickListeners(globalWine, globalVintageWine)
        bindRecommendStats(globalVintageWine)
        bindFollowStats(globalWine, globalVintageWine)
    }

    private fun bindClickListeners(globalWine: GlobalWine, globalVintageWine: GlobalVintageWine) {
        // These two launches differ only in keyType, 7 here and 8 below, which
        // SocialFollowActivity receives along with the vintage.
        binding.requestText.setOnClickListener {
            val intent = Intent()
            intent.putExtra("keyGlobalVintageWine", globalVintageWine)
            intent.putExtra("keyType", 7)
            intent.setClass(requireContext(), SocialFollowActivity::class.java)
            startActivity(intent)
        }
        binding.recommendText.setOnClickListener {
            val intent = Intent()
            intent.putExtra("keyGlobalVintageWine", globalVintageWine)
            intent.putExtra("keyType", 8)
            intent.setClass(requireContext(), SocialFollowActivity::class.java)
            startActivity(intent)
        }
        // The loading indicator stays up across both chained calls; it is hidden here only on
        // failure, and otherwise in createMoment's callback.
        binding.recommendButton.setOnClickListener {
            if (activity == null) return@setOnClickListener
            showLoading()
            Analytics.logEvent("GlobalWine", "GlobalWine_Click_CreateMoment", "")
            MemberApiClient(activity)
                    .setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
                        override fun onResult(success: Boolean, jsonData: String, errorMsg: String) {
                            if (success) {
                                // JSONObject throws if jsonData is not valid JSON, and nothing in
                                // this callback catches it.
                                val json = JSONObject(jsonData)
                                val activityId = json.optString("memberActivityId")
                                createMoment(activityId, globalWine)
                            } else {
                                hideLoading()
                                ViewUtils.showConfirmDialog(activity, errorMsg, null)
                            }
                        }
                    })
                    .addGlobalWineToCellar(globalWine, globalVintageWine.vintage.toString())
        }
    }

    /**
     * 撤销点击
     */
    private fun bindWithdrawClick(globalWine: GlobalWine, globalVintageWine: GlobalVintageWine) {
        // Replaces any earlier listener on the same button, so only the mode chosen by the latest
        // bindFollowStats is active.
        binding.requestButton.setOnClickListener {
            if (activity == null) return@setOnClickListener
            // Any exception while building or showing the confirmation is swallowed, leaving the
            // tap without effect.
            try {
                AlertDialog.Builder(activity as Context)
                        .setCancelable(false)
                        .setMessage(R.string.k_system_alert_withdraw_request)
                        .setNegativeButton(R.string.k_2_4_1_search_cancel, null)
                        .setPositiveButton(R.string.k_system_alert_button_withdraw) { _, _ ->
                            showLoading()
                            MemberApiClient(activity)
                                    .setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
                                        override fun onResult(success: Boolean, jsonData: String, errorMsg: String) {
                                            hideLoading()
                                            if (success) {
                                                // On success, this wine's record is resynced by its
                                                // wineSha so local data reflects the withdrawn
                                                // request.
                                                CloudSyncManager(activity).syncGlobalWine(globalWine.wineSha)
                                            } else {
                                                ViewUtils.showConfirmDialog(activity, errorMsg, null)
                                            }
                                        }
                                    })
                                    .unfollowGlobalVintage(globalVintageWine)
                        }
                        .show()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The blue button hands the freshly created post to NewTastingPostActivity so details can be
     * added, then closes the dialog. The black button only dismisses.
     */
    private fun showRecommendSuccessDialog(post: MemberWinePost) {
        val dialog = CellWineAlertDialog(getActivity())
        dialog.setCancelable(false)
        // Inflated with no parent because the dialog hosts the view through setCustomView.
        val view = activity?.layoutInflater?.inflate(R.layout.dialog_recommend_success, null)
        dialog.setCustomView(view)
        dialog.setBlueButton(R.string.k_12_0_recommend_alert_btn_addmoreinfo) {
            val intent = Intent()
            intent.setClass(requireContext(), NewTastingPostActivity::class.java)
            intent.putExtra("keyFinishedNavigation", "navigationDiscover")
            intent.putExtra("keyMemberWinePost", post)
            getActivity()?.startActivity(intent)
            dialog.dismiss()
        }
        dialog.setBlackButtonDismiss()
        dialog.show()
    }


    /**
     * Compares each member id, as a string, to the stored memberId. For example, id 42 becomes
     * "42". A null stats object or null member list yields false.
     */
    private fun isRequestedByMe(followStats: FollowStats?): Boolean {
        if (followStats != null) {
            followStats.member?.forEach { member ->
                val id = member?.id.toString()
                if (id == UserPrefs(activity).memberId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 绑定请求个数
     */
    private fun bindFollowStats(globalWine: GlobalWine, globalVintageWine: GlobalVintageWine) {
        val followStats = globalVintageWine.followStats
        val memberTotal = followStats?.memberTotal
        // Requires a non-zero memberTotal. The next line then assumes the member list has at least
        // one non-null entry and throws if it does not.
        if (followStats != null && memberTotal != null && memberTotal != 0) {
            binding.avatarLayout.setVisibility(View.VISIBLE)
            val member = followStats.member!![0]!!
            // With memberTotal 3, k_system_number_other is formatted with 2 for the others beyond
            // the first member, and the plural request text is chosen. With 1, this part is empty
            // and the singular text is used.
            val memberName = if (memberTotal > 1) {
                String.format(getString(R.string.k_system_number_other), memberTotal - 1)
            } else {
                ""
            }
            // The member name is HTML-encoded because the whole string is parsed as HTML. The
            // trailing label is wrapped in a grey font tag.
            val requestCount = String.format("%s %s <font color='#999999'>%s</font>",
                    TextUtils.htmlEncode(member.name.toString()), memberName, getString(if (memberTotal > 1) R.string.k_3_3_people_sent_request else R.string.k_3_3_1person_sent_request))
            PicassoHelper(activity)
                    .setPlaceholderResId(R.mipmap.avatar_placeholder)
                    .load(binding.requestAvatar, member.imageUrl)
            // From API 24 the flagged overload is used, and older devices fall back to the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.requestText.setText(Html.fromHtml(requestCount, Html.FROM_HTML_MODE_LEGACY))
            } else {
                binding.requestText.setText(Html.fromHtml(requestCount))
            }

        } else {
            binding.avatarLayout.setVisibility(View.GONE)
            binding.requestText.setText(getString(R.string.k_3_3_text_first_sentrequest))
        }
        // Picks the button mode on every bind: withdraw with dimmed text if the current member is
        // in the list, otherwise send with the accent colour.
        if (isRequestedByMe(followStats)) {
            bindWithdrawClick(globalWine, globalVintageWine)
            binding.requestButton.setText(getString(R.string.k_3_3_button_requested))
            // The b2 alpha prefix gives black at about 70% opacity.
            binding.requestButton.setTextColor(Color.parseColor("#b2000000"))
        } else {
            bindSendRequestClick(globalWine, globalVintageWine)
            binding.requestButton.setText(getString(R.string.k_3_3_button_request))
            binding.requestButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        }
    }

    /**
     * 绑定请求
     */
    private fun bindSendRequestClick(globalWine: GlobalWine, globalVintageWine: GlobalVintageWine) {
        // On success the wine is resynced before the confirmation dialog is shown. A failure shows
        // the server's error message instead.
        binding.requestButton.setOnClickListener {
            if (activity == null) return@setOnClickListener
            showLoading()
            MemberApiClient(activity)
                    .setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
                        override fun onResult(success: Boolean, jsonData: String, errorMsg: String) {
                            hideLoading()
                            if (success) {
                                CloudSyncManager(activity).syncGlobalWine(globalWine.wineSha)
                                try {
                                    // Exceptions from showing this dialog are swallowed, so the
                                    // sync above still stands even if the alert never appears.
                                    AlertDialog.Builder(activity as Context)
                                            .setCancelable(false)
                                            .setTitle(R.string.k_3_3_alert_title_recommend_sent)
                                            .setMessage(R.string.k_3_3_alert_text_recommend_sent)
                                            .setPositiveButton(R.string.k_button_confirm, null)
                                            .show()
                                } catch (e: Exception) {
                                }
                            } else {
                                ViewUtils.showConfirmDialog(activity, errorMsg, null)
                            }
                        }
                    })
                    .postGlobalVintageFollow(globalVintageWine)
        }

    }

    /**
     * Uses the same layout logic as bindFollowStats, with no singular or plural split for the
     * label. It also writes avatarLayout, which bindFollowStats overwrites afterwards.
     */
    private fun bindRecommendStats(globalVintageWine: GlobalVintageWine) {
        val recommendStats = globalVintageWine.recommendStats
        val memberTotal = recommendStats?.memberTotal
        if (recommendStats != null && memberTotal != null && memberTotal != 0) {
            binding.avatarLayout.setVisibility(View.VISIBLE)
            // Same precondition as for follow stats: a non-zero total needs a first member
            // present.
            val member = recommendStats.member!![0]!!
            val memberName = if (memberTotal > 1) {
                String.format(getString(R.string.k_system_number_other), memberTotal - 1)
            } else {
                ""
            }
            val requestCount = String.format("%s %s<font color='#999999'>%s</font>", TextUtils.htmlEncode(member.name.toString()), memberName, getString(R.string.k_3_3_people_recommends))
            PicassoHelper(activity)
                    .setPlaceholderResId(R.mipmap.avatar_placeholder)
                    .load(binding.recommendAvatar, member.imageUrl)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.recommendText.setText(Html.fromHtml(requestCount, Html.FROM_HTML_MODE_LEGACY))
            } else {
                binding.recommendText.setText(Html.fromHtml(requestCount))
            }
        } else {
            binding.avatarLayout.setVisibility(View.GONE)
            binding.recommendText.setText(getString(R.string.k_3_3_text_become_frist_recommend))
        }
    }

    /**
     * Builds a public post containing one "front" image whose only URL is the wine's image URL,
     * tied to the activity id returned by addGlobalWineToCellar.
     */
    private fun createMoment(activityId: String, wine: GlobalWine) {
        val tastingPostPost = TastingPostData()
        val images = TastingPostImages().apply {
            side = "front"
        }
        // Safe calls mean that if images or urls are null, no image is attached and the post is
        // still sent.
        tastingPostPost.images?.add(0, images)
        tastingPostPost.images?.get(0)?.urls?.add(wine.imageUrl)

        tastingPostPost.activityId = activityId
        // The permission constant is converted to an Int, and the public flag is also set
        // explicitly.
        tastingPostPost.permission = HttpConstants.WINE_POST_PERMISSION_PUBLIC.toInt()
        tastingPostPost.setPublic(true)

        MemberApiClient(activity)
                .setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
                    override fun onResult(success: Boolean, jsonData: String, errorMsg: String) {
                        // This is where the loading indicator from the recommend click is finally
                        // hidden, whether the call succeeds or fails.
                        hideLoading()
                        if (success) {
                            CloudSyncManager(activity).syncGlobalWine(wine.wineSha)
                            // After the targeted sync of this wine, a full sync also runs.
                            CloudSyncManager(activity).syncAll()
                            // The response is parsed into a MemberWinePost so the success dialog
                            // can pass it on to the editor.
                            val memberWinePost = WineJsonParser.parseMemberWinePost(jsonData)
                            showRecommendSuccessDialog(memberWinePost)
                        } else {
                            ViewUtils.showConfirmDialog(activity, errorMsg, null)
                        }
                    }
                }).createTastingPost(tastingPostPost)
    }
}
