/*
 * Names the track changes and the seeking that the player may allow.
 */
package com.vk.music.player

/**
 * What the player may do with the current track.
 */
enum class PlayerAction {
    changeTrackNext, changeTrackPrev, seek
}
