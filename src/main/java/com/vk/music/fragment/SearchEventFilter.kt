/*
 * Stateless predicate that keeps only the catalog item analytics events belonging to one block.
 */
package com.vk.music.fragment

import com.vk.catalog2.core.events.common.CatalogAnalyticsEvent
import com.vk.catalog2.core.events.common.CatalogItemAnalyticsEvent

import io.reactivex.functions.Predicate

/**
 * Пропускаем только события, относящиеся к блоку с идентификатором local_block_id
 */
internal object SearchEventFilter : Predicate<CatalogAnalyticsEvent> {
    override fun test(event: CatalogAnalyticsEvent): Boolean {
        // Non-item events return false at the type check; item events pass only on an exact block
        // id match.
        return event is CatalogItemAnalyticsEvent &&
            event.item().blockIds().contains("local_block_id")
    }
}
