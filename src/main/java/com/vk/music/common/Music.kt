/*
 * Holds process-wide music singletons: one event bus, wrapped by sendEvent's post, and providers
 * that are created once when their classes load. MusicProvider owns the only PlayerModel and
 * MusicStatsTracker built here, while PlaylistProvider only hands out new playlist models.
 */
package com.vk.music.common

import base.utils.rx.RxBus
import com.vk.music.player.PlayerModel
import com.vk.music.playlist.ModernPlaylistModel
import com.vk.music.stats.MusicStatsTracker

/**
 * The music part of the app: its event bus, and the providers of its player and playlists.
 */
object Music {
    val eventBus = RxBus()

    fun sendEvent(event: Any) = eventBus.post(event)

    /** Hands out the app's one player model. */
    class MusicProvider private constructor() {
        private val playerModel = PlayerModel()
        private val statsTracker = MusicStatsTracker()

        fun getPlayerModel() = playerModel

        // Returns the provider itself, so getPlayerProvider().getPlayerModel() gives the same
        // model.
        fun getPlayerProvider() = this

        fun getStatsTracker() = statsTracker

        companion object {
            @JvmField
            val INSTANCE = MusicProvider()

            /**
             * getPlayerComponent() and getPlayerModel() both reach INSTANCE, so every path shares
             * one player model.
             */
            fun getPlayerComponent() = INSTANCE

            fun getPlayerModel() = INSTANCE.playerModel
        }
    }

    /** Hands out the playlist models. */
    class PlaylistProvider private constructor() {
        companion object {
            private val provider = PlaylistProvider()

            @JvmStatic
            fun get() = provider

            @JvmStatic
            fun createPlaylistModel() = ModernPlaylistModel()
        }
    }
}
