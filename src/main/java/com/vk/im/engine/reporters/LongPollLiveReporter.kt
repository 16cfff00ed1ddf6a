/*
 * Times long-poll processing using shared object state. markStart stores a start timestamp.
 * reportProcessed stores the end time and tracks the elapsed time, but only when the batch holds a
 * message add, edit or invalidate event. markStart must run first, or the time is measured from 0
 * or from an older start.
 */
package com.vk.im.engine.reporters

import analytics.statlog.trackers.Trackers
import com.vk.core.util.TimeProvider
import com.vk.im.engine.models.lpevents.LpEvent
import com.vk.im.engine.models.lpevents.MsgAddLpEvent
import com.vk.im.engine.models.lpevents.MsgEditLpEvent
import com.vk.im.engine.models.lpevents.MsgInvalidateLpEvent
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.VkTracker

object LongPollLiveReporter {

    private val timeProvider = TimeProvider()
    private val lpEventClasses = setOf(
        MsgAddLpEvent::class.java,
        MsgEditLpEvent::class.java,
        MsgInvalidateLpEvent::class.java
    )

    private var startTime = 0L
    private var endTime = 0L

    fun markStart() {
        startTime = timeProvider.now()
    }

    fun reportProcessed(lpEvents: List<LpEvent>) {
        // endTime is updated even when no event is tracked.
        endTime = timeProvider.now()
        // Matching is by exact runtime class, so subclasses of these event types don't count. For
        // example, a start of 1000 and an end of 1250 gives a time of 250.
        if (lpEvents.any { it::class.java in lpEventClasses }) {
            VkTracker
                .track(Event.builder().apply {
                    append("vkm_long_poll_processed")
                    append("time", endTime - startTime)
                    append(Trackers.STATLOG_FABRIC)
                }.build())
        }
    }

}
