package com.vk.dto.newsfeed

/**
 * A page of the feed that was loaded: where it started and where the next one starts.
 */
data class PageHistory(val startFrom: String?, val nextFrom: String?)
