package com.vk.im.engine.internal.imjobs.contacts

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Marks the contacts that newly joined as seen.
 */
class ContactsMarkNewAsSeenJob : InstantJob() {
    class JobCreator : InstantJobCreator<ContactsMarkNewAsSeenJob>(::ContactsMarkNewAsSeenJob)
}
