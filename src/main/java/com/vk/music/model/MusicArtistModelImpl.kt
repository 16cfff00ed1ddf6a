/*
 * Follows and unfollows artists for the current user. Each call builds an API request from the
 * artist id, the AuthBridge user id and the context source, then turns it into a UI observable.
 */
package com.vk.music.model

import com.vk.api.audio.AudioFollowArtist
import com.vk.api.audio.AudioUnFollowArtist
import com.vk.bridges.AuthBridge
import com.vk.dto.music.Artist
import com.vk.music.common.MusicPlaybackLaunchContext

import io.reactivex.Observable

class MusicArtistModelImpl : MusicArtistModel {

    override fun follow(artist: Artist, context: MusicPlaybackLaunchContext): Observable<Boolean> {
        val artistId = artist.id
        // Each call reads the user id afresh, so a request always targets the user logged in at
        // call time.
        val ownerId = AuthBridge.instance().userId()
        val refSource = context.source

        // The doOnNext and doOnError hooks run as side effects; emissions and errors still reach
        // the subscriber. Nothing is sent until the caller subscribes.
        return AudioFollowArtist(artistId, ownerId, refSource)
            .toUiObservable()
            .doOnNext(FollowSuccessConsumer(artist))
            .doOnError(FollowErrorConsumer)
    }

    override fun unfollow(artist: Artist, context: MusicPlaybackLaunchContext): Observable<Boolean> {
        val artistId = artist.id
        val ownerId = AuthBridge.instance().userId()
        val refSource = context.source

        // Mirrors follow, but its hooks set followed to false and log under the unfollow request
        // name.
        return AudioUnFollowArtist(artistId, ownerId, refSource)
            .toUiObservable()
            .doOnNext(UnfollowSuccessConsumer(artist))
            .doOnError(UnfollowErrorConsumer)
    }
}
