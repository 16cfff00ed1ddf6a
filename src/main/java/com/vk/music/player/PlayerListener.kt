/*
 * Declares the callback for a new player state; the track info may be null.
 */
package com.vk.music.player

/**
 * Told when the player's state or track changes.
 */
interface PlayerListener {
    fun onStateChanged(state: PlayState, trackInfo: TrackInfo?)
}
