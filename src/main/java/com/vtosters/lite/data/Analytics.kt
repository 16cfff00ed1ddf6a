/*
 * Sends one analytics event per name: track makes a Builder, and commit builds a named Event and
 * hands it to VkTracker.
 */
package com.vtosters.lite.data

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.VkTracker

/**
 * The app's analytics: an event is built by name and sent by [Builder.commit].
 */
object Analytics {
    fun track(name: String) = Builder(name)

    class Builder(private val name: String) {
        fun commit() = VkTracker.track(Event.builder().setName(name).build())
    }
}
