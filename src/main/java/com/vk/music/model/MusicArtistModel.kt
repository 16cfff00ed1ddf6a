/*
 * Declares follow and unfollow calls for an artist; each is tagged with where it started and emits
 * a Boolean.
 */
package com.vk.music.model

import com.vk.dto.music.Artist
import com.vk.music.common.MusicPlaybackLaunchContext
import io.reactivex.Observable

interface MusicArtistModel {
    fun follow(artist: Artist, context: MusicPlaybackLaunchContext): Observable<Boolean>

    fun unfollow(artist: Artist, context: MusicPlaybackLaunchContext): Observable<Boolean>
}
