package com.vk.im.engine.models.messages

import com.vk.im.engine.models.attaches.Attach

/**
 * A message forwarded or replied to inside another one.
 */
class NestedMsg(
    private val from: Int,
    override val attaches: List<Attach> = emptyList(),
    override val nestedMsgs: List<NestedMsg> = emptyList()
) : WithUserContent {
    override fun getFrom(): Int = from
}
