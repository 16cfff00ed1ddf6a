/*
 * Writes the money request carried by a queue update into the environment's storage. The
 * constructor is private, so every caller shares the one instance, which @JvmField exposes to Java
 * as a static field.
 */
package com.vk.im.engine.internal.sync.queue_events_processor.handlers

import com.vk.im.engine.ImEnvironment
import queue.core.api.events.MoneyRequestUpdateQueueEvent

/**
 * Stores the money request the queue says changed.
 */
class MoneyRequestUpdateHandler private constructor() {

    fun handle(env: ImEnvironment, response: MoneyRequestUpdateQueueEvent.Response) {
        env.getStorage().putMoneyRequest(response.moneyRequest)
    }

    companion object {
        @JvmField
        val instance = MoneyRequestUpdateHandler()
    }
}
