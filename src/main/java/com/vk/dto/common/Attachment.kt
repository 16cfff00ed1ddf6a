package com.vk.dto.common

/**
 * Something attached to a post.
 */
abstract class Attachment {
    /** Whether it may play by itself in the feed. */
    open fun canAutoPlay() = false
}
