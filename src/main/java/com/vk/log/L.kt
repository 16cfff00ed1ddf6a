/*
 * Writes app log lines to Android's log under one tag, at error or debug level.
 */
package com.vk.log

import android.util.Log

/**
 * The app's log.
 */
object L {
    private const val TAG = "vk"

    fun error(message: String) {
        Log.e(TAG, message)
    }

    /** Logs a debug message. */
    fun d(message: String) {
        Log.d(TAG, message)
    }
}
