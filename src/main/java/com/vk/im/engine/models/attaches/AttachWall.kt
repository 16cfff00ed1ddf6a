package com.vk.im.engine.models.attaches

/**
 * A wall post of [ownerId]'s wall written by [fromId].
 */
data class AttachWall(val ownerId: Int, val fromId: Int) : Attach
