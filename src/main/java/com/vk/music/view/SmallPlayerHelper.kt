package com.vk.music.view

import android.view.View
import android.widget.LinearLayout

/**
 * Puts a screen's view above the small audio player.
 */
class SmallPlayerHelper {
    private var container: LinearLayout? = null

    fun wrapView(view: View): View = LinearLayout(view.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        container = this
    }

    fun onDestroyView() {
        container = null
    }
}
