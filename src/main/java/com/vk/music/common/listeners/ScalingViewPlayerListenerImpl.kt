/*
 * Scales a view to match the player's state on every state change.
 */
package com.vk.music.common.listeners

import android.view.View
import com.vk.dto.music.Playlist
import com.vk.music.player.PlayState
import com.vk.music.player.PlayerListener
import com.vk.music.player.TrackInfo

/**
 * Shows the cover of the playlist [playlistProvider] gives at full size while the player plays, and
 * a little smaller otherwise.
 */
class ScalingViewPlayerListenerImpl(private val view: View, private val playlistProvider: () -> Playlist) : PlayerListener {
    override fun onStateChanged(state: PlayState, trackInfo: TrackInfo?) {
        // Only PLAYING gives 1; IDLE, PAUSED and STOPPED all give 0.9, and the same scale is set
        // on both axes.
        val scale = if (state == PlayState.PLAYING) 1f else 0.9f
        view.scaleX = scale
        view.scaleY = scale
    }
}
