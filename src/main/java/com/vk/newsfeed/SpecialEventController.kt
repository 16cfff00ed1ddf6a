/*
 * Keeps the special-event data in a serialized cache entry and an in-memory copy, and refreshes it
 * from the StoreGetSpecialEvents request. requestRefresh starts a refresh loop: it reads the
 * cache, waits the events' refreshInterval, then refreshEvents fetches new data and schedules
 * itself again while refreshPending stays set. fetchEvents runs a single fetch with no
 * rescheduling. The requestInFlight flag keeps these paths from starting overlapping requests, and
 * updateEvents is where every fetched result is written back to memory and cache.
 */
package com.vk.newsfeed

import com.vk.api.store.StoreGetSpecialEvents
import com.vk.common.cache.SerializerCache
import com.vk.dto.stickers.SpecialEvent
import com.vk.dto.stickers.SpecialEvents
import com.vk.log.L
import com.vtosters.lite.ViewUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

object SpecialEventController {

    /**
     * In-memory copy filled by getEvents or updateEvents; loaded records that it was filled, so a
     * null copy is not reloaded from the cache on every getEvents call.
     */
    private var cachedEvents: SpecialEvents? = null
    private val loaded = AtomicBoolean(false)

    private var lastRequestTime: Long = 0L

    /**
     * Claimed with compareAndSet before each network request and released in both its success and
     * error handlers, so only one request from these paths runs at a time.
     */
    private val requestInFlight = AtomicBoolean(false)

    /**
     * Set only by requestRefresh. Cleared when events are missing or empty, or the cache cannot be
     * read, which stops every pending reschedule.
     */
    private val refreshPending = AtomicBoolean(false)

