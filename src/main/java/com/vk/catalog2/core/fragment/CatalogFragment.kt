/*
 * Each time the view is created, this builds a fresh configuration, bus pair and view holder, in
 * that order. The holder and the event subscription therefore share the same buses. The
 * subscription lasts until the view is destroyed, when it is disposed and the holder is dropped.
 * Outside that span, currentVh returns null. Back presses go to the holder, and every resume
 * reports a tracking screen named after the concrete class.
 */
package com.vk.catalog2.core.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.catalog2.core.CatalogConfiguration
import com.vk.catalog2.core.CatalogEntryPointParams
import com.vk.catalog2.core.blocks.UIBlock
import com.vk.catalog2.core.events.CatalogCommandsBus
import com.vk.catalog2.core.events.CatalogEventsBus
import com.vk.catalog2.core.holders.common.CatalogViewHolder
import com.vk.core.fragments.FragmentImpl
import com.vk.core.ui.tracking.UiTrackingScreen
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * A catalog screen: its configuration comes from the arguments, its content from the view holder
 * its subclass creates, with the events and commands buses they share.
 */
abstract class CatalogFragment : FragmentImpl() {
    private lateinit var configuration: CatalogConfiguration
    private var viewHolder: CatalogViewHolder? = null
    private var eventsDisposable: Disposable? = null

    abstract fun createConfiguration(arguments: Bundle): CatalogConfiguration

    abstract fun createViewHolder(
        context: android.content.Context,
        block: UIBlock,
        configuration: CatalogConfiguration,
        params: CatalogEntryPointParams
    ): CatalogViewHolder

    open fun subscribeEvents(bus: CatalogEventsBus): Disposable = Disposables.empty()

    /** Describes the screen to analytics; called each time the screen is shown. */
    open fun trackScreen(screen: UiTrackingScreen) {}

    fun currentVh() = viewHolder

    fun catalogConfiguration() = configuration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Missing arguments become an empty Bundle, so createConfiguration is never given null.
        configuration = createConfiguration(arguments ?: Bundle())
        val params = CatalogEntryPointParams(CatalogEventsBus(), CatalogCommandsBus())
        // The holder's root is an empty block with no ids.
        val holder = createViewHolder(inflater.context, UIBlock(emptyList()), configuration, params)
        viewHolder = holder
        // Subscribed before createView runs, so events posted while the view is being built are
        // received.
        eventsDisposable = subscribeEvents(params.eventsBus())
        return holder.createView(inflater, container)
    }

    override fun onResume() {
        super.onResume()
        // The subclass can adjust the screen in trackScreen before report is called on it.
        UiTrackingScreen(javaClass.simpleName).also(::trackScreen).report()
    }

    override fun onBackPressed() = viewHolder?.onBackPressed() ?: false

    override fun onDestroyView() {
        // Disposed first, so no event reaches the subclass once the view and holder are gone.
        eventsDisposable?.dispose()
        viewHolder = null
        super.onDestroyView()
    }
}
