/*
 * A snapshot that PlayerModel builds on each change; duration falls back to 0 without a track.
 */
package com.vk.music.player

import com.vk.dto.music.MusicTrack

/**
 * The current track, where it has got to (seconds), and what may be done with it.
 */
class TrackInfo(val track: MusicTrack?, val position: Int, private val actions: Set<PlayerAction>, val isAd: Boolean = false) {
    fun hasTrack() = track != null

    fun isNotAd() = !isAd

    val duration: Int get() = track?.duration ?: 0

    /**
     * True only when every asked action is in the set, so an empty array gives true.
     */
    fun isActionAvailable(actions: Array<PlayerAction>) = actions.all { it in this.actions }

    /** Another track may start: not while an ad plays. */
    fun canPlay() = !isAd
}
