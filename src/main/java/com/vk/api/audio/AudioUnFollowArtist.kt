/*
 * The mirror of the follow request: the same three parameters, with ref added only for a non-null
 * refSource.
 */
package com.vk.api.audio

import com.vk.api.base.ApiRequest
import org.json.JSONObject

/**
 * audio.unfollowArtist: [ownerId] stops following the artist [artistId]; true when the server did it.
 */
class AudioUnFollowArtist(artistId: String, ownerId: Int, refSource: String?) : ApiRequest<Boolean>("audio.unfollowArtist") {
    init {
        param("artist_id", artistId)
        param("owner_id", ownerId)
        refSource?.let { param("ref", it) }
    }

    /**
     * Any response value other than 1, including a missing one, counts as not done.
     */
    override fun parse(reply: JSONObject) = reply.optInt("response") == 1
}
