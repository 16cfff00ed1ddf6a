package com.vk.im.engine.models.messages

import com.vk.im.engine.models.Member

/**
 * Service message: [member] joined the chat through its invite link.
 */
class MsgChatMemberInviteByMr(from: Int, member: Member) : MsgChatMemberInvite(from, member)
