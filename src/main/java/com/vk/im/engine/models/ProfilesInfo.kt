/*
 * Adds lookup by Member to the plain profile maps. The member's type and id are folded into a
 * dialog id, which the inherited get splits back apart to pick the map.
 */
package com.vk.im.engine.models

import com.vk.im.engine.models.emails.Email
import com.vk.im.engine.models.groups.Group
import com.vk.im.engine.models.users.User
import com.vk.im.engine.utils.ImDialogsUtils

/**
 * Profiles by id, for each kind of member.
 */
class ProfilesInfo(
    users: Map<Int, User> = emptyMap(),
    groups: Map<Int, Group> = emptyMap(),
    emails: Map<Int, Email> = emptyMap()
) : ProfilesSimpleInfo(users, groups, emails) {
    fun getMemberProfile(member: Member): Profile? =
        get(ImDialogsUtils.toDialogId(member.type, member.getId()))
}
