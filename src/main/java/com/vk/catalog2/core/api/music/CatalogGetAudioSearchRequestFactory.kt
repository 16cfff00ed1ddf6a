/*
 * A single search call picks between two sources. An empty query maps the stored suggestions to
 * suggestion blocks. A non-empty query is recorded and sent as audio.search, whose reply the
 * injected parser reads. Both paths deliver on the main thread, so subscribers may touch views
 * directly.
 */
package com.vk.catalog2.core.api.music

import com.vk.api.base.ApiRequest
import com.vk.catalog2.core.CatalogParser
import com.vk.catalog2.core.blocks.UIBlock
import com.vk.catalog2.core.blocks.UIBlockSearchSuggestion
import com.vk.music.k.MusicSuggestionModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

/**
 * Searches music, as blocks of [blockId]; a search is kept as a suggestion, and an empty query
 * gives the suggestions.
 */
class CatalogGetAudioSearchRequestFactory(
    private val parser: CatalogParser,
    private val suggestionModel: MusicSuggestionModel,
    private val blockId: String
) {
    fun search(query: String, searchParams: String?): Observable<List<UIBlock>> {
        if (query.isEmpty()) {
            return suggestionModel.getSuggestions().toObservable()
                .map<List<UIBlock>> { list -> list.map { UIBlockSearchSuggestion(UIBlockSearchSuggestion.Suggestion(it), listOf(blockId)) } }
                .observeOn(AndroidSchedulers.mainThread())
        }
        // Stored when search is called, before the request runs, so a query is kept as a
        // suggestion even if the search then fails or is never subscribed.
        suggestionModel.addSuggestion(query)
        return object : ApiRequest<List<UIBlock>>("audio.search") {
            init {
                param("q", query)
                searchParams?.let { param("params", it) }
            }

            override fun parse(reply: JSONObject) = parser.parseTracks(reply.getJSONObject("response"), blockId)
        }.toUiObservable()
    }
}
