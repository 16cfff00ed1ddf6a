/*
 * Ready-made RxJava callbacks: error consumers that log under the RxUtil tag, an action that does
 * nothing, and a value consumer.
 */
package com.vk.core.util

import android.util.Log
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

object RxUtil {
    /** An error handler that logs the error. */
    fun logError(): Consumer<Throwable> = Consumer { Log.e("RxUtil", "Unhandled error", it) }

    /**
     * Same as logError, with a new consumer on each call.
     */
    fun onError(): Consumer<Throwable> = logError()

    fun emptyAction(): Action = Action {}

    /** A consumer that takes the value and does nothing more; as an error consumer, it logs. */
    fun <T> defaultConsumer(): Consumer<T> = Consumer { if (it is Throwable) Log.w("RxUtil", "Ignored error", it) }
}
