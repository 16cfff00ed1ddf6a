/*
 * Queues post-view events and sends them in batches. Both report methods build an event and hand
 * it to add, which tags it and stores it. flush sends every stored event to VkTracker and empties
 * the queue, and add and flush both lock the instance.
 */
package com.vk.im.engine.reporters

import analytics.statlog.trackers.Trackers
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.VkTracker

/**
 * Reports the wall posts shown in messages: shows and show durations wait until [flush].
 */
class MsgShowReporter private constructor() {
    /**
     * Grows until flush is called, and is touched only under the instance's lock.
     */
    private val pending = mutableListOf<Event>()

    fun reportShow(itemId: String, sourceId: String) = add(Event.builder().apply {
        append("view_post")
        append("item_id", itemId)
        append("source_id", sourceId)
    })

    fun reportShowDuration(ownerId: String, postId: String, duration: Long) = add(Event.builder().apply {
        append("view_post_duration")
        append("owner_id", ownerId)
        append("post_id", postId)
        append("duration", duration)
    })

    @Synchronized
    private fun add(builder: Event.Builder) {
        // The event is built here, with STATLOG_LOG appended last, so its contents are fixed when
        // it is queued.
        pending += builder.append(Trackers.STATLOG_LOG).build()
    }

    @Synchronized
    fun flush() {
        // The lock is held across sending and clearing, so an add from another thread waits and
        // lands in the next batch; it is never cleared unsent.
        pending.forEach(VkTracker::track)
        pending.clear()
    }

    companion object {
        @JvmField
        val instance = MsgShowReporter()
    }
}
