/*
 * Builds one audio.get call whose setters each add a parameter, so they must be called before the
 * request runs. Its companion parser is shared with AudioGetAudiosByArtist.
 */
package com.vk.api.audio

import com.vk.api.base.ApiRequest
import com.vk.dto.music.MusicTrack
import org.json.JSONObject

/**
 * audio.get: the tracks of [ownerId], or of one of its playlists.
 */
class AudioGet(ownerId: Int) : ApiRequest<List<MusicTrack>>("audio.get") {
    init {
        param("owner_id", ownerId)
    }

    /** Only the tracks of the owner's playlist [albumId]. */
    fun setAlbumId(albumId: Int) = param("album_id", albumId)

    fun setOffset(offset: Int) = param("offset", offset)

    /**
     * When count or offset is never set, that parameter is simply not sent.
     */
    fun setCount(count: Int) = param("count", count)

    /** The tracks are for playing now: the server counts the listens. */
    fun forPlayback() = param("for_playback", 1)

    /** In random order. */
    fun shuffle() = param("shuffle", 1)

    override fun parse(reply: JSONObject) = parseTracks(reply)

    companion object {
        /** The tracks of a reply's "items". */
        fun parseTracks(reply: JSONObject): List<MusicTrack> {
            val items = reply.getJSONObject("response").getJSONArray("items")
            // Yields one track per item, in array order. Title, artist, owner_id and id are
            // required; a missing one throws JSONException, which ApiRequest rethrows as
            // IllegalStateException.
            return List(items.length()) {
                val item = items.getJSONObject(it)
                MusicTrack(item.getString("title"), item.getString("artist"), null).apply {
                    ownerId = item.getInt("owner_id")
                    id = item.getInt("id")
                    // optInt leaves duration at 0 when the item has none.
                    duration = item.optInt("duration")
                }
            }
        }
    }
}
