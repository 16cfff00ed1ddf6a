/*
 * A job type with no body here; JobCreator builds it through the constructor reference.
 */
package com.vk.im.engine.internal.jobs.msg

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * A job type that the engine registers.
 */
class MsgMarkAsReadJob : InstantJob() {
    class JobCreator : InstantJobCreator<MsgMarkAsReadJob>(::MsgMarkAsReadJob)
}
