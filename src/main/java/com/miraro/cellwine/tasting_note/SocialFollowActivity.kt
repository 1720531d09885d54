/*
 * Shows one list of members in a recycler, chosen by the integer "keyType" intent extra (0 to 8).
 * onPostCreate and onRestart both dispatch on that value to a loader. Each loader sets the toolbar
 * title and, in most cases, shows progress and calls a MemberApiClient fetch. On success the
 * response text goes through showSocialResponse into setupMemberList; on failure a confirm dialog
 * shows the error message. setupMemberList replaces the recycler's adapter and wires its size
 * callback to updateEmptyState, which picks empty-state content by keyType and shows the empty
 * layout at size zero.
 */
package com.miraro.cellwine.tasting_note

import app.adapter.SocialMemberAdapter
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.MemberApiClient
import app.binding.SocialDiscoverPeopleBinding
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.GlobalVintageWine
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.room.local_storage_data.WineJsonParser
import com.miraro.cellwine.ui.CellWineSearchView
import app.data.MemberList
import app.ui.BaseActivity
import app.util.ViewUtils

class SocialFollowActivity : BaseActivity() {
    /**
     * Assigned in onCreate and used by every loader, so it must be inflated before any loading
     * runs.
     */
    private lateinit var viewBinding: SocialDiscoverPeopleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.viewBinding = SocialDiscoverPeopleBinding.inflate(LayoutInflater.from(this))
        this.setContentView(this.viewBinding.root)
    }

    /**
     * Loading starts here, after onCreate has set the content view. A missing "keyType" extra
     * defaults to 0 (discover people), and values outside 0 to 8 match no branch, so nothing is
     * loaded.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        val moduleType = intent.getIntExtra("keyType", 0)

        when (moduleType) {
            0 ->
                this.loadDiscoverPeople(true)
            1 ->
                this.loadFollowing()
            2 ->
                this.loadFollowers()
            3 ->
                this.loadFollowRequests()
            4 ->
                this.loadOtherFollowing()
            5 ->
                this.loadOtherFollowers()
            6 ->
                this.loadLikes()
            7 ->
                this.loadRequestPeople()
            8 ->
                this.loadRecommendPeople()
        }
    }

    /**
     * Reloads the same list when the activity comes back from being stopped, so changes made on
     * other screens appear. Discover people passes false so no progress is shown on the reload,
     * although its callback still calls hideProgress.
     */
    override fun onRestart() {
        super.onRestart()

        val moduleType = intent.getIntExtra("keyType", 0)
        when (moduleType) {
            0 ->
                this.loadDiscoverPeople(false)
            1 ->
                this.loadFollowing()
            2 ->
                this.loadFollowers()
            3 ->
                this.loadFollowRequests()
            4 ->
                this.loadOtherFollowing()
            5 ->
                this.loadOtherFollowers()
            6 ->
                this.loadLikes()
            7 ->
                this.loadRequestPeople()
            8 ->
                this.loadRecommendPeople()
        }
    }

    /**
     * The unused View parameter lets this be passed as a click-listener method reference;
     * updateEmptyState uses it as the empty-state action for keyType 1.
     */
    private fun openFollowingPage(view: View) {
        this.openActivity(SocialFollowActivity::class.java)
    }

    private fun openNewTastingPost(view: View) {
        this.openActivity(NewTastingPostActivity::class.java)
    }

    /**
     * Starts a new instance of this activity with keyType 3, so that instance shows the
     * follow-request list.
     */
    private fun openFollowRequests(view: View) {
        val intent = Intent()
        intent.setClass(this, SocialFollowActivity::class.java)
        intent.putExtra("keyType", 3)
        this.startActivity(intent)
    }

    /**
     * Handles keyType 2: besides the follower list, it reveals the request container, whose text
     * opens the follow-request screen.
     */
    private fun loadFollowers() {
        this.setToolbarTitleRes(R.string.k_12_1_follower)
        this.showProgress()
        this.viewBinding.requestContainer.isVisible = true
        this.viewBinding.requestText.setOnClickListener(this::openFollowRequests)

        MemberApiClient(this)
            .setOnHttpCallBack { success, result, errorMsg ->
                this.hideProgress()
                if (success) {
                    this.showSocialResponse(
                        result,
                        SocialMemberAdapter.typeMyFans
                    )
                } else {
                    ViewUtils.showConfirmDialog(this, errorMsg, null)
                }
            }
            .fetchAcceptedFollowers()
    }

    /**
     * Loads the member suggestions and sets up the search bar; the progress is shown only when
     * [isFirstScreen] is true.
     */
    private fun loadDiscoverPeople(isFirstScreen: Boolean) {
        if (isFirstScreen) showProgress()
        this.setToolbarTitleRes(R.string.k_12_2_discover_people)
        viewBinding.searchView.isVisible = true
        viewBinding.suggestListText.isVisible = true

        MemberApiClient(this)
            .setOnHttpCallBack { success, result, errorMsg ->
                this.hideProgress()
                if (success) {
                    this.showSocialResponse(
                        result,
                        SocialMemberAdapter.typeNormal
                    )
                    // The keyboard is hidden only after the suggestions load successfully.
                    ViewUtils.hideKeyboard(this)
                } else {
                    ViewUtils.showConfirmDialog(this, errorMsg, null)
                }
            }
            .fetchMemberSuggestions()

        // Each call to loadDiscoverPeople, including the one from onRestart, assigns a new
        // listener, so only the latest one is active.
        viewBinding.searchView.onActionClick = object : CellWineSearchView.OnSearchListener {
            override fun onSearch(text: String?) {
                Analytics.logEvent("Social", "FindPeople_Click_SearchBar", "")
                ViewUtils.hideKeyboard(this@SocialFollowActivity)
                this@SocialFollowActivity.showProgress()
                MemberApiClient(this@SocialFollowActivity)
                    .setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
                        override fun onResult(success: Boolean, result: String, errorMsg: String) {
                            this@SocialFollowActivity.hideProgress()
                            // The suggestion heading is hidden after any search, successful or
                            // not; the next loadDiscoverPeople call makes it visible again.
                            viewBinding.suggestListText.visibility = View.GONE
                            if (success) {
                                // Search results go through showTrackedResponse, so the adapter
                                // carries clickFollowAfterSearchEvent as its trackingEvent, which
                                // the suggestion list does not set.
                                this@SocialFollowActivity.showTrackedResponse(
                                    result,
                                    SocialMemberAdapter.typeNormal,
                                    SocialMemberAdapter.clickFollowAfterSearchEvent
                                )
                            } else {
                                ViewUtils.showConfirmDialog(this@SocialFollowActivity, errorMsg, null)
                            }
                        }
                    })
                    .searchMembers(viewBinding.searchView.text)
            }
        }
    }

    /**
     * Handles keyType 3: it calls fetchFollowers and shows the result with the typeFollowSubmit
     * adapter type.
     */
    private fun loadFollowRequests() {
        this.setToolbarTitleRes(R.string.k_12_1_follow_request)
        this.showProgress()

        MemberApiClient(this)
            .setOnHttpCallBack { isSuccess, resultText, errorMsg ->
                this.hideProgress()
                if(isSuccess) {
                    this.showSocialResponse(
                        resultText,
                        SocialMemberAdapter.typeFollowSubmit
                    )
                } else {
                    ViewUtils.showConfirmDialog(this, errorMsg, null)
                }
            }
            .fetchFollowers()
    }

    /**
     * Handles keyType 7: it first uses the members carried in the parcelable's followStats and
     * fetches from the server only when that list is empty.
     */
    private fun loadRequestPeople() {
        this.setToolbarTitleRes(R.string.k_3_3_3_title_request_people_list)
        val globalVintageWine = intent.extras?.getParcelable<GlobalVintageWine>("keyGlobalVintageWine")
        val memberList = MemberList().also {
            // The safe cast falls back to an empty list. For example, a null followStats or a
            // member value that is not a MutableList gives size 0, which sends the code down the
            // fetch branch.
            it.members = globalVintageWine?.followStats?.member as? MutableList<Member> ?: mutableListOf()
        }

        if (memberList.members.size == 0) {
            this.showProgress()
            MemberApiClient(this)
                .setOnHttpCallBack { isSuccess, resultText, errorMsg ->
                    this.hideProgress()
                    if (isSuccess) {
                        this.showSocialResponse(
                            resultText,
                            SocialMemberAdapter.typeRecommendSystem
                        )
                    } else {
                        ViewUtils.showConfirmDialog(this, errorMsg, null)
                    }
                }
                .fetchGlobalVintageFollowers(globalVintageWine!!.id.toString())
        } else {
            this.setupMemberList(
                memberList,
                SocialMemberAdapter.typeRecommendSystem
            )
        }
    }

    /**
     * Handles keyType 8 with no server call. If the "keyGlobalVintageWine" extra is absent, only
     * the title is set and the recycler stays untouched.
     */
    private fun loadRecommendPeople() {
        this.setToolbarTitleRes(R.string.k_3_3_3_title_recommend_people_list)
        val globalVintageWine = intent.extras?.getParcelable<GlobalVintageWine>("keyGlobalVintageWine")
        globalVintageWine?.let {
            val memberList = MemberList().also {
                it.members = globalVintageWine.recommendStats?.member as? MutableList<Member> ?: mutableListOf()
            }
            this.setupMemberList(
                memberList,
                SocialMemberAdapter.typeRecommendSystem
            )
        }
    }

    private fun loadFollowing() {
        this.setToolbarTitleRes(R.string.k_1_0_Moment_tab_title_following)
        this@SocialFollowActivity.showProgress()
        MemberApiClient(this)
            .setOnHttpCallBack { isSuccess, resultText, errorMsg ->
                this.hideProgress()
                if(isSuccess) {
                    this.showSocialResponse(
                        resultText,
                        SocialMemberAdapter.typeFollowing
                    )
                } else {
                    ViewUtils.showConfirmDialog(this, errorMsg, null)
                }
            }
            .fetchFollowings()
    }

    /**
     * Handles keyType 4: it loads another member's followings by "keyOtherMemberId", sending an
     * empty string when the extra is absent, and uses the same adapter type as the user's own
     * followings.
     */
    private fun loadOtherFollowing() {
        this.setToolbarTitleRes(R.string.k_1_0_Moment_tab_title_following)
        showProgress()
        MemberApiClient(this)
            .setOnHttpCallBack { isSuccess, resultText, errorMsg ->
                this.hideProgress()
                if(isSuccess) {
                    this.showSocialResponse(
                        resultText,
                        SocialMemberAdapter.typeFollowing
                    )
                } else {
                    ViewUtils.showConfirmDialog(this, errorMsg, null)
                }
            }
            .fetchMemberFollowings(intent.getStringExtra("keyOtherMemberId") ?: "")
    }

    /**
     * Handles keyType 5: another member's followers are shown with typeFollowing, unlike the
     * user's own followers, which use typeMyFans.
     */
    private fun loadOtherFollowers() {
        this.setToolbarTitleRes(R.string.k_12_1_follower)
        this.showProgress()

        MemberApiClient(this)
            .setOnHttpCallBack { success, result, errorMsg ->
                this.hideProgress()
                if (success) {
                    this.showSocialResponse(
                        result,
                        SocialMemberAdapter.typeFollowing
                    )
                } else {
                    ViewUtils.showConfirmDialog(this, errorMsg, null)
                }
            }
            .fetchMemberFollowers(intent.getStringExtra("keyOtherMemberId") ?: "")
    }

    /**
     * Handles keyType 6: it lists the members who liked the post named by "keyPostId", with an
     * empty string when the extra is absent.
     */
    private fun loadLikes() {
        this.setToolbarTitleRes(R.string.k_12_5_1_title_likes)
        this.showProgress()
        MemberApiClient(this)
            .setOnHttpCallBack { success, result, errorMsg ->
                this.hideProgress()
                if (success) {
                    this.showSocialResponse(result, SocialMemberAdapter.typeNormal)
                } else {
                    ViewUtils.showConfirmDialog(this, errorMsg, null)
                }
            }
            .fetchPostLikes(intent.getStringExtra("keyPostId") ?: "")
    }

    /**
     * Parses the raw response text into a MemberList and delegates display to setupMemberList.
     */
    fun showSocialResponse(response: String, type: String) {
        val memberList = WineJsonParser.parseMemberList(response)
        this.setupMemberList(
            memberList,
            type
        )
    }

    /**
     * A new layout manager and adapter are created on every call, so a reload discards the
     * previous list and its scroll position. The size callback keeps the empty state in step with
     * later changes; for example, removing the last member reports 0 and the empty layout appears.
     */
    private fun setupMemberList(memberList: MemberList, dataType: String) {
        this.viewBinding.recycler.layoutManager = LinearLayoutManager(this)
        this.viewBinding.recycler.adapter = SocialMemberAdapter(memberList, dataType)
        (this.viewBinding.recycler.adapter as SocialMemberAdapter).setOnDataSizeChange {
            this.updateEmptyState(it)
        }
        this.updateEmptyState(memberList.members.size)
    }

    /**
     * Repeats the setupMemberList wiring but also sets trackingEvent on the adapter before it is
     * used.
     */
    fun showTrackedResponse(response: String, type: String, GAType: String) {
        val memberList = WineJsonParser.parseMemberList(response)
        viewBinding.recycler.layoutManager = LinearLayoutManager(this)
        viewBinding.recycler.adapter = SocialMemberAdapter(memberList, type)
        (viewBinding.recycler.adapter as SocialMemberAdapter).trackingEvent = GAType
        (viewBinding.recycler.adapter as SocialMemberAdapter).setOnDataSizeChange {
            this.updateEmptyState(it)
        }

        this.updateEmptyState(memberList.members.size)
    }

    /**
     * Content is chosen by keyType, not by the data. For example, keyType 2 with size 0 shows the
     * no-follower image and text, and tapping the layout opens a new tasting post. Types 4 to 8
     * match no branch, so they keep the layout's existing content and only its visibility changes.
     * Click listeners are set again on each call, replacing the previous ones.
     */
    private fun updateEmptyState(size: Int) {
        when (intent.getIntExtra("keyType", 0)) {
            2 -> {
                viewBinding.noDataImage.setImageResource(R.mipmap.nofollower)
                viewBinding.noDataText.setText(R.string.k_12_1_1_nofollower)
                viewBinding.noDataLayout.setOnClickListener(this::openNewTastingPost)
            }
            3 -> {
                viewBinding.noDataImage.setImageResource(R.mipmap.nofollower)
                viewBinding.noDataText.setText(R.string.k_12_1_no_follow_request)
            }
            0 -> {
                viewBinding.noDataImage.setImageResource(R.mipmap.nofollower)
                viewBinding.noDataText.setText(R.string.k_12_2_discover_people_noresult)
            }
            1 -> {
                viewBinding.noDataImage.setImageResource(R.mipmap.nofollowing)
                viewBinding.noDataText.setText(R.string.k_12_1_2_nofollowing)
                viewBinding.noDataLayout.setOnClickListener(this::openFollowingPage)
            }
        }

        // Zero shows the empty layout and any positive size hides it, whatever keyType is.
        viewBinding.noDataLayout.isVisible = size == 0
    }

    companion object
}
