/*
 * Runs the settings screen, where the user toggles preferences and changes language, currency and
 * country, and where password accounts can request a reset email. onCreate fills the switches from
 * SharedPreferences and UserPrefs and registers this activity as click listener on each row, so
 * every tap goes through onClick, which dispatches by view id. Language, currency and country
 * choices are saved locally and also sent to the server as a Member that carries only the changed
 * field. The country list is parsed from a JSON constant in LocalDataStore on each use.
 * selectedCountryCode is shared by the profile observer and the country dialog.
 */
package com.miraro.cellwine.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miraro.cellwine.MainActivity
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.Member
import com.google.firebase.auth.FirebaseAuth
import app.api.MemberApiClient
import app.binding.SystemSettingBinding
import app.data.CloudSyncManager
import app.data.ViewModelObservers
import app.ui.BaseActivity
import app.util.CurrencyHelper
import app.util.LanguageHelper
import app.util.LocalDataStore
import app.util.UserPrefs
import app.util.ViewUtils
import com.google.gson.Gson
import app.model.CountryResponse
import analytics.Analytics

class SystemSettingActivity : BaseActivity() {
    private lateinit var viewBinding: SystemSettingBinding
    lateinit var userInfo: UserPrefs
    lateinit var languageUtility: LanguageHelper
    /**
     * Set by the member observer and by a pick in the country dialog, and read by
     * showCountryDialog to preselect a row. If the member or its code is null, toString() gives
     * the text "null", which matches no country, so the label stays blank and no row is checked.
     */
    private var selectedCountryCode: String = ""

