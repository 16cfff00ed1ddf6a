package com.vk.im.engine.internal.imjobs.groups

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Changes whether a group may message the user.
 */
class GroupCanSendAnyToMeChangeJob : InstantJob() {
    class JobCreator : InstantJobCreator<GroupCanSendAnyToMeChangeJob>(::GroupCanSendAnyToMeChangeJob)
}
