/*
 * An onboarding screen that pages through four full-screen background images and offers register
 * and login buttons, both of which open the sign-in activity. When the screen is created, a cover
 * layer fades out after a 1500 ms delay, and its end action starts a timer. Every 3000 ms the
 * timer posts a step to the pager that moves it forward one page and wraps back to the first.
 * Selecting a page changes the overlay: the logo shows on page 0 and a caption shows on pages 1 to
 * 3. onDestroy cancels both the fade and the timer.
 */
package com.miraro.cellwine.wine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.LandingPageBinding
import app.ui.NavigationActivity
import com.miraro.cellwine.R
import com.miraro.cellwine.auth.SignInActivity
import java.util.Timer
import java.util.TimerTask
import analytics.Analytics

class LandingPageActivity : NavigationActivity() {

    private lateinit var viewBinding: LandingPageBinding
    private var autoScrollTimer: Timer? = null
    /**
     * Holds one entry per page, and its size sets both the page count and the offscreen limit;
     * onPageSelected handles only indexes 0 to 3, so a new entry needs its own case there.
     */
    val backgroundResIds: Array<Int> = arrayOf(
        R.mipmap.login_background_pic_welcome,
        R.mipmap.login_background_pic_moments,
        R.mipmap.login_background_pic_lover,
        R.mipmap.login_background_pic_complete
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.trackScreen("Landing Page")

        viewBinding = LandingPageBinding.inflate(LayoutInflater.from(this), null, false)
        setContentView(viewBinding.root)
        // Each animate() call returns the same ViewPropertyAnimator for the view, so the duration
        // and delay set here apply to the fade started two lines below.
        viewBinding.flBg.animate().setDuration(1000)
        viewBinding.flBg.animate().startDelay = 1500
        viewBinding.flBg.animate().alpha(0F).withEndAction { onFadeFinished() }.start()
        viewBinding.btnLetGo.setOnClickListener { view -> onRegisterClick(view) }
        viewBinding.btnLogin.setOnClickListener { view -> onLoginClick(view) }

        // Keeping every page attached makes pager.childCount equal the page count, and
        // AutoScrollTask uses that count to wrap around.
        viewBinding.pager.offscreenPageLimit = backgroundResIds.size
        viewBinding.pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {

            override fun getCount(): Int {
                return backgroundResIds.size
            }

            override fun getItem(position: Int): Fragment {
                return TutorialFragment.newInstance(backgroundResIds[position])
            }
        }

        viewBinding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Both overlays are hidden first, so only the one for the new page is left showing.
            override fun onPageSelected(position: Int) {
                viewBinding.llMainLogo.visibility = View.GONE
                viewBinding.tvWording.visibility = View.GONE
                when (position) {
                    0 -> viewBinding.llMainLogo.visibility = View.VISIBLE
                    1 -> {
                        viewBinding.tvWording.visibility = View.VISIBLE
                        viewBinding.tvWording.text = getString(R.string.k_0_1_2_onboarding_text_memoried)
                    }
                    2 -> {
                        viewBinding.tvWording.visibility = View.VISIBLE
                        viewBinding.tvWording.text = getString(R.string.k_0_1_4_onboarding_text_winelovers)
                    }
                    3 -> {
                        viewBinding.tvWording.visibility = View.VISIBLE
                        viewBinding.tvWording.text = getString(R.string.k_0_1_6_onboarding_text)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun onFadeFinished() {
        startAutoScroll()
    }

    override fun onDestroy() {
        // A cancelled fade skips its end action, so no timer starts after this.
        viewBinding.flBg.animate().cancel()
        // Stops further ticks; a step already posted to the pager can still run once.
        autoScrollTimer?.cancel()
        autoScrollTimer = null
        super.onDestroy()
    }

    private fun onRegisterClick(v: View) {
        Analytics.trackEvent("LoginPage", "Onboarding_Click_Register", "")
        startActivity(Intent(this@LandingPageActivity, SignInActivity::class.java))
    }

    private fun onLoginClick(v: View) {
        Analytics.trackEvent("LoginPage", "Onboarding_Click_Login", "")
        val intent = Intent()
        intent.setClass(this, SignInActivity::class.java)
        // The register button starts the same activity without this extra, so apart from the
        // analytics label, this flag is the only difference between the two paths here.
        intent.putExtra("keyIsLoginFlow", true)
        startActivity(intent)
    }

    private fun startAutoScroll() {
        // The first tick comes 3000 ms after the fade ends and repeats every 3000 ms after that,
        // on the Timer's own background thread.
        val timer = Timer()
        autoScrollTimer = timer
        timer.schedule(
            object : TimerTask() {
                override fun run() {
                    // Timer tasks run off the main thread, so this only posts the page change to
                    // the pager's handler, where it runs on the UI thread after a 1 ms delay.
                    viewBinding.pager.postDelayed(
                        AutoScrollTask(this@LandingPageActivity),
                        1
                    )
                }
            }, 3000, 3000)
    }

    /**
     * Holds the activity only to reach its binding; a new instance is created for each tick.
     */
    private class AutoScrollTask(private val activity: LandingPageActivity) : Runnable {

        override fun run() {
            val pager = activity.viewBinding.pager
            // With no pages attached there is nothing to scroll, and this check also prevents a
            // modulo by zero.
            if (pager.childCount == 0) return
            // For example, with 4 children and current item 3, (3 + 1) % 4 = 0, so the pager
            // scrolls smoothly back to the first page.
            pager.setCurrentItem((pager.currentItem + 1) % pager.childCount, true)
        }
    }

    class TutorialFragment : Fragment() {
        companion object {
            /**
             * The key under which newInstance stores the drawable id that onViewCreated reads
             * back.
             */
            private val drawableIdKey = "drawable_id"

            /**
             * The id travels in the arguments bundle, which the framework restores when it
             * recreates the fragment.
             */
            fun newInstance(@DrawableRes drawableId: Int): TutorialFragment {
                val bundle = Bundle()
                bundle.putInt(drawableIdKey, drawableId)
                return TutorialFragment().apply { arguments = bundle }
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.fragment_tutorial, container, false)
        }

        /**
         * requireArguments throws if the fragment was created without newInstance, and the layout
         * must contain an ImageView with the id image.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            (view.findViewById<View>(R.id.image) as ImageView).setImageResource(requireArguments().getInt(drawableIdKey))
        }
    }
}
