package com.vk.music.playlist.modern

import com.vk.dto.music.Playlist

/**
 * What a playlist screen shows: the playlist, whether it is still loading, and whether this album
 * is what the player plays.
 */
data class PlaylistScreenData(val playlist: Playlist, val isFetching: Boolean = false, val isPlayingAlbum: Boolean = false)
