package com.vk.im.engine.internal.jobs.msg

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Ends the wait for a bot button's answer.
 */
class BotBtnEventTimeoutJob : InstantJob() {
    class JobCreator : InstantJobCreator<BotBtnEventTimeoutJob>(::BotBtnEventTimeoutJob)
}
