package com.vk.im.engine.internal.jobs.msg

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Sends a message without the usual checks.
 */
class MsgSendUncheckedJob : InstantJob() {
    class JobCreator : InstantJobCreator<MsgSendUncheckedJob>(::MsgSendUncheckedJob)
}
