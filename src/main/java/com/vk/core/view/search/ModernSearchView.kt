/*
 * A TextView that serves as the search bar; static mode sets a click listener that runs the given
 * function and replaces any earlier listener.
 */
package com.vk.core.view.search

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The search bar. In static mode it is not edited in place: a tap runs the given action.
 */
class ModernSearchView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setStaticMode(onTap: () -> Unit) = setOnClickListener { onTap() }
}
