package com.vk.im.engine.models

/**
 * The ids of the users, groups and e-mails whose profiles something refers to.
 */
class ProfilesIds1 {
    val userIds: MutableSet<Int> = LinkedHashSet()
    val groupIds: MutableSet<Int> = LinkedHashSet()
    val emailIds: MutableSet<Int> = LinkedHashSet()

    fun add(other: ProfilesIds1) {
        userIds.addAll(other.userIds)
        groupIds.addAll(other.groupIds)
        emailIds.addAll(other.emailIds)
    }

    fun add(type: MemberType, id: Int) {
        when (type) {
            MemberType.USER -> userIds.add(id)
            MemberType.GROUP -> groupIds.add(id)
            MemberType.EMAIL -> emailIds.add(id)
            MemberType.UNKNOWN -> Unit
        }
    }

    /** A sender id: negative ids are groups (stored negated), positive ones users, zero nothing. */
    fun add(fromId: Int) {
        if (fromId < 0) {
            groupIds.add(-fromId)
        } else if (fromId > 0) {
            userIds.add(fromId)
        }
    }
}
