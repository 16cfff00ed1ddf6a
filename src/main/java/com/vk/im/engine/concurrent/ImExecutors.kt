/*
 * Gives the engine's background scheduler in one place, and that scheduler is RxJava's shared io
 * scheduler.
 */
package com.vk.im.engine.concurrent

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object ImExecutors {
    /** Where the engine's work runs off the main thread. */
    fun backgroundScheduler(): Scheduler = Schedulers.io()
}
