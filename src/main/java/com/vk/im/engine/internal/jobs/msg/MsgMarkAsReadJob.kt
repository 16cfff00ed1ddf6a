package com.vk.im.engine.internal.jobs.msg

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Marks a dialog's messages as read on the server.
 */
class MsgMarkAsReadJob : InstantJob() {
    class JobCreator : InstantJobCreator<MsgMarkAsReadJob>(::MsgMarkAsReadJob)
}
