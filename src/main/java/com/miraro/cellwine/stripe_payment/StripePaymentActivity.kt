/*
 * Shows a payment page for the plan named by the "keyPlan" extra in a WebView, with the stored
 * member id appended as a "member_id" query parameter. The WebViewClient shows progress when a
 * navigation is intercepted and hides it when a page finishes. It closes the screen as soon as a
 * page load starts on successUrl.
 */
package com.miraro.cellwine.stripe_payment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.StripePaymentBinding
import app.ui.BaseActivity
import app.util.UserPrefs
import com.miraro.cellwine.R

class StripePaymentActivity : BaseActivity() {
    private lateinit var viewBinding: StripePaymentBinding

    val successUrl = "https://payments.example/success"
    private val returnUrl = "https://payments.example/success"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = StripePaymentBinding.inflate(LayoutInflater.from(this))

        setContentView(viewBinding.root)

        // A missing extras bundle or key gives "". Only the two plan strings below pick a page;
        // any other value leaves paymentPage as "", and that is what loadUrl receives.
        val paymentPlan = intent.extras?.getString("keyPlan", "") ?: ""
        var paymentPage = ""
        if (paymentPlan == "wine-lover-member-monthly") {
            // For example, a monthly plan resource of "P" and member id "42" gives
            // "P?member_id=42".
            paymentPage = String.format(
                "%s?member_id=%s",
                getString(R.string.stripe_monthly_plan),
                UserPrefs(this).memberId
            )
        } else if (paymentPlan == "YEARLY_PLAN") {
            paymentPage = String.format(
                "%s?member_id=%s",
                getString(R.string.stripe_yearly_plan),
                UserPrefs(this).memberId
            )
        }

        viewBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                hideProgress()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // This is an exact string match, so a success URL with a query string or a
                // trailing slash does not close the screen. finish() runs when the load starts,
                // before the success page renders.
                if (url == successUrl) {
                    finish()
                    viewBinding.webView.stopLoading()
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning the superclass result lets the WebView load the URL itself;
                // hideProgress in onPageFinished ends the spinner.
                showProgress()
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        viewBinding.webView.loadUrl(paymentPage)
    }

    companion object
}
