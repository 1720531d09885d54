/*
 * Edits a member's verification details (real name, birthday, phone and an ID photo) and saves
 * them to the server. The three setting rows are filled from the observed member. Picking and
 * cropping an ID image runs through onActivityResult. On save, a newly cropped image is uploaded
 * first, and only if that succeeds are the text fields sent. A successful member update triggers a
 * profile sync and hands the entered values back to the caller as JSON before the activity
 * finishes.
 */
package com.miraro.cellwine.setting

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import com.miraro.cellwine.R
import com.miraro.cellwine.marketplace.MarketPlaceActivity
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.ui.SettingItemView
import app.api.MemberApiClient
import app.binding.AuthSettingBinding
import app.binding.ToolbarBinding
import app.data.CloudSyncManager
import app.data.ViewModelObservers
import app.ui.BaseActivity
import app.util.PhotoUtil
import app.util.ViewUtils
import image.AuthImageLoader
import org.json.JSONException
import org.json.JSONObject
import analytics.Analytics

class AuthSettingActivity : BaseActivity(), SettingItemView.OnTextChangeListener {
    private val TAG = "AuthSettingActivity"

    private lateinit var toolbarBinding: ToolbarBinding
    private lateinit var viewBinding: AuthSettingBinding

    /**
     * Set only after a crop result arrives; it tells uploadIdAndSubmit whether the image view
     * holds a new bitmap to upload.
     */
    private var hasIdPhoto = false

    /**
     * These request codes tell the picker result apart from the crop result in onActivityResult,
     * so the two values must differ.
     */
    private val REQUEST_ID_UPLOAD = 3
    private val REQUEST_CODE_CROP = 4

