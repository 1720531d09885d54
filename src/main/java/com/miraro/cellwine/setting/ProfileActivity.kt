/*
 * Profile editor that shows the member's read-only email, avatar and editable name, plus a
 * protected or unprotected data panel chosen by plan status. Tapping the avatar opens an image
 * picker; its result comes back through onActivityResult, which starts a square crop. The crop
 * result replaces the avatar and sets avatarChanged. The toolbar save text calls saveProfile: a
 * changed avatar is uploaded first and its returned URL is passed to uploadProfile, otherwise
 * uploadProfile gets an empty string. A successful update syncs the profile and closes the screen.
 */
package com.miraro.cellwine.setting

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import com.miraro.cellwine.R
import com.miraro.cellwine.member_plan.MemberPlanChoosePlanActivity
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.ui.SettingItemView
import com.squareup.picasso.Picasso
import app.api.MemberApiClient
import app.binding.ProfileBinding
import app.binding.ToolbarBinding
import app.data.CloudSyncManager
import app.data.ViewModelObservers
import app.ui.BaseActivity
import app.util.PhotoUtil
import app.util.ViewUtils
import image.PicassoHelper
import org.json.JSONObject

class ProfileActivity : BaseActivity() {

    private lateinit var binding: ProfileBinding
    private lateinit var toolbarBinding: ToolbarBinding

    /**
     * Becomes true only after a crop succeeds; saveProfile reads it to decide whether an image
     * upload must come before the member update.
     */
    private var avatarChanged = false

    companion object {
        private const val TAG = "ProfileActivity"

        /**
         * Pick and crop codes come in pairs: a pick result starts a crop whose result returns
         * under the next code.
         */
        private const val REQUEST_PICK_IMAGE = 1
        private const val REQUEST_CROP_IMAGE = 2
        private const val REQUEST_PICK_BANNER = 3
        private const val REQUEST_CROP_BANNER = 4

        /**
         * The avatar is cropped to 200 by 200 pixels.
         */
        private const val CROP_SIZE_PX = 200

        private fun onSaveClick(activity: ProfileActivity, v: View) {
            activity.saveProfile()
        }

        /**
         * Runs on every member emission, including the one after the sync started in onCreate. The
         * name callback reveals the save text once the field is edited.
         */
        private fun bindMember(activity: ProfileActivity, member: Member?) {
            member ?: return
            activity.binding.sivEmail.setEditText(member.email)
            
            if (member.imageUrl != null) {
                Picasso.get().load(PicassoHelper.normalizeUrl(member.imageUrl)).into(activity.binding.avatar)
            }
            
            activity.binding.sivName.bindValue(member.name) { isChanged ->
                showProgress(activity, isChanged)
            }

            if (member.isMemberPlanActive) {
                activity.binding.llProtectData.visibility = android.view.View.VISIBLE
                activity.binding.llUnprotectData.visibility = android.view.View.GONE
            } else {
                activity.binding.llUnprotectData.visibility = android.view.View.VISIBLE
                activity.binding.llProtectData.visibility = android.view.View.GONE
                activity.binding.btnGoUpdate.setOnClickListener { view ->
                    openPlanChooser(activity, view)
                }
            }
        }

        /**
         * Despite its name, this only makes the toolbar save text visible and never hides it
         * again.
         */
        private fun showProgress(activity: ProfileActivity, isChanged: Boolean) {
            activity.getToolbarRightText().visibility = android.view.View.VISIBLE
        }

        private fun openPlanChooser(activity: ProfileActivity, view: View) {
            activity.openActivity(MemberPlanChoosePlanActivity::class.java)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setToolbarTitleRes(R.string.k_6_0_setting_profile)
    }

    private fun saveProfile() {
        // The progress shown here is hidden on an image-upload failure or on an update failure; on
        // success the activity finishes instead.
        showProgress()
        if (avatarChanged) {
            MemberApiClient(this).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
                override fun onResult(success: Boolean, response: String, errorMsg: String) {
                    if (success) {
                        val json = JSONObject(response)
                        // A response without "url" gives an empty string, which then goes to
                        // uploadProfile.
                        val imageUrl = json.optString("url", "")
                        uploadProfile(imageUrl)
                    } else {
                        hideProgress()
                    }
                }
            }).uploadImage(PhotoUtil.saveIdCardImage(this, (binding.avatar.drawable as BitmapDrawable).bitmap))
        } else {
            uploadProfile("")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick or crop is ignored, so avatarChanged and the avatar stay as
        // they were.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            REQUEST_PICK_IMAGE -> {
                PhotoUtil.startCrop(this, data, Size(CROP_SIZE_PX, CROP_SIZE_PX), REQUEST_CROP_IMAGE)
            }
            REQUEST_CROP_IMAGE -> {
                // The save text is revealed here as well, so a new avatar can be saved without
                // editing the name.
                avatarChanged = true
                getToolbarRightText().visibility = android.view.View.VISIBLE
                val b = PhotoUtil.getCroppedBitmap(this, data)
                binding.avatar.setImageBitmap(b)
            }
            REQUEST_PICK_BANNER -> {
                // The banner crop uses a 440 by 330 target.
                PhotoUtil.startCrop(this, data, Size(440, 330), REQUEST_CROP_BANNER)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.miraro.cellwine.R.id.avatar -> {
                PhotoUtil.pickImage(this, REQUEST_PICK_IMAGE)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProfileBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // The toolbar is a separate view found by id, so it gets its own binding to reach the
        // right-hand text.
        toolbarBinding = ToolbarBinding.bind(findViewById(R.id.toolbar))

        binding.sivName.setViewKey(SettingItemView.viewKeyNameKey)
        binding.sivEmail.disableEdit()

        binding.avatar.setOnClickListener(this)

        toolbarBinding.tvToolbarRightText.setOnClickListener { view -> onSaveClick(this, view) }
        toolbarBinding.tvToolbarRightText.setText(R.string.k_system_button_save)

        ViewModelObservers(this).observeMember { member ->
            bindMember(this, member)
        }

        // Starts a fresh profile pull; when it lands, the observer above re-binds the views.
        CloudSyncManager(this).syncProfile()
    }

    /**
     * Builds a Member carrying only imageUrl and the edited name. When the avatar was not changed,
     * imageUrl is the empty string. On success it starts a profile sync and finishes; on failure
     * it hides progress and shows errorMsg.
     */
    fun uploadProfile(imageUrl: String) {
        val member = Member().apply {
            this.imageUrl = imageUrl
            this.name = binding.sivName.getEditText()
        }
        MemberApiClient(this).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
            override fun onResult(success: Boolean, response: String, errorMsg: String) {
                if (success) {
                    CloudSyncManager(this@ProfileActivity).syncProfile()
                    finish()
                } else {
                    hideProgress()
                    ViewUtils.showConfirmDialog(this@ProfileActivity, errorMsg, null)
                }
            }
        }).updateMemberInfo(member)
    }
}
