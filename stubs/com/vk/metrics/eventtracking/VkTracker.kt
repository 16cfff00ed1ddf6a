package com.vk.metrics.eventtracking

/**
 * Analytics stand-in: keeps what it is given so that it can be read back.
 */
object VkTracker {
    @JvmField
    val instance = this

    val exceptions = mutableListOf<Throwable>()

    fun logException(error: Throwable) {
        exceptions += error
    }
}