    companion object {
        /**
         * Only a result with this request code and RESULT_OK leads to a reset email in
         * onActivityResult.
         */
        private const val REQUEST_CODE = 3
        private const val PREFS_NAME = "SystemSettingActivity"
        /**
         * Static so the setting can be read without an instance of this screen; a null context or
         * an unset key both count as enabled.
         */
        fun isLocationEnabled(context: Context?): Boolean {
            if (context == null) {
                return true
            }
            // This file name and key are the same ones saveLocationSetting writes, so the two must
            // stay in step.
            val preferences = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
            return preferences.getBoolean("location", true)
        }

        fun isNotificationEnabled(context: Context?): Boolean {
            if (context == null) {
                return true
            }
            val preferences = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
            return preferences.getBoolean("notification", true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SystemSettingBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        userInfo = UserPrefs(this)
        languageUtility = LanguageHelper(this)
        // The switches get their stored state before the click listeners are attached, so filling
        // them here triggers no save or analytics event.
        viewBinding.notificationSwitch.isChecked = isNotificationEnabled(this)
        viewBinding.gpsSwitch.isChecked = isLocationEnabled(this)
        viewBinding.shareSwitch.isChecked = userInfo.isInventoryFavor
        viewBinding.saveAlbumSwitch.isChecked = userInfo.isAutoSaveFavor
        // Click -----------------------------------------------------------
        viewBinding.notificationLayout.setOnClickListener(this)
        viewBinding.gpsLayout.setOnClickListener(this)
        viewBinding.currencyLayout.setOnClickListener(this)
        viewBinding.languageLayout.setOnClickListener(this)
        viewBinding.shareLayout.setOnClickListener(this)
        viewBinding.saveAlbumLayout.setOnClickListener(this)
        viewBinding.countryLayout.setOnClickListener(this)
        // Reset Password - shown only for email/password accounts
        setupResetPasswordVisibility()
        viewBinding.languageTitle.text = languageUtility.languageName
        viewBinding.currencyTitle.text = CurrencyHelper.getCurrency()
        languageUtility.updatePushTokenLanguage()
        // Load member profile for country setting
        loadMemberProfile()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setToolbarTitleRes(R.string.k_T3_0_Navigation_Bar_setting)
    }

    /**
     * The button is hidden first and shown only when the signed-in Firebase user has a provider
     * with id "password"; with no signed-in user it stays hidden.
     */
    private fun setupResetPasswordVisibility() {
        val resetBtn = findViewById<View>(R.id.reset_password)
        resetBtn.setOnClickListener(this)
        resetBtn.visibility = View.GONE // Hide by default
        val user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            val showReset = user.providerData.any { it.providerId == "password" }
            resetBtn.visibility = if (showReset) View.VISIBLE else View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            sendPasswordResetEmail()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.gps -> {
                // The switch is flipped first and its new state is saved, so the analytics event
                // reads "On" exactly when the feature is now enabled.
                viewBinding.gpsSwitch.isChecked = !viewBinding.gpsSwitch.isChecked
                saveLocationSetting(viewBinding.gpsSwitch.isChecked)
                Analytics.trackEvent("Settings", if (viewBinding.gpsSwitch.isChecked) "SettingSystem_Switch_GPS_On" else "SettingSystem_Switch_GPS_Off", "")
            }
            R.id.notification -> {
                viewBinding.notificationSwitch.isChecked = !viewBinding.notificationSwitch.isChecked
                saveNotificationSetting(viewBinding.notificationSwitch.isChecked)
                Analytics.trackEvent("Settings", if (viewBinding.notificationSwitch.isChecked) "SettingSystem_Switch_Notification_On" else "SettingSystem_Switch_Notification_Off", "")
            }
            R.id.reset_password -> {
                ViewUtils.showTitledConfirmCancelDialog(
                    this,
                    getString(R.string.k_text_reset_password),
                    getString(R.string.k_system_reset_password_description),
                    null,
                ) { _, _ -> sendPasswordResetEmail() }
            }
            R.id.language -> {
                // The dialog callback gives both the display title, which is saved locally, and
                // the code, which is sent to the server.
                languageUtility.showLanguageDialog { languageTitle, languageCode ->
                    Analytics.trackEvent("Settings", "SettingSystem_Click_Language", "")
                    // A fresh Member with only language set, so the update carries just this one
                    // field.
                    val param = Member().apply { language = languageCode }
                    // On failure a second client is made to refresh the server URL and the change
                    // is not retried; on success refreshAroma runs.
                    MemberApiClient(this).setOnHttpCallBack { isSuccess, _, _ ->
                        if (!isSuccess) {
                            MemberApiClient(this).refreshServerUrl()
                        } else {
                            LocalDataStore.refreshAroma()
                        }
                    }.updateMemberInfo(param)
                    languageUtility.saveLanguage(languageTitle)
                    // recreate() runs right after the request is issued and not from its callback,
                    // so the screen reloads in the new language whatever the server answers.
                    recreate()
                }
            }
            R.id.currency -> {
                CurrencyHelper.showCurrencyDialog(this, CurrencyHelper.getCurrency()) { currencyCode ->
                    setResult(RESULT_OK)
                    CurrencyHelper.setCurrency(currencyCode)
                    viewBinding.currencyTitle.text = currencyCode
                    val param = Member().apply { currency = currencyCode }
                    MemberApiClient(this).setOnHttpCallBack { isSuccess, _, _ ->
                        if (!isSuccess) {
                            MemberApiClient(this).refreshServerUrl()
                        }
                    }.updateMemberInfo(param)
                    Analytics.trackEvent("Settings", "SettingSystem_Click_Currency", "")
                }
            }
            R.id.ll_share -> {
                // Same flip-then-save order as the GPS row, stored through UserPrefs instead of
                // this screen's SharedPreferences.
                viewBinding.shareSwitch.isChecked = !viewBinding.shareSwitch.isChecked
                userInfo.setInventoryFavor(viewBinding.shareSwitch.isChecked)
                Analytics.trackEvent("Settings", if (viewBinding.shareSwitch.isChecked) "SettingSystem_Switch_AutoSharing_On" else "SettingSystem_Switch_AutoSharing_Off", "")
            }
            R.id.ll_save_album -> {
                viewBinding.saveAlbumSwitch.isChecked = !viewBinding.saveAlbumSwitch.isChecked
                userInfo.setAutoSaveFavor(viewBinding.saveAlbumSwitch.isChecked)
            }
            R.id.ll_country -> showCountryDialog()
        }
    }

    private fun loadMemberProfile() {
        // The profile sync is started before the observer is attached; each member value that
        // reaches the observer updates the stored code and the country label.
        CloudSyncManager(this).syncProfile()
        ViewModelObservers(this).observeMember { data ->
            selectedCountryCode = data?.locationCountryCode.toString()
            viewBinding.countryText.text = getCountryName(selectedCountryCode)
        }
    }

    private fun sendPasswordResetEmail() {
        val user = FirebaseAuth.getInstance().currentUser
        // A user with no email, or no signed-in user, returns here before the progress indicator
        // is shown.
        val email = user?.email ?: return
        showProgressAsync()
        FirebaseAuth.getInstance().sendPasswordResetEmail(email)
            .addOnCompleteListener { task ->
                dismissProgressAsync()
                if (task.isSuccessful) {
                    showToastResource(R.string.k_system_alert_emailsent)
                    // After a successful send the session ends, so the user has to sign in again.
                    signOutAndRestart()
                } else {
                    task.exception?.let { showToast(it.message) }
                }
            }
    }

    private fun signOutAndRestart() {
        FirebaseAuth.getInstance().signOut()
        val intent = Intent(this, MainActivity::class.java)
        // These flags clear the existing back stack and open MainActivity in a new task, and
        // finishAffinity() closes this screen's task as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finishAffinity()
    }

    private fun saveLocationSetting(adjustVal: Boolean) {
        val preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        // apply() writes in the background, and later reads through isLocationEnabled already see
        // the new value.
        preferences.edit().putBoolean("location", adjustVal).apply()
    }

    private fun saveNotificationSetting(adjustVal: Boolean) {
        val preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        preferences.edit().putBoolean("notification", adjustVal).apply()
    }

    /**
     * Returns without showing anything when the stored country constant is blank. Example: for
     * codes ["JP","US"] and selectedCountryCode "us", the case-insensitive match gives
     * selectedIndex 1; an unknown code leaves -1, so no row is checked.
     */
    fun showCountryDialog() {
        if (LocalDataStore.getLocalConstant().isNullOrBlank()) {
            return
        }
        val localConstant = Gson().fromJson(
            LocalDataStore.getLocalConstant(),
            CountryResponse::class.java,
        )
        val countries = localConstant.countries
        val nameList = ArrayList<String>()
        val codeList = ArrayList<String>()
        countries?.forEachIndexed { _, country ->
            nameList.add(country?.name.toString())
            // nameList and codeList are filled in step, so an index into one is valid for the
            // other. A null entry adds the text "null" to both lists.
            codeList.add(country?.code.toString())
        }
        var selectedIndex = -1
        for (i in nameList.indices) {
            if (codeList[i].equals(
                    selectedCountryCode,
                    ignoreCase = true)
            ) {
                selectedIndex = i
                break
            }
        }
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
        builder.setSingleChoiceItems(
            nameList.toTypedArray(),
            selectedIndex,
        ) { dialog, which ->
            val param = Member().apply { locationCountryCode = codeList[which] }
            // The local code and the label change at once, before the server replies.
            selectedCountryCode = codeList[which]
            viewBinding.countryText.text = nameList[which]
            MemberApiClient(this).setOnHttpCallBack { isSuccess, _, _ ->
                if (isSuccess) {
                    // A successful update starts another profile sync, which can bring the new
                    // code back through the observer set up in loadMemberProfile.
                    CloudSyncManager(this).syncProfile()
                }
            }.updateMemberInfo(param)
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Returns the name of the first country whose code matches while ignoring case, or "" when the
     * constant is blank or nothing matches.
     */
    private fun getCountryName(code: String): CharSequence {
        if (LocalDataStore.getLocalConstant().isNullOrBlank()) {
            return ""
        }
        val localConstant = Gson().fromJson(
            LocalDataStore.getLocalConstant(),
            CountryResponse::class.java,
        )
        val countries = localConstant.countries
        countries?.forEachIndexed { _, country ->
            if (country?.code.equals(code, ignoreCase = true)) {
                // forEachIndexed is inline, so this return leaves getCountryName itself, not just
                // the lambda.
                return country?.name.toString()
            }
        }
        return ""
    }
}
