/*
 * An InstantJob with no behavior here; JobCreator creates instances through the no-argument
 * constructor reference.
 */
package com.vk.im.engine.internal.jobs.requests

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * A job type that the engine registers.
 */
class MsgRequestChangeStatusJob : InstantJob() {
    class JobCreator : InstantJobCreator<MsgRequestChangeStatusJob>(::MsgRequestChangeStatusJob)
}
