/*
 * Immutable user content carried inside another message. It implements WithUserContent directly
 * rather than extending Msg, so it has no ids, time or sync state. Its nested list can hold
 * further NestedMsgs, forming a tree, and the class stays open for PinnedMsg.
 */
package com.vk.im.engine.models.messages

import com.vk.im.engine.models.attaches.Attach

/**
 * A message forwarded or replied to inside another one.
 */
open class NestedMsg(
    private val from: Int,
    private val attaches: List<Attach> = emptyList(),
    private val nestedMsgs: List<NestedMsg> = emptyList(),
    private val body: String = ""
) : WithUserContent {
    override fun getFrom(): Int = from

    override fun getBody() = body

    override fun getAttaches() = attaches

    override fun getNestedMsgs() = nestedMsgs
}
