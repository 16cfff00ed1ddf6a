package com.vk.im.engine.internal.jobs.msg

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Marks an audio transcript failed when it takes too long.
 */
class MsgFailAudioTranscriptWithDelayJob : InstantJob() {
    class JobCreator : InstantJobCreator<MsgFailAudioTranscriptWithDelayJob>(::MsgFailAudioTranscriptWithDelayJob)
}
