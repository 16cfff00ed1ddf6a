/*
 * Profile of a community: its title serves as its name and its type is GROUP. Both permission
 * flags default to false, so a group built without them may neither message nor notify the user.
 */
package com.vk.im.engine.models.groups

import com.vk.im.engine.models.BaseProfile
import com.vk.im.engine.models.MemberType

/**
 * A community, by its positive id; whether it may send the user messages and notifications.
 */
class Group(
    id: Int,
    photoUrl: String,
    private val title: String,
    val isMessagesAllowed: Boolean = false,
    val isNotificationsAllowed: Boolean = false,
    domain: String = ""
) : BaseProfile(id, photoUrl, domain) {
    override fun name() = title
    override fun getMemberType() = MemberType.GROUP
}
