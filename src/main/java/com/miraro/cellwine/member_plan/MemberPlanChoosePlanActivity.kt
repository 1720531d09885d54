/*
 * Shows the member's current plan and lets them buy, restore or manage a monthly Google Play
 * subscription, or open a separate Stripe screen for the yearly plan. onCreate builds the billing
 * client and starts its connection. Once setup succeeds, querySubscriptionDetails caches the
 * monthly SkuDetails, which both launchPurchaseFlow and openSubscriptionManagement need and
 * silently skip without. Member data arrives through an observer that records userId and redraws
 * the plan views. Purchases from the billing listener and from a restore query both go through
 * handlePurchases, which sends the first purchase to the member API and acknowledges it only after
 * the server accepts it.
 */
package com.miraro.cellwine.member_plan

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.api.MemberApiClient
import app.binding.MemberPlanChoosePlanBinding
import app.data.CloudSyncManager
import app.data.ViewModelObservers
import app.ui.BaseActivity
import app.util.SupportChatHelper
import app.util.ViewUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.miraro.cellwine.R
import com.miraro.cellwine.WebViewActivity
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.stripe_payment.StripePaymentActivity
import com.miraro.cellwine.tasting_note.MainWinePostActivity
import analytics.Analytics
import java.text.SimpleDateFormat
import java.util.Locale

