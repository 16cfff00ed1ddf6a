package com.vk.metrics.eventtracking

/**
 * Analytics and crash reporting stand-in: keeps the events and exceptions it is given so that
 * they can be read back.
 */
object VkTracker : Tracker {
    @JvmField
    val instance = this

    val events = mutableListOf<Event>()

    val exceptions = mutableListOf<Throwable>()

    override fun track(event: Event) {
        events += event
    }

    fun logException(error: Throwable) {
        exceptions += error
    }
}
