/*
 * Music catalog screen. It builds a MusicCatalogConfiguration from the navigation arguments, then
 * builds a MusicCatalogVh that draws the content, and forwards search, back, activity-result and
 * scroll calls to that holder. A suggestion model backed by the "music_search" preferences is
 * shared by the search request factory and the holder. It is cleared each time an item event from
 * local_block_id arrives on the events bus. When MilkshakeHelper is off, the view is wrapped by
 * SmallPlayerHelper on creation and released by it in onDestroyView.
 */
package com.vk.music.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.vk.catalog2.core.CatalogConfiguration
import com.vk.catalog2.core.CatalogEntryPointParams
import com.vk.catalog2.core.api.music.CatalogGetAudioSearchRequestFactory
import com.vk.catalog2.core.blocks.UIBlock
import com.vk.catalog2.core.blocks.UIBlockSearchSuggestion
import com.vk.catalog2.core.holders.common.CatalogScrollableViewHolder
import com.vk.catalog2.core.holders.common.CatalogViewHolder
import com.vk.catalog2.core.holders.music.MusicCatalogVh
import com.vk.catalog2.core.util.CatalogOnClickListener
import com.vk.catalog2.core.events.CatalogEventsBus
import com.vk.catalog2.core.events.common.CatalogAnalyticsEvent
import com.vk.catalog2.core.fragment.CatalogFragment
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.core.util.AppContextHolder
import com.vk.music.catalog.MusicCatalogConfiguration
import com.vk.music.k.MusicSuggestionModel
import com.vk.music.k.MusicSuggestionModelImpl
import com.vk.music.logger.MusicLogger
import com.vk.music.view.SmallPlayerHelper
import com.vk.navigation.NavigatorKeys
import com.vk.navigation.b0.FragmentWithMiniAudioPlayer
import com.vk.search.SearchPage
import com.vk.stat.scheme.SchemeStat.EventItem

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Фрагмент с каталогом музыки, основной контент рисуется с помощью элемента [MusicCatalogVh]
 */
class MusicCatalogFragment : CatalogFragment(), FragmentWithMiniAudioPlayer, CatalogOnClickListener,
        SearchPage {

    /**
     * Assigned on every createViewHolder call. Because it is lateinit, reading it before the first
     * assignment throws.
     */
    private lateinit var searchRequestFactory: CatalogGetAudioSearchRequestFactory
    /**
     * Created with the fragment. Android returns the same preferences for the same name, so this
     * model reads the same stored data as MusicDiscoverSearchCatalogFragment.
     */
    private val suggestionModel: MusicSuggestionModel = MusicSuggestionModelImpl(
            AppContextHolder.context.getSharedPreferences(
                    "music_search",
                    Context.MODE_PRIVATE))
    private val smallPlayerHelper = SmallPlayerHelper()

    /**
     * Written only by createConfiguration from the REF argument. It is null when that argument is
     * absent, or when the holder is built before createConfiguration has run.
     */
    private var refSource: String? = null

    /**
     * Reads the arguments bundle on every access; the !! throws when the fragment has no
     * arguments.
     */
    private val argumentSource: String?
        get() = arguments!!.getString(NavigatorKeys.SOURCE)

    /**
     * Safe cast, so when the current holder is missing or of another type every call forwarded
     * through this property does nothing.
     */
    private val musicCatalogVh: MusicCatalogVh?
        get() = currentVh() as? MusicCatalogVh

    override fun scrollToTop() {
        musicCatalogVh?.scrollToTop()
    }


    /**
     * getInt yields 0 when OWNER_ID is absent, and trackScreen treats an owner id of 0 as having
     * no owner to report.
     */
    override fun createConfiguration(arguments: Bundle): CatalogConfiguration {
        val ownerId = arguments.getInt(NavigatorKeys.OWNER_ID)
        val query = arguments.getString(NavigatorKeys.QUERY)
        val source = arguments.getString(NavigatorKeys.SOURCE)
        // Stored as a side effect so that createViewHolder can pass it on to MusicCatalogVh.
        refSource = arguments.getString(NavigatorKeys.REF)

        return MusicCatalogConfiguration(ownerId, query, source)
    }

    override fun createViewHolder(
        context: Context,
        block: UIBlock,
        configuration: CatalogConfiguration,
        params: CatalogEntryPointParams
    ): CatalogViewHolder {
        // Tagged with "local_block_id", the same string LocalBlockEventFilter matches, so
        // analytics events from that block clear the shared suggestion model.
        searchRequestFactory = CatalogGetAudioSearchRequestFactory(
            configuration.parser(),
            suggestionModel,
            "local_block_id"
        )

        return MusicCatalogVh(
            this,
            configuration,
            params,
            searchRequestFactory,
            suggestionModel,
            refSource
        )
    }

    /**
     * The caller owns the returned Disposable. The payload of each event is ignored: the event
     * only clears the suggestions. An error reaches MusicLogger and, under Rx rules, ends the
     * subscription.
     */
    override fun subscribeEvents(bus: CatalogEventsBus): Disposable {
        return bus.events()
            .filter(LocalBlockEventFilter)
            .subscribe(Consumer<CatalogAnalyticsEvent> { suggestionModel.clear() }, MusicLogger.errorHandler())
    }

    override fun handleBlockClick(viewId: Int, block: UIBlock) {
        when (viewId) {
            // On a UIBlockSearchSuggestion this runs a search with the suggestion's title and
            // search parameters; any other block type is ignored.
            R.id.music_clear_search_suggestions -> {
                (block as? UIBlockSearchSuggestion)?.let { musicCatalogVh?.search(it.suggestion().title, it.suggestion().searchParams()) }
            }
            // Scrolls whatever the current holder is, provided it is scrollable, so it does not
            // depend on it being a MusicCatalogVh.
            R.id.button -> {
                (currentVh() as? CatalogScrollableViewHolder)?.scrollToTop()
            }
            else -> {
                // Any unhandled view id closes the fragment.
                finish()
            }
        }
    }

    override fun setQuery(query: String?) {
        // A null query becomes an empty search with no parameters; nothing happens while there is
        // no music holder.
        musicCatalogVh?.search(query ?: "", null)
    }

    override fun trackScreen(screen: UiTrackingScreen) {
        // Only a non-zero owner is tracked; for example, owner 42 yields a MUSIC item carrying 42
        // and the SOURCE argument.
        if (catalogConfiguration().ownerId() != 0) {
            screen.setItem(EventItem(
                EventItem.Type.MUSIC,
                null,
                catalogConfiguration().ownerId(),
                argumentSource
            ))
        }
    }

    override fun onBackPressed(): Boolean {
        // The base implementation is used only when there is no music holder; if the holder
        // returns false, that false is returned as is.
        return musicCatalogVh?.onBackPressed() ?: super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results reach only the current music holder and are dropped when there is none.
        musicCatalogVh?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The !! asserts that the base class produced a view before it is possibly wrapped.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        // When Milkshake is enabled the base view is returned unchanged; otherwise
        // SmallPlayerHelper wraps it.
        return if (MilkshakeHelper.isEnabled()) {
            view
        } else {
            smallPlayerHelper.wrapView(view)
        }
    }

    override fun onDestroyView() {
        // Uses the same flag check as onCreateView, so the helper is released only in the case
        // where it wrapped the view, and before the base view teardown.
        if (!MilkshakeHelper.isEnabled()) {
            smallPlayerHelper.onDestroyView()
        }
        super.onDestroyView()
    }
}
