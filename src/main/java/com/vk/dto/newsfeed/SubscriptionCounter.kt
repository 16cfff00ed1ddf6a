package com.vk.dto.newsfeed

/**
 * How many new posts a subscription has.
 */
data class SubscriptionCounter(val ownerId: Int, val count: Int)
