/*
 * Base type for every catalog item; it holds only the ids of its blocks.
 */
package com.vk.catalog2.core.blocks

/**
 * An item of a catalog, in the blocks with [blockIds].
 */
open class UIBlock(private val blockIds: List<String>) {
    fun blockIds() = blockIds
}
