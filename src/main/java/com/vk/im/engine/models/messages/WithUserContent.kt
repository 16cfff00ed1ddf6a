package com.vk.im.engine.models.messages

import com.vk.im.engine.models.attaches.Attach

/**
 * Content a user wrote: a sender, attaches and forwarded (nested) messages.
 */
interface WithUserContent {
    fun getFrom(): Int
    val attaches: List<Attach>
    val nestedMsgs: List<NestedMsg>

    fun hasAttaches(): Boolean = attaches.isNotEmpty()

    fun hasNestedContent(): Boolean = nestedMsgs.isNotEmpty()

    fun getNestedContent(): List<WithUserContent> = nestedMsgs
}
