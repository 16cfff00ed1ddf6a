package com.vk.stickers

import com.vk.api.store.StoreGetStickerPacks

/**
 * The sticker packs the signed-in user has, loaded from the server when first asked.
 */
object Stickers {
    private var available: Set<Int>? = null

    /** The loaded packs; none while the server can't tell them, and then it is asked again next time. */
    @Synchronized
    private fun packs(): Set<Int> =
        available ?: runCatching { StoreGetStickerPacks().execute().toSet() }.getOrNull()?.also { available = it } ?: emptySet()

    /** Empties the store; the packs are loaded again when next asked. */
    @Synchronized
    fun clear() {
        available = null
    }

    fun isAvailable(id: Int) = id in packs()

    fun hasStickers() = packs().isNotEmpty()
}
