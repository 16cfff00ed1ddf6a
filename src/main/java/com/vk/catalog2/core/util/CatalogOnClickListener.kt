/*
 * The single callback through which catalog holders report clicks, identified by view id.
 */
package com.vk.catalog2.core.util

import com.vk.catalog2.core.blocks.UIBlock

interface CatalogOnClickListener {
    /** The view [viewId] of the item [block] was clicked. */
    fun handleBlockClick(viewId: Int, block: UIBlock)
}
