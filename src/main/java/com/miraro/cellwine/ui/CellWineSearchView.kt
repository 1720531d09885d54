/*
 * Search box view that inflates its layout into itself and links the input to a cancel button and
 * a search callback. Typing toggles the cancel button, cancel clears the text, and the keyboard's
 * search action hands the current text to onActionClick.
 */
package com.miraro.cellwine.ui

import analytics.Analytics
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.SearchViewBinding

class CellWineSearchView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
	/**
	 * Two-argument form used by layout inflation; passes defStyle 0.
	 */
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	interface OnSearchListener {
		fun onSearch(query: String?)
	}

	private val binding: SearchViewBinding
	/**
	 * Left null, a search action does nothing.
	 */
	var onActionClick: OnSearchListener? = null

	init {
		binding = SearchViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
		binding.cancelButton.setOnClickListener {
			Analytics.logEvent("Social", "FindPeople_Click_SearchCancel", "")
			binding.cancelButton.visibility = GONE
			binding.searchInput.text.clear()
		}
		binding.searchInput.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// The button is visible only while the input holds at least one character.
				binding.cancelButton.visibility = if (s == null || s.isEmpty()) GONE else VISIBLE
			}

			override fun afterTextChanged(s: Editable?) {}
		})
		binding.searchInput.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (onActionClick != null) onActionClick!!.onSearch(binding.searchInput.text.toString())
			}
			// Returning false leaves the action unconsumed, so the keyboard's default handling
			// still runs.
			false
		}
	}

	val text: String
		get() = binding.searchInput.text.toString()
}
