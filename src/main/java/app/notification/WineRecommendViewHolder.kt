/*
 * Binds a row about a followed vintage wine and handles the network actions started from it.
 * `bindFollowing` builds a clickable sentence naming who sent the request, shows the wine, the
 * date and the recommendation count, and wires the follow toggle, delete and recommend buttons.
 * Recommending is a chain: the wine is first added to the cellar, the returned `memberActivityId`
 * is passed to `postRecommendation`, and on success the data is synced and
 * `showRecommendSuccessDialog` opens. Withdrawing and deleting both call `unfollowGlobalVintage`
 * and then report success through the shared `deleteListener`. The holder's context must be a
 * `BaseActivity`, because progress and dialogs go through it.
 */
package app.notification

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miraro.cellwine.R
import com.miraro.cellwine.data.Gson.tastingNoteFeedData.GlobalVintageWineFollowing
import com.miraro.cellwine.room.local_storage_data.GlobalWine
import com.miraro.cellwine.room.local_storage_data.MemberWinePost
import com.miraro.cellwine.room.local_storage_data.WineJsonParser
import com.miraro.cellwine.tasting_note.NewTastingPostActivity
import com.miraro.cellwine.tasting_note.OtherPeopleWinePostActivity
import com.miraro.cellwine.tasting_note.SocialFollowActivity
import com.miraro.cellwine.tasting_note.TastingNoteListActivity
import com.miraro.cellwine.wine.WineInfoActivity
import app.api.HttpConstants
import app.api.MemberApiClient
import app.binding.WinePostHeaderBinding
import app.data.CloudSyncManager
import dialog.CellWineAlertDialog
import image.PicassoHelper
import app.post.TastingPostData
import app.post.TastingPostImages
import app.text.ClickableTextSpan
import app.ui.BaseActivity
import app.util.TextFormatter
import app.util.UserPrefs
import app.util.ViewUtils
import org.json.JSONObject

/**
 * `type` changes the layout of the row: "typeMy" forces the single-name sentence and shows the
 * delete icon.
 */
class WineRecommendViewHolder(itemView: View, private val type: String) : RecyclerView.ViewHolder(itemView) {
    /**
     * Null until `setDeleteListener` is called; callers use a safe call, so success then has no
     * effect outside this holder.
     */
    private var deleteListener: OnDeleteSuccessListener? = null

    private val binding = WinePostHeaderBinding.bind(itemView)


    fun getDeleteListener(): OnDeleteSuccessListener? {
        return deleteListener
    }

    fun setDeleteListener(deleteListener: OnDeleteSuccessListener) {
        this.deleteListener = deleteListener
    }


