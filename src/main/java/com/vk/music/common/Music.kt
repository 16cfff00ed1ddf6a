package com.vk.music.common

import base.utils.rx.RxBus
import com.vk.music.player.PlayerModel

/**
 * The music part of the app: its event bus, and the providers of its player and playlists.
 */
object Music {
    val eventBus = RxBus()

    fun sendEvent(event: Any) = eventBus.post(event)

    /** Hands out the app's one player model. */
    class MusicProvider private constructor() {
        private val playerModel = PlayerModel()

        fun getPlayerModel() = playerModel

        fun getPlayerProvider() = this

        companion object {
            @JvmField
            val INSTANCE = MusicProvider()

            fun getPlayerComponent() = INSTANCE

            fun getPlayerModel() = INSTANCE.playerModel
        }
    }

    /** Hands out the playlist models. */
    interface PlaylistProvider {
        companion object {
            private val provider = object : PlaylistProvider {}

            @JvmStatic
            fun get(): PlaylistProvider = provider
        }
    }
}
