package com.vk.im.engine.internal.jobs.msg

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Tells a dialog that a screenshot was taken.
 */
class MsgSendScreenshotNotifyJob : InstantJob() {
    class JobCreator : InstantJobCreator<MsgSendScreenshotNotifyJob>(::MsgSendScreenshotNotifyJob)
}
