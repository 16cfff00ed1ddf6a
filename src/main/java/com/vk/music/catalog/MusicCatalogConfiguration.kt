/*
 * Carries the owner, query and source of a music catalog; only the owner id is exposed through
 * CatalogConfiguration.
 */
package com.vk.music.catalog

import com.vk.catalog2.core.CatalogConfiguration

/**
 * The music catalog of [ownerId], opened on [query], from [source].
 */
class MusicCatalogConfiguration(private val ownerId: Int, val query: String?, val source: String?) : CatalogConfiguration {
    override fun ownerId() = ownerId
}
