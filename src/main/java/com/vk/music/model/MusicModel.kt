package com.vk.music.model

import com.vk.api.audio.AudioGet
import com.vk.dto.music.MusicTrack
import com.vk.music.logger.MusicLogger
import io.reactivex.disposables.Disposable

/**
 * The music of [ownerId], as the server has it.
 */
class MusicModel(private val ownerId: Int) {
    var tracks: List<MusicTrack> = emptyList()
        private set

    fun load(onLoaded: (List<MusicTrack>) -> Unit): Disposable = AudioGet(ownerId).toUiObservable().subscribe({
        tracks = it
        onLoaded(it)
    }, MusicLogger.errorHandler())
}
