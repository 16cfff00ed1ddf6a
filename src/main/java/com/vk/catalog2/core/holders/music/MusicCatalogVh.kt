/*
 * A search holder without the search toolbar that always shows the Up button. With Up shown, the
 * Clear control never appears. The starting query comes from a MusicCatalogConfiguration, and any
 * other configuration type gives an empty query. refSource is only stored here.
 */
package com.vk.catalog2.core.holders.music

import com.vk.catalog2.core.CatalogConfiguration
import com.vk.catalog2.core.CatalogEntryPointParams
import com.vk.catalog2.core.api.music.CatalogGetAudioSearchRequestFactory
import com.vk.catalog2.core.util.CatalogOnClickListener
import com.vk.music.catalog.MusicCatalogConfiguration
import com.vk.music.k.MusicSuggestionModel
import com.vtosters.lite.R

/**
 * The music catalog: the configuration's query searched, or the suggestions. Back from search
 * results returns to the suggestions.
 */
class MusicCatalogVh(
    listener: CatalogOnClickListener,
    private val configuration: CatalogConfiguration,
    params: CatalogEntryPointParams,
    searchRequestFactory: CatalogGetAudioSearchRequestFactory,
    suggestionModel: MusicSuggestionModel,
    /** Where the user came from, for the server's statistics. */
    val refSource: String?
) : MusicSearchCatalogVh(listener, configuration, params, searchRequestFactory, false, suggestionModel,
    R.layout.music_catalog_search_screen) {

    override fun initialQuery() = (configuration as? MusicCatalogConfiguration)?.query.orEmpty()

    override val scrollsUp = true

    override fun onBackPressed(): Boolean {
        // search sets query synchronously, so a second back press returns false even before the
        // suggestions have loaded.
        if (query.isEmpty()) return false
        search("", null)
        return true
    }
}
