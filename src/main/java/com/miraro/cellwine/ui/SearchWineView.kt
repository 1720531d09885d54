/*
 * Shows one wine card for the posting flow, with a WineViewHolder wrapped around this view doing
 * the binding, vintage and image work. It tracks which wine is shown. bindGlobalWine fills the
 * scanned GlobalWine slot, and callers set userChooseGlobalWine directly and show it with
 * bindUserChooseGlobalWine. getWinePostGlobalWine prefers the user's choice. showIdentifying and
 * showScanResult put placeholder text in the wine name, and the latter also keeps the scan image
 * URL.
 */
package com.miraro.cellwine.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import databinding.SearchWineBinding
import app.util.PhotoUtil
import com.miraro.cellwine.R
import com.miraro.cellwine.data.ScanConfirmData
import com.miraro.cellwine.firebase.WineViewHolder
import com.miraro.cellwine.room.local_storage_data.GlobalWine
import com.miraro.cellwine.room.local_storage_data.MemberWine
import java.io.File

class SearchWineView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, theme: Int= 0)
    : LinearLayout(context, attr, theme) {

    /**
     * The binding is declared above init, so it is inflated before WineViewHolder wraps this view.
     */
    private val binding = SearchWineBinding.inflate(LayoutInflater.from(context), this, true)
    private var wineViewHolder: WineViewHolder

    init {
        // The default region and country are joined by a comma with no space.
        binding.tvRegionCountry.setText(String.format("%s,%s", context.getString(R.string.k_10_2_winepost_region_default), context.getString(R.string.k_10_2_winepost_country_default)))
        wineViewHolder = WineViewHolder(this)
    }

    var cvScanGlobalWine: GlobalWine? = null
    var userChooseGlobalWine: GlobalWine? = null
    var scanImageUrl: String = ""
    var memberWine: MemberWine? = null

    fun bindGlobalWine(globalWine: GlobalWine) {
        wineViewHolder.useSelfImage()
        wineViewHolder.bind(globalWine)
        wineViewHolder.setOnClickListener(null)
        cvScanGlobalWine = globalWine
    }

    fun bindMemberWine(memberWine: MemberWine) {
        wineViewHolder.bind(memberWine)
        setVintage(memberWine.vintage)
        wineViewHolder.setOnClickListener(null)
        this.memberWine = memberWine
    }

    fun bindUserChooseGlobalWine() {
        // userChooseGlobalWine may still be null and is passed on as is.
        wineViewHolder.bind(userChooseGlobalWine)
    }

    fun setOnImageClickListener(callback: (View) -> Unit) {
        // The action button becomes visible when a listener is attached, and nothing here hides it
        // again.
        binding.actionButton.visibility = View.VISIBLE
        binding.actionButton.setOnClickListener {
            callback(it)
        }
    }

    fun enableVintageSelect() {
        wineViewHolder.enableVintageSelect()
    }

    fun setVintage(v: String) {
        wineViewHolder.setVintage(v)
    }

    fun getVintage(): String {
        return wineViewHolder.getSelectVintage()
    }

    fun getWineLabelImageFile(): File {
        // The context must be an Activity or null; any other context makes the cast throw.
        return PhotoUtil.saveIdCardImage(context as Activity?, wineViewHolder.wineImageBitmap)
    }

    fun getWinePostGlobalWine(): GlobalWine? {
        // The user's choice wins over the scan, and the result is null only when neither was set.
        return userChooseGlobalWine ?: cvScanGlobalWine ?: null
    }

    fun showScanResult(data: ScanConfirmData?) {
        binding.tvWineName.setText(context.getString(R.string.k_10_2_winepost_winename_default))
        // A null data or URL is stored as the text "null", not as an empty string.
        scanImageUrl = data?.imageUrl.toString()
    }

    fun showIdentifying() {
        binding.tvWineName.setText(context.getString(R.string.k_10_2_winepost_winename_identification))
    }

    fun setWineImage(bm: Bitmap?) {
        wineViewHolder.setWineImage(bm)
    }
}
