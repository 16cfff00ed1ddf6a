/*
 * Declares an empty InstantJob type; the nested JobCreator lets the manager construct it.
 */
package com.vk.im.engine.internal.jobs.attaches

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * A job type that the engine registers.
 */
class ReplaceMsgsAttachesJob : InstantJob() {
    class JobCreator : InstantJobCreator<ReplaceMsgsAttachesJob>(::ReplaceMsgsAttachesJob)
}
