/*
 * Builds one tracker event per ads anomaly and hands it to VkTracker. The reason, run length,
 * cursors and times go in as given, while the three lists and the page history go in only as their
 * sizes, never their entries.
 */
package com.vk.newsfeed

import com.vk.dto.newsfeed.PageHistory
import com.vk.dto.newsfeed.entries.NewsEntry
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.VkTracker

object PostsAnalytics {
    /** Reports ads too close together: the run's length, why (merge, server, filter) and the page's details. */
    fun logAdsAnomaly(
        shown: List<NewsEntry>, page: List<NewsEntry>, newEntries: List<NewsEntry>, startFrom: String?, nextFrom: String?,
        requestedAt: Long, createdAt: Long, reason: String, adsInRow: Int, pageHistory: List<PageHistory>
    ) = VkTracker.track(Event.builder().apply {
        append("ads_anomaly")
        append("reason", reason)
        append("ads_in_row", adsInRow)
        append("shown", shown.size)
        append("page", page.size)
        append("new", newEntries.size)
        // orEmpty sends a null cursor as an empty string, so both cursor keys are always in the
        // event.
        append("start_from", startFrom.orEmpty())
        append("next_from", nextFrom.orEmpty())
        append("requested_at", requestedAt)
        append("created_at", createdAt)
        append("pages", pageHistory.size)
    }.build())
}
