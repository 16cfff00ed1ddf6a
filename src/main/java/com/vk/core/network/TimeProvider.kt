/*
 * Wall-clock time from System.currentTimeMillis, which jumps when the device clock changes.
 */
package com.vk.core.network

/**
 * The current time, in ms.
 */
object TimeProvider {
    fun getCurrentTime(): Long = System.currentTimeMillis()
}
