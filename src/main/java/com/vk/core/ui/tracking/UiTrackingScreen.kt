/*
 * Names a screen and, once setItem has been called, the item it shows. report sends one
 * screen_view event carrying the screen name and the item when one is set.
 */
package com.vk.core.ui.tracking

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.VkTracker
import com.vk.stat.scheme.SchemeStat

/**
 * A screen shown to the user, with the item it shows where it has one.
 */
class UiTrackingScreen(val name: String) {
    var item: SchemeStat.EventItem? = null
        private set

    fun setItem(item: SchemeStat.EventItem) {
        this.item = item
    }

    fun report() = VkTracker.track(Event.builder().apply {
        append("screen_view")
        append("screen", name)
        item?.let { append("item", it) }
    }.build())
}
