/*
 * EventItem compares on all four values, three of them nullable; Type has only MUSIC.
 */
package com.vk.stat.scheme

/**
 * What the app's analytics events are made of.
 */
object SchemeStat {
    /** The item a screen shows: its type, id, owner and where it came from. */
    data class EventItem(val type: Type, val id: Long?, val ownerId: Int?, val source: String?) {
        enum class Type { MUSIC }
    }
}
