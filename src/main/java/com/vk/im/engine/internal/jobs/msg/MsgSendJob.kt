package com.vk.im.engine.internal.jobs.msg

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Sends a message.
 */
class MsgSendJob : InstantJob() {
    class JobCreator : InstantJobCreator<MsgSendJob>(::MsgSendJob)
}
