package com.vk.im.engine.models.messages

import com.vk.im.engine.models.Member

/**
 * Service message: [from] invited [member] to the chat.
 */
open class MsgChatMemberInvite(from: Int, val member: Member) : Msg(from)
