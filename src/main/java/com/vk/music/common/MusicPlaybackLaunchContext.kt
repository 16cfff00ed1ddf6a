/*
 * Names the four fixed playback sources as shared constants and builds per-playlist contexts.
 * Because the constructor is private, no other source can be made.
 */
package com.vk.music.common

import com.vk.dto.music.Playlist

/**
 * Where music was started from, as the [source] sent to the server; started from a playlist, also
 * that playlist's [title], [playlistId], [ownerId] and [ownerName].
 */
class MusicPlaybackLaunchContext private constructor(
    val source: String,
    val title: String = "",
    val playlistId: String = "",
    val ownerId: Int = 0,
    val ownerName: String? = null
) {
    companion object {
        /**
         * The constants carry only a source; the title and playlist id stay empty, the owner id is
         * 0 and the owner name is null.
         */
        @JvmField
        val FEED = MusicPlaybackLaunchContext("feed")

        @JvmField
        val HEADSET_SUGGESTION = MusicPlaybackLaunchContext("headset_suggestion")

        @JvmField
        val PLAYLIST = MusicPlaybackLaunchContext("playlist")

        @JvmField
        val PLAYER_PLAYLIST = MusicPlaybackLaunchContext("player_playlist")

        /**
         * fromRef searches only these constants. fromRef("playlist") therefore returns PLAYLIST
         * with an empty title and ids, never a context built by forPlaylist, and a null or unknown
         * ref gives null.
         */
        private val all = listOf(FEED, HEADSET_SUGGESTION, PLAYLIST, PLAYER_PLAYLIST)

        /** Started from the screen of [playlist]. */
        @JvmStatic
        fun forPlaylist(playlist: Playlist) = MusicPlaybackLaunchContext(PLAYLIST.source, playlist.title.orEmpty(),
            playlist.id.toString(), playlist.ownerId, playlist.owner?.name)

        /** The context whose source is [ref], or null. */
        @JvmStatic
        fun fromRef(ref: String?) = all.firstOrNull { it.source == ref }
    }
}