    private var memberName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = AuthSettingBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)

        viewBinding.birthdaySetting.createDatePicker()
        viewBinding.phoneSetting.setDecimalInputType()

        toolbarBinding = ToolbarBinding.bind(findViewById(R.id.toolbar))
        toolbarBinding.tvToolbarRightText.setOnClickListener { view -> onSaveClick(view) }
        toolbarBinding.tvToolbarRightText.setText(R.string.k_system_button_save)

        viewBinding.realNameSetting.setOnEditTextListener { view -> onRealNameClick(view) }
        viewBinding.birthdaySetting.setOnEditTextListener { view -> onBirthdayClick(view) }
        viewBinding.phoneSetting.setOnEditTextListener { view -> onPhoneClick(view) }

        // Each member emission rebinds the rows and passes this activity as their change listener,
        // so later edits reveal the save button through onChange.
        ViewModelObservers(this).observeMember { member -> onBindMember(member) }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        setToolbarTitleRes(R.string.k_6_1_setting_authentication)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun onSaveClick(view: View) {
        Analytics.logEvent("Settings", "SettingVerification_Click_Save", "")

        uploadIdAndSubmit()
    }

    private fun onRealNameClick(view: View) {
        Analytics.logEvent("Settings", "SettingVerification_Click_RealName", "")
    }

    private fun onBirthdayClick(view: View) {
        viewBinding.birthdaySetting.showDatePicker()

        Analytics.logEvent("Settings", "SettingVerification_Click_Birthday", "")
    }

    private fun onPhoneClick(view: View) {
        Analytics.logEvent("Settings", "SettingVerification_Click_Phone", "")
    }

    /**
     * A null member leaves the views as they are. When an ID card URL exists, the stored photo is
     * loaded and tapping the edit text picks a replacement. Otherwise the whole photo layout
     * becomes the tap target. Both routes start the picker with REQUEST_ID_UPLOAD.
     */
    private fun onBindMember(member: Member?) {
        if (member == null) {
            return
        }
        memberName = member.name

        viewBinding.realNameSetting.bindValue(member.realName, this)
        viewBinding.birthdaySetting.bindValue(member.birthday, this)
        viewBinding.phoneSetting.bindValue(member.phone, this)

        val idPhotoUrl = member.idCardUrl
        if (!idPhotoUrl.isNullOrBlank()) {
            viewBinding.editAuthPhotoText.visibility = View.VISIBLE
            viewBinding.authPhotoWordingText.visibility = View.GONE
            viewBinding.editAuthPhotoText.setOnClickListener { view -> onUploadIdClick(view) }

            val loader = AuthImageLoader(this)
            loader.load(viewBinding.authPhotoImage, member.idCardUrl)
        } else {
            viewBinding.authPhotoLayout.setOnClickListener { view -> onPickIdImage(view) }
        }
    }

    private fun onUploadIdClick(view: View?) {
        PhotoUtil.pickImage(this, REQUEST_ID_UPLOAD)

        Analytics.logEvent("Settings", "SettingVerification_Click_UploadID", "")
    }

    private fun onPickIdImage(view: View?) {
        PhotoUtil.pickImage(this, REQUEST_ID_UPLOAD)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks and crops are ignored, so hasIdPhoto keeps its previous value.
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_ID_UPLOAD) {
            // The picked image goes on to a crop step sized 440 by 330, whose result comes back
            // with REQUEST_CODE_CROP.
            PhotoUtil.startCrop(this, data, Size(440, 330), REQUEST_CODE_CROP)
        } else if (requestCode == REQUEST_CODE_CROP) {
            hasIdPhoto = true

            viewBinding.editAuthPhotoText.visibility = View.VISIBLE
            viewBinding.authPhotoWordingText.visibility = View.GONE

            val cropped = PhotoUtil.getCroppedBitmap(this, data)
            viewBinding.authPhotoImage.setImageBitmap(cropped)
            // A new photo counts as a change, so the save button is shown even if no text was
            // edited.
            getToolbarRightText().visibility = View.VISIBLE
        }
    }

    /**
     * The save runs in two steps. The progress indicator stays up across both the upload and the
     * member update. An upload failure hides it and shows the error without sending the text
     * fields.
     */
    private fun uploadIdAndSubmit() {
        showProgress()

        if (hasIdPhoto) {
            // Reads back the bitmap set after cropping; hasIdPhoto only becomes true right before
            // that setImageBitmap call.
            val idPhoto = (viewBinding.authPhotoImage.drawable as BitmapDrawable).bitmap
            val client = MemberApiClient(this).setOnHttpCallBack(object :
                MemberApiClient.OnHttpCallBack {
                override fun onResult(success: Boolean, responseBody: String, errorMessage: String) {
                    if (!success) {
                        hideProgress()
                        ViewUtils.showConfirmDialog(this@AuthSettingActivity, errorMessage, null)
                        return
                    }
                    submitMember()
                }
            })
            // The bitmap is written to a file first because uploadIdCard takes a file.
            val file = PhotoUtil.saveIdCardImage(this, idPhoto)
            client.uploadIdCard(file)
        } else {
            submitMember()
        }
    }

    /**
     * Builds a fresh Member carrying only the three text fields. Slashes in the birthday become
     * dashes, so 1990/05/01 is sent as 1990-05-01.
     */
    private fun submitMember() {
        val member = Member()
        member.realName = viewBinding.realNameSetting.editText
        member.birthday = viewBinding.birthdaySetting.editText.replace("/", "-")
        member.phone = viewBinding.phoneSetting.editText

        val client = MemberApiClient(this).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
            override fun onResult(success: Boolean, responseBody: String, errorMessage: String) {
                hideProgress()
                if (success) {
                    // On success a profile sync starts, a toast appears, and the entered values go
                    // back to the caller under MarketPlaceActivity.settingDataKey before the
                    // activity closes.
                    CloudSyncManager(this@AuthSettingActivity).syncProfile()
                    showToastResource(R.string.k_2_6_0_2_entershippingcode_loading_alert)

                    val json = buildAuthJson()
                    val data = Intent()
                    data.putExtra(MarketPlaceActivity.settingDataKey, json.toString())
                    setResult(RESULT_OK, data)
                    finish()
                } else {
                    hideProgress()
                    ViewUtils.showConfirmDialog(this@AuthSettingActivity, errorMessage, null)
                }
            }
        })
        client.updateMemberInfo(member)
    }

    /**
     * Any change report shows the save button, whatever isValid says.
     */
    override fun onChange(isValid: Boolean) {
        getToolbarRightText().visibility = View.VISIBLE
    }

    /**
     * Mirrors the values just submitted. Both name and real_name take the real name field, and
     * birth gets the same slash-to-dash conversion. A JSONException is printed, and the partly
     * filled object is still returned.
     */
    private fun buildAuthJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("name", viewBinding.realNameSetting.editText)
            json.put("email", "")
            json.put("real_name", viewBinding.realNameSetting.editText)
            json.put("birth", viewBinding.birthdaySetting.editText.replace("/", "-"))
            json.put("phone", viewBinding.phoneSetting.editText)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }
}
