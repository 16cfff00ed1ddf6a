/*
 * Holds the current query and the blocks it produced. search replaces both and cancels any earlier
 * request, and the adapter reads the blocks directly, so every update is a full
 * notifyDataSetChanged. createView must run before any search, because search touches the list and
 * Clear views; createView also starts the first search itself with initialQuery. Clear resets
 * everything locally at once, without waiting for a reply.
 */
package com.vk.catalog2.core.holders.music

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.catalog2.core.CatalogConfiguration
import com.vk.catalog2.core.CatalogEntryPointParams
import com.vk.catalog2.core.api.music.CatalogGetAudioSearchRequestFactory
import com.vk.catalog2.core.blocks.UIBlock
import com.vk.catalog2.core.blocks.UIBlockMusicTrack
import com.vk.catalog2.core.blocks.UIBlockSearchSuggestion
import com.vk.catalog2.core.events.common.CatalogCommand
import com.vk.catalog2.core.events.common.CatalogItemAnalyticsEvent
import com.vk.catalog2.core.holders.common.CatalogScrollableViewHolder
import com.vk.catalog2.core.util.CatalogOnClickListener
import com.vk.music.k.MusicSuggestionModel
import com.vk.music.logger.MusicLogger
import com.vtosters.lite.R
import io.reactivex.disposables.Disposable

/**
 * Shows music search results as a list, or, for an empty query, the suggested searches. A click
 * on a suggestion is reported to the events bus and handed to [listener]; so is the "Up" button of
 * a screen that [scrollsUp]. On the other screen a "Clear" control over the suggestions posts a
 * [CatalogCommand] on the screen's commands bus and empties the shown suggestions at once.
 */
open class MusicSearchCatalogVh(
    private val listener: CatalogOnClickListener,
    configuration: CatalogConfiguration,
    private val params: CatalogEntryPointParams,
    private val searchRequestFactory: CatalogGetAudioSearchRequestFactory,
    private val withSearchToolbar: Boolean,
    suggestionModel: MusicSuggestionModel,
    private val layoutRes: Int
) : CatalogScrollableViewHolder {
    /**
     * Both views are set in createView; touching them earlier throws.
     */
    private lateinit var list: RecyclerView
    private lateinit var clear: View
    /**
     * Always replaced whole, by search results or by Clear, and never mutated in place, since the
     * adapter indexes it directly.
     */
    private var blocks: List<UIBlock> = emptyList()
    /**
     * The pending search. It is disposed whenever a newer search or Clear starts, so a slower
     * earlier reply cannot overwrite newer content.
     */
    private var searchDisposable: Disposable? = null

    /** The query shown now; empty while suggestions are shown. */
    var query = ""
        private set

    protected open fun initialQuery() = ""

    /** Whether the screen has the "Up" button, which scrolls its list to the top. */
    protected open val scrollsUp = false

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(layoutRes, container, false)
        view.findViewById<View>(R.id.search_toolbar).visibility = if (withSearchToolbar) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.button).apply {
            visibility = if (scrollsUp) View.VISIBLE else View.GONE
            // The click passes an empty root block, so the listener can only tell it apart by view
            // id.
            if (scrollsUp) setOnClickListener { listener.handleBlockClick(R.id.button, UIBlock(emptyList())) }
        }
        clear = view.findViewById(R.id.music_suggestions_clear)
        clear.setOnClickListener {
            // The command carries no data; the buses' subscribers decide what clearing means to
            // them.
            params.commandsBus().post(CatalogCommand())
            searchDisposable?.dispose()
            query = ""
            blocks = emptyList()
            // The list is assigned a few lines below, but this handler only runs on a click, after
            // createView has finished.
            list.adapter?.notifyDataSetChanged()
            clear.visibility = View.GONE
        }
        list = view.findViewById(R.id.list)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = Adapter()
        // Starts loading before the view is returned; for an empty initial query, that means the
        // suggestions.
        search(initialQuery(), null)
        return view
    }

    fun search(query: String, searchParams: String?) {
        // Set before the request so that query reflects the latest call even while its reply is
        // pending.
        this.query = query
        searchDisposable?.dispose()
        // The factory delivers on the main thread, so the adapter and the views are updated here
        // directly.
        searchDisposable = searchRequestFactory.search(query, searchParams).subscribe({
            blocks = it
            list.adapter?.notifyDataSetChanged()
            // Clear is shown only on a screen without Up, for the empty query, and when there are
            // suggestions. For example, query "" with 3 suggestions shows it, while a track search
            // hides it.
            clear.visibility = if (!scrollsUp && this.query.isEmpty() && it.isNotEmpty()) View.VISIBLE else View.GONE
        }, MusicLogger.errorHandler())
    }

    override fun scrollToTop() = list.scrollToPosition(0)

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = blocks.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.music_catalog_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val block = blocks[position]
            // Relies on music_catalog_item having a TextView as its root.
            val row = holder.itemView as TextView
            // Reset first because rows are recycled: a track row reusing a suggestion row must not
            // keep that row's click handler.
            row.setOnClickListener(null)
            when (block) {
                is UIBlockMusicTrack -> row.text = "${block.track.artist} \u2013 ${block.track.title}"
                is UIBlockSearchSuggestion -> {
                    row.text = block.suggestion().title
                    row.setOnClickListener {
                        // The analytics event carries the same block the listener then receives.
                        params.eventsBus().post(CatalogItemAnalyticsEvent(block))
                        listener.handleBlockClick(R.id.music_clear_search_suggestions, block)
                    }
                }
            }
        }
    }
}
