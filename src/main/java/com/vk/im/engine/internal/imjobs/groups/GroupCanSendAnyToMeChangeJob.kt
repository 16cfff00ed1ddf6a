/*
 * An InstantJob subclass with no overrides here, paired with a JobCreator that constructs it by
 * reference.
 */
package com.vk.im.engine.internal.imjobs.groups

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * A job type that the engine registers.
 */
class GroupCanSendAnyToMeChangeJob : InstantJob() {
    class JobCreator : InstantJobCreator<GroupCanSendAnyToMeChangeJob>(::GroupCanSendAnyToMeChangeJob)
}