class MemberPlanChoosePlanActivity : BaseActivity() {
    private lateinit var viewBinding: MemberPlanChoosePlanBinding
    private lateinit var billingClient: BillingClient
    /**
     * Stays null until the SKU query returns a one-month subscription, so taps on the purchase or
     * manage actions before then do nothing.
     */
    private var monthlySkuDetails: SkuDetails? = null
    /**
     * Set by the change-plan link and never cleared, so later member updates keep the plan
     * description showing for monthly members instead of switching back to the detail panel.
     */
    private var planChangeRequested = false
    /**
     * Input pattern for memberPlanEndsAt, used together with dateFormat in formatMemberDate to
     * turn a date-time into a slash-separated date.
     */
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    /**
     * Filled by the member observer; handlePurchases stops without any message while it is still
     * null.
     */
    private var userId: Int? = null
    /**
     * Receives results of purchases started in launchPurchaseFlow and routes them to the same
     * handler a restore uses.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            "purchasesUpdate billingResult=[${billingResult.responseCode}]${billingResult.debugMessage}, purchases=$purchases"
            handlePurchases(purchases)
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = MemberPlanChoosePlanBinding.inflate(LayoutInflater.from(this), null, false)
        setContentView(viewBinding.root)

        Analytics.logEvent("MemberPlan", "MemberPlan_Choose_Plan", "")

        setupUnderlines()
        setupClickListeners()

        // The listener is attached at build time, and the library requires pending purchases to be
        // enabled before build.
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        val billingClientStateListener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                "onBillingSetupFinished billingResult responseCode=${billingResult.responseCode} debugMessage=${billingResult.debugMessage}"
                // Only a successful setup triggers the SKU query; with any other code
                // monthlySkuDetails stays null.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySubscriptionDetails()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        }

        // The connection is asynchronous, so the UI can be used before the subscription details
        // arrive.
        billingClient.startConnection(billingClientStateListener)

        loadMember()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        setTitle(R.string.k_6_0_pricing_setting_title_premiumfeature)
    }

    override fun onResume() {
        super.onResume()
        // Requests a profile sync each time the screen returns to the foreground, for example
        // after the Stripe screen or the Play subscription page.
        CloudSyncManager(this).syncProfile()
    }

    private fun setupClickListeners() {
        // The monthly purchase runs through btnChangePlanAction, so this button is given a
        // listener that does nothing.
        viewBinding.btnGoMonthlyUpdate.setOnClickListener { /* ignore clicking */ }
        viewBinding.btnGoYearlyUpdate.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, StripePaymentActivity::class.java)
            // The chosen plan travels to the Stripe screen as the "keyPlan" extra.
            intent.putExtra("keyPlan", "YEARLY_PLAN")
            startActivity(intent)
        }
        viewBinding.btnGoDiscover.setOnClickListener {
            val intent = Intent(this, MainWinePostActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            startActivity(intent)
            finishIfNotMainTab()
        }
        viewBinding.tvChangePlan.setOnClickListener {
            // Recorded so that updatePlanUi does not undo this panel switch when the member data
            // changes again.
            planChangeRequested = true
            viewBinding.llSeePlanDesc.visibility = View.VISIBLE
            viewBinding.llPlanDetail.visibility = View.GONE
        }
        viewBinding.btnRestoreSubscription.setOnClickListener {
            restoreSubscription()
        }
    }

    private fun loadMember() {
        val viewModelObservers = ViewModelObservers(this)
        // The callback can run on each member change, so every container is hidden first and
        // updatePlanUi re-shows only those that fit the current plan.
        viewModelObservers.observeMember { member ->
            member ?: return@observeMember
            userId = member.id

            viewBinding.llMonthlyContainer.visibility = View.GONE
            viewBinding.flYearlyMemberContainer.visibility = View.GONE
            viewBinding.llFreeMemberPlanContainer.visibility = View.GONE

            viewBinding.tvMemberPlan.text = member.getPlanDisplayName(this)

            updatePlanUi(member)

            // Auto-renew off on an active plan means the plan ends at memberPlanEndsAt, so the
            // free plan is shown starting on that date.
            if (!member.isMemberPlanAutoUpdate && member.isMemberPlanStatus) {
                viewBinding.llNewPlanStartContainer.visibility = View.VISIBLE
                val startDate = formatMemberDate(member)
                viewBinding.tvNewPlanStartDateWording.text = String.format(getString(R.string.k_6_3_setting_afterchange_newplan_text), startDate)

                viewBinding.tvNewPlan.text = getString(R.string.k_6_0_pricing_setting_subscription_status_free)
            } else {
                viewBinding.llNewPlanStartContainer.visibility = View.GONE
            }
        }
    }

    private fun updatePlanUi(member: Member) {
        // Only these two plan names change the containers; for any other name all three stay
        // hidden as set in loadMember.
        when (member.memberPlanName) {
            "free" -> {
                viewBinding.tvPlanDetail.text = ""
                viewBinding.llPlanDetail.visibility = View.GONE
                viewBinding.llSeePlanDesc.visibility = View.VISIBLE

                viewBinding.tvPlanWording.text = getString(R.string.k_6_4_setting_memberplan_upgrate_title)

                viewBinding.llMonthlyContainer.visibility = View.VISIBLE
                viewBinding.flYearlyMemberContainer.visibility = View.VISIBLE

                viewBinding.btnChangePlanAction.text = getString(R.string.k_6_4_setting_upgrate_price_monthly_button)
                // The listener is replaced on every member update, so the latest plan state
                // decides what the button does.
                viewBinding.btnChangePlanAction.setOnClickListener {
                    launchPurchaseFlow()
                }
            }
            "wine-lover-member-monthly" -> {
                // Both branches format the same end date; only the surrounding text differs,
                // between renewal and plan end.
                val planDetail = if (member.isMemberPlanAutoUpdate) {
                    val startDate = formatMemberDate(member)
                    String.format(getString(R.string.k_6_4_setting_upgrate_success_renew_datainfo), startDate, getString(R.string.k_6_4_setting_upgrate_price_monthly_text))
                } else {
                    val startDate = formatMemberDate(member)
                    String.format(getString(R.string.k_6_3_setting_afterchange_planend_data), startDate)
                }
                viewBinding.tvPlanDetail.text = planDetail

                // Leaves the description panel open if the user has already asked to change plan.
                if (!planChangeRequested) {
                    viewBinding.llSeePlanDesc.visibility = View.GONE
                    viewBinding.llPlanDetail.visibility = View.VISIBLE
                }

                viewBinding.tvPlanWording.text = getString(R.string.k_6_4_setting_upgrate_success_title)

                viewBinding.flYearlyMemberContainer.visibility = View.VISIBLE
                viewBinding.llFreeMemberPlanContainer.visibility = View.VISIBLE

                // A renewing monthly member is sent to the Play subscription page to cancel, while
                // a non-renewing one can buy again.
                if (member.isMemberPlanAutoUpdate) {
                    viewBinding.btnChangePlanAction.text = getString(R.string.k_6_4_1_setting_changeplan_free_button)
                    viewBinding.btnChangePlanAction.setOnClickListener {
                        openSubscriptionManagement()
                    }
                } else {
                    viewBinding.btnChangePlanAction.setText(R.string.k_6_4_setting_upgrate_price_monthly_button)
                    viewBinding.btnChangePlanAction.setOnClickListener {
                        launchPurchaseFlow()
                    }
                }
            }
            else -> {
                // Do nothing for other plan types
            }
        }
    }

    /**
     * Any parse or format failure is swallowed and yields an empty string, which callers still
     * insert into their formatted text.
     */
    private fun formatMemberDate(member: Member): String {
        var startDate = ""
        try {
            startDate = dateFormat.format(dateTimeFormat.parse(member.memberPlanEndsAt))
        } catch (e:Exception){}
        return startDate
    }

    private fun setupUnderlines() {
        viewBinding.tvTermOfUse.paintFlags = viewBinding.tvTermOfUse.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        viewBinding.tvFreshChat.paintFlags = viewBinding.tvFreshChat.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        viewBinding.tvChangePlan.paintFlags = viewBinding.tvChangePlan.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        viewBinding.tvTermOfUse.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", getString(R.string.url_privacy_policy))
            intent.putExtra("title", getString(R.string.k_T3_0_Navigation_Bar_termsofuse))
            startActivity(intent)
        }

        viewBinding.tvFreshChat.setOnClickListener {
            SupportChatHelper.showSupportChat(this)
        }
    }

    private fun querySubscriptionDetails() {
        // A single product ID is queried as a subscription ("subs") product.
        val skuList = arrayListOf("monthly.vip")
        val querySkuDetailsParams = SkuDetailsParams.newBuilder().apply {
            setSkusList(skuList)
            setType("subs")
        }.build()

        billingClient.querySkuDetailsAsync(querySkuDetailsParams) { billingResult, skuDetails ->
            "querySkuDetails billingResult=${billingResult.debugMessage}"
            skuDetails?.forEach { skuDetail ->
                "querySkuDetails skuDetail=$skuDetail"
                // Only a one-month period (ISO 8601 "P1M") is cached; any other returned product
                // is ignored.
                when (skuDetail.subscriptionPeriod) {
                    "P1M" -> monthlySkuDetails = skuDetail
                }
            }
        }
    }

    private fun launchPurchaseFlow() {
        // No-op when the monthly details have not loaded yet.
        monthlySkuDetails?.let { skuDetails ->
            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
            billingClient.launchBillingFlow(this, flowParams).responseCode
        }
    }

    private fun openSubscriptionManagement() {
        // The SKU is needed for the subscription page URL; any exception from starting the view
        // intent, such as no app to handle it, is swallowed.
        monthlySkuDetails?.let { skuDetails ->
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("http://play.google.com/store/account/subscriptions?package=${packageName}&sku=${skuDetails.sku}")
                startActivity(intent)
            } catch (ex: Exception) {
            }
        }
    }

    private fun restoreSubscription() {
        // Owned subscriptions go through the same handler as new purchases, so an account with
        // none sees the "No Google Purchase Records" dialog.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("subs").build())
        { billingResult, purchasesList ->
            "restoreSubscription billingResult=[${billingResult.responseCode}]${billingResult.debugMessage}, purchases=$purchasesList"
            handlePurchases(purchasesList)
        }
    }

    private fun handlePurchases(purchases: List<Purchase>?) {
        // Also reached when a purchase flow ends without a purchase list, for example on cancel or
        // error.
        if (purchases.isNullOrEmpty()) {
            ViewUtils.showConfirmDialog(this, "No Google Purchase Records", null)
            return
        }
        // Without a known member nothing is sent and no dialog is shown.
        val userId = this.userId ?: return
        // Only the first purchase in the list is processed; any others are ignored.
        val purchase = purchases.get(0)
        val purchaseState = purchase.purchaseState
        // Pending or unspecified purchases are rejected before anything reaches the server.
        if (purchaseState != Purchase.PurchaseState.PURCHASED) {
            ViewUtils.showConfirmDialog(this, "Invalid Purchase State = ${purchaseState}", null)
            return
        }
        val apiClient = MemberApiClient(this).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
            override fun onResult(isSuccess: Boolean, response: String, errorMessage: String) {
                if (isSuccess) {
                    Toast.makeText(this@MemberPlanChoosePlanActivity, R.string.k_6_4_setting_upgrate_success_title, Toast.LENGTH_SHORT).show()
                    CloudSyncManager(this@MemberPlanChoosePlanActivity).syncProfile()
                    // Acknowledgement happens only after the server records the purchase, and is
                    // skipped if Google already marks it acknowledged.
                    if (!purchase.isAcknowledged) {
                        val purchaseToken = purchase.purchaseToken
                        acknowledgePurchase(purchaseToken)
                    }
                } else {
                    ViewUtils.showConfirmDialog(this@MemberPlanChoosePlanActivity, errorMessage, null)
                }
            }
        })
        apiClient.sendGooglePurchase(userId, purchase)
    }

    private fun acknowledgePurchase(purchaseToken: String) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // Only a failed acknowledgement is surfaced; success produces no message.
        billingClient.acknowledgePurchase(params) {
            "acknowledgePurchase $it"
            if (it.responseCode != BillingClient.BillingResponseCode.OK) {
                ViewUtils.showConfirmDialog(this, "Ack purchase error ${it.responseCode} ${it.debugMessage}", null)
            }
        }
    }

    companion object
}
