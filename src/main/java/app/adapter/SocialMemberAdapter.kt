/*
 * Shows a MemberList as social member rows and keeps that list in step with follow actions taken
 * in each row. The dataType string given at construction picks the binding path in
 * onBindViewHolder: recommend rows also receive their position, submit rows get a submit listener,
 * and all other types get follow listeners. Each listener finds the member again by id, then edits
 * its followingStatus or removes it. After a removal it reports the new size through
 * dataSizeListener, and it redraws every row with notifyDataSetChanged.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.data.MemberList
import app.notification.PeopleViewHolder
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.ui.SocialFollowButton

class SocialMemberAdapter(private val socialMemberListData: MemberList, private val dataType: String) : RecyclerView.Adapter<PeopleViewHolder>() {
    /**
     * These strings are compared against the constructor's dataType, plus analytics event names;
     * the after-search event is public, unlike the default, and can be assigned to trackingEvent.
     */
    companion object {
        val typeNormal            = "dataTypeNormal"
        val typeFollowing         = "dataTypeFollowing"
        val typeMyFans            = "dataTypeMyFans"
        val typeFollowSubmit      = "dataTypeFollowSubmit"
        val typeRecommendSystem   = "dataTypeRecommendSystem"
        private val clickFollowEvent = "FindPeople_Click_Follow"
        val clickFollowAfterSearchEvent = "FindPeople_Click_Follow_AfterSearch"
    }

    /**
     * Event name logged when a row switches to following; it starts as the plain click event.
     */
    var trackingEvent                   = clickFollowEvent
    /**
     * Receives the remaining member count after each removal; it can only be set through
     * setOnDataSizeChange.
     */
    var dataSizeListener: ((Int) -> Unit)? = null
        private set

    private fun bindFollowButton(holder: PeopleViewHolder, position: Int) {
        // Fans rows also get bindFollowButton, whose listener removes the member on any status
        // change, whatever the status value.
        if (dataType == typeMyFans) {
            holder.bindFollowButton(socialMemberListData.members[position], object: SocialFollowButton.FollowStatusListener {
                override fun onStatusChanged(status: String, member: Member) {
                    // Returns early when the member is no longer in the list, so a late callback
                    // cannot edit or remove some other row.
                    if (this@SocialMemberAdapter.indexOfMember(member) < 0) return
                    this@SocialMemberAdapter.socialMemberListData.members.removeAt(this@SocialMemberAdapter.indexOfMember(member))
                    this@SocialMemberAdapter.dataSizeListener?.invoke(this@SocialMemberAdapter.socialMemberListData.members.size)
                    this@SocialMemberAdapter.notifyDataSetChanged()
                }
            })
        }
        holder.bindFollow(this.socialMemberListData.members[position], object : SocialFollowButton.FollowStatusListener {
            override fun onStatusChanged(status: String, member: Member) {
                if (this@SocialMemberAdapter.indexOfMember(member) < 0) return
                // A blank status is stored on normal, fans and recommend lists; on any other type
                // the member is removed, e.g. a blank status for the second of three members on a
                // typeFollowing list removes index 1 and reports 2.
                if (status.isBlank()) {
                    if (this@SocialMemberAdapter.dataType == typeNormal || this@SocialMemberAdapter.dataType == typeMyFans || this@SocialMemberAdapter.dataType == typeRecommendSystem) {
                        this@SocialMemberAdapter.socialMemberListData.members[this@SocialMemberAdapter.indexOfMember(member)].followingStatus = status
                    }
                    else {
                        this@SocialMemberAdapter.socialMemberListData.members.removeAt(this@SocialMemberAdapter.indexOfMember(member))
                        this@SocialMemberAdapter.dataSizeListener?.invoke(this@SocialMemberAdapter.socialMemberListData.members.size)
                    }
                }
                else {
                    // Only statusFollowing and statusPending are stored; statusFollowing also logs trackingEvent.
                    // Any other status leaves the data as is but still refreshes.
                    if (status == PeopleViewHolder.statusFollowing) {
                        this@SocialMemberAdapter.socialMemberListData.members[this@SocialMemberAdapter.indexOfMember(member)].followingStatus = PeopleViewHolder.statusFollowing
                        Analytics.logEvent("Social", this@SocialMemberAdapter.trackingEvent, "")
                    }
                    else if (status == PeopleViewHolder.statusPending) {
                        this@SocialMemberAdapter.socialMemberListData.members[this@SocialMemberAdapter.indexOfMember(member)].followingStatus = PeopleViewHolder.statusPending
                    }
                }
                this@SocialMemberAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Any submit status removes the member, so the row leaves the list once its submit is handled.
     */
    private fun bindFollowSubmitButton(holder: PeopleViewHolder, position: Int) {
        holder.bindSubmit(this.socialMemberListData.members[position], object : SocialFollowButton.SubmitStatusListener {
            override fun onSubmitStatusChanged(status: String, member: Member) {
                if (this@SocialMemberAdapter.indexOfMember(member) < 0) return
                this@SocialMemberAdapter.socialMemberListData.members.removeAt(this@SocialMemberAdapter.indexOfMember(member))
                this@SocialMemberAdapter.dataSizeListener?.invoke(this@SocialMemberAdapter.socialMemberListData.members.size)
                this@SocialMemberAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun bindRecommendHolder(holder: PeopleViewHolder, position: Int) {
        holder.onBindPosition(position)
        bindFollowButton(holder, position)
    }

    // returns -1 when the member is not in the list
    private fun indexOfMember(member: Member): Int {
        // Matches by id instead of object equality, so a Member instance passed back from the view
        // holder still finds its row; the first match wins.
        this.socialMemberListData.members.forEachIndexed { index, item ->
            if (item.id == member.id) return index
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_social_member, parent, false)
        return PeopleViewHolder(view)
    }

    override fun getItemCount(): Int = this.socialMemberListData.members.size

    override fun onBindViewHolder(holder: PeopleViewHolder, position: Int) {
        // Unknown dataType strings fall through to bindFollowButton, just like typeNormal,
        // typeFollowing and typeMyFans.
        if (this.dataType == typeRecommendSystem)
            this.bindRecommendHolder(holder, position)
        else
            if (this.dataType == typeFollowSubmit)
                this.bindFollowSubmitButton(holder, position)
            else
                this.bindFollowButton(holder, position)
    }

    /**
     * Replaces any earlier listener; it fires only after removals, not after status edits.
     */
    fun setOnDataSizeChange(onDataSizeChange: (Int) -> Unit) {
        this.dataSizeListener = onDataSizeChange
    }
}
