package com.vk.im.engine.models.messages

import com.vk.im.engine.models.Member

/**
 * Service message: [from] removed [member] from the chat.
 */
class MsgChatMemberKick(from: Int, val member: Member) : Msg(from)
