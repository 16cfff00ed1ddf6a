package com.vk.music.events

import com.vk.dto.music.Playlist

/**
 * A playlist changed.
 */
class AudioPlaylistEvent(@JvmField val playlist: Playlist)