    private object LogErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            L.error(t.message.toString())
        }
    }

    /**
     * Receives the first cached value after requestRefresh. With items and a refreshInterval it
     * schedules refreshEvents after that interval; otherwise, including the null passed when the
     * cache is empty, it ends the loop by clearing refreshPending.
     */
    private object CachedEventsConsumer : Consumer<SpecialEvents> {
        private object ShowRefreshTask : Runnable {
            override fun run() {
                SpecialEventController.refreshEvents()
            }
        }

        override fun accept(events: SpecialEvents?) {
            val items = events?.items
            val timeMs = events?.refreshInterval
            if (timeMs != null && (items != null && !items.isEmpty())) {
                ViewUtils.postDelayed(ShowRefreshTask, timeMs)
            } else {
                refreshPending.set(false)
            }
        }
    }

    private object RefreshErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            L.error(t.message.toString())
            refreshPending.set(false)
        }
    }

    /**
     * One-shot fetch used by fetchEvents: it requests fresh events only when the cache already
     * holds items, and it never schedules another run.
     */
    private object RefreshConsumer : Consumer<SpecialEvents> {
        private object EventsSuccessHandler : Consumer<SpecialEvents> {
            override fun accept(events: SpecialEvents?) {
                requestInFlight.set(false)
                SpecialEventController.updateEvents(events)
            }
        }

        private object EventsErrorHandler : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                requestInFlight.set(false)
            }
        }

        override fun accept(events: SpecialEvents?) {
            val items = events?.items
            if (items == null || items.isEmpty()) {
                refreshPending.set(false)
                return
            }
            // Another request is already running, so this fetch is dropped.
            if (!requestInFlight.compareAndSet(false, true)) {
                return
            }
            lastRequestTime = System.currentTimeMillis()
            StoreGetSpecialEvents().toObservable()
                .subscribe(EventsSuccessHandler, EventsErrorHandler)
        }
    }

    /**
     * Drives the periodic loop: each run fetches, stores the result, and schedules the next run
     * after refreshInterval for as long as refreshPending stays set.
     */
    private object RefreshEventsConsumer : Consumer<SpecialEvents> {
        private object ScheduleRefreshRetryTask : Runnable {
            override fun run() {
                SpecialEventController.refreshEvents()
            }
        }

        /**
         * On a failed request the loop keeps going, retrying after the same interval while
         * refreshPending is set.
         */
        private class RetryErrorHandler(private val timeMs: Long) : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                requestInFlight.set(false)
                if (refreshPending.get()) {
                    ViewUtils.postDelayed(ScheduleRefreshRetryTask, timeMs)
                }
            }
        }

        private object ThrottledRefreshTask : Runnable {
            override fun run() {
                SpecialEventController.refreshEvents()
            }
        }

        private class RefreshWithTimeConsumer(private val timeMs: Long) : Consumer<SpecialEvents> {
            private object ScheduleRefreshTask : Runnable {
                override fun run() {
                    SpecialEventController.refreshEvents()
                }
            }

            /**
             * updateEvents runs first, so an empty result clears refreshPending and the check
             * below then stops the loop.
             */
            override fun accept(events: SpecialEvents?) {
                requestInFlight.set(false)
                SpecialEventController.updateEvents(events)
                if (refreshPending.get()) {
                    ViewUtils.postDelayed(ScheduleRefreshTask, timeMs)
                }
            }
        }

        override fun accept(events: SpecialEvents?) {
            val items = events?.items
            val timeMs = events?.refreshInterval
            if (timeMs == null || items == null || items.isEmpty()) {
                refreshPending.set(false)
                return
            }
            if (requestInFlight.compareAndSet(false, true)) {
                lastRequestTime = System.currentTimeMillis()
                StoreGetSpecialEvents().toObservable()
                    .subscribe(RefreshWithTimeConsumer(timeMs), RetryErrorHandler(timeMs))
            } else if (refreshPending.get()) {
                ViewUtils.postDelayed(ThrottledRefreshTask, timeMs)
            }
        }
    }

    private object FetchErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            L.error(t.message.toString())
            refreshPending.set(false)
        }
    }

    /**
     * Subscribes to the whole cache observable rather than its first element, so each value it
     * emits triggers a run.
     */
    private fun refreshEvents() {
        SpecialEventController.observeCachedEvents()
            .subscribe(RefreshEventsConsumer, FetchErrorLogger)
    }

    /**
     * Same cache entry as observeCachedEvents, but loaded on the scheduler the caller passes in.
     */
    fun observeEvents(scheduler: Scheduler): Observable<SpecialEvents> =
        SerializerCache.INSTANCE.load("special_events", false, scheduler)

    fun observePopupText(id: String): Observable<Pair<SpecialEvent.Popup.Text?, Boolean>> =
        SpecialEventController.observeCachedEvents()
            .flatMap(PopupTextMapper(id))

    fun fetchEvents() {
        SpecialEventController.observeCachedEvents()
            .subscribe(RefreshConsumer, LogErrorHandler)
    }

    /**
     * Returns the first popup text of the event with the given id and rotates the list, saving the
     * change through updateEvents. Example: texts [A,B,C] with initialText A give A, B, C on three
     * calls; after the third the list is [A,B,C] again, its head equals initialText, and cycled is
     * true. An unknown id or empty list gives (null, false).
     */
    private class PopupTextMapper(private val id: String) :
        Function<SpecialEvents, ObservableSource<Pair<SpecialEvent.Popup.Text?, Boolean>>> {

        override fun apply(events: SpecialEvents): Observable<Pair<SpecialEvent.Popup.Text?, Boolean>> {
            var text: SpecialEvent.Popup.Text? = null
            var cycled = false
            val event = events.items.firstOrNull { it.id == id }
            val texts = event?.popup?.texts
            if (texts != null) {
                val first = texts.firstOrNull()
                if (first != null && texts.isNotEmpty()) {
                    // Rotate the texts: the current first one moves to the end
                    texts.removeAt(0)
                    texts.add(first)
                    SpecialEventController.updateEvents(events)
                    val next = texts.firstOrNull()
                    if (next != null && next == event?.popup?.initialText) {
                        cycled = true
                    }
                    text = first
                }
            }
            return Observable.just(Pair(text, cycled))
        }
    }

    /**
     * Marks the data loaded even for null, so getEvents will not read the cache again afterwards.
     */
    fun updateEvents(events: SpecialEvents?) {
        SpecialEventController.cachedEvents = events
        SpecialEventController.loaded.set(true)
        if (events != null && (events.items == null || events.items.isEmpty()).not()) {
            SerializerCache.INSTANCE.put("special_events", events)
        } else {
            // Nothing to show: drop the cache and stop refreshing
            SpecialEventController.invalidateCache()
            SpecialEventController.clearRefreshPending()
        }
    }

    /**
     * Blocks the calling thread on the first load; an empty cache makes blockingGet return null,
     * which is then kept as the loaded value.
     */
    fun getEvents(): SpecialEvents? {
        if (!SpecialEventController.loaded.get()) {
            val scheduler = Schedulers.io()
            val events = observeEvents(scheduler).firstElement().blockingGet()
            SpecialEventController.cachedEvents = events
            SpecialEventController.loaded.set(true)
        }
        return SpecialEventController.cachedEvents
    }

    fun observeCachedEvents(): Observable<SpecialEvents> =
        SerializerCache.INSTANCE.load("special_events", false, Schedulers.io())

    fun invalidateCache() {
        SerializerCache.INSTANCE.remove(arrayOf("special_events"))
    }

    /**
     * Does nothing while a loop is already pending, so repeated calls start only one loop.
     */
    fun requestRefresh() {
        if (!refreshPending.compareAndSet(false, true)) {
            return
        }
        // An empty cache completes without an element; the completion action passes null so that
        // refreshPending is cleared.
        observeCachedEvents().firstElement()
            .subscribe(CachedEventsConsumer, RefreshErrorLogger, Action { CachedEventsConsumer.accept(null) })
    }

    fun clearRefreshPending() {
        refreshPending.set(false)
    }
}
