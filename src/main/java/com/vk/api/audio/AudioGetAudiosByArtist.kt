/*
 * Sends only the artist id and reads the reply with AudioGet.parseTracks, so both requests build
 * tracks the same way.
 */
package com.vk.api.audio

import com.vk.api.base.ApiRequest
import com.vk.dto.music.MusicTrack
import org.json.JSONObject

/**
 * audio.getAudiosByArtist: the tracks of the artist [artistId].
 */
class AudioGetAudiosByArtist(artistId: String) : ApiRequest<List<MusicTrack>>("audio.getAudiosByArtist") {
    init {
        param("artist_id", artistId)
    }

    override fun parse(reply: JSONObject) = AudioGet.parseTracks(reply)
}
