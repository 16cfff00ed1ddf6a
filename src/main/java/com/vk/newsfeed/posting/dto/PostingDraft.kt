package com.vk.newsfeed.posting.dto

/**
 * A post being written and kept for later: its [text]; [id] is the storage's, 0 until stored.
 */
data class PostingDraft(val id: Long = 0, val text: String)
