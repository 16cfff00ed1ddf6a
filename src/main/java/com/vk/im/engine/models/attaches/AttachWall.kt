package com.vk.im.engine.models.attaches

/**
 * The wall post [postId] of [ownerId]'s wall, written by [fromId]; [type] is the kind of post and
 * [nestedAttaches] what the post itself holds.
 */
data class AttachWall(
    val ownerId: Int,
    val fromId: Int,
    val postId: Int = 0,
    val type: String = "post",
    val localId: Int = 0,
    var isViewed: Boolean = false,
    val nestedAttaches: List<Attach> = emptyList()
) : Attach
