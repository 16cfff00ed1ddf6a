/*
 * Positions of a piece within a message bubble; only FULL and TOP have tail variants.
 */
package com.vk.im.ui.views.msg.bubble

/**
 * Where a piece sits in a message bubble: the whole bubble, its top, middle or bottom; the tail
 * forms point at the sender.
 */
enum class MsgBubblePart {
    FULL, FULL_TAIL, TOP, TOP_TAIL, MIDDLE, BOTTOM
}
