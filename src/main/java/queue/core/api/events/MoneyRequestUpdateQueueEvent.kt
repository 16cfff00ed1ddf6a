package queue.core.api.events

/**
 * Follows the money request [id] of [ownerId] in dialog [peerId].
 */
data class MoneyRequestUpdateQueueEvent(val ownerId: Int, val id: Int, val peerId: Int) : QueueEvent<Any>
