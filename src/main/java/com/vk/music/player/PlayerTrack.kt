/*
 * Pairs a track with its queue index; getUid reads the track's uid.
 */
package com.vk.music.player

import com.vk.dto.music.MusicTrack

/**
 * A track at its position in the player's queue.
 */
class PlayerTrack(var position: Int, var track: MusicTrack) {
    fun getUid(): String = track.uid
}
