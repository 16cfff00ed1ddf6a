package com.vk.im.engine.models.messages

/**
 * Unread counters: dialogs with unread messages, unread message requests, unread business
 * notifications.
 */
data class MsgCounters(val messages: Int = 0, val messageRequests: Int = 0, val businessNotify: Int = 0)
