/*
 * Hosts the cellar dashboard screen and shows a promotional popup at most once per day to members
 * on the free plan. onCreate places the dashboard fragment in its container and registers a member
 * observer. Each loaded member goes through onMemberLoaded into showPopupAd, which checks the
 * plan, the popupShown flag and the stored day string, requests campaigns, and builds the popup
 * from the campaign values held in LocalDataStore. ResponseCallback writes the first parsed
 * campaign into LocalDataStore, where later calls of showPopupAd read it. The companion's click
 * handlers dismiss the popup and then open the plan chooser or load a page into the same dashboard
 * container.
 */
package com.miraro.cellwine.cellar

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import app.api.MemberApiClient
import com.miraro.cellwine.R
import com.miraro.cellwine.member_plan.MemberPlanChoosePlanActivity
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.room.local_storage_data.WineJsonParser
import com.squareup.picasso.Picasso
import app.ui2.CellarDashboardFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.data.CloudSyncManager
import app.data.ViewModelObservers
import app.ui.BaseActivity
import app.ui.WebViewFragment
import app.util.LocalDataStore
import app.util.UserPrefs

class CellarDashboardActivity : BaseActivity() {

    /**
     * Set once the popup is shown and kept only for this activity instance, so later member
     * updates on the same screen do not show it again; the stored day string covers new instances.
     */
    private var popupShown = false


