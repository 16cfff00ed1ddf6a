/*
 * Success hook for an unfollow request. It logs the returned flag, marks the artist as not
 * followed and broadcasts the change.
 */
package com.vk.music.model

import com.vk.dto.music.Artist
import com.vk.music.common.Music
import com.vk.music.events.ArtistFollowStateChangedEvent
import com.vk.music.logger.MusicLogger

import io.reactivex.functions.Consumer

internal class UnfollowSuccessConsumer(private val artist: Artist) : Consumer<Boolean> {

    override fun accept(it: Boolean) {
        MusicLogger.log("AudioUnFollowArtist", it)
        // Set to false whatever Boolean the request returned.
        artist.setFollowed(false)
        Music.sendEvent(ArtistFollowStateChangedEvent(artist, false))
    }
}
