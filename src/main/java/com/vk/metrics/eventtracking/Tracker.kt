/*
 * Declares the one call that hands an analytics event on.
 */
package com.vk.metrics.eventtracking

/**
 * Where analytics events go.
 */
interface Tracker {
    fun track(event: Event)
}
