/*
 * Shares one main-looper Handler; postDelayed passes back the Handler's result, false when the
 * task could not be queued.
 */
package com.vtosters.lite

import android.os.Handler
import android.os.Looper

object ViewUtils {
    private val handler = Handler(Looper.getMainLooper())

    /** Runs [task] on the main thread after [delayMs]. */
    fun postDelayed(task: Runnable, delayMs: Long) = handler.postDelayed(task, delayMs)
}
