/*
 * Holds one events bus and one commands bus. Every part given the same instance therefore shares
 * the same two streams.
 */
package com.vk.catalog2.core

import com.vk.catalog2.core.events.CatalogCommandsBus
import com.vk.catalog2.core.events.CatalogEventsBus

/**
 * What a catalog screen's parts share: where they post their events and commands.
 */
class CatalogEntryPointParams(private val eventsBus: CatalogEventsBus, private val commandsBus: CatalogCommandsBus) {
    fun eventsBus() = eventsBus

    fun commandsBus() = commandsBus
}
