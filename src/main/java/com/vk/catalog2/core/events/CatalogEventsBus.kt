/*
 * Works like the commands bus but only takes analytics events. CatalogFragment subscribes through
 * subscribeEvents right after creating its holder, and nothing posted earlier is replayed.
 */
package com.vk.catalog2.core.events

import com.vk.catalog2.core.events.common.CatalogAnalyticsEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The analytics events of a catalog screen: what the user did with its items.
 */
class CatalogEventsBus {
    private val events = PublishSubject.create<CatalogAnalyticsEvent>()

    fun post(event: CatalogAnalyticsEvent) = events.onNext(event)

    fun events(): Observable<CatalogAnalyticsEvent> = events
}
