package com.vk.im.engine.internal.jobs.attaches

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Reloads the messages that hold given attaches.
 */
class InvalidateMsgsWithAttachesJob : InstantJob() {
    class JobCreator : InstantJobCreator<InvalidateMsgsWithAttachesJob>(::InvalidateMsgsWithAttachesJob)
}
