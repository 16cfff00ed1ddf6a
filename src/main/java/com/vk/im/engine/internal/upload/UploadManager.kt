/*
 * Counts finished uploads in an AtomicInteger, so onUploadFinished can be called from several
 * threads without losing an increment.
 */
package com.vk.im.engine.internal.upload

import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps count of the attach uploads that have finished, whether they succeeded or not.
 */
class UploadManager {
    val finishedCount = AtomicInteger()

    fun onUploadFinished() {
        finishedCount.incrementAndGet()
    }
}
