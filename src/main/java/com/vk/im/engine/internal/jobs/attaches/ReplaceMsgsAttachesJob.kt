package com.vk.im.engine.internal.jobs.attaches

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Replaces attaches in stored messages.
 */
class ReplaceMsgsAttachesJob : InstantJob() {
    class JobCreator : InstantJobCreator<ReplaceMsgsAttachesJob>(::ReplaceMsgsAttachesJob)
}
