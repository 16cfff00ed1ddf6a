/*
 * Pairs the player's track list with a description of where it was started.
 */
package com.vk.music.dto

import com.vk.music.player.PlayerTrack

/**
 * The player's queue and where it was started from.
 */
class PlayerInfo(@JvmField val tracks: List<PlayerTrack>, @JvmField val source: Source) {
    /** What the queue came from: its referrer, a playlist, an owner (a group when negative), a title. */
    class Source(val ref: String?, val title: String = "", val playlistId: String = "", val ownerId: Int = 0, val ownerName: String? = null) {
        /**
         * False for the default empty title.
         */
        fun hasTitle() = title.isNotEmpty()
    }
}
