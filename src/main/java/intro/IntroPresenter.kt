package intro

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.miraro.cellwine.R

/**
 * The intro shown over a screen: one page at a time in the given container. A tap on a page opens
 * the next one; after the last page the overlay around the container closes and the completion
 * listener runs.
 */
class IntroPresenter(private val activity: Activity) {
    var currentPage = 0
        private set
    private var container: FrameLayout? = null
    private var completeListener: (() -> Unit)? = null

    fun setOnComplete(listener: () -> Unit) {
        completeListener = listener
    }

    fun setContainer(container: FrameLayout): IntroPresenter {
        this.container = container
        return this
    }

    fun start() {
        showPage(0)
    }

    private fun showPage(page: Int) {
        val container = container ?: return
        container.removeAllViews()
        if (page >= pages.size) {
            (container.parent as View).visibility = View.GONE
            completeListener?.invoke()
            return
        }
        currentPage = page
        val view = LayoutInflater.from(activity).inflate(R.layout.view_intro_page, container, false)
        (view.findViewById<View>(R.id.tv_intro_text) as TextView).setText(pages[page])
        view.setOnClickListener { showPage(page + 1) }
        container.addView(view)
    }

    companion object {
        private val pages = intArrayOf(
            R.string.k_tutorial_p1, R.string.k_tutorial_p2, R.string.k_tutorial_p3, R.string.k_tutorial_p4,
            R.string.k_tutorial_p5, R.string.k_tutorial_p6, R.string.k_tutorial_p7
        )
    }
}
