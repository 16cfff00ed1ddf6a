package com.vk.im.engine.models.content

import com.vk.im.engine.models.ProfilesIds

/**
 * A money request to a chat; [profileIds] are the members it concerns.
 */
data class MoneyRequestChat(
    override val ownerId: Int,
    override val id: Int,
    override val peerId: Int,
    override val isCompleted: Boolean,
    val profileIds: ProfilesIds
) : MoneyRequest
