/*
 * Shows clickable wine suggestions in an inflated container and drops results that arrive for old
 * text. resetQuery stores the current query and clears the rows. populateSuggestions adds rows
 * only when its req equals that stored query. setOnItemClickListener must be called before any row
 * is tapped, because the lateinit callback is read on click.
 */
package com.miraro.cellwine.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.miraro.cellwine.R
import app.search.SearchWineItem

class SearchWineAutocompleteView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attr, defStyle) {

    private var query: String = ""
    private lateinit var onClickCallback: (SearchWineItem) -> Unit
    private var container: ViewGroup

    init {
        View.inflate(context, R.layout.search_wine_auto_complete, this)
        container = findViewById(R.id.ll_container)
    }

    fun resetQuery(s: String?) {
        // A null s is stored as the text "null", which never equals a null req, so that req is
        // rejected.
        query = s.toString()
        container.removeAllViews()
    }

    fun setOnItemClickListener(callback: (SearchWineItem) -> Unit): SearchWineAutocompleteView {
        onClickCallback = callback
        return this
    }

    fun populateSuggestions(req: String?, items: List<SearchWineItem>?) {
        if (query != req) {
            return
        }

        // Null items adds nothing. Rows are appended, so two matching calls without a reset stack
        // their rows.
        val wineItems = items ?: return
        for (item in wineItems) {
            val layoutInflater = LayoutInflater.from(context)
            val view = layoutInflater.inflate(R.layout.autocomplete_text, null)
            view.findViewById<TextView>(R.id.tv_text)?.setText(item?.name)
            // If no listener was set, the lateinit access throws on click.
            view.setOnClickListener { onClickCallback.invoke(item) }
            container.addView(view)
        }
    }
}
