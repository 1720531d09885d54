/*
 * Fills one member row of a RecyclerView list with an avatar, a name and a follow button, and
 * makes a tap on the row open that member's profile. bindFollow and bindSubmit share the same
 * avatar and name steps but set the button up in different modes, each storing the caller's
 * listener on it. Each bind first loads the placeholder avatar, so a recycled row never keeps an
 * earlier member's picture.
 */
package app.notification

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.tasting_note.OtherPeopleWinePostActivity
import com.miraro.cellwine.ui.SocialFollowButton
import com.squareup.picasso.Picasso
import app.util.UserPrefs
import image.PicassoHelper
import app.binding.FindPeopleItemBinding
import analytics.Analytics

class PeopleViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val statusPending = "0"
        val statusFollowing = "1"
    }

    /**
     * Bound once per holder and reused on every later bind, so views are not looked up again.
     */
    private val binding = FindPeopleItemBinding.bind(itemView)

    fun onBindPosition(position: Int) {
    }

    fun bindFollow(member: Member, onFollowChange: SocialFollowButton.FollowStatusListener) {
        // image
        Picasso.get()
            .load(R.mipmap.avatar_placeholder)
            .into(binding.avatar)

        // A null or blank URL leaves the placeholder in place; otherwise the normalized URL loads,
        // with the placeholder shown until it arrives.
        member.imageUrl?.let { url ->
            if (!url.isBlank()) {
                Picasso.get()
                    .load(PicassoHelper.normalizeUrl(member.imageUrl))
                    .placeholder(R.mipmap.avatar_placeholder)
                    .into(binding.avatar)
            }
        }

        // name
        binding.nameText.text = member.name

        // the follow button is hidden on the signed-in member's own entry
        binding.followButton.visibility =
            if (member.id.toString() == UserPrefs(itemView.context).memberId.toString())
                View.GONE else View.VISIBLE

        binding.followButton.setStatus(member)
        binding.followButton.onFollowStatusChange = onFollowChange

        itemView.setOnClickListener { openProfile(member) }
    }

    fun bindSubmit(member: Member, onSubmitStatusChange: SocialFollowButton.SubmitStatusListener) {
        // image
        Picasso.get()
            .load(R.mipmap.avatar_placeholder)
            .into(binding.avatar)

        member.imageUrl?.let { url ->
            if (!url.isBlank()) {
                Picasso.get()
                    .load(PicassoHelper.normalizeUrl(member.imageUrl))
                    .placeholder(R.mipmap.avatar_placeholder)
                    .into(binding.avatar)
            }
        }

        // name
        binding.nameText.text = member.name

        // Submit mode sets the button from the member and stores the submit listener in place of a
        // follow listener.
        binding.followButton.setSubmit(member)
        binding.followButton.onSubmitStatusChange = onSubmitStatusChange

        itemView.setOnClickListener { openProfile(member) }
    }

    fun bindFollowButton(member: Member, onSubmitStatusChange: SocialFollowButton.FollowStatusListener) {
        binding.followButton.showRemoveFollowerButton(member, onSubmitStatusChange)
    }

    /** Opens the member's profile page. */
    fun openProfile(member: Member) {
        Analytics.logEvent("Social","FindPeople_Click_OthersProfilePic","")
        Intent().apply {
            setClass(itemView.context, OtherPeopleWinePostActivity::class.java)
            // The profile is picked by the member's sha, not by its id.
            putExtra("keyOtherMemberSha", member.sha.toString())
            itemView.context.startActivity(this)
        }
    }
}
