/*
 * Success hook for a follow request. It logs the returned flag, marks the artist as followed and
 * broadcasts the new state.
 */
package com.vk.music.model

import com.vk.dto.music.Artist
import com.vk.music.common.Music
import com.vk.music.events.ArtistFollowStateChangedEvent
import com.vk.music.logger.MusicLogger

import io.reactivex.functions.Consumer

internal class FollowSuccessConsumer(private val artist: Artist) : Consumer<Boolean> {

    override fun accept(it: Boolean) {
        MusicLogger.log("AudioFollowArtist", it)
        // Set to true whatever Boolean the request returned.
        artist.setFollowed(true)
        Music.sendEvent(ArtistFollowStateChangedEvent(artist, true))
    }
}
