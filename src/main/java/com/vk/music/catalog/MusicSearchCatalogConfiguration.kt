/*
 * Carries one flag for music search, exposed unchanged through withSearchToolbar().
 */
package com.vk.music.catalog

import com.vk.catalog2.core.CatalogConfiguration

/**
 * Music search on the discover screen, with a search bar of its own or within the screen's.
 */
class MusicSearchCatalogConfiguration(private val withSearchToolbar: Boolean) : CatalogConfiguration {
    fun withSearchToolbar() = withSearchToolbar
}
