package com.vk.im.engine.internal.imjobs.contacts

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Syncs the phone's contacts with the server.
 */
class ContactsSyncJob : InstantJob() {
    class JobCreator : InstantJobCreator<ContactsSyncJob>(::ContactsSyncJob)
}
