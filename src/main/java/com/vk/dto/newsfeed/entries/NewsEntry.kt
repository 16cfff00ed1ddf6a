package com.vk.dto.newsfeed.entries

/**
 * An item of the news feed.
 */
abstract class NewsEntry
