/*
 * Pinned content plus a mutable server id. The id starts at 0, and MsgPermissionHelper compares it
 * with a selected message's vkId to decide pin and unpin.
 */
package com.vk.im.engine.models.messages

import com.vk.im.engine.models.attaches.Attach

/**
 * The message pinned in a dialog; [vkId] is its server id.
 */
class PinnedMsg(
    from: Int,
    attaches: List<Attach> = emptyList(),
    nestedMsgs: List<NestedMsg> = emptyList(),
    body: String = ""
) : NestedMsg(from, attaches, nestedMsgs, body) {
    var vkId = 0
}
