/*
 * Consumer that sends one vkm_dialog_open event for each value it receives. The event carries the
 * time elapsed since startTime, where the dialog was opened from, and two device figures. The
 * elapsed time is taken inside accept, so it covers everything up to that call.
 */
package com.vk.im.engine.reporters

import android.os.SystemClock
import analytics.statlog.trackers.Trackers
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.VkTracker
import io.reactivex.functions.Consumer

/**
 * Reports how long a dialog took to open since [startTime] (uptime), with where it was opened
 * from and the device's figures.
 */
class DialogOpenReportCallback(
    private val startTime: Long,
    private val analytics: String,
    private val deviceIndex: Int,
    private val netAvgSpeed: Int
) : Consumer<Any> {
    override fun accept(result: Any) {
        VkTracker.track(Event.builder().apply {
            append("vkm_dialog_open")
            // startTime must also come from SystemClock.uptimeMillis; e.g. a start of 10000 and an
            // accept at 10350 report 350. Uptime pauses in deep sleep, so such time is not
            // counted.
            append("time", SystemClock.uptimeMillis() - startTime)
            append("ref", analytics)
            append("device_index", deviceIndex)
            append("net_speed", netAvgSpeed)
            append(Trackers.STATLOG_FABRIC)
        }.build())
    }
}
