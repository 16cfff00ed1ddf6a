/*
 * Reports a screen view whenever the pager's primary page changes, naming it after the concrete
 * adapter class and the position.
 */
package com.vk.core.ui.tracking.view.pager

import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.vk.core.ui.tracking.UiTrackingScreen

/**
 * A pager adapter whose pages are reported as screens when they become the current one.
 */
abstract class UiTrackingPagerAdapter : PagerAdapter() {
    /**
     * The starting value of -1 matches no position, so the first page shown, such as 0, is
     * reported.
     */
    private var current = -1

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        // setPrimaryItem may be called again for the same page, so a sequence 0, 0, 1 reports only
        // twice.
        if (position != current) {
            current = position
            UiTrackingScreen("${javaClass.simpleName}:$position").report()
        }
    }
}
