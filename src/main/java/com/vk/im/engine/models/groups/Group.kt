package com.vk.im.engine.models.groups

import com.vk.im.engine.models.BaseProfile
import com.vk.im.engine.models.MemberType

/**
 * A community, by its positive id.
 */
class Group(id: Int, photoUrl: String, private val title: String) : BaseProfile(id, photoUrl) {
    override fun name() = title
    override fun getMemberType() = MemberType.GROUP
}
