/*
 * Shows the intro over the wine-post screen it inherits, with a skip button that logs which page
 * was open and then closes the screen. onCreate starts the intro and marks it viewed in user
 * preferences, and onPostCreate resets the wine-post tab.
 */
package com.miraro.cellwine.tutorial

import analytics.Analytics
import android.os.Bundle
import android.view.View
import com.miraro.cellwine.R
import com.miraro.cellwine.tasting_note.MainWinePostActivity
import intro.IntroPresenter
import app.util.UserPrefs

class TutorialActivity : MainWinePostActivity() {
	private fun setupSkipButton() {
		showIntro()
		val skipButton = findViewById<View?>(R.id.tv_skip)
		val presenter = IntroPresenter(this)
		// The completion callback only hides the skip button; it does not close the screen.
		presenter.setOnComplete { hideView(skipButton) }
		presenter.setContainer(introContainer).start()
		skipButton?.setOnClickListener {
			// Pages 0 to 6 each log their own skip event; any other page logs nothing, yet the
			// screen still finishes.
			when (presenter.currentPage) {
				0 -> Analytics.logEvent("Tutorial", "TutorialP1_click_skip", "")
				1 -> Analytics.logEvent("Tutorial", "TutorialP2_click_skip", "")
				2 -> Analytics.logEvent("Tutorial", "TutorialP3_click_skip", "")
				3 -> Analytics.logEvent("Tutorial", "TutorialP4_click_skip", "")
				4 -> Analytics.logEvent("Tutorial", "TutorialP5_click_skip", "")
				5 -> Analytics.logEvent("Tutorial", "TutorialP6_click_skip", "")
				6 -> Analytics.logEvent("Tutorial", "TutorialP7_click_skip", "")
			}
			finish()
		}
	}

	private fun hideView(skipButton: View?) {
		// findViewById was typed nullable, so a layout without tv_skip leaves nothing to hide.
		if (skipButton != null) skipButton.visibility = View.GONE
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The intro starts before it is recorded as viewed.
		setupSkipButton()
		UserPrefs(this).setViewIntro()
	}

	override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)
		resetWinePostTab()
	}
}
