/*
 * Keeps one set of pack ids, tagged with the user it was loaded for; isAvailable and hasStickers
 * both read it through packs.
 */
package com.vk.stickers

import com.vk.api.store.StoreGetStickerPacks
import com.vtosters.lite.auth.VKAccountManager

/**
 * The sticker packs the signed-in user has, loaded from the server when first asked, and again
 * when another user has signed in.
 */
object Stickers {
    /** The loaded packs, with the user they are of. */
    private var available: Pair<Int, Set<Int>>? = null

    /** The loaded packs; none while the server can't tell them, and then it is asked again next time. */
    @Synchronized
    private fun packs(): Set<Int> {
        val uid = VKAccountManager.getCurrent().uid
        // The request runs on the calling thread inside the lock, so concurrent callers wait for
        // it rather than each sending one. A failure is caught and not stored.
        return available?.takeIf { it.first == uid }?.second
            ?: runCatching { StoreGetStickerPacks().execute().toSet() }.getOrNull()?.also { available = uid to it } ?: emptySet()
    }

    /** Empties the store; the packs are loaded again when next asked. */
    @Synchronized
    fun clear() {
        available = null
    }

    fun isAvailable(id: Int) = id in packs()

    fun hasStickers() = packs().isNotEmpty()
}
