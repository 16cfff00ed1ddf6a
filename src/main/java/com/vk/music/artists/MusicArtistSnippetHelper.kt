package com.vk.music.artists

import com.vk.api.audio.AudioGet
import com.vk.api.base.ApiRequest
import com.vk.dto.music.MusicTrack
import com.vk.music.common.Music
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.music.logger.MusicLogger
import io.reactivex.disposables.Disposable
import org.json.JSONObject

object MusicArtistSnippetHelper {
    /** Plays the tracks of the artist [artistId] on the app's player. */
    fun play(artistId: String, context: MusicPlaybackLaunchContext): Disposable =
        object : ApiRequest<List<MusicTrack>>("audio.getAudiosByArtist") {
            init {
                param("artist_id", artistId)
            }

            override fun parse(reply: JSONObject) = AudioGet.parseTracks(reply)
        }.toUiObservable().subscribe({ Music.MusicProvider.getPlayerModel().play(null, it, context) }, MusicLogger.errorHandler())
}
