package com.vk.api.store

import com.vk.api.base.ApiRequest
import org.json.JSONObject

/**
 * store.getProducts for stickers: the ids of the sticker packs the user has.
 */
class StoreGetStickerPacks : ApiRequest<List<Int>>("store.getProducts") {
    init {
        param("type", "stickers")
        param("filters", "purchased")
    }

    override fun parse(reply: JSONObject): List<Int> {
        val items = reply.getJSONObject("response").getJSONArray("items")
        return List(items.length()) { items.getJSONObject(it).getInt("id") }
    }
}
