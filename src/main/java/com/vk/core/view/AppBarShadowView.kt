/*
 * A view switched between VISIBLE and INVISIBLE, so it keeps its space. After setScrollingView,
 * each scroll of the given view shows it while the content can still scroll up and hides it at the
 * top; setSeparatorAllowed sets it directly.
 */
package com.vk.core.view

import android.content.Context
import android.view.View

/**
 * The shadow under an app bar, shown while the view it follows is scrolled.
 */
class AppBarShadowView(context: Context) : View(context) {
    private var scrollingView: View? = null

    fun setScrollingView(view: View?) {
        scrollingView = view
        view?.setOnScrollChangeListener { v, _, _, _, _ -> visibility = if (v.canScrollVertically(-1)) VISIBLE else INVISIBLE }
    }

    fun setSeparatorAllowed(allowed: Boolean) {
        visibility = if (allowed) VISIBLE else INVISIBLE
    }
}
