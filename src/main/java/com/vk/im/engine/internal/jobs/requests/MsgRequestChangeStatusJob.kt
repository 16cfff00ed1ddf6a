package com.vk.im.engine.internal.jobs.requests

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Accepts or rejects a message request.
 */
class MsgRequestChangeStatusJob : InstantJob() {
    class JobCreator : InstantJobCreator<MsgRequestChangeStatusJob>(::MsgRequestChangeStatusJob)
}
