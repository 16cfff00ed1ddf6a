/*
 * Message written by a user. Attaches and nested messages are fixed at construction, while the
 * body can be set later. Implementing WithUserContent lets formatters and permission checks read
 * all three.
 */
package com.vk.im.engine.models.messages

import com.vk.im.engine.models.attaches.Attach

class MsgFromUser(
    from: Int,
    private val attaches: List<Attach> = emptyList(),
    private val nestedMsgs: List<NestedMsg> = emptyList()
) : Msg(from), WithUserContent {
    /**
     * Empty until setBody is called, so canCopy in MsgPermissionHelper rejects the message until
     * then.
     */
    private var body = ""

    override fun getBody() = body

    fun setBody(body: String) {
        this.body = body
    }

    override fun getAttaches() = attaches

    override fun getNestedMsgs() = nestedMsgs
}
