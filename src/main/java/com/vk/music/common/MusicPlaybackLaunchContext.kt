package com.vk.music.common

/**
 * Where music was started from, as the [source] sent to the server.
 */
class MusicPlaybackLaunchContext private constructor(val source: String) {
    companion object {
        @JvmField
        val FEED = MusicPlaybackLaunchContext("feed")

        @JvmField
        val HEADSET_SUGGESTION = MusicPlaybackLaunchContext("headset_suggestion")

        @JvmField
        val PLAYLIST = MusicPlaybackLaunchContext("playlist")

        @JvmField
        val PLAYER_PLAYLIST = MusicPlaybackLaunchContext("player_playlist")

        private val all = listOf(FEED, HEADSET_SUGGESTION, PLAYLIST, PLAYER_PLAYLIST)

        /** The context whose source is [ref], or null. */
        @JvmStatic
        fun fromRef(ref: String?) = all.firstOrNull { it.source == ref }
    }
}