    /**
     * Shows the popup only when every check passes: not yet shown by this instance, plan name
     * exactly "free", stored day different from today's formatted day, and a stored campaign
     * title. A failed check returns without recording anything.
     */
    fun showPopupAd(member:Member){
        if (!popupShown){
            if (member.memberPlanName == "free"){
                val view = findViewById<View>(android.R.id.content)

                // The window covers the whole content area, but its content view is set only once
                // a campaign title is found.
                val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val inflate = layoutInflater.inflate(R.layout.popup_ad, null)
                // One Intent is shared by the image handler and the do-not-show handler, and each
                // sets its target class before starting it.
                val intent = Intent()
                val popupImageView: ImageView = inflate.findViewById<View>(R.id.img_popup_ad) as ImageView
                val popupCloseImgView: ImageButton = inflate.findViewById<View>(R.id.imgBtn_popup_close) as ImageButton
                val popupDoNotShowBtn: Button = inflate.findViewById<View>(R.id.btn_popup_do_not_show_again) as Button

                val userPrefs = UserPrefs(this)

                val date = Date()
                // With this format, any two times on the same day format as the same string in the
                // default locale, so the popup is skipped until the formatted day changes.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                //Check to see that the Popup Ads is not shown today.
                //When the Ads is shown. It will set the popAdShow String.
                if (userPrefs.popAdShow != dateFormat.format(date)){

                    // Requests campaigns with ResponseCallback, which stores the first campaign on
                    // success; the reads below take whatever LocalDataStore holds when they run.
                    MemberApiClient(this)
                                    .setOnHttpCallBack(ResponseCallback())
                                    .fetchCampaigns()

                    val campagin_title = LocalDataStore.getPopUpAdTitle()
                    val campagin_redirect_type = LocalDataStore.getPopUpAdRedirectType()
                    val campagin_redirect_target = LocalDataStore.getPopUpAdRedirectTarget()

                    // An empty title means no campaign is stored, so the popup is skipped and the
                    // day is not recorded, and the next member update checks again.
                    if ("" != campagin_title){
                        // The title is used both as the folder and as the file prefix, followed by
                        // the member's language code: title "spring" with code "en" gives
                        // .../spring/spring_en.jpg.
                        val url = "https://static-assets.example/" + campagin_title + "/" + campagin_title + "_" + member.languageCode + ".jpg"

                        popupWindow.contentView = inflate
                        Picasso.get().load(url).into(popupImageView)

                        popupImageView.setOnClickListener {
                            handlePopupAdClick(popupWindow, campagin_redirect_type, campagin_redirect_target, intent, this, it)
                        }

                        popupCloseImgView.setOnClickListener {
                            onPopupCloseClick(popupWindow, it)
                        }
                        popupDoNotShowBtn.setOnClickListener {
                            onPopupDoNotShowClick(popupWindow, intent, this, it)
                        }


                        // The day is recorded before the window is shown, so the popup counts as
                        // shown for today even if it is closed at once.
                        userPrefs.popAdShow = dateFormat.format(date)

                        popupShown = true

                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)



                    }
                }
            }

        }
    }

    private class ResponseCallback : MemberApiClient.OnHttpCallBack {

        override fun onResult(`object`: Boolean, message: String, errorMsg: String) {
            // Only a successful response with a non-empty body is parsed; a failure, or an empty
            // or null list, leaves the previously stored campaign in place.
            if (`object` && !TextUtils.isEmpty(message)) {
                val aDInfos = WineJsonParser.parseAdInfoList(message)
                if (aDInfos != null && aDInfos.size > 0) {
                    // Only the first campaign in the list is kept, and its three fields are stored
                    // together.
                    LocalDataStore.setPopUpAdTitle(aDInfos.get(0).title)
                    LocalDataStore.setPopUpAdRedirectType(aDInfos.get(0).redirectType)
                    LocalDataStore.setPopUpAdRedirectTarget(aDInfos.get(0).redirectTarget)
                }
            }
        }
    }

    companion object {


        private fun onMemberLoaded(activity:CellarDashboardActivity, member: Member?) {
            // A null member, such as an emission before the member is loaded, is ignored.
            member ?: return
            activity.showPopupAd(member!!)
        }


        /**
         * Dismisses first, then routes: "in-app" with target "member_plan" opens the plan chooser;
         * other in-app targets only dismiss; "url" shows the target page in the dashboard's container.
         */
        @JvmStatic
        fun handlePopupAdClick(popupWindow: PopupWindow, campagin_redirect_type: String?, campagin_redirect_target: String?, intent: Intent, activity: CellarDashboardActivity, it: View) {
            Analytics.logEvent("PopAd", "PopAd_Click_ImageView", "")

            popupWindow.dismiss()

            if (campagin_redirect_type == "in-app") {
                if (campagin_redirect_target == "member_plan") {
                    intent.setClass(activity, MemberPlanChoosePlanActivity::class.java)
                    activity.startActivity(intent)
                }
            } else if (campagin_redirect_type == "url") {
                // Replaces the dashboard fragment in the same container and adds the change to the
                // back stack, so back returns to the dashboard; commitAllowingStateLoss lets the
                // commit go through even after the activity state was saved.
                activity.supportFragmentManager.beginTransaction().replace(R.id.cellardash_container, WebViewFragment.newInstanceWithUrl(campagin_redirect_target)).addToBackStack(null).commitAllowingStateLoss()
            }
        }

        private fun onPopupCloseClick(popupWindow: PopupWindow, it: View) {
            Analytics.logEvent("PopAd", "PopAd_Click_Close", "")
            popupWindow.dismiss()

        }

        /**
         * Dismisses the popup and always opens the plan chooser; it writes no preference itself,
         * because showPopupAd already stored today's day.
         */
        private fun onPopupDoNotShowClick(popupWindow: PopupWindow, intent: Intent, activity: CellarDashboardActivity, it: View) {
            Analytics.logEvent("PopAd", "PopAd_Click_Not_Show_Again", "")
            popupWindow.dismiss()
            intent.setClass(activity, MemberPlanChoosePlanActivity::class.java)
            activity.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cellar_dashborad)
        enableNavBar()
        activateCellarTab()

        // Each member emission runs onMemberLoaded, which may show the popup; the popupShown flag
        // and the stored day stop repeated emissions from showing it twice.
        ViewModelObservers(this).observeMember{member : Member? ->  onMemberLoaded(this, member)}

        // The dashboard fragment goes into cellardash_container, the same container that a url
        // redirect from the popup later replaces.
        supportFragmentManager.beginTransaction()
                .replace(R.id.cellardash_container, CellarDashboardFragment.newInstance())
                .commitAllowingStateLoss()
    }

    override fun onRestart() {
        super.onRestart()
        activateCellarTab()
    }

    override fun onResume() {
        super.onResume()
        // The cellar tab is activated again on every resume, and the profile sync runs each time
        // the screen returns to the foreground.
        activateCellarTab()
        CloudSyncManager(this).syncProfile()
    }

}
