/*
 * Settings screen that shows the signed-in member's profile and subscription state, sends taps on
 * its rows to other screens, web pages or the store listing, switches profile privacy through the
 * API, and signs the user out. onCreate inflates the binding, registers the activity itself as the
 * click listener for the rows, and starts two member observers. One observer fills the name and
 * avatar; the other fills the privacy switch, plan label and data-status text. Every tap lands in
 * the single onClick dispatcher, which branches on the view id. In dev builds an extra row lets
 * the API server IP be changed at runtime.
 */
package com.miraro.cellwine.setting

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import text.StringUtils
import com.miraro.cellwine.MainActivity
import com.miraro.cellwine.R
import com.miraro.cellwine.WebViewActivity
import com.miraro.cellwine.marketplace.MarketPlaceActivity
import com.miraro.cellwine.member_plan.CreditCardInfoActivity
import com.miraro.cellwine.member_plan.MemberPlanChoosePlanActivity
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.shipping_list.ShippingListActivity
import com.miraro.cellwine.tutorial.TutorialActivity
import com.google.firebase.auth.FirebaseAuth
import com.squareup.picasso.Picasso
import app.api.HttpConstants
import app.api.MemberApiClient
import app.binding.SettingBinding
import app.data.CloudSyncManager
import app.data.ViewModelObservers
import app.ui.BaseActivity
import app.util.BadgeCounter
import app.util.SupportChatHelper
import app.util.UserPrefs
import app.util.ViewUtils
import image.PicassoHelper
import analytics.Analytics

class MainSettingActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any observer or listener is set up; the companion helpers reach
     * into it through their activity argument, so they must not run before onCreate.
     */
    private lateinit var binding: SettingBinding

    companion object {
        private const val TAG = "MainSettingActivity"

        /**
         * Hands the field's text, exactly as typed, to MemberApiClient.setServerIp.
         */
        private fun saveServerIp(et: EditText, view: View) {
            MemberApiClient.setServerIp(et.text.toString())
        }

        /**
         * A null member, meaning no data yet, leaves the views untouched. The placeholder is
         * loaded first so that a null or blank imageUrl still shows a default avatar; a non-blank
         * URL is then normalized and loaded into the same view, replacing the placeholder.
         */
        private fun bindProfile(activity: MainSettingActivity, member: Member?) {
            member ?: return
            activity.binding.tvProfileName.setText(member.name)
            Picasso.get().load(R.mipmap.avatar_placeholder).into(activity.binding.avatar)
            val url = member.imageUrl
            if (url != null && !StringUtils.isBlank(url)) {
                Picasso.get().load(PicassoHelper.normalizeUrl(url)).into(activity.binding.avatar)
            }
        }

        private fun bindSubscription(activity: MainSettingActivity, member: Member?) {
            member ?: return
            // Checked means any social status other than PUBLIC, so a checked switch marks the
            // page as restricted.
            activity.binding.pagePrivacySwitch.isChecked = member.socialStatus != HttpConstants.SOCIAL_STATUS_PUBLIC
            // Two separate flags drive this: isMemberPlanStatus only shows or hides the
            // credit-card row, while isMemberPlanActive picks premium or free text and accent or
            // gray color below.
            activity.binding.tvEditCreditCard.visibility = if (member.isMemberPlanStatus) android.view.View.VISIBLE else android.view.View.GONE

            if (member.isMemberPlanActive) {
                activity.binding.tvDataStatus.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
                activity.binding.tvPlan.text = activity.getString(R.string.k_6_0_pricing_setting_subscription_status_premium)
                activity.binding.tvDataStatus.text = activity.getString(R.string.k_6_0_setting_data_updated)
            } else {
                activity.binding.tvDataStatus.setTextColor(ContextCompat.getColor(activity, R.color.colorGray))
                activity.binding.tvDataStatus.text = activity.getString(R.string.k_6_0_setting_data_noupdated)
                activity.binding.tvPlan.text = activity.getString(R.string.k_6_0_pricing_setting_subscription_status_free)
            }
        }
    }

    private fun setupDevServerIp() {
        // The server IP row stays hidden unless the isDev boolean resource is true for this build.
        if (resources.getBoolean(R.bool.isDev)) {
            val v = findViewById<LinearLayout>(R.id.ll_server_ip)
            val et = findViewById<EditText>(R.id.et_server_ip)
            v.visibility = android.view.View.VISIBLE
            findViewById<android.view.View>(R.id.btn_servre_ip).setOnClickListener { view ->
                saveServerIp(et, view)
            }
        }
    }

    private fun refreshState() {

    }

    private fun observeProfile() {
        // observeMember can emit more than once, and each emission re-binds, so the header follows
        // later profile syncs.
        ViewModelObservers(this).observeMember { member ->
            bindProfile(this, member)
        }
    }

    override fun onRestart() {
        super.onRestart()
        refreshState()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setToolbarTitleRes(R.string.k_T3_0_Navigation_Bar_setting)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun observeSubscription() {
        ViewModelObservers(this).observeMember { member ->
            bindSubscription(this, member)
        }
        // The privacy row's listener is registered here rather than in onCreate's list, so the row
        // only responds once this method has run.
        binding.llPrivatePage.setOnClickListener(this)
    }

    private fun showAppVersion() {
        try {
            val cInfo = packageManager.getPackageInfo(packageName, 0)
            val version = findViewById<TextView>(R.id.version)
            // Produces the localized label, one space, then the package versionName.
            version.text = getString(R.string.k_6_0_setting_version) + " " + cInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // If the lookup fails, the version view keeps whatever text the layout gave it.
            e.printStackTrace()
        }
    }

    /**
     * The order matters: local prefs are cleared and Firebase signs out before MainActivity
     * starts. CLEAR_TASK with NEW_TASK drops the whole back stack, so Back cannot return to a
     * signed-in screen.
     */
    private fun signOutAndRestart() {
        Analytics.logEvent("Settings", "Setting_Click_SignOut", "")
        val userPrefs = UserPrefs(this)
        userPrefs.logout(this)
        
        FirebaseAuth.getInstance().signOut()
        val user = FirebaseAuth.getInstance().currentUser
        // The safe call skips reload when no user remains after signOut.
        user?.reload()
        BadgeCounter.clearAll()
        
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    override fun onClick(view: View) {
        // Built up front but only the policy and about branches use it, each adding "url" and
        // "title" extras for WebViewActivity.
        val intent = Intent(this, WebViewActivity::class.java)

        when (view.id) {
            R.id.button_logout -> signOutAndRestart()
            R.id.tv_cart -> {
                Analytics.logEvent("Settings", "Setting_Click_ShoppingCart", "")
                val marketPlace = Intent()
                // Cart and order list both open MarketPlaceActivity and differ only in the URL
                // string resource put under marketPlaceUrlKey.
                marketPlace.putExtra(MarketPlaceActivity.marketPlaceUrlKey, getString(R.string.url_market_place_cart))
                marketPlace.setClass(this@MainSettingActivity, MarketPlaceActivity::class.java)
                startActivity(marketPlace)
            }
            R.id.ll_person_setting -> {
                Analytics.logEvent("Settings", "Setting_Click_Profile", "")
                openActivity(ProfileActivity::class.java)
            }
            R.id.ll_private_page -> {
                // The event is named from the state before the tap: a checked, restricted switch
                // logs FollowersOnly_Off, because the tap turns it off.
                Analytics.logEvent("Settings", if (binding.pagePrivacySwitch.isChecked) "Setting_Switch_FollowersOnly_Off" else "Setting_Switch_FollowersOnly_On", "")
                showProgress()
                // Sends the switch's current, pre-tap state to updateSocialStatus. The switch
                // flips only on success, after a profile sync starts. On failure it keeps its
                // state and the returned errorMsg is shown in a dialog. Progress is hidden on both
                // paths.
                MemberApiClient(this).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
                    override fun onResult(success: Boolean, response: String, errorMsg: String) {
                        hideProgress()
                        if (success) {
                            CloudSyncManager(this@MainSettingActivity).syncProfile()
                            binding.pagePrivacySwitch.isChecked = !binding.pagePrivacySwitch.isChecked
                        } else {
                            ViewUtils.showConfirmDialog(this@MainSettingActivity, errorMsg, null)
                        }
                    }
                }).updateSocialStatus(binding.pagePrivacySwitch.isChecked)
            }
            R.id.tv_member_auth -> {
                Analytics.logEvent("Settings", "Setting_Click_Verification", "")
                openActivity(AuthSettingActivity::class.java)
            }
            R.id.tv_system_setting -> {
                Analytics.logEvent("Settings", "Setting_Click_SystemSettings", "")
                openActivity(SystemSettingActivity::class.java)
            }
            R.id.tv_order_list -> {
                Analytics.logEvent("Settings", "Setting_Click_Orders", "")
                val marketPlace = Intent()
                marketPlace.putExtra(MarketPlaceActivity.marketPlaceUrlKey, getString(R.string.url_market_place_ordert))
                marketPlace.setClass(this@MainSettingActivity, MarketPlaceActivity::class.java)
                startActivity(marketPlace)
            }
            R.id.tv_shipping_list -> {
                Analytics.logEvent("Settings", "Setting_Click_ShippingList", "")
                openActivity(ShippingListActivity::class.java)
            }
            R.id.tv_policy -> {
                Analytics.logEvent("Settings", "Setting_Click_TermsOfUse", "")
                intent.putExtra("url", getString(R.string.url_privacy_policy))
                intent.putExtra("title", getString(R.string.k_T3_0_Navigation_Bar_termsofuse))
                startActivity(intent)
            }
            R.id.tv_about -> {
                Analytics.logEvent("Settings", "Setting_Click_AboutUs", "")
                intent.putExtra("url", getString(R.string.url_contact_us))
                intent.putExtra("title", getString(R.string.k_6_0_setting_title_contactus))
                startActivity(intent)
            }
            R.id.tv_rating_app -> {
                Analytics.logEvent("Settings", "Setting_Click_RateCellWine", "")
                openStoreListing()
            }
            R.id.tv_tutorial -> {
                openActivity(TutorialActivity::class.java)
            }
            R.id.tv_edit_credit_card -> {
                openActivity(CreditCardInfoActivity::class.java)
            }
            R.id.tv_contact_us -> {
                Analytics.logEvent("Settings", "Setting_Click_Support", "")
                SupportChatHelper.showSupportChat(this)
            }
            R.id.tv_subscript_plan -> {
                openActivity(MemberPlanChoosePlanActivity::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SettingBinding.inflate(LayoutInflater.from(this))
        // The binding must be set as content before the listeners below touch its views.
        setContentView(binding.root)

        binding.tvSystemSetting.setOnClickListener(this)
        binding.tvTutorial.setOnClickListener(this)
        binding.llPersonSetting.setOnClickListener(this)
        binding.tvShippingList.setOnClickListener(this)
        binding.buttonLogout.setOnClickListener(this)
        binding.tvMemberAuth.setOnClickListener(this)
        binding.tvContactUs.setOnClickListener(this)
        binding.tvPolicy.setOnClickListener(this)
        binding.tvAbout.setOnClickListener(this)
        binding.tvSystemSetting.setOnClickListener(this)
        binding.tvRatingApp.setOnClickListener(this)
        binding.tvCart.setOnClickListener(this)
        binding.tvOrderList.setOnClickListener(this)
        binding.tvSubscriptPlan.setOnClickListener(this)
        binding.tvEditCreditCard.setOnClickListener(this)

        // These run after the listeners are wired; observeSubscription also hooks up the privacy
        // row, so that row stays inert until here.
        showAppVersion()
        observeProfile()
        setupDevServerIp()
        refreshState()
        observeSubscription()


    }
}
