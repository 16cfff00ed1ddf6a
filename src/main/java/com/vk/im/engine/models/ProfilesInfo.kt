package com.vk.im.engine.models

import com.vk.im.engine.models.emails.Email
import com.vk.im.engine.models.groups.Group
import com.vk.im.engine.models.users.User

/**
 * Profiles by id, for each kind of member.
 */
class ProfilesInfo(
    val users: Map<Int, User> = emptyMap(),
    val groups: Map<Int, Group> = emptyMap(),
    val emails: Map<Int, Email> = emptyMap()
) {
    fun getMemberProfile(member: Member): Profile? = when (member.type) {
        MemberType.USER -> users[member.getId()]
        MemberType.GROUP -> groups[member.getId()]
        MemberType.EMAIL -> emails[member.getId()]
        MemberType.UNKNOWN -> null
    }
}
