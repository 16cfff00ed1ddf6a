/*
 * A holder whose content can be jumped back to its start.
 */
package com.vk.catalog2.core.holders.common

interface CatalogScrollableViewHolder : CatalogViewHolder {
    fun scrollToTop()
}
