/*
 * Rewrites mentions for display. Each match of MentionStrip.MENTION is replaced by its bare name,
 * and that name is set in bold. Other text is kept, and so are the input's spans, which
 * SpannableStringBuilder copies.
 */
package com.vk.im.ui.components.dialogs_list.formatters

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.vk.im.ui.formatters.MentionStrip

/**
 * Shows each mention ([MentionStrip]) as its name in bold.
 */
object MentionsFormatter {
    fun format(text: CharSequence): CharSequence {
        val result = SpannableStringBuilder(text)
        // Matches come from the unchanged input and are applied from last to first, so replacing a
        // later mention never shifts the ranges of earlier ones.
        for (match in MentionStrip.MENTION.findAll(text).toList().asReversed()) {
            val name = match.groupValues[1]
            // range.last is inclusive, hence the +1. E.g. "[id1|Ann] hi" has 0 to 9 replaced with
            // Ann, and then 0 to 3 is set in bold.
            result.replace(match.range.first, match.range.last + 1, name)
            result.setSpan(StyleSpan(Typeface.BOLD), match.range.first, match.range.first + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }
}
