/*
 * A singleton reached through Emoji.instance(); replaceEmoji returns its argument as it is, null
 * included.
 */
package com.vk.emoji

/**
 * Prepares text with emoji for display. The system font draws emoji here, so the text passes
 * unchanged.
 */
class Emoji private constructor() {
    fun replaceEmoji(text: CharSequence?): CharSequence? = text

    companion object {
        private val instance = Emoji()

        fun instance() = instance
    }
}
