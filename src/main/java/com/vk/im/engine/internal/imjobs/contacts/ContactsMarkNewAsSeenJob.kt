/*
 * An InstantJob with no behavior of its own here; its JobCreator builds instances through the
 * no-argument constructor.
 */
package com.vk.im.engine.internal.imjobs.contacts

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * A job type that the engine registers.
 */
class ContactsMarkNewAsSeenJob : InstantJob() {
    class JobCreator : InstantJobCreator<ContactsMarkNewAsSeenJob>(::ContactsMarkNewAsSeenJob)
}
