/*
 * Wraps a Playlist as an attach; isAlbum and getTitle read straight from the wrapped playlist.
 */
package com.vk.im.engine.models.attaches

import com.vk.dto.music.Playlist

class AttachPlaylist(private val playlist: Playlist) : Attach {
    fun getPlaylist() = playlist

    fun isAlbum() = playlist.isAlbum

    fun getTitle(): String = playlist.title
}
