/*
 * Sends the artist and the owner, and adds a ref parameter only when refSource is not null.
 */
package com.vk.api.audio

import com.vk.api.base.ApiRequest
import org.json.JSONObject

/**
 * audio.followArtist: [ownerId] follows the artist [artistId]; true when the server did it.
 */
class AudioFollowArtist(artistId: String, ownerId: Int, refSource: String?) : ApiRequest<Boolean>("audio.followArtist") {
    init {
        param("artist_id", artistId)
        param("owner_id", ownerId)
        refSource?.let { param("ref", it) }
    }

    /**
     * A response other than 1, or no response field at all, gives false rather than an error.
     */
    override fun parse(reply: JSONObject) = reply.optInt("response") == 1
}
