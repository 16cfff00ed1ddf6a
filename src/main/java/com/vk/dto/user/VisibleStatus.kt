/*
 * DEFAULT is one shared instance, offline with an unknown time; as a data class it compares equal
 * to VisibleStatus().
 */
package com.vk.dto.user

/**
 * Presence the user shows: online, or last seen at [lastSeenMs] (0 when unknown).
 */
data class VisibleStatus(val isOnline: Boolean = false, val lastSeenMs: Long = 0) : OnlineInfo() {
    companion object {
        @JvmField
        val DEFAULT = VisibleStatus()
    }
}
