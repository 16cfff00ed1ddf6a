/*
 * Logs the music code's messages to Android's log under the "Music" tag. It also offers one shared
 * error handler that can be passed both to RxJava and to Kotlin code that expects a function.
 */
package com.vk.music.logger

import android.util.Log
import io.reactivex.functions.Consumer

/**
 * The music part's log.
 */
object MusicLogger {
    private const val TAG = "Music"

    /** Logs an error; usable as an RxJava error consumer and as a function. */
    class ErrorHandler : Consumer<Throwable>, (Throwable) -> Unit {
        /**
         * Both entry points end in logError, so the two forms log alike.
         */
        override fun accept(error: Throwable) = logError(error)

        override fun invoke(error: Throwable) = logError(error)
    }

    /**
     * One instance serves every caller of errorHandler().
     */
    private val errorHandler = ErrorHandler()

    fun errorHandler(): ErrorHandler = errorHandler

    /**
     * Joins the parts with spaces: log("HSNMan", "playAll:", 3) writes "HSNMan playAll: 3", and
     * null parts print as "null".
     */
    fun log(vararg parts: Any?) = d(TAG, *parts)

    fun d(tag: String, vararg parts: Any?) {
        Log.d(tag, parts.joinToString(" "))
    }

    fun logError(error: Throwable) {
        Log.e(TAG, "error", error)
    }

    /** An API request failed. */
    fun errorApiResult(error: Throwable) {
        // Logs at warn level with the error's text only and no stack trace, unlike logError.
        Log.w(TAG, "API error: $error")
    }
}
