/*
 * Returns its input as it is, spans included.
 */
package com.vk.im.ui.formatters

/**
 * Prepares text with emoji for display. The system font draws emoji here, so the text passes
 * unchanged.
 */
class EmojiFormatter {
    fun format(text: CharSequence): CharSequence = text
}
