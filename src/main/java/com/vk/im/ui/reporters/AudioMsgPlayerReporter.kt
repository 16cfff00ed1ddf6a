/*
 * Sends voice-player events. Each public method names an event and its parameters and passes them
 * to track. track builds one event and sends it at once through VkTracker, with no queue.
 */
package com.vk.im.ui.reporters

import analytics.statlog.trackers.Trackers
import com.vk.audiomsg.player.Source
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.VkTracker

/**
 * Reports what the voice message player does.
 */
object AudioMsgPlayerReporter {
    fun reportPlay(source: Source) = track("vkm_audio_msg_play", "source" to source.name)

    fun reportStop(source: Source, speed: Float) = track("vkm_audio_msg_stop", "source" to source.name, "speed" to speed)

    /**
     * toString gives the error's class name and its message.
     */
    fun reportError(error: Throwable) = track("vkm_audio_msg_error", "error" to error.toString())

    private fun track(name: String, vararg params: Pair<String, Any>) = VkTracker.track(Event.builder().apply {
        append(name)
        // Parameters are appended in the order given, after the name, and STATLOG_LOG goes last.
        params.forEach { append(it.first, it.second) }
        append(Trackers.STATLOG_LOG)
    }.build())
}
