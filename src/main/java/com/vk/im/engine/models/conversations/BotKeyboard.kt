/*
 * Rows are held exactly as given. Generated adds no behaviour, so only its type tells an app-built
 * keyboard from a bot's, and rowCount reads rows.size on each call.
 */
package com.vk.im.engine.models.conversations

/**
 * A bot's keyboard: rows of buttons.
 */
open class BotKeyboard(val rows: List<List<BotButton>>) {
    val rowCount: Int get() = rows.size

    /** A keyboard the app built itself rather than one a bot sent. */
    class Generated(rows: List<List<BotButton>>) : BotKeyboard(rows)
}
