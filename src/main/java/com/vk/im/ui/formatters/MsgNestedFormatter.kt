/*
 * Labels the forwarded messages a message carries. formatMsg accepts any message and passes
 * user-written ones to formatContent. There the count of nested messages picks empty text, a
 * single-message string or a plural string.
 */
package com.vk.im.ui.formatters

import android.content.Context
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.WithUserContent
import com.vk.im.ui.R

/**
 * Names the forwarded messages a message holds: "Forwarded message", "3 forwarded messages".
 */
class MsgNestedFormatter(private val context: Context) {
    fun formatMsg(msg: Msg): CharSequence = (msg as? WithUserContent)?.let(::formatContent) ?: ""

    fun formatContent(content: WithUserContent): CharSequence {
        // Counts only the direct nested messages, not those nested inside them.
        val count = content.nestedMsgs.size
        return when (count) {
            0 -> ""
            // A single message uses its own string rather than the plural resource.
            1 -> context.getString(R.string.vkim_msg_fwd_single)
            else -> context.resources.getQuantityString(R.plurals.vkim_msg_fwd_multiple, count, count)
        }
    }
}
