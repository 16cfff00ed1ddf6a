/*
 * Finds and removes mention markup. MENTION captures the name after the bar, and strip replaces
 * each whole mention with that name, giving plain text; MentionsFormatter uses the same pattern
 * but keeps the names bold.
 */
package com.vk.im.ui.formatters

/**
 * Mentions are written "[id1|Ann]" (users) or "[club5|Cats]" (groups): [strip] leaves their names.
 */
object MentionStrip {
    val MENTION = Regex("""\[(?:id|club|public)\d+\|([^\]]+)]""")

    @JvmStatic
    fun strip(text: CharSequence): CharSequence = MENTION.replace(text) { it.groupValues[1] }
}
