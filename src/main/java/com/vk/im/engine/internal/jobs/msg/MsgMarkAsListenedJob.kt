package com.vk.im.engine.internal.jobs.msg

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Marks an audio message as listened on the server.
 */
class MsgMarkAsListenedJob : InstantJob() {
    class JobCreator : InstantJobCreator<MsgMarkAsListenedJob>(::MsgMarkAsListenedJob)
}
