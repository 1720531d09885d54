/*
 * Runs the screen for writing a new wine tasting post or editing an existing one. The wine is
 * identified from a label photo that the server recognizes, or from a member wine, global wine or
 * saved post passed in the launching intent. Each field (rating, flavor radar, aromas, location,
 * photos) is edited in a sub-screen started for a result, and onActivityResult writes the returned
 * value back into its view, so the views hold the draft. Tapping done builds a fresh
 * TastingPostData and starts a chain of callbacks: picked photos are uploaded, the wine is
 * recorded as a member activity or the passed post is reused, then the post is created or updated,
 * synced and the share screen opened. tastingPostData, memberWinePost, wineActionData and
 * pendingMemberWine are shared across these callbacks, so the done handler must run before any
 * upload or submit step.
 */
package com.miraro.cellwine.tasting_note

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import app.adapter.TastingNoteImageAdapter
import analytics.Analytics
import app.api.HttpConstants
import app.api.HttpWaitHelper
import app.api.MemberApiClient
import app.binding.NewTastingPostBinding
import app.data.CloudSyncManager
import app.data.ViewModelObservers
import app.image.glide.GlideImageLoader
import app.picker.PickerBuilder
import app.post.TastingPostData
import app.post.TastingPostImages
import app.post.TastingPostNote
import app.post.TastingPostRating
import app.ui.BaseActivity
import app.util.LocalDataStore
import app.util.PhotoUtil
import app.util.UserPrefs
import app.util.ViewUtils
import com.miraro.cellwine.GrantPermissionActivity
import com.miraro.cellwine.R
import com.miraro.cellwine.data.Gson.aroma.Aroma
import com.miraro.cellwine.data.NoteData
import com.miraro.cellwine.data.RateData
import com.miraro.cellwine.data.ScanConfirmData
import com.miraro.cellwine.data.WineActionData
import com.miraro.cellwine.room.local_storage_data.GlobalWine
import com.miraro.cellwine.room.local_storage_data.Member
import com.miraro.cellwine.room.local_storage_data.MemberWine
import com.miraro.cellwine.room.local_storage_data.MemberWinePost
import com.miraro.cellwine.room.local_storage_data.WineJsonParser
import com.miraro.cellwine.scan.ScanWineActivity
import com.miraro.cellwine.wine.EditMyWineRateActivity
import com.miraro.cellwine.wine.EditMyWineTastingActivity
import com.miraro.cellwine.wine.WineActionActivity
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.location.places.ui.PlacePicker
import java.io.File
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class NewTastingPostActivity : BaseActivity() {
    private lateinit var viewBinding: NewTastingPostBinding

    /**
     * Filled lazily by loadMemberWinePost from the keyMemberWinePost extra and then changed in
     * place: postMemberWine writes the server id into it, which changes what isNewMemberWinePost
     * and the update request see afterwards.
     */
    private var memberWinePost: MemberWinePost? = null
    /**
     * Parsed recognition result from setScanData; it stays null while no label photo has been
     * recognized, and openWineInfoEditor returns early in that case.
     */
    private var scanConfirmData: ScanConfirmData? = null
    private var imageAdapter: TastingNoteImageAdapter? = null
    /**
     * Rebuilt on every done tap with slot 0 for the front label; postType() inserts slot 1 for
     * other photos. Every later write goes through ?., so before onCompleteClick has run such
     * writes do nothing.
     */
    private var tastingPostData: TastingPostData? = null
    /**
     * Set in the recognition callback on success and on failure alike, so once a cropped label has
     * been sent the done button passes its guard.
     */
    private var isWineLoaded: Boolean = false
    /**
     * Comes back from WineActionActivity together with pendingMemberWine; when both are set,
     * createMemberActivity saves this action instead of adding the wine. Choosing another wine
     * under CHOOSED_WINE clears both.
     */
    private var wineActionData: WineActionData? = null
    /**
     * Lets the global wine observer bind only its first non-null emission, so later emissions,
     * such as one after the cloud sync in setScanData, do not rebind the card or rerun
     * loadWinePair.
     */
    private var globalWineBound: Boolean = false
    private var pendingMemberWine: MemberWine? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the keyboard stays hidden when the screen opens, even
        // though the note field is editable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        super.onCreate(savedInstanceState)
        viewBinding = NewTastingPostBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        setupEvents()
        observeMemberInfo()
        imageAdapter = TastingNoteImageAdapter(this)
        viewBinding.gallery.adapter = imageAdapter
        setupPermissionNavigation()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        enableBackConfirm()
        // The title switches to edit mode whenever a saved post was passed in, including one whose
        // post id is still -1.
        setToolbarTitleRes(if (haveMemberWinePost()) R.string.k_10_2_winepost_edit_title else R.string.k_2_0_menu_winepost)
        setupDoneButton()
    }

    private fun setupDoneButton() {
        getToolbarRightText().visibility = View.VISIBLE
        getToolbarRightText().text = getString(R.string.k_button_done)
        getToolbarRightText().setOnClickListener { onCompleteClick(it) }
    }

    /**
     * Refuses to submit until some wine is known: a finished recognition, or a post, member wine
     * or global wine extra. Otherwise it turns the add-label box red and returns. Example: opening
     * the screen with no extras and tapping done at once only paints the box red.
     */
    private fun onCompleteClick(v1: View?) {
        if (!isWineLoaded && !haveMemberWinePost() && !haveMemberWine() && !haveGlobalWine()) {
            viewBinding.addWineLabelContainer.setBackgroundResource(R.drawable.rect_red)
            return
        }
        showProgressWithMessage(getString(R.string.k_system_loading_uploading))
        Analytics.logEvent("WinePost", "WinePost_Click_Complete", "")
        // A new object on each tap, so values from an earlier failed attempt are not sent again;
        // slot 0 is the front label and later steps append its URL.
        tastingPostData = TastingPostData()
        val globalWineImageMap = TastingPostImages()
        globalWineImageMap.side = "front"
        tastingPostData?.images?.add(0, globalWineImageMap)
        // Three routes: a passed post with id -1 is first created on the server, any other passed
        // post is updated, and without a passed post the wine and then the post are created.
        if (haveMemberWinePost()) {
            if (isNewMemberWinePost()) {
                postMemberWine()
            } else {
                submitEditedPost(loadMemberWinePost().activityId.toString())
            }
        } else {
            submitNewPost()
        }
    }

    /**
     * Shows the pending wine action returned by WineActionActivity in place of the
     * remove-inventory text. The cellar line is visible only when grapeVariety is non-empty until
     * the cellar lookup by appellation returns a cellar; that cellar's name is then shown, while a
     * null cellar leaves the line as it was.
     */
    private fun loadWineInfo() {
        viewBinding.removeWineText.visibility = View.GONE
        viewBinding.pendingContainer.visibility = View.VISIBLE
        viewBinding.pendingQuantityText.text = wineActionData?.title
        viewBinding.pendingCellarNameText.visibility = if (TextUtils.isEmpty(wineActionData?.grapeVariety)) View.GONE else View.VISIBLE
        ViewModelObservers(this)
            .observeCellarById(wineActionData?.appellation) { cellarInfo ->
                if (cellarInfo == null) {
                    return@observeCellarById
                }
                viewBinding.pendingCellarNameText.visibility = View.VISIBLE
                viewBinding.pendingCellarNameText.text = cellarInfo.name
            }
    }

    /**
     * Parses the recognition response. With a first wine sha, the global wine is synced and
     * observed, and its first non-null result is bound with the scanned vintage and used to look
     * up the member's matching bottles. Without a sha, the raw scan result is shown so the user
     * can choose or edit the wine.
     */
    private fun setScanData(jsonString: String) {
        this.scanConfirmData = ScanConfirmData(jsonString)
        viewBinding.searchWineView.setOnImageClickListener { view -> openWineInfoEditor() }
        if (!TextUtils.isEmpty(scanConfirmData?.firstWineSha)) {
            CloudSyncManager(this).syncGlobalWine(scanConfirmData?.firstWineSha)
            ViewModelObservers(this)
                .observeGlobalWine(scanConfirmData?.firstWineSha) { wine ->
                    if (wine == null) return@observeGlobalWine
                    if (globalWineBound) return@observeGlobalWine
                    globalWineBound = true
                    viewBinding.searchWineView.bindGlobalWine(wine)
                    viewBinding.searchWineView.enableVintageSelect()
                    viewBinding.searchWineView.setVintage(scanConfirmData?.vintage.toString())
                    loadWinePair(wine.wineSha!!, scanConfirmData?.vintage.toString())
                }
        } else {
            bindScanResult(scanConfirmData)
        }
    }

    /**
     * Play services errors are only printed, so when the place picker cannot start, the tap has no
     * visible effect.
     */
    private fun openLocationPicker() {
        Analytics.logEvent("WinePost", "WinePost_Click_LocationHolder", "")
        try {
            val intent = PlacePicker.IntentBuilder().build(this)
            startActivityForResult(intent, LOCATION_PICKER_REQUEST)
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }

    }

    /**
     * The picked image returns under WINE_PHOTO_REQUEST, is cropped, and the crop then goes to
     * recognition in setWineImage.
     */
    private fun onAddWinePhotoClick(v1: View?) {
        Analytics.logEvent("WinePost", "WinePost_Click_AddWinePhoto", "")
        PhotoUtil.pickImage(this, WINE_PHOTO_REQUEST)
    }

    private fun onAddPhotoClick(v1: View?) {
        Analytics.logEvent("WinePost", "WinePost_Click_AddPhoto", "")
        openImagePicker()
    }

    /**
     * Every tappable area of the form is wired here; each editor's result is routed back through
     * onActivityResult by its request code.
     */
    private fun setupEvents() {
        viewBinding.addWineLabelContainer.setOnClickListener { onAddWinePhotoClick(it) }
        viewBinding.addPhotoContainer.setOnClickListener { onAddPhotoClick(it) }
        viewBinding.ratingView.setOnClickListener { onAddRatingClick(it) }
        viewBinding.radarView.setOnClickListener { onAddFlavorClick(it) }
        viewBinding.aromaView.setOnClickListener { onAddAromaClick(it) }
        viewBinding.locationContainer.setOnClickListener { onAddLocationClick(it) }
        viewBinding.recommendContainer.setOnClickListener { onRecommendToggle(it) }
        viewBinding.noteEdit.setOnClickListener { onAddMessageClick(it) }
    }

    /**
     * Only logs; the note is typed straight into noteEdit and read from there in postType.
     */
    private fun onAddMessageClick(v1: View?) {
        Analytics.logEvent("WinePost", "WinePost_Click_AddMessage", "")
    }

    /**
     * Passes the current rating so the editor opens prefilled; the edited value returns under
     * RATING_REQUEST with the same keyRate key.
     */
    private fun onAddRatingClick(v1: View?) {
        Analytics.logEvent("WinePost", "WinePost_Click_AddRating", "")
        val intent = Intent()
        intent.putExtra("keyRate", viewBinding.ratingView.ratingData)
        intent.setClass(this, EditMyWineRateActivity::class.java)
        startActivityForResult(intent, RATING_REQUEST)
    }


    private fun onAddAromaClick(v1: View?) {
        Analytics.logEvent("WinePost", "WinePost_Click_AddAroma", "")
        openAromaEditor()
    }

    /**
     * Same pattern as the rating: the current radar values go out under keyNote and return under
     * TASTING_NOTE_REQUEST.
     */
    private fun onAddFlavorClick(v1: View?) {
        Analytics.logEvent("WinePost", "WinePost_Click_AddFlavor", "")
        val intent = Intent()
        intent.putExtra("keyNote", viewBinding.radarView.noteData)
        intent.setClass(this, EditMyWineTastingActivity::class.java)
        startActivityForResult(intent, TASTING_NOTE_REQUEST)
    }

    private fun onAddLocationClick(v1: View?) {
        Analytics.logEvent("WinePost", "WinePost_Click_AddLocatoin", "")
        openLocationPicker()
    }

    /**
     * Starts a remove action for the first matching member wine only. The image URL comes from the
     * scan data when there is any, otherwise from the bound member wine. The action is marked
     * shared before it is sent, and the edited action comes back under REQUEST_WINE_ACTION, where
     * loadWineInfo shows it.
     */
    private fun onRemoveInventoryClick(memberWine: Array<MemberWine>, vintage: String, v1: View?) {
        Analytics.logEvent("WinePost", "WinePost_Click_RemoveInventory", "")
        val intent = Intent(this, WineActionActivity::class.java)
        val imageUrl = if (scanConfirmData != null) {
            scanConfirmData!!.imageUrl
        } else {
            viewBinding.searchWineView.memberWine?.imageUrl
        }
        val data = WineActionData.createRemoveWine(memberWine[0].memberWineId.toString(), vintage, imageUrl)
        data.isShared = true
        intent.putExtra("keyWineActionData", data)
        startActivityForResult(intent, REQUEST_WINE_ACTION)
    }

    private fun onRecommendToggle(v1: View?) {
        // The whole container flips the switch, and only turning it off is logged.
        viewBinding.recommendSwitch.isChecked = !viewBinding.recommendSwitch.isChecked
        if (!viewBinding.recommendSwitch.isChecked) {
            Analytics.logEvent("WinePost", "WinePost_Click_TurnOffRecommend", "")
        }
    }

    /**
     * Sends the current selection so the aroma screen starts from it; the returned list replaces
     * the selection under AROMA_REQUEST.
     */
    private fun openAromaEditor() {
        val intent = Intent()
        intent.putParcelableArrayListExtra("keyAroma", viewBinding.aromaView.selectedAroma)
        intent.setClass(this, TastingNoteAromaActivity::class.java)
        startActivityForResult(intent, AROMA_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so backing out of a sub-screen keeps the current draft.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                OPEN_PHOTO_PICKER -> {
                    val selectedUris = data?.getParcelableArrayListExtra<Uri>("intent_path")
                    updateImages(selectedUris)
                }
                REQUEST_WINE_ACTION -> {
                    // A missing keyPendingWineActionData throws at the !! below, while a missing
                    // member wine just leaves pendingMemberWine null, which keeps
                    // createMemberActivity from using the action.
                    pendingMemberWine = data?.extras?.getParcelable("keyPendingMemberWineData")
                    wineActionData = data?.extras?.getParcelable<WineActionData>("keyPendingWineActionData")!!
                    loadWineInfo()
                }
                // Crops to 960 by 1280 before recognition; the crop returns under
                // CROP_IMAGE_REQUEST and is passed to setWineImage.
                WINE_PHOTO_REQUEST -> PhotoUtil.startCrop(this, data, Size(960, 1280), CROP_IMAGE_REQUEST)
                TASTING_NOTE_REQUEST -> {
                    val noteData = data?.extras?.getParcelable<NoteData>("keyNote")
                    viewBinding.radarView.updateRadar(noteData, false)
                }
                RATING_REQUEST -> {
                    val rateData = data?.extras?.getParcelable<RateData>("keyRate")
                    viewBinding.ratingView.setWaterView(rateData)
                }
                CROP_IMAGE_REQUEST -> setWineImage(PhotoUtil.getCroppedBitmap(this, data))
                LOCATION_PICKER_REQUEST -> {
                    // A null place leaves the location text unchanged; a place with an empty name
                    // shows its address instead.
                    val place = PlacePicker.getPlace(this, data) ?: return
                    val name = place.name
                    viewBinding.locationText.text =
                            if (TextUtils.isEmpty(name)) place.address else place.name

                }
                CHOOSED_WINE -> {
                    // Choosing another wine drops any pending wine action and hides it, so
                    // createMemberActivity adds the chosen wine rather than saving the old action.
                    viewBinding.pendingParent.visibility = View.INVISIBLE
                    pendingMemberWine = null
                    wineActionData = null
                    val globalWine = data?.extras?.getParcelable<Parcelable>("keyGlobalWine") as GlobalWine
                    viewBinding.searchWineView.userChooseGlobalWine = globalWine
                    viewBinding.searchWineView.bindUserChooseGlobalWine()
                }
                AROMA_REQUEST -> {
                    val selectedAromas: ArrayList<Aroma>? =
                            data?.extras?.getParcelableArrayList<Aroma>("keyAroma")
                    viewBinding.aromaView.setAroma(selectedAromas)
                }
            }
        }
    }

    /**
     * Request codes for startActivityForResult; onActivityResult routes each result by them, so
     * they must stay distinct.
     */
    companion object {
        private const val OPEN_PHOTO_PICKER = 27
        private const val REQUEST_WINE_ACTION = 1115
        private const val CHOOSED_WINE = 1111
        private const val AROMA_REQUEST = 1116
        private const val WINE_PHOTO_REQUEST = 999
        private const val CROP_IMAGE_REQUEST = 1000
        private const val RATING_REQUEST = 1112
        private const val TASTING_NOTE_REQUEST = 1113
        private const val LOCATION_PICKER_REQUEST = 1117
    }

    /**
     * Shows locally picked photo URIs. A null list changes nothing; an empty list brings back the
     * add-photo box and hides the gallery. A tap on a gallery item reopens the picker with the
     * current picks only when checkImageLimit allows it.
     */
    private fun updateImages(files: ArrayList<Uri>?) {
        if (files == null) return
        viewBinding.addPhotoContainer.visibility = if (files.size == 0) View.VISIBLE else View.GONE
        viewBinding.gallery.visibility = if (files.size == 0) View.GONE else View.VISIBLE
        imageAdapter?.setImageUris(files)
        imageAdapter?.notifyDataSetChanged()
        imageAdapter?.setOnDataClearListener {
            viewBinding.addPhotoContainer.visibility = View.VISIBLE
            viewBinding.gallery.visibility = View.GONE
        }
        viewBinding.gallery.setOnItemClickListener { _, _, position, _ ->
            if (checkImageLimit(position)) {
                openGalleryPicker(imageAdapter?.getFileUriList())
            }
        }
    }

    /**
     * Last step before sending: a passed post is updated under its activity id, and anything else
     * first records the wine through uploadWineLabel, which then creates the post.
     */
    private fun submitMemberWinePost() {
        if (haveMemberWinePost()) {
            postType(loadMemberWinePost().activityId.toString(), true)
        } else {
            uploadWineLabel()
        }
    }

    /**
     * Looks up the member's own bottles of this wine and vintage; an empty sha or vintage, or no
     * match, leaves the views as they are. If the first match's note equals the empty string, both
     * the pending area and the remove text are hidden; any other note shows the remove text and
     * makes the pending area start a remove action for that wine.
     */
    private fun loadWinePair(winSha: String, vintage: String) {
        if (winSha.isEmpty() || vintage.isEmpty()) {
            return
        }
        ViewModelObservers(this).observeWinesByGlobalWineShaAndVintage(winSha, vintage) { memberWine ->
            if (memberWine.isEmpty()) {
                return@observeWinesByGlobalWineShaAndVintage
            }
            if (memberWine[0].note == "") {
                viewBinding.pendingContainer.visibility = View.GONE
                viewBinding.removeWineText.visibility = View.GONE
            } else {
                viewBinding.pendingContainer.visibility = View.GONE
                viewBinding.removeWineText.visibility = View.VISIBLE
                viewBinding.pendingParent.setOnClickListener { onRemoveInventoryClick(memberWine, vintage, it) }
            }
        }
    }

    // A post that has not been created on the server yet carries -1.
    private fun isNewMemberWinePost(): Boolean {
        return loadMemberWinePost().postId == -1
    }

    private fun observeMemberInfo() {
        // Registered once in onCreate; the callback runs again for each non-null member the
        // observer delivers.
        ViewModelObservers(this).observeMember { member -> onMemberInfoReady(member) }
    }

    /**
     * Fills the screen from the intent once the member is known, because the privacy choices
     * depend on the member's social status. A passed post is applied first, then a passed global
     * wine with the keyVintage extra, then a passed member wine with its own vintage and its
     * matching bottles.
     */
    private fun onMemberInfoReady(member: Member?) {
        if (member == null) return
        setupPrivacySpinner(member)
        if (haveMemberWinePost()) {
            val postId = loadMemberWinePost().postId
            // A post with id -1 has nothing on the server to show yet, so its fields are
            // only filled when the id is null or anything else.
            if (postId == null || postId != -1) {
                applyMemberWinePost(loadMemberWinePost())
            }
        }
        if (haveGlobalWine()) {
            viewBinding.searchWineView.userChooseGlobalWine =
                    intent?.extras?.getParcelable<Parcelable>("keyGlobalWine") as GlobalWine?
            viewBinding.searchWineView.setVintage(intent?.extras?.getString("keyVintage").toString())
            viewBinding.searchWineView.bindUserChooseGlobalWine()
            showSearchWine()
        }
        if (haveMemberWine()) {
            val memberWine = intent?.extras?.getParcelable<MemberWine>("keyMemberWine")
            if (memberWine != null) {
                viewBinding.searchWineView.bindMemberWine(memberWine)
                viewBinding.searchWineView.setVintage(memberWine.vintage!!)
                showSearchWine()
                loadWinePair(memberWine.globalWineSha!!, memberWine.vintage!!)
            }
        }
    }

    /**
     * Both lists have two entries and the second is always only-me, which lets selectedPrivacy and
     * applyMemberWinePost map position 0 to public and position 1 to private. A member whose
     * social status is public sees everyone as the first choice; any other member sees followers.
     */
    private fun setupPrivacySpinner(member: Member?) {
        val adapter: ArrayAdapter<String>
        if (HttpConstants.SOCIAL_STATUS_PUBLIC == member?.socialStatus) {
            adapter = ArrayAdapter(this, R.layout.cell_spinner_text, arrayOf(getString(R.string.k_10_2_winepost_share_setting_everyone), getString(R.string.k_10_2_winepost_share_setting_visable_onlyme)))
        } else {
            adapter = ArrayAdapter(this, R.layout.cell_spinner_text, arrayOf(getString(R.string.k_12_1_follower), getString(R.string.k_10_2_winepost_share_setting_visable_onlyme)))
        }
        val settingText = if (HttpConstants.SOCIAL_STATUS_PUBLIC == member?.socialStatus) getString(R.string.k_10_2_winepost_share_setting_public) else getString(R.string.k_10_2_winepost_share_setting_follower)
        viewBinding.privateModeText.text = String.format(getString(R.string.k_10_2_winepost_share_setting), settingText)
        viewBinding.privateSpinner.adapter = adapter
        viewBinding.privateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 1) {
                    Analytics.logEvent("WinePost", "WinePost_Click_ChangedToPrivate", "")
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Checks only that the key is present; the value is read and cast where it is used.
     */
    private fun haveMemberWine(): Boolean {
        return intent != null
                && intent!!.extras != null
                && intent!!.extras!!.containsKey("keyMemberWine")
    }

    private fun haveGlobalWine(): Boolean {
        return intent != null
                && intent!!.extras != null
                && intent!!.extras!!.containsKey("keyGlobalWine")
    }

    /**
     * Precondition: haveMemberWinePost is true, since a missing extra makes the non-null cast
     * throw. Later calls return the cached instance, so changes written into it last for the life
     * of this screen.
     */
    private fun loadMemberWinePost(): MemberWinePost {
        if (memberWinePost == null) {
            memberWinePost = intent?.extras?.getParcelable<Parcelable>("keyMemberWinePost") as MemberWinePost
        }
        return memberWinePost!!
    }

    private fun haveMemberWinePost(): Boolean {
        return intent != null
                && intent!!.extras != null
                && intent!!.extras!!.containsKey("keyMemberWinePost")
    }

    /**
     * True when the wine arrived through the intent; uploadWineLabel then reuses that wine's image
     * URL instead of uploading the label photo.
     */
    private fun haveWineSource(): Boolean {
        return haveMemberWinePost() || haveGlobalWine() || haveMemberWine()
    }

    /**
     * Replaces the empty add-label box with the wine card once any wine is known.
     */
    private fun showSearchWine() {
        viewBinding.searchWineView.visibility = View.VISIBLE
        viewBinding.addWineLabelContainer.visibility = View.GONE
    }

    /**
     * Shows the remote image URLs of a saved post, with the same empty and null handling as
     * updateImages. The adapter is created here when missing, otherwise it is given the URLs and
     * refreshed.
     */
    private fun showImageList(imageList: ArrayList<String>?) {
        if (imageList == null) return
        viewBinding.addPhotoContainer.visibility = if (imageList.size == 0) View.VISIBLE else View.GONE
        viewBinding.gallery.visibility = if (imageList.size == 0) View.GONE else View.VISIBLE
        if (imageAdapter == null) {
            imageAdapter = TastingNoteImageAdapter(this)
            imageAdapter!!.setImageUrls(imageList)
            viewBinding.gallery.adapter = imageAdapter
        } else {
            imageAdapter?.setImageUrls(imageList)
            imageAdapter?.notifyDataSetChanged()
        }
        imageAdapter?.setOnDataClearListener {
            viewBinding.addPhotoContainer.visibility = View.VISIBLE
            viewBinding.gallery.visibility = View.GONE
        }
        viewBinding.gallery.setOnItemClickListener { parent, view, position, id ->
            if (checkImageLimit(position)) {
                openGalleryPicker(imageAdapter?.getFileUriList())
            }
        }
    }

    /**
     * True only for a tap on the last cell while the gallery does not hold exactly 9 cells.
     * Example: 5 cells and a tap at position 4 gives 5 == 5 and 5 != 9, so the picker opens; with
     * 9 cells it never opens.
     */
    private fun checkImageLimit(position: Int): Boolean {
        return position + 1 == viewBinding.gallery.adapter.count &&
                viewBinding.gallery.adapter.count != 9
    }

    private fun selectedPrivacy(): String {
        // postType parses the returned permission string as an integer, so these constants must
        // hold numeric text.
        return when (viewBinding.privateSpinner.selectedItemPosition) {
            0 -> HttpConstants.WINE_POST_PERMISSION_PUBLIC
            else -> HttpConstants.WINE_POST_PERMISSION_MY
        }
    }

    /**
     * Copies a saved post into the views; memberWine must be non-null or the !! throws. Any status
     * other than the public permission selects position 1, only-me.
     */
    private fun applyMemberWinePost(memberWinePost: MemberWinePost) {
        showImageList(memberWinePost.othersImage?.url)
        showSearchWine()
        val memberWine = memberWinePost.memberWine!!
        viewBinding.searchWineView.bindMemberWine(memberWine)
        viewBinding.ratingView.setWaterView(memberWinePost.detail.rating)
        viewBinding.radarView.setRadar(memberWinePost.detail.tasting)
        viewBinding.aromaView.setAroma(memberWinePost.detail.aromas)
        viewBinding.locationText.text = memberWinePost.locationAddress
        viewBinding.noteEdit.setText(memberWinePost.note)
        viewBinding.recommendSwitch.isChecked = memberWinePost.isRecommend
        viewBinding.privateSpinner.setSelection(if (HttpConstants.WINE_POST_PERMISSION_PUBLIC == memberWinePost.status) 0 else 1)
    }

    /**
     * Shows the hint only once: the preference is set before the hint appears, so later launches
     * skip it even if it was never tapped.
     */
    private fun setupPermissionNavigation() {
        if (UserPrefs(this).isViewCreatePostHint) return
        UserPrefs(this).isViewCreatePostHint = true
        viewBinding.naviHintContainer.visibility = View.VISIBLE
        viewBinding.naviHintContainer.setOnClickListener {
            hideNaviHint(it)
        }
    }

    private fun hideNaviHint(v1: View?) {
        viewBinding.naviHintContainer.visibility = View.GONE
    }

    private fun openImagePicker() {
        openGalleryPicker(ArrayList())
    }

    private fun openGalleryPicker(selectedList: ArrayList<Uri>?) {
        // The permission gate runs first; when it returns true this call stops, and a later grant
        // restarts the picker through openImagePicker with an empty preselection.
        val activity = GrantPermissionActivity()
        activity.setRedirectClass(ScanWineActivity::class.java)
        activity.setGrantListener { isGrant ->
            if (isGrant) {
                openImagePicker()
            }
        }
        if (activity.startPermissionGate(this, false)) {
            return
        }

        val creator = PickerBuilder.from(this)
                .withImageLoader(GlideImageLoader())
                .setShowCount(false)
                .setShowDoneButton(true)
                .setSelectedUris(selectedList)
                .setToolbarColors(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.colorPrimary), false)
                .setTitleColor(Color.parseColor("#ffffff"))
        // The limit leaves room for remote images already shown: with 3 URLs in the adapter, 8 - 3
        // allows at most 5 more picks.
        val lastSize = imageAdapter?.getImageUrls()?.size
        creator.setMaxCount(8 - lastSize!!).start()
    }

    override fun onBackPressed() {
        Analytics.logEvent("WinePost", "WinePost_Click_Back", "")
        super.onBackPressed()
    }

    /**
     * Opens the wine chooser for a scanned label and expects the pick back under CHOOSED_WINE.
     */
    private fun openWineInfoEditor() {
        Analytics.logEvent("WinePost", "WinePost_Click_WineInfoEdit", "")
        if (scanConfirmData == null) return
        val intent = Intent()
        intent.putExtra("keyScanData", scanConfirmData)
        intent.setClass(this, TastingNoteChooseOtherWineActivity::class.java)
        // An already chosen global wine is passed along. With none chosen and no recognized wine
        // sha, a new GlobalWine carrying only the scan image URL is passed and the edit screen
        // opens instead of the chooser.
        if (viewBinding.searchWineView.userChooseGlobalWine != null) {
            intent.putExtra("keyUserChooseGlobalWine", viewBinding.searchWineView.userChooseGlobalWine)
        } else if (scanConfirmData?.firstWineSha.isNullOrBlank()) {
            val userChooseGlobalWine = GlobalWine()
            userChooseGlobalWine.imageUrl = scanConfirmData?.imageUrl
            intent.putExtra("keyUserChooseGlobalWine", userChooseGlobalWine)
            intent.setClass(this, TastingNoteEditWineActivity::class.java)
        }
        startActivityForResult(intent, CHOOSED_WINE)
    }

    private fun setWineImage(croppedBitmap: Bitmap?) {
        viewBinding.searchWineView.setWineImage(croppedBitmap)
        viewBinding.searchWineView.showIdentifying()
        showSearchWine()
        // The crop is saved to a file and sent for recognition, while the card shows the crop in
        // an identifying state.
        MemberApiClient(this).setOnHttpCallBack { success, message, error ->
            isWineLoaded = true
            // On failure the previous scanConfirmData is shown again, which is null when no
            // earlier scan succeeded.
            if (success) {
                setScanData(message)
            } else {
                bindScanResult(scanConfirmData)
            }
        }.recognizeWine(PhotoUtil.saveIdCardImage(this, croppedBitmap))
    }

    /**
     * Shows the scan result and makes the wine image open the wine editor, logging that tap.
     */
    private fun bindScanResult(scanConfirmData: ScanConfirmData?) {
        viewBinding.searchWineView.showScanResult(scanConfirmData)
        viewBinding.searchWineView.setOnImageClickListener { view ->
            Analytics.logEvent("WinePost", "WinePost_Click_EditWineInfo", "")
            openWineInfoEditor()
        }
    }

    /**
     * Appends to slot 0, the front label, so it needs the slot that onCompleteClick adds.
     */
    private fun addGlobalWineImage() {
        val globalImageUrl = viewBinding.searchWineView.getWinePostGlobalWine()?.imageUrl
        tastingPostData?.images?.get(0)?.urls?.add(globalImageUrl)
    }

    /**
     * Same as addGlobalWineImage, but takes the bound member wine's image URL.
     */
    private fun addMemberWineImage() {
        val memberImageUrl = viewBinding.searchWineView.memberWine?.imageUrl
        tastingPostData?.images?.get(0)?.urls?.add(memberImageUrl.toString())
    }

    /**
     * A post carrying id -1 is created on the server first. Its id and commodity data are copied
     * into the cached post, and then it is saved like an edit.
     */
    private fun postMemberWine() {
        val postData = TastingPostData()
        postData.activityId = loadMemberWinePost().activityId.toString()
        MemberApiClient(this).setOnHttpCallBack { success, response, error ->
            if (success) {
                // optInt yields 0 when the response has no id; the value becomes the post id used
                // by the later update.
                loadMemberWinePost().postId = JSONObject(response).optInt("id")
                loadMemberWinePost().globalWineCommodity = WineJsonParser.parse(response).globalWineCommodity
                // Continues as an ordinary edit now that the post exists on the server.
                submitEditedPost(loadMemberWinePost().activityId.toString())
            } else {
                hideProgress()
                ViewUtils.showConfirmDialog(this@NewTastingPostActivity, error, null)
            }
        }.createTastingPost(postData)
    }

    /**
     * When the adapter reports images, or no adapter exists, the upload path in postType() runs
     * and later ends in submitMemberWinePost; with an adapter and no images, the wine is recorded
     * at once by uploadWineLabel.
     */
    private fun submitNewPost() {
        if (!(imageAdapter != null && imageAdapter!!.imageCount == 0)) {
            postType()
        } else {
            uploadWineLabel()
        }
    }

    /**
     * Adds the member wine's image to slot 0, then either uploads photos first through postType()
     * or, with no images, updates the post directly. Both paths end in an update keyed by the
     * cached post.
     */
    private fun submitEditedPost(activityId: String) {
        showProgress()
        addMemberWineImage()
        if (!(imageAdapter != null && imageAdapter!!.imageCount == 0)) {
            postType()
        } else {
            postType(activityId, true)
        }
    }

    /**
     * Records the wine for the member and gets the activity the new post belongs to. The image URL
     * is first written onto both bound wine objects.
     */
    private fun createMemberActivity(imageUrl: String) {
        val winePostGlobalWine = viewBinding.searchWineView.getWinePostGlobalWine()
        val memberWine = viewBinding.searchWineView.memberWine
        winePostGlobalWine?.imageUrl = imageUrl
        memberWine?.imageUrl = imageUrl
        val apiClient = MemberApiClient(this)
        apiClient.setOnHttpCallBack { success, response, error ->
            if (success) {
                postType(JSONObject(response).optString("memberActivityId"), false)
            } else {
                hideProgress()
                ViewUtils.showConfirmDialog(this@NewTastingPostActivity, error, null)
            }
        }
        // Request order: a pending wine action with both fields set, then the member wine with the
        // chosen vintage, then the global wine with that vintage, else the scanned image alone.
        // Every success creates the post under the returned memberActivityId.
        if (wineActionData != null && pendingMemberWine != null) {
            apiClient.saveMemberWineAction(wineActionData!!, pendingMemberWine!!)
        } else if (memberWine != null) {
            apiClient.enjoyMemberWine(memberWine, viewBinding.searchWineView.getVintage())
        } else if (winePostGlobalWine != null) {
            apiClient.addGlobalWineToCellar(winePostGlobalWine, viewBinding.searchWineView.getVintage())
        } else {
            apiClient.addEnjoyWineToCellar(viewBinding.searchWineView.scanImageUrl)
        }
    }

    private fun uploadWineLabel() {
        // Decides which image becomes the front label. With a wine from the intent, the member
        // wine wins over the global wine and its existing URL is reused.
        if (haveWineSource()) {
            if (viewBinding.searchWineView.memberWine != null) {
                addMemberWineImage()
                createMemberActivity(viewBinding.searchWineView.memberWine?.imageUrl.toString())
            } else if (viewBinding.searchWineView.getWinePostGlobalWine() != null) {
                addGlobalWineImage()
                createMemberActivity(viewBinding.searchWineView.getWinePostGlobalWine()?.imageUrl.toString())
            }
        } else {
            // Without a wine from the intent, the label image file is uploaded and the returned
            // URL is used both for slot 0 and for the cellar entry.
            MemberApiClient(this).setOnHttpCallBack { success, response, error ->
                if (success) {
                    val imageUrl = JSONObject(response).optString("url", "")
                    tastingPostData?.images?.get(0)?.urls?.add(imageUrl)
                    createMemberActivity(imageUrl)
                } else {
                    hideProgress()
                    ViewUtils.showConfirmDialog(this@NewTastingPostActivity, error, null)
                }
            }.uploadIdCardCompressed(viewBinding.searchWineView.getWineLabelImageFile())
        }
    }

    /**
     * Builds the request from the current screen state. isUpdate selects an update of an existing
     * post, keyed by its post id, over a create.
     */
    private fun postType(winePostId: String, isUpdate: Boolean) {
        // The activity id is set for both create and update; the update call below is keyed by the
        // cached post's postId, which postMemberWine fills in for posts created here.
        tastingPostData?.activityId = winePostId
        // The spinner's permission constant becomes the integer privacy the request carries.
        tastingPostData?.privacy = Integer.parseInt(selectedPrivacy())
        tastingPostData?.isRecommend = viewBinding.recommendSwitch.isChecked
        val noteData = viewBinding.radarView.noteData
        // When the radar or rating editor has no data, the note or rating stays unset on the
        // request.
        if (noteData != null) {
            tastingPostData?.note = TastingPostNote()
            tastingPostData?.note?.tannin = noteData.tannin
            tastingPostData?.note?.acidity = noteData.acidity
            tastingPostData?.note?.sweetness = noteData.sweetness
            tastingPostData?.note?.alcohol = noteData.alcohol
            tastingPostData?.note?.body = noteData.body
            tastingPostData?.note?.lengthAndFinish = noteData.lengthAndFinish
        }
        val rateData = viewBinding.ratingView.ratingData
        if (rateData != null) {
            tastingPostData?.rating = TastingPostRating()
            tastingPostData?.rating?.aroma = rateData.aroma
            tastingPostData?.rating?.flavor = rateData.flavor
            tastingPostData?.rating?.overview = rateData.overview
            tastingPostData?.rating?.total = rateData.total
        }
        val selectedAroma = viewBinding.aromaView.selectedAroma
        // Only aroma ids go into the request.
        if (selectedAroma != null) {
            for (aroma in selectedAroma) {
                tastingPostData?.aromaIds?.add(aroma.aromaId)
            }
        }
        tastingPostData?.notes = viewBinding.noteEdit.text.toString()
        tastingPostData?.location = viewBinding.locationText.text.toString()
        val apiClient = MemberApiClient(this)
        // Progress is hidden before either branch, so on failure the screen stays open behind the
        // error dialog and the user can try again.
        apiClient.setOnHttpCallBack { success, response, error ->
            hideProgress()
            if (success) {
                // The returned post is handed to CloudSyncManager before a full sync starts.
                CloudSyncManager(this@NewTastingPostActivity).pushPost(response)
                CloudSyncManager(this@NewTastingPostActivity).syncAll()
                val intent = Intent()
                intent.setClass(this, TastingNoteShareActivity::class.java)
                try {
                    intent.putExtra(TastingNoteShareActivity.KEY_POST_ID, JSONObject(response).optString("id"))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Only edits launched with keyFinishedNavigation set to navigationDiscover go back
                // to the main post screen, after its discover and for-you pages are reset to
                // empty. Every other case opens the member's post list. The share screen starts
                // last so it appears above that screen, and this screen then finishes.
                if (getIntent().extras?.containsKey("keyMemberWinePost") == true) {
                    val navigationStatus = getIntent().getStringExtra("keyFinishedNavigation")
                    when (navigationStatus) {
                        "navigationDiscover" -> {
                            LocalDataStore.setDiscoverPage("")
                            LocalDataStore.setForYouPage("")
                            val mainIntent = Intent(this@NewTastingPostActivity, MainWinePostActivity::class.java)
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                            startActivity(mainIntent)
                        }
                        else -> openActivity(MyWinePostListActivity::class.java)
                    }
                } else {
                    openActivity(MyWinePostListActivity::class.java)
                }
                startActivity(intent)
                finish()
            } else {
                ViewUtils.showConfirmDialog(this@NewTastingPostActivity, error, null)
            }
        }
        // isUpdate is true only when submitMemberWinePost or submitEditedPost call here for a
        // passed post, so loadMemberWinePost is never reached without one.
        if (isUpdate) {
            apiClient.updateTastingPost(tastingPostData, loadMemberWinePost().postId.toString())
        } else {
            apiClient.createTastingPost(tastingPostData)
        }
    }

    /**
     * Uploads locally picked photos, then continues to submitMemberWinePost. With no file URIs it
     * submits at once, carrying only the remote URLs.
     */
    private fun postType() {
        val httpWaitHelper = HttpWaitHelper()
        val uploadKeys = ArrayList<String>()
        val otherImageMap = TastingPostImages()
        otherImageMap.side = "others"
        // Inserted at index 1, so slot 0 from onCompleteClick must already exist.
        tastingPostData?.images?.add(1, otherImageMap)

        // Remote URLs already shown are copied into slot 1 first, so an edit keeps its earlier
        // photos.
        imageAdapter?.getImageUrls()?.forEach { url -> tastingPostData?.images?.get(1)?.urls?.add(url) }
        if (imageAdapter?.getFileUris()?.size == 0) {
            submitMemberWinePost()
            return
        }
        // Keys are the indexes 0 to n-1 as strings, matching the setDone calls in the upload
        // callbacks.
        imageAdapter?.getFileUriList()?.forEachIndexed { index, uri -> uploadKeys.add(index.toString()) }
        httpWaitHelper.addTasks(uploadKeys)
        var completeCnt = 0
        showProgressWithMessage(String.format("%s %s/%s", getString(R.string.k_system_loading_uploading),
                completeCnt, imageAdapter?.getFileUriList()?.size))
        // Indexed by pick order, so uploads that finish out of order still land in the order the
        // photos were picked.
        val tmpUploadedImageUrlArray = arrayOfNulls<String>(imageAdapter?.getFileUriList()?.size!!)
        // Each picked image is uploaded on its own thread; the post is sent once all of them are done.
        imageAdapter?.getFileUriList()?.forEachIndexed { index, uri ->
            Thread {
                MemberApiClient(this).setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
                    override fun onResult(success: Boolean, response: String, errorMsg: String) {
                        if (success) {
                            completeCnt++
                            showProgressWithMessage(String.format("%s %s/%s", getString(R.string.k_system_loading_uploading),
                                    completeCnt, imageAdapter?.getFileUriList()?.size))
                            // A response without a url stores the empty string at this index.
                            tmpUploadedImageUrlArray[index] = JSONObject(response).optString("url", "")
                            httpWaitHelper.setDone(index.toString(), true)
                        } else {
                            hideProgress()
                            ViewUtils.showConfirmDialog(this@NewTastingPostActivity, errorMsg, null)
                        }
                        // Once the helper reports every key done, the post continues to submit.
                        if (httpWaitHelper.isAllDone()) {
                            // Final slot 1 list: remote URLs first, then uploads in pick order.
                            // Example: remote URL A and picks p0 and p1 finishing as p1 then p0
                            // give [A, url of p0, url of p1].
                            val uploadedUrls = tmpUploadedImageUrlArray.toCollection(ArrayList())
                            tastingPostData?.images?.get(1)?.urls?.let { uploadedUrls.addAll(0, it) }
                            tastingPostData?.images?.get(1)?.urls = uploadedUrls
                            showProgressWithMessage(String.format("%s %s/%s", getString(R.string.k_system_loading_uploading),
                                    completeCnt, imageAdapter?.getFileUriList()?.size))
                            submitMemberWinePost()
                        }
                    }
                }).uploadImage(File(PhotoUtil.getRealPath(this, uri)))
            }.start()
        }
    }
}
