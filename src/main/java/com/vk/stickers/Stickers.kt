package com.vk.stickers

/**
 * The sticker packs the user has.
 */
object Stickers {
    private val available = LinkedHashSet<Int>()

    @Synchronized
    fun add(id: Int) {
        available += id
    }

    @Synchronized
    fun clear() = available.clear()

    @Synchronized
    fun isAvailable(id: Int) = id in available

    @Synchronized
    fun hasStickers() = available.isNotEmpty()
}
