/*
 * Tracks a vkm_transcript_toggle statlog event through VkTracker when a voice-message transcript
 * is hidden or shown. Both methods build the same event and differ only in the show flag.
 */
package com.vk.im.engine.reporters

import analytics.statlog.trackers.Trackers
import com.vk.im.engine.models.attaches.AttachAudioMsg
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.VkTracker

object AudioTranscript {

    fun reportHidden(
        msgId: Int,
        attach: AttachAudioMsg
    ) {
        VkTracker.track(Event.builder().apply {
            append("vkm_transcript_toggle")
            append("message_id", msgId)
            // A show value of 0 marks hiding; reportShown sends 1 for the same message id, so the
            // two actions are told apart only by this flag.
            append("show", 0)
            append(Trackers.STATLOG_LOG)
        }.build())
    }

    fun reportShown(
        msgId: Int,
        attach: AttachAudioMsg
    ) {
        VkTracker.track(Event.builder().apply {
            append("vkm_transcript_toggle")
            append("message_id", msgId)
            append("show", 1)
            append(Trackers.STATLOG_LOG)
        }.build())
    }

}
