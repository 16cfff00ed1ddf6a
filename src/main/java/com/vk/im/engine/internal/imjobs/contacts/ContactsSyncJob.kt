/*
 * Declares an InstantJob type; the nested JobCreator gives the job manager a way to construct it.
 */
package com.vk.im.engine.internal.imjobs.contacts

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * A job type that the engine registers.
 */
class ContactsSyncJob : InstantJob() {
    class JobCreator : InstantJobCreator<ContactsSyncJob>(::ContactsSyncJob)
}
