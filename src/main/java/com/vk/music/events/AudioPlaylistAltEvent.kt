package com.vk.music.events

import com.vk.dto.music.Playlist

/**
 * A playlist changed in a way the feed shows on its own.
 */
class AudioPlaylistAltEvent(@JvmField val playlist: Playlist)
