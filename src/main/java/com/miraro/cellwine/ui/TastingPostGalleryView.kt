/*
 * Lays out a tasting post's photos as a small grid of up to four thumbnails with a "+N" badge or,
 * when the post has no other photos, as a single wine-label image. bind must run first. It stores
 * the post, hides every slot, parses the othersImage urls into a JSONArray, and chooses between
 * setGallery and setWineLabel. Every tap goes through openGalleryAt, which starts
 * TastingNoteGalleryActivity with the tapped position and the stored post.
 */
package com.miraro.cellwine.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.miraro.cellwine.room.local_storage_data.MemberWinePost
import com.miraro.cellwine.tasting_note.TastingNoteGalleryActivity
import com.squareup.picasso.Picasso
import app.binding.TastingNoteGalleryBinding
import org.json.JSONArray
import org.json.JSONException
import app.util.ImageLoader

class TastingPostGalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: TastingNoteGalleryBinding
    /**
     * Assigned by bind before any click listener is attached, so openGalleryAt always finds it
     * initialised.
     */
    lateinit var memberWinePost: MemberWinePost

    init {
        val inflater = LayoutInflater.from(context)
        binding = TastingNoteGalleryBinding.inflate(inflater, this, true)
    }

    private fun openGalleryAt(i: Int) {
        val intentGallery = Intent()
        // The position is the image's index in othersImage; a tap on the wine label passes 0.
        intentGallery.putExtra("keyMemberWinePostImagePosition", i)
        intentGallery.putExtra("keyMemberWinePost", this@TastingPostGalleryView.memberWinePost)
        intentGallery.setClass(context, TastingNoteGalleryActivity::class.java)
        context.startActivity(intentGallery)
    }

    private fun onImageFourClicked(i: Int, view: View) {
        openGalleryAt(i)
    }

    private fun onImageThreeClicked(i: Int, view: View) {
        openGalleryAt(i)
    }

    private fun onImageTwoClicked(i: Int, view: View) {
        openGalleryAt(i)
    }

    private fun onImageOneClicked(i: Int, view: View) {
        openGalleryAt(i)
    }

    private fun onWineLabelClicked(view: View) {
        openGalleryAt(0)
    }

    /**
     * Each index fills a fixed slot. Index 0 goes to imgOne, and 1 and 2 also make their row
     * containers visible. Index 3 fills the fourth frame, and 4 only sets the badge; indices from
     * 5 on change nothing.
     */
    private fun setGallery(jsonArray: JSONArray) {
        val imageCount = jsonArray.length()

        for (i in 0 until imageCount) {
            val imgUrl = jsonArray.getString(i)
            when (i) {
                0 -> {
                    binding.imgOne.visibility = View.VISIBLE
                    val imageLoader = ImageLoader(context)
                    imageLoader.load(imgUrl, binding.imgOne)
                    binding.imgOne.setOnClickListener { view ->
                        onImageOneClicked(i, view)
                    }
                }
                1 -> {
                    binding.llImg23Container.visibility = View.VISIBLE
                    binding.imgTwo.visibility = View.VISIBLE
                    val imageLoader = ImageLoader(context)
                    imageLoader.load(imgUrl, binding.imgTwo)
                    binding.imgTwo.setOnClickListener {
                        view -> onImageTwoClicked(i, view)
                    }
                }
                2 -> {
                    binding.llImg34Container.visibility = View.VISIBLE
                    binding.imgThree.visibility = View.VISIBLE
                    val imageLoader = ImageLoader(context)
                    imageLoader.load(imgUrl, binding.imgThree)
                    binding.imgThree.setOnClickListener {
                        view -> onImageThreeClicked(i, view)
                    }
                }
                3 -> {
                    binding.flFourContainer.visibility = View.VISIBLE
                    val imageLoader = ImageLoader(context)
                    imageLoader.load(imgUrl, binding.imgFour)
                    // For the fourth image the listener sits on the container rather than on
                    // imgFour, so a tap anywhere in that frame opens the gallery at index 3.
                    binding.flFourContainer.setOnClickListener {
                        view -> onImageFourClicked(i, view)
                    }
                }
                4 -> {
                    // count of the photos from the fourth one on
                    binding.tvPhotoCount.visibility = View.VISIBLE
                    // With six photos the badge reads "+3" (6 - 3). Only the first of those three
                    // has a thumbnail.
                    binding.tvPhotoCount.text = String.format("%s%s", "+", jsonArray.length() - 3)
                }
            }
        }
    }

    private fun setWineLabel(memberWinePost: MemberWinePost) {
        binding.flWineLabelContainer.visibility = View.VISIBLE
        val jsonImages = memberWinePost.frontImage
        var jsonArrayWineLabel = JSONArray()
        try {
            // A null frontImage or url list gives an empty array, so no image is loaded and no
            // click listener is set.
            val listStringNew = jsonImages?.url ?: emptyList()
            jsonArrayWineLabel = JSONArray(listStringNew)
        } catch (e: JSONException) {
            // keeps the empty array
        }
        binding.imgOne.visibility = View.GONE
        if (jsonArrayWineLabel.length() > 0) {
            // The first front image is loaded twice: into imgWineLabel via Picasso and into
            // imgWineLabelBg via ImageLoader.
            Picasso.get()
                    .load(jsonArrayWineLabel.getString(0))
                    .into(binding.imgWineLabel)
            val imageLoader = ImageLoader(context)
            val labelUrl = jsonArrayWineLabel.getString(0)
            imageLoader.load(labelUrl, binding.imgWineLabelBg)
            binding.imgWineLabel.setOnClickListener { v ->
                onWineLabelClicked(v)
            }
        }
    }
    fun bind(memberWinePost: MemberWinePost) {
        this.memberWinePost = memberWinePost

        // Every slot is hidden first, so a reused view shows nothing from the post it displayed
        // before until setGallery or setWineLabel makes slots visible again.
        binding.imgOne.visibility = View.GONE
        binding.imgTwo.visibility = View.GONE
        binding.imgThree.visibility = View.GONE
        binding.flFourContainer.visibility = View.GONE
        binding.tvPhotoCount.visibility = View.GONE
        binding.llImg23Container.visibility = View.GONE
        binding.llImg34Container.visibility = View.GONE
        binding.flWineLabelContainer.visibility = View.GONE

        val jsonImages = memberWinePost.othersImage
        var jsonArray = JSONArray()
        try {
            val listStringNew = jsonImages?.url ?: emptyList()
            jsonArray = JSONArray(listStringNew)
        } catch (e: JSONException) {
            // keeps the empty array
        }

        // without other photos only the wine label is shown
        if (jsonArray.length() == 0) {
            setWineLabel(memberWinePost)
        } else {
            setGallery(jsonArray)
        }
    }

    /**
     * Hides only the badge and leaves the thumbnails in place. The next bind shows the badge again
     * if the post has five or more photos.
     */
    fun hideMoreCount() {
        binding.tvPhotoCount.visibility = View.GONE
    }
}
