/*
 * Feeds a RecyclerView with member notifications: setItems stores a nullable list, getItemCount
 * reports its size, and each row inflates item_member_notification and passes the item at its
 * position to NotificationViewHolder.bind.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import notification.MemberNotification
import app.notification.NotificationViewHolder
import com.miraro.cellwine.R

class NotificationAdapter(private val activity: FragmentActivity) : RecyclerView.Adapter<NotificationViewHolder>() {
    private val inflater = LayoutInflater.from(activity)
    private var items: List<MemberNotification>? = null

    /**
     * Only swaps the reference and calls no notify method, so rows stay as they were until the
     * adapter is refreshed elsewhere.
     */
    fun setItems(items: List<MemberNotification>?) {
        this.items = items
    }

    // inflate list item and return view holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view = inflater.inflate(R.layout.item_member_notification, parent, false)
        return NotificationViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no row is bound before setItems gets a list.
        return this.items?.size ?: 0
    }

    // fill list item by data
    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(this.items?.get(position))
    }
}
