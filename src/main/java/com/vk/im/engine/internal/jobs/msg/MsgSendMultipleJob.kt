package com.vk.im.engine.internal.jobs.msg

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Sends one message to several dialogs.
 */
class MsgSendMultipleJob : InstantJob() {
    class JobCreator : InstantJobCreator<MsgSendMultipleJob>(::MsgSendMultipleJob)
}
