package com.vk.im.engine.models.dialogs

import com.vk.im.engine.models.Member
import com.vk.im.engine.models.ProfilesIds

/**
 * A chat's settings: its [members] where loaded, the ids of its recently active members, whether
 * it is a channel, whether the user left it or administers it, and what only administrators may do.
 */
class ChatSettings(
    val members: List<Member> = emptyList(),
    val activeIds: ProfilesIds = ProfilesIds(),
    val isChannel: Boolean = false,
    val isLeft: Boolean = false,
    val isAdmin: Boolean = false,
    val onlyAdminsInvite: Boolean = false,
    val onlyAdminsChangeInfo: Boolean = false
) {
    /** Whether the user may add members: an active member of a chat, where members may invite. */
    fun canInvite(): Boolean = !isLeft && !isChannel && (isAdmin || !onlyAdminsInvite)
}
