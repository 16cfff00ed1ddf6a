package com.vk.music.notifications.headset

import analytics.statlog.trackers.Trackers
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.VkTracker

/**
 * Reports what the user did with the headset music suggestion.
 */
object SuggestPlayMusicNotificationModel {
    fun logEvent(name: String) = VkTracker.track(Event.builder().apply {
        append("headset_music_suggestion")
        append("action", name)
        append(Trackers.STATLOG_LOG)
    }.build())
}
