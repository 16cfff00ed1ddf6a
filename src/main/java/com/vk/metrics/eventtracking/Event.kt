/*
 * Builds analytics events step by step: a Builder gathers the name, parameters, trackers and log
 * type, and build() hands them to the private constructor.
 */
package com.vk.metrics.eventtracking

import analytics.statlog.trackers.Trackers

/**
 * An analytics event: its [name], its [params], the [trackers] it is routed to and how often it is
 * logged.
 */
class Event private constructor(
    val name: String,
    val params: Map<String, Any>,
    val trackers: Set<Trackers>,
    val logType: LogType
) {
    enum class LogType { DEFAULT, ONCE_PER_DAY }

    /**
     * The append overloads are chosen by argument type: one string sets the name, a key and a
     * value add a parameter, and a Trackers value adds a tracker. A repeated key keeps its last
     * value.
     */
    class Builder {
        private var name = ""
        private val params = LinkedHashMap<String, Any>()
        private val trackers = LinkedHashSet<Trackers>()
        private var logType = LogType.DEFAULT

        fun append(name: String) = setName(name)
        fun append(key: String, value: Any) = addParam(key, value)
        fun append(tracker: Trackers) = apply { trackers += tracker }
        fun setName(name: String) = apply { this.name = name }
        fun addParam(key: String, value: Any) = apply { params[key] = value }
        fun setLogType(logType: LogType) = apply { this.logType = logType }
        /**
         * The event keeps this builder's own map and set, so later calls on the builder also
         * change an event already built.
         */
        fun build() = Event(name, params, trackers, logType)
    }

    companion object {
        fun builder() = Builder()
    }
}
