/*
 * Hands out RxJava's shared io scheduler for blocking work.
 */
package com.vk.core.concurrent

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object VkExecutors {
    fun ioScheduler(): Scheduler = Schedulers.io()
}
