package com.vk.im.engine.internal.jobs.msg

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Expires a disappearing message locally after its time.
 */
class MsgExpireLocallyWithDelayJob : InstantJob() {
    class JobCreator : InstantJobCreator<MsgExpireLocallyWithDelayJob>(::MsgExpireLocallyWithDelayJob)
}
