/*
 * Turns each entry of a response's "items" array into a UIBlockMusicTrack tagged with the single
 * given block id. Only title and artist are read; if either is missing, the parse throws. The
 * class is open so that configurations can supply their own parser.
 */
package com.vk.catalog2.core

import com.vk.catalog2.core.blocks.UIBlock
import com.vk.catalog2.core.blocks.UIBlockMusicTrack
import com.vk.dto.music.MusicTrack
import org.json.JSONObject

/**
 * Reads a catalog's blocks from the server's replies.
 */
open class CatalogParser {
    /** The tracks of an "items" list, as blocks of [blockId]. */
    fun parseTracks(response: JSONObject, blockId: String): List<UIBlock> {
        val items = response.getJSONArray("items")
        return List(items.length()) {
            val item = items.getJSONObject(it)
            UIBlockMusicTrack(MusicTrack(item.getString("title"), item.getString("artist"), null), listOf(blockId))
        }
    }
}
