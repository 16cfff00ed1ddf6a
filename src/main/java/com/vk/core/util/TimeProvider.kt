/*
 * Unlike System.currentTimeMillis, this clock keeps counting through deep sleep.
 */
package com.vk.core.util

import android.os.SystemClock

/**
 * Time for measuring intervals: milliseconds since boot, not moved by clock changes.
 */
class TimeProvider {
    fun now(): Long = SystemClock.elapsedRealtime()
}
