/*
 * Carries the clicked block itself, so subscribers can check its type and ids.
 */
package com.vk.catalog2.core.events.common

import com.vk.catalog2.core.blocks.UIBlock

/**
 * The user clicked an item of a catalog.
 */
class CatalogItemAnalyticsEvent(private val item: UIBlock) : CatalogAnalyticsEvent() {
    fun item() = item
}
