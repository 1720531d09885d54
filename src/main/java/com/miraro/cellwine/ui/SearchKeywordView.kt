/*
 * A LinearLayout that inflates the cell_search_keyword layout into itself when built, then lets
 * callers set the keyword text and the cancel icon's click handler. Both setters look up their
 * child view on each call and do nothing if that id is absent.
 */
package com.miraro.cellwine.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.miraro.cellwine.R

class SearchKeywordView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attr, defStyle) {

    init {
        inflate(context, R.layout.cell_search_keyword, this)
    }

    fun setText(str:String) {
        findViewById<TextView>(R.id.tv_keyword)?.text = str
    }

    fun setOnCancelClickListener(onClickListener: View.OnClickListener) {
        findViewById<ImageView>(R.id.img_cancel)?.setOnClickListener(onClickListener)
    }
}
