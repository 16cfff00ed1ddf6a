/*
 * Holds read-only maps of users, groups and e-mails by id, each empty by default. A lookup splits
 * the dialog id into a peer type and a peer id through ImDialogsUtils, then reads the map for that
 * type.
 */
package com.vk.im.engine.models

import com.vk.im.engine.models.emails.Email
import com.vk.im.engine.models.groups.Group
import com.vk.im.engine.models.users.User
import com.vk.im.engine.utils.ImDialogsUtils

/**
 * Profiles by id, for each kind of member.
 */
open class ProfilesSimpleInfo(
    val users: Map<Int, User> = emptyMap(),
    val groups: Map<Int, Group> = emptyMap(),
    val emails: Map<Int, Email> = emptyMap()
) {
    /** The profile of a dialog's peer, by the dialog's id. */
    fun get(dialogId: Int): Profile? {
        val id = ImDialogsUtils.getPeerId(dialogId)
        return when (ImDialogsUtils.getPeerType(dialogId)) {
            MemberType.USER -> users[id]
            MemberType.GROUP -> groups[id]
            MemberType.EMAIL -> emails[id]
            // An UNKNOWN peer type and an id missing from its map both give null.
            MemberType.UNKNOWN -> null
        }
    }
}
