/*
 * wrapView stacks the screen's view over a SmallPlayerView, draws the current state and then
 * listens to the player model. onDestroyView undoes both, after which bind does nothing.
 */
package com.vk.music.view

import android.view.View
import android.widget.LinearLayout
import com.vk.music.common.Music
import com.vk.music.player.PlayState
import com.vk.music.player.PlayerListener
import com.vk.music.player.TrackInfo

/**
 * Puts a screen's view above the small player, which follows the app's player.
 */
class SmallPlayerHelper {
    private val playerModel = Music.MusicProvider.getPlayerModel()
    private var smallPlayer: SmallPlayerView? = null

    private val listener = object : PlayerListener {
        // The passed values are ignored; bind reads the same state back from the model.
        override fun onStateChanged(state: PlayState, trackInfo: TrackInfo?) = bind()
    }

    private fun bind() {
        val player = smallPlayer ?: return
        val trackInfo = playerModel.trackInfo
        // The player is hidden while the model has no current track.
        player.visibility = if (trackInfo == null) View.GONE else View.VISIBLE
        trackInfo?.let { player.bindState(playerModel.getPlayState(), it) }
    }

    fun wrapView(view: View): View = LinearLayout(view.context).apply {
        orientation = LinearLayout.VERTICAL
        // Height 0 with weight 1 gives the screen all the height the player row doesn't use.
        addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        smallPlayer = SmallPlayerView(context).also { addView(it) }
        bind()
        playerModel.addListener(listener)
    }

    fun onDestroyView() {
        playerModel.removeListener(listener)
        smallPlayer = null
    }
}
