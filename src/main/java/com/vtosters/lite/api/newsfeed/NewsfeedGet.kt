package com.vtosters.lite.api.newsfeed

import com.vk.dto.common.data.VKFromList
import com.vk.dto.newsfeed.entries.NewsEntry

/**
 * newsfeed.get: a page of the news feed.
 */
class NewsfeedGet private constructor() {
    /** The page's entries; it started at [startFrom], was asked for at [requestedAt] and made at [createdAt] (ms). */
    class Response(
        @JvmField val startFrom: String?,
        nextFrom: String?,
        @JvmField val requestedAt: Long,
        @JvmField val createdAt: Long
    ) : VKFromList<NewsEntry>(nextFrom)
}
