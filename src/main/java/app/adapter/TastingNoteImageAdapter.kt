/*
 * Backs an AdapterView of up to eight tasting note images, with remote URLs first and then local
 * file Uris, and a trailing add cell while fewer than eight are held. Positions below
 * imageUrls.size map to URLs, and the rest map to Uris offset by that size. Removing an image from
 * either list refreshes the view and calls the clear listener once both lists are empty.
 */
package app.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.miraro.cellwine.ui.TastingNoteImageView

class TastingNoteImageAdapter(mContext: Context) : BaseAdapter() {
    override fun getItemId(position: Int): Long = 0
    override fun getItem(position: Int): Any? = null

    private val context: Context = mContext
    private var imageUrls = arrayListOf<String>()
    private var imageUris = arrayListOf<Uri>()
    /**
     * Must be set through setOnDataClearListener before the last image is removed, since a
     * lateinit property throws when read unset.
     */
    private lateinit var onDataClearListener: () -> Unit

    private fun removeImageAt(position: Int) {
        if (position < imageUrls.size) {
            imageUrls.removeAt(position)
        } else {
            imageUris.removeAt(position - imageUrls.size)
        }
        this.notifyDataSetChanged()
        if (this.imageCount == 0) {
            onDataClearListener()
        }
    }

    fun getImageUrls() = imageUrls
    fun setOnDataClearListener(function: () -> Unit) {
        this.onDataClearListener = function
    }
    /**
     * Keeps the caller's list object itself, so later edits on either side are shared.
     */
    fun setImageUrls(urlArrayList: ArrayList<String>) {
        this.imageUrls = urlArrayList
    }
    fun setImageUris(fileArrayList: ArrayList<Uri>) {
        this.imageUris = fileArrayList
    }

    fun getFileUris() = imageUris

    val imageCount: Int
        get() = imageUris.size + imageUrls.size

    fun getFileUriList(): ArrayList<Uri> {
        return this.imageUris
    }

    override fun getCount(): Int {
        val count = this.imageCount
        // Adds one slot for the add cell unless eight images are held: 3 images give 4 cells, 8
        // images give 8.
        return if (count == 8) count else count + 1
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val cell = TastingNoteImageView(context)

        // The last slot is the add cell only below eight images; with 3 images, position 3 shows
        // the add button and its cancel click does nothing.
        if (position + 1 == count && this.imageCount != 8) {
            cell.showAddButton()
            cell.hideCancelButton()
            cell.setCancelClick(::noOp)
        } else {
            cell.hideAddButton()
            cell.showCancelButton()
            cell.imageView.scaleType = ImageView.ScaleType.CENTER_CROP

            // With 2 URLs and 3 Uris, position 3 shows imageUris[1].
            if (position < imageUrls.size) {
                cell.setImageUrl(imageUrls[position])
            } else {
                cell.setImageUri(imageUris[position - imageUrls.size])
            }
            cell.setCancelClick { removeImageAt(position) }
        }
        return cell
    }

    private fun noOp() {}
}
