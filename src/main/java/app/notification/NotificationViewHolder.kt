/*
 * Shows one member notification as a RecyclerView row and routes taps to the matching screen. bind
 * sets the icon from iconsByType, the message, the formatted date and a background that shows read
 * state, then installs a click listener. A tap first marks the notification read through
 * MemberApiClient. handleClick then picks a destination by notification type, and the open helpers
 * refine that choice by extra.type and pass ids from the extra as intent extras.
 */
package app.notification

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.api.MemberApiClient
import app.binding.NotificationItemBinding
import app.util.TextFormatter
import com.miraro.cellwine.R
import com.miraro.cellwine.cellar.CellarDashboardActivity
import com.miraro.cellwine.member_plan.MemberPlanChoosePlanActivity
import com.miraro.cellwine.shipping_list.ShippingListActivity
import com.miraro.cellwine.tasting_note.OtherPeopleWinePostActivity
import com.miraro.cellwine.tasting_note.SocialFollowActivity
import com.miraro.cellwine.tasting_note.TastingNoteSinglePostPageActivity
import com.miraro.cellwine.wine.CellarWineListActivity
import notification.MemberNotification

class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Created once per holder from itemView and reused by every bind.
     */
    private val binding = NotificationItemBinding.bind(itemView)
    /**
     * Maps notification type strings to icon resources; the keys are the same strings handleClick
     * matches on. The map is filled per holder in init.
     */
    private val iconsByType = HashMap<String,Int>()

    init {
        iconsByType["Like"] = R.mipmap.wishlist_24_m_100_border
        iconsByType["Reminder"] = R.mipmap.reminder_24_m_100
        iconsByType["Friend"] = R.mipmap.friends_24_m_100
        iconsByType["Moment"] = R.mipmap.winemoment_24_m_100
        iconsByType["ShippingList"] = R.mipmap.shippinglistopen_36_m_100
        iconsByType["Cost"] = R.mipmap.cost_24
        iconsByType["Comment"] = R.mipmap.comments_24_m_100
        iconsByType["Ad"] = R.mipmap.wishlist_36_m_100
        iconsByType["WineButler"] = R.mipmap.winebutler_24_m_100
    }

    fun bind(notification: MemberNotification?) {
        // bind requires a non-null notification whose type is a key in iconsByType; otherwise one
        // of the !! assertions throws NullPointerException.
        val icon = iconsByType[notification!!.type]
        binding.icon.setImageResource(icon!!)
        binding.message.text = notification.text
        binding.date.text = TextFormatter.format(itemView.context, notification.date)
        // Read notifications get a white background, unread ones the accent background color.
        itemView.setBackgroundColor(if(notification.isRead) ContextCompat.getColor(itemView.context, R.color.colorWhite) else ContextCompat.getColor(itemView.context, R.color.colorAccentBackground))

        // Set on every bind, replacing the previous listener, so a recycled row opens the
        // notification it currently shows.
        itemView.setOnClickListener {
            handleClick(notification, it)
        }
    }

    private fun handleClick(memberNotification: MemberNotification, view: View) {
        val api = MemberApiClient(itemView.context)
        // Marked read before navigation, for every type, including types that match no branch
        // below.
        api.markNotificationRead(memberNotification.id)

        // Moment, Comment and Like all open the single tasting-note page; Reminder and Cost both
        // open the cellar dashboard; any other type opens nothing.
        when (memberNotification.type) {
            "Moment" -> { //moves to tasting note item
                openTastingNote(memberNotification)
            }
            "Comment" -> { //comment put on moment , open tasting note
                openTastingNote(memberNotification)
            }
            "Like" -> { // open tasting note
                openTastingNote(memberNotification)
            }
            "Reminder" -> { // cellar
                val intent = Intent()
                intent.setClass(itemView.context, CellarDashboardActivity::class.java)
                itemView.context.startActivity(intent)

            }
            "Friend" -> { // list
                openFollowerScreen(memberNotification)
            }
            "ShippingList" -> { // open shipping list
                val intent = Intent()
                intent.setClass(itemView.context, ShippingListActivity::class.java)
                itemView.context.startActivity(intent)

            }
            "Cost" -> { // open cellar
                val intent = Intent()
                intent.setClass(itemView.context, CellarDashboardActivity::class.java)
                itemView.context.startActivity(intent)
            }
            "Ad" -> { // open webview or plan
                openLinkOrPlan(memberNotification)
                
            }
            "WineButler" -> { // open cellar wine list
              openCellar(memberNotification)
            }
            
        }
    }
    
    /**
     * Extra type WebView opens extra.url with ACTION_VIEW and MemberPlan opens the plan chooser; a
     * null extra or any other type opens nothing.
     */
    private fun openLinkOrPlan(memberNotification: MemberNotification) {
        val notificationExtra = memberNotification.extra 
        if (notificationExtra?.type == "WebView") {
            val uri = Uri.parse(notificationExtra?.url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            itemView.context.startActivity(intent)
        }
        else if (notificationExtra?.type == "MemberPlan") {
            val intent = Intent()
            intent.setClass(itemView.context, MemberPlanChoosePlanActivity::class.java)

            itemView.context.startActivity(intent)
        }
    }
    
    /**
     * Opens the cellar wine list only when extra.type is Cellar, passing extra.id under cellar_id.
     */
    private fun openCellar(memberNotification: MemberNotification) {
        val notificationExtra = memberNotification.extra
        if (notificationExtra?.type == "Cellar") {
            val intent = Intent()
            intent.setClass(itemView.context, CellarWineListActivity::class.java)
            intent.putExtra("cellar_id", notificationExtra?.id)
            itemView.context.startActivity(intent)
        }
    }

    /**
     * Chooses a social screen by extra.type: Member, FollowerList, Post or FollowerRequest; a null
     * extra or any other type opens nothing.
     */
    private fun openFollowerScreen(memberNotification: MemberNotification) {
        val notificationExtra = memberNotification.extra
        if (notificationExtra?.type == "Member") { // open member wine post
            val intent = Intent()
            intent.setClass(itemView.context, OtherPeopleWinePostActivity::class.java)
            intent.putExtra("keyOtherMemberSha", notificationExtra?.memberSha)
            itemView.context.startActivity(intent)
        }
        else if (notificationExtra?.type == "FollowerList") { // follwer
            val intent = Intent()
            intent.setClass(itemView.context, SocialFollowActivity::class.java)
            intent.putExtra("keyType", 2)//follower page
            itemView.context.startActivity(intent)

        }
        else if (notificationExtra?.type == "Post") { // following post
            // Post reuses the tasting-note page, so extra.id is taken as a tasting id.
            openTastingNote(memberNotification)

        }
        else if (notificationExtra?.type == "FollowerRequest") { // request page
            val intent = Intent()
            intent.setClass(itemView.context, SocialFollowActivity::class.java)
            intent.putExtra("keyType", 3)//requests
            itemView.context.startActivity(intent)

        }
    }

    /**
     * Passes extra.id under keyTastingId; when the notification has no extra, a null id is put.
     */
    private fun openTastingNote(memberNotification: MemberNotification) {
        val intent = Intent()
        intent.setClass(itemView.context, TastingNoteSinglePostPageActivity::class.java)
        intent.putExtra("keyTastingId", memberNotification.extra?.id)
        itemView.context.startActivity(intent)

    }

    companion object
}
