package com.vk.dto.newsfeed.entries

/**
 * An item of the news feed, of a [type] (0, 1, 2, 7 posts and the like; 11, 12 ads).
 */
abstract class NewsEntry(val type: Int = 0)
