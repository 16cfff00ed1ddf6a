/*
 * Holds the two constants an analytics event's destination is chosen from.
 */
package analytics.statlog.trackers

/**
 * The sinks an analytics event can be routed to.
 */
enum class Trackers {
    STATLOG_LOG, STATLOG_FABRIC
}
