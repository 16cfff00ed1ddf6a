package com.vk.im.engine.internal.jobs.msg

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Deletes a message locally after a delay.
 */
class MsgDeleteLocallyWithDelayJob : InstantJob() {
    class JobCreator : InstantJobCreator<MsgDeleteLocallyWithDelayJob>(::MsgDeleteLocallyWithDelayJob)
}
