/*
 * Collects the ids whose profiles need looking up, split into user, group and e-mail sets. Ids
 * arrive by explicit type, as a signed sender id, or merged from another collector. The linked
 * hash sets drop duplicates and keep the order in which ids were first added.
 */
package com.vk.im.engine.models

import com.vk.im.engine.internal.Validation

/**
 * The ids of the users, groups and e-mails whose profiles something refers to.
 */
class ProfilesIds {
    val userIds: MutableSet<Int> = LinkedHashSet()
    val groupIds: MutableSet<Int> = LinkedHashSet()
    val emailIds: MutableSet<Int> = LinkedHashSet()

    fun add(other: ProfilesIds) {
        userIds.addAll(other.userIds)
        groupIds.addAll(other.groupIds)
        emailIds.addAll(other.emailIds)
    }

    fun add(type: MemberType, id: Int) {
        when (type) {
            MemberType.USER -> userIds.add(id)
            MemberType.GROUP -> groupIds.add(id)
            MemberType.EMAIL -> emailIds.add(id)
            // An UNKNOWN id is ignored rather than filed into any set.
            MemberType.UNKNOWN -> Unit
        }
    }

    /**
     * A sender id: negative ids are groups (stored negated), positive ones users, zero nothing; an
     * id that is no valid user or group id (a chat's, say) is dropped.
     */
    fun add(fromId: Int) {
        // Example: -5 adds 5 to groupIds when 5 is a valid group id, 5 adds 5 to userIds when
        // valid, and 0 matches neither branch.
        if (fromId < 0 && Validation.isValidGroupId(-fromId)) {
            groupIds.add(-fromId)
        } else if (fromId > 0 && Validation.isValidUserId(fromId)) {
            userIds.add(fromId)
        }
    }
}
