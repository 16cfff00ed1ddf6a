/*
 * Loads a track list from the server once per load call and remembers the last list received.
 */
package com.vk.music.model

import com.vk.api.audio.AudioGet
import com.vk.api.audio.AudioGetAudiosByArtist
import com.vk.dto.music.MusicTrack
import com.vk.music.logger.MusicLogger
import io.reactivex.disposables.Disposable

/**
 * The music of [ownerId], or with [artistId] that artist's tracks, as the server has them.
 */
class MusicModel(private val ownerId: Int, private val artistId: String?) {
    var tracks: List<MusicTrack> = emptyList()
        private set

    /**
     * A non-null artistId picks the by-artist request, and ownerId is then not used. Failures are
     * only logged and leave tracks as they were.
     */
    fun load(onLoaded: (List<MusicTrack>) -> Unit): Disposable =
        (artistId?.let(::AudioGetAudiosByArtist) ?: AudioGet(ownerId)).toUiObservable().subscribe({
            // Set before the callback, so onLoaded can already read the updated tracks.
            tracks = it
            onLoaded(it)
        }, MusicLogger.errorHandler())
}