    companion object {
        fun createViewHolder(parent: ViewGroup, type: String): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            val itemView = layoutInflater.inflate(R.layout.item_wine_recommend, parent, false)
            return WineRecommendViewHolder(itemView, type)
        }
    }

    interface OnDeleteSuccessListener {
        fun onSuccess()
    }

    /**
     * Re-entered from the follow button handlers after `isFollowing` changes, so each call sets
     * every text, colour and listener again rather than adding to earlier state.
     */
    fun bindFollowing(following: GlobalVintageWineFollowing?) {
        // The cast throws if the view was inflated with a context that is not a `BaseActivity`.
        val activity = itemView.context as BaseActivity
        val member = following!!.member!!
        // Throws if `followStats` or `memberTotal` is null. With more than one member, for any
        // type but "typeMy", the sentence names the member plus a linked count of others;
        // otherwise it names only the member.
        if (following.followStats?.memberTotal!! > 1 && !(type == "typeMy")) {
            // The named member is left out of the count, so a `memberTotal` of 4 gives 3 others.
            val otherCount = following.followStats!!.memberTotal!! - 1
            var otherStr = ""
            // Exactly one other member uses the singular string resource; every larger count uses
            // the plural one.
            if (otherCount == 1) {
                val string = itemView.context.getString(R.string.k_system_number_winelover)
                otherStr = java.lang.String.format(string, otherCount.toString())
            } else {
                val string = itemView.context.getString(R.string.k_system_number_winelovers)
                otherStr = java.lang.String.format(string, otherCount.toString())
            }

            val string =
                java.lang.String.format(
                    "%s %s %s %s",
                    member.name,
                    itemView.context.getString(R.string.k_system_and),
                    otherStr,
                    itemView.context.getString(R.string.k_3_3_people_sent_request)
                )
            // the link to the other followers starts right after "<name> <and> "
            val prefix =
                java.lang.String.format(
                    "%s %s ",
                    member.name,
                    itemView.context.getString(R.string.k_system_and)
                )
            val startIndex = prefix.length
            // For a member named "Ann" and an "and" text of "and", the prefix "Ann and " has
            // length 8, so the count link starts at 8 and, if `otherStr` has 13 characters, ends
            // at 21.
            val endIndex = startIndex + otherStr.length
            val textSpannable = SpannableString(string)


            // Tapping the name opens that member's posts, identified by the member's sha.
            textSpannable.setSpan(object : ClickableTextSpan() {
                override fun onClick(widget: View) {
                    val otherIntent = Intent()
                    otherIntent.setClass(activity, OtherPeopleWinePostActivity::class.java)
                    otherIntent.putExtra("keyOtherMemberSha", member.sha.toString())
                    activity.startActivity(otherIntent)
                }
            }, 0, member.name!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


            // Tapping the count opens the follower list for this vintage, passed with `keyType` 7.
            textSpannable.setSpan(object : ClickableTextSpan() {
                override fun onClick(widget: View) {
                    val memberWineListIntent = Intent()
                    memberWineListIntent.putExtra("keyGlobalVintageWine", following.globalVintageWine)
                    memberWineListIntent.putExtra("keyType", 7)
                    memberWineListIntent.setClass(activity, SocialFollowActivity::class.java)
                    activity.startActivity(memberWineListIntent)
                }
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


            // Both clickable ranges are also coloured black.
            textSpannable.setSpan(ForegroundColorSpan(Color.BLACK), 0, member.name!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            textSpannable.setSpan(ForegroundColorSpan(Color.BLACK), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tastingPostNameText.text = textSpannable

        } else {
            val string =
                java.lang.String.format(
                    "%s %s",
                    member.name,
                    itemView.context.getString(R.string.k_3_3_1person_sent_request)
                )

            val textSpannable = SpannableString(string)


            textSpannable.setSpan(object : ClickableTextSpan() {
                override fun onClick(widget: View) {
                    val otherIntent = Intent()
                    otherIntent.setClass(activity, OtherPeopleWinePostActivity::class.java)
                    otherIntent.putExtra("keyOtherMemberSha", member.sha.toString())
                    activity.startActivity(otherIntent)
                }
            }, 0, member.name!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


            textSpannable.setSpan(ForegroundColorSpan(Color.BLACK), 0, member.name!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tastingPostNameText.text = textSpannable
        }

        // Without a LinkMovementMethod the TextView does not send taps to the clickable spans.
        binding.tastingPostNameText.movementMethod = LinkMovementMethod.getInstance()

        PicassoHelper(itemView.context).setPlaceholderResId(R.mipmap.avatar_placeholder).load(binding.winePostAvatar, member.imageUrl)

        binding.deleteImage.visibility = if (following.member?.id.toString() == UserPrefs(activity).memberId) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // This second assignment decides the final visibility, so the delete icon shows only for
        // the "typeMy" type.
        binding.deleteImage.visibility = if (type == "typeMy") {
            View.VISIBLE
        } else {
            View.GONE
        }


        binding.dateText.text = TextFormatter.formatDate(
            itemView.context, following.createdAt
        )
        binding.recommendCountText.text = String.format(
            itemView.context.getString(R.string.k_3_3_public_wine_number_moments),
            following.recommendStats?.total.toString()
        )
        // The count is hidden when no total is known.
        binding.recommendCountText.visibility = if (following.recommendStats?.total == null) View.GONE else View.VISIBLE

        val vintage = binding.wineView.findViewById<TextView>(R.id.vintage)
        // The vintage view is looked up inside the wine view and set only when it exists.
        vintage?.apply {
            text = following.globalVintageWine?.vintage
        }
        // The wine data has to be set before `bindGlobalWine` draws it.
        binding.wineView.setGlobalWineData(following.globalWine)
        binding.wineView.bindGlobalWine()
        binding.wineView.setOnClickListener {
            val intent = Intent()
            intent.setClass(itemView.context, WineInfoActivity::class.java)

            // Throws at tap time if `globalWine` is null.
            intent.putExtra("wine_id", following.globalWine!!.wineSha)
            intent.putExtra("my_wine_vintage", following.globalVintageWine?.vintage)
            itemView.context.startActivity(intent)
        }

        // Throws if `isFollowing` is null.
        if (following.isFollowing!!) {
            binding.followVintageWineText.text =
                itemView.context.getString(R.string.k_3_3_button_request_interstered_sent)
            binding.followVintageWineText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorGray))
            binding.followVintageWineText.setOnClickListener {
                ViewUtils.showConfirmCancelDialog(
                    itemView.context,
                    activity.getString(R.string.k_system_alert_withdraw_request),
                    null
                ) { dataLog, _ ->
                    activity.showProgress()
                    // The state is flipped and the row rebound before the request returns, so the
                    // button switches to the not-following look at once; a failed request shows
                    // the error but leaves the flipped state in place.
                    following.isFollowing = false
                    bindFollowing(following)
                    MemberApiClient(itemView.context).setOnHttpCallBack(object :
                        MemberApiClient.OnHttpCallBack {
                        override fun onResult(
                            success: Boolean,
                            response: String,
                            errorMsg: String
                        ) {
                            activity.hideProgress()
                            if (success) {
                                // The owner is notified so it can refresh or remove the row.
                                getDeleteListener()?.onSuccess()
                            } else {
                                ViewUtils.showConfirmDialog(activity, errorMsg, null)
                            }
                        }
                    }).unfollowGlobalVintage(following.globalVintageWine!!)
                }
            }
        } else {
            binding.followVintageWineText.text =
                itemView.context.getString(R.string.k_3_3_button_request_interested)
            binding.followVintageWineText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
            binding.followVintageWineText.setOnClickListener {
                // The row switches to the followed look immediately; no callback is registered
                // here, so the result of the follow request is not checked.
                following.isFollowing = true
                bindFollowing(following)
                MemberApiClient(itemView.context).postGlobalVintageFollow(following.globalVintageWine!!)
            }
        }

        binding.recommendCountText.setOnClickListener {
            val intent = Intent()
            intent.setClass(itemView.context, TastingNoteListActivity::class.java)
            intent.putExtra("ARG_GLOBAL_VINTAGE_WINE_ID WINE_POST_LIST", following.globalVintageWine?.id.toString())
            itemView.context.startActivity(intent)
        }

        binding.deleteImage.setOnClickListener {
            confirmDelete(activity, following)
        }

        // Progress is shown here and hidden only at the end of the chain: on a failed cellar add,
        // or when `postRecommendation` gets its response.
        binding.recommendText.setOnClickListener {
            activity.showProgress()
            MemberApiClient(activity).setOnHttpCallBack(object :
                MemberApiClient.OnHttpCallBack {
                override fun onResult(success: Boolean, response: String, errorMsg: String) {
                    if (success) {
                        // the progress stays visible until the recommendation post is sent
                        val memberActivityId = JSONObject(response).optString("memberActivityId")
                        postRecommendation(memberActivityId, following.globalWine!!)
                    } else {
                        activity.hideProgress()
                        ViewUtils.showConfirmDialog(activity, errorMsg, null)
                    }
                }
            }).addGlobalWineToCellar(following.globalWine!!, following.globalVintageWine!!.vintage.toString())

        }
    }

    /**
     * Deleting sends the same unfollowGlobalVintage call as withdrawing a request.
     */
    private fun confirmDelete(activity: BaseActivity, following: GlobalVintageWineFollowing) {
        // Nothing is sent unless the user confirms the dialog.
        ViewUtils.showConfirmCancelDialog(
            itemView.context, activity.getString(R.string.k_system_alert_delete_default), null
        ) { _, _ ->
            activity.showProgress()
            MemberApiClient(itemView.context).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
                override fun onResult(success: Boolean, response: String, errorMsg: String) {
                    activity.hideProgress()
                    if (success) {
                        // Success uses the same listener as withdrawing a request, so the owner
                        // handles both in the same way.
                        getDeleteListener()?.onSuccess()
                    } else {
                        ViewUtils.showConfirmDialog(activity, errorMsg, null)
                    }
                }
            }).unfollowGlobalVintage(following.globalVintageWine!!)
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; the blue button opens the post editor
     * with the created post so more details can be added, and the close button only closes it.
     */
    private fun showRecommendSuccessDialog(winePost: MemberWinePost) {
        val activity = itemView.context as BaseActivity
        val builder = CellWineAlertDialog(activity)
        builder.setCancelable(false)
        val view = activity.layoutInflater.inflate(R.layout.dialog_recommend_success, null)
        builder.setCustomView(view)
        builder.setBlueButton(R.string.k_12_0_recommend_alert_btn_addmoreinfo) {
            val intent = Intent()
            intent.setClass(activity, NewTastingPostActivity::class.java)
            intent.putExtra("keyMemberWinePost", winePost)
            intent.putExtra("keyFinishedNavigation", "navigationDiscover")
            activity.startActivity(intent)
            builder.dismiss()
        }
        builder.setCloseButton()
        builder.show()
    }

    /**
     * Builds a public post marked as a recommendation whose only image entry is the front side,
     * with the wine's own image URL.
     */
    private fun postRecommendation(data: String, globalWine: GlobalWine) {
        val tastingPost = TastingPostData()
        val images = TastingPostImages()
        images.side = "front"
        // Both lines use safe calls, so if `images` or `urls` is null the post is sent without an
        // image URL; otherwise the URL is added to the entry just inserted at index 0.
        tastingPost.images?.add(0, images)
        tastingPost.images?.get(0)?.urls?.add(globalWine.imageUrl)
        tastingPost.memberActivityId = data
        tastingPost.permission = HttpConstants.WINE_POST_PERMISSION_PUBLIC.toInt()
        tastingPost.isRecommend = true
        val activity = itemView.context as BaseActivity
        MemberApiClient(activity).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
            override fun onResult(success: Boolean, response: String, errorMsg: String) {
                val activity = itemView.context as BaseActivity
                // This ends the progress shown when the recommend button was tapped.
                activity.hideProgress()
                if (success) {

                    // Syncs the recommended wine first, then everything else, before the success
                    // dialog opens.
                    CloudSyncManager(activity).syncGlobalWine(globalWine.wineSha)
                    CloudSyncManager(activity).syncAll()
                    // The response is parsed into the created post, which is passed to the
                    // dialog's editor button.
                    showRecommendSuccessDialog(WineJsonParser.parseMemberWinePost(response))

                } else {
                    ViewUtils.showConfirmDialog(activity, errorMsg, null)
                }
            }
        }).createTastingPost(tastingPost)
    }

}
