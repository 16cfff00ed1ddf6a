/*
 * Common read-only view of a money request; the chat kind implements it and adds the member ids it
 * concerns.
 */
package com.vk.im.engine.models.content

/**
 * A request for money sent in dialog [peerId]; [ownerId] asked for it, [id] numbers it per owner.
 */
interface MoneyRequest {
    val ownerId: Int
    val id: Int
    val peerId: Int
    val isCompleted: Boolean
}
