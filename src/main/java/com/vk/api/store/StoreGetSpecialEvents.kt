/*
 * Reads the special-events reply into SpecialEvent objects plus the reply's refresh interval. Each
 * event's popup, and every part of that popup, is optional. The private helpers below turn absent
 * JSON into null or an empty list instead of throwing.
 */
package com.vk.api.store

import com.vk.api.base.ApiRequest
import com.vk.dto.stickers.SpecialEvent
import com.vk.dto.stickers.SpecialEvents
import org.json.JSONArray
import org.json.JSONObject

/**
 * store.getSpecialEvents: the special events going on.
 */
class StoreGetSpecialEvents : ApiRequest<SpecialEvents>("store.getSpecialEvents") {
    override fun parse(reply: JSONObject): SpecialEvents {
        val response = reply.getJSONObject("response")
        return SpecialEvents(response.getJSONArray("items").map(::event), response.getLong("refresh_interval"))
    }

    /**
     * A null array gives an empty list, so a missing "owners" means no friends rather than an
     * error. Every element must be an object.
     */
    private fun <T> JSONArray?.map(item: (JSONObject) -> T): MutableList<T> =
        if (this == null) mutableListOf() else MutableList(length()) { item(getJSONObject(it)) }

    /**
     * Gives null when the key is absent, where getString would throw.
     */
    private fun JSONObject.string(name: String) = if (has(name)) getString(name) else null

    private fun owner(json: JSONObject?) = json?.let { SpecialEvent.Owner(it.string("name"), it.string("avatar")) }

    private fun text(json: JSONObject?) = json?.let { SpecialEvent.Popup.Text(owner(it.optJSONObject("owner")), it.string("subtitle"), it.string("message")) }

    /**
     * Only "id" is required on an event; a missing popup leaves it null.
     */
    private fun event(json: JSONObject) = SpecialEvent(json.getString("id"), json.optJSONObject("popup")?.let { popup ->
        SpecialEvent.Popup(
            popup.optJSONArray("texts")?.map { text(it)!! },
            text(popup.optJSONObject("initial_text")),
            popup.optJSONObject("friends")?.let { SpecialEvent.Popup.Friends(it.optJSONArray("owners").map { o -> owner(o)!! }, it.string("description")) },
            popup.optJSONObject("button")?.let { SpecialEvent.Popup.Button(it.string("title")) })
    })
}
