package com.vk.im.engine.models.messages

import com.vk.im.engine.models.attaches.Attach

class MsgFromUser(
    from: Int,
    override val attaches: List<Attach> = emptyList(),
    override val nestedMsgs: List<NestedMsg> = emptyList()
) : Msg(from), WithUserContent {
    var body = ""

    val attachList: List<Attach> get() = attaches
}
