package com.vk.im.engine.models.messages

import com.vk.im.engine.models.attaches.Attach

/**
 * The message pinned in a dialog.
 */
class PinnedMsg(
    private val from: Int,
    override val attaches: List<Attach> = emptyList(),
    override val nestedMsgs: List<NestedMsg> = emptyList()
) : WithUserContent {
    /** The server's id of the message. */
    var vkId = 0

    override fun getFrom(): Int = from
}
