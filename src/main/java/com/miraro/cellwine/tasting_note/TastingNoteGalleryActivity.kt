/*
 * Shows one post's images full-screen in a swipeable pager, with a page counter and the poster's
 * avatar and name. onCreate reads the post and a start index from the intent extras and picks the
 * URL list from othersImage, or from frontImage when othersImage is null. It then binds the member
 * area, the close button and the counter before attaching a PagerAdapter that builds one zoomable
 * PhotoView per page. A page-change listener keeps the counter in step, and the pager jumps to the
 * start index last.
 */
package com.miraro.cellwine.tasting_note

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.ActivityTastingNoteGalleryBinding
import text.StringUtils
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.MemberWinePost
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.Picasso
import image.PicassoHelper

/**
 * 품평 글 이미지 전체 화면 갤러리 화면
 */
class TastingNoteGalleryActivity : AppCompatActivity() {
    private lateinit var viewBinding: ActivityTastingNoteGalleryBinding
    /**
     * Assigned only from the keyMemberWinePost extra, so the caller must supply it before onCreate
     * reads its images.
     */
    lateinit var memberWinePost: MemberWinePost
    /**
     * Its size is both the pager's page count and the counter's total.
     */
    lateinit var galleryUrlList: ArrayList<String>

    private fun setupCloseButton() {
        viewBinding.cancelImage.setOnClickListener {
            finish()
        }
    }

    /**
     * The counter is one-based: position 0 of 5 images reads "1 / 5".
     */
    private fun updatePageCounter(position: Int) {
        viewBinding.pageCountText.text = String.format("%s / %s",
            position + 1,
            galleryUrlList.size)
    }

    private fun bindMemberInfo() {
        val member = memberWinePost.member
        // With no member, the whole member area is hidden and neither the avatar nor the name is
        // set.
        if (member == null) {
            viewBinding.memberContainer.visibility = View.GONE
            return
        }
        val imageUrl = memberWinePost.member.imageUrl
        if (imageUrl != null && !StringUtils.isEmpty(imageUrl)) {
            PicassoHelper(this).setPlaceholderResId(R.mipmap.avatar_placeholder)
                .load(viewBinding.avatarImage, memberWinePost.member.imageUrl)
        }
        viewBinding.nameText.setText(memberWinePost.member.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // INPUT
        viewBinding = ActivityTastingNoteGalleryBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        val extras = intent.extras
        var start = 0
        if (extras != null) {
            // Stays 0 when there are no extras or the key is absent.
            start = extras.getInt("keyMemberWinePostImagePosition", 0)
            val post = extras.getParcelable<MemberWinePost?>("keyMemberWinePost")
            if (post != null) {
                memberWinePost = post
            }
        }

        // Data load.
        galleryUrlList = if ((memberWinePost.othersImage != null)) {
            memberWinePost.othersImage.url
        } else {
            memberWinePost.frontImage.url
        }

        // UI setup.
        bindMemberInfo()
        setupCloseButton()
        updatePageCounter(0)

        viewBinding.galleryPager.adapter = object : PagerAdapter() {
            public override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Each page gets a new PhotoView, and that view is also the page key, so
                // isViewFromObject can match by identity.
                val view = PhotoView(this@TastingNoteGalleryActivity)

                // fit() waits until the view has a size, and centerInside scales the whole image
                // to fit within it.
                Picasso.get()
                    .load(PicassoHelper.normalizeUrl(galleryUrlList[position]))
                    .fit()
                    .centerInside()
                    .into(view)

                container.addView(view)
                return view
            }

            public override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // The key object is the view itself, so removing it undoes the addView in
                // instantiateItem.
                container.removeView(obj as View)
            }

            public override fun getCount(): Int {
                return galleryUrlList.size
            }

            public override fun isViewFromObject(view: View, obj: Any): Boolean {
                return obj === view
            }
        }

        viewBinding.galleryPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                updatePageCounter(position)
            }
        })
        // This runs after the listener is registered, so a non-zero start fires onPageSelected and
        // corrects the counter that was set to page 1 above.
        viewBinding.galleryPager.currentItem = start
    }

    companion object
}
