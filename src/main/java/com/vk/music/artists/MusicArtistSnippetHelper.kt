/*
 * Starts playback of an artist's tracks fetched from the server.
 */
package com.vk.music.artists

import com.vk.api.audio.AudioGetAudiosByArtist
import com.vk.music.common.Music
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.music.logger.MusicLogger
import io.reactivex.disposables.Disposable

/**
 * play hands the fetched track list to the shared player model and only logs failures. It returns
 * the subscription so the caller can dispose it.
 */
object MusicArtistSnippetHelper {
    /** Plays the tracks of the artist [artistId] on the app's player. */
    fun play(artistId: String, context: MusicPlaybackLaunchContext): Disposable =
        AudioGetAudiosByArtist(artistId).toUiObservable()
            .subscribe({ Music.MusicProvider.getPlayerModel().play(null, it, context) }, MusicLogger.errorHandler())
}
