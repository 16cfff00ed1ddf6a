/*
 * Music search screen. It builds a MusicSearchCatalogConfiguration from the "withSearchToolbar"
 * argument, then a MusicSearchCatalogVh that performs the searches. A suggestion model stored in
 * the "music_search" preferences is cleared by two sources: any command on the commands bus, and
 * item events from local_block_id on the events bus. Picking a suggestion both searches locally
 * and posts the suggestion title on the global RxBus. setQuery ignores a query equal to the
 * previous one. The commands subscription lives until onDestroy, while the small player wrapping
 * follows the view lifecycle as in MusicCatalogFragment.
 */
package com.vk.music.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import base.utils.rx.RxBus

import com.vk.catalog2.core.CatalogConfiguration
import com.vk.catalog2.core.CatalogEntryPointParams
import com.vk.catalog2.core.api.music.CatalogGetAudioSearchRequestFactory
import com.vk.catalog2.core.blocks.UIBlock
import com.vk.catalog2.core.blocks.UIBlockSearchSuggestion
import com.vk.catalog2.core.holders.common.CatalogScrollableViewHolder
import com.vk.catalog2.core.holders.common.CatalogViewHolder
import com.vk.catalog2.core.holders.music.MusicSearchCatalogVh
import com.vk.catalog2.core.util.CatalogOnClickListener
import com.vk.catalog2.core.events.CatalogCommandsBus
import com.vk.catalog2.core.events.CatalogEventsBus
import com.vk.catalog2.core.events.common.CatalogAnalyticsEvent
import com.vk.catalog2.core.events.common.CatalogCommand
import com.vk.catalog2.core.fragment.CatalogFragment
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.util.AppContextHolder
import com.vk.music.catalog.MusicSearchCatalogConfiguration
import com.vk.music.k.MusicSuggestionModel
import com.vk.music.k.MusicSuggestionModelImpl
import com.vk.music.logger.MusicLogger
import com.vk.music.view.SmallPlayerHelper
import com.vk.navigation.b0.FragmentWithMiniAudioPlayer
import com.vk.search.SearchPage
import com.vk.search.fragment.DiscoverSearchFragment

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class MusicDiscoverSearchCatalogFragment : CatalogFragment(), FragmentWithMiniAudioPlayer,
    CatalogOnClickListener, SearchPage {

    /**
     * Assigned on every createViewHolder call and read only there.
     */
    private lateinit var searchRequestFactory: CatalogGetAudioSearchRequestFactory
    /**
     * Uses the same preferences name as MusicCatalogFragment, so both screens share the stored
     * suggestion data.
     */
    private val suggestionModel: MusicSuggestionModel = MusicSuggestionModelImpl(
        AppContextHolder.context.getSharedPreferences(
            "music_search",
            Context.MODE_PRIVATE
        )
    )

    /**
     * Holds the latest commands-bus subscription made in createViewHolder; it is disposed in
     * onDestroy, not in onDestroyView.
     */
    private var searchDisposable: Disposable? = null

    private val smallPlayerHelper = SmallPlayerHelper()

    /**
     * Last value given to setQuery, kept to skip repeated identical queries; starts as null.
     */
    private var query: String? = null

    companion object

    /**
     * Plain cast to a nullable type, so the value is null only when currentVh() returns null.
     */
    private val searchVh: MusicSearchCatalogVh?
        get() = currentVh() as MusicSearchCatalogVh?

    override fun createConfiguration(arguments: Bundle): CatalogConfiguration {
        // getBoolean yields false when the argument is missing.
        val withSearchToolbar = arguments.getBoolean("withSearchToolbar")
        return MusicSearchCatalogConfiguration(withSearchToolbar)
    }

    private fun subscribeCommands(bus: CatalogCommandsBus) {
        // Every CatalogCommand clears the suggestions, whatever kind of command it is.
        searchDisposable = bus.commands()
            .ofType(CatalogCommand::class.java)
            .subscribe(Consumer<CatalogCommand> { suggestionModel.clear() }, MusicLogger.errorHandler())
    }

    /**
     * Any scrollable current holder is scrolled, not only a MusicSearchCatalogVh.
     */
    override fun scrollToTop() {
        (currentVh() as? CatalogScrollableViewHolder)?.scrollToTop()
    }

    override fun createViewHolder(
        context: Context,
        block: UIBlock,
        configuration: CatalogConfiguration,
        params: CatalogEntryPointParams
    ): CatalogViewHolder {
        // Reads the fragment's stored configuration rather than the parameter, and falls back to
        // true when that configuration is not a MusicSearchCatalogConfiguration.
        val withSearchToolbar =
            (catalogConfiguration() as? MusicSearchCatalogConfiguration)?.withSearchToolbar() ?: true
        // Tagged "local_block_id", matching the id SearchEventFilter checks.
        searchRequestFactory = CatalogGetAudioSearchRequestFactory(
            configuration.parser(),
            suggestionModel,
            "local_block_id"
        )

        // The commands subscription is made here, so it starts only once a holder is built.
        subscribeCommands(params.commandsBus())

        return MusicSearchCatalogVh(
            this,
            configuration,
            params,
            searchRequestFactory,
            withSearchToolbar,
            suggestionModel,
            R.layout.music_catalog_search_screen
        )
    }

    /**
     * SearchEventFilter applies the same local_block_id item check as LocalBlockEventFilter.
     */
    override fun subscribeEvents(bus: CatalogEventsBus): Disposable {
        return bus.events()
            .filter(SearchEventFilter)
            .subscribe(Consumer<CatalogAnalyticsEvent> { suggestionModel.clear() }, MusicLogger.errorHandler())
    }

    override fun handleBlockClick(viewId: Int, block: UIBlock) {
        // There is no R.id.button branch here, so that id reaches the else branch and closes the
        // fragment.
        when (viewId) {
            R.id.music_clear_search_suggestions -> {
                (block as? UIBlockSearchSuggestion)?.let {
                    // Runs the search on this screen's holder, if there is one.
                    searchVh?.search(it.suggestion().title, it.suggestion().searchParams())
                    // Posted even when there is no holder, carrying only the suggestion title.
                    RxBus.Companion.instance()
                        .post(DiscoverSearchFragment.SearchSuggestionEvent(it.suggestion().title))
                }
            }
            else -> {
                finish()
            }
        }
    }

    override fun setQuery(query: String?) {
        // Exact comparison: "rock" followed by "rock" does nothing, while null followed by ""
        // still searches. The query is stored even when there is no holder yet, so repeating it
        // later is skipped.
        if (this.query == query) return
        this.query = query
        // A null query is searched as an empty string with no parameters.
        searchVh?.search(query ?: "", null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go only to the search holder and are dropped when there is none.
        searchVh?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The !! asserts that the base class produced a view.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        // When Milkshake is enabled the view is returned unchanged; otherwise SmallPlayerHelper
        // wraps it.
        return if (MilkshakeHelper.isEnabled()) {
            view
        } else {
            smallPlayerHelper.wrapView(view)
        }
    }

    override fun onDestroy() {
        // Stops the commands subscription made in createViewHolder before the base teardown.
        searchDisposable?.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Uses the same flag check as onCreateView, so the helper is released only when it wrapped
        // the view.
        if (!MilkshakeHelper.isEnabled()) {
            smallPlayerHelper.onDestroyView()
        }
        super.onDestroyView()
    }
}
