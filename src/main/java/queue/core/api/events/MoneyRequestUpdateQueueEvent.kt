package queue.core.api.events

import com.vk.im.engine.models.content.MoneyRequestChat

/**
 * Follows the money request [id] of [ownerId] in dialog [peerId].
 */
data class MoneyRequestUpdateQueueEvent(val ownerId: Int, val id: Int, val peerId: Int) :
    QueueEvent<MoneyRequestUpdateQueueEvent.Response> {

    /** The request as it is now. */
    data class Response(val moneyRequest: MoneyRequestChat)
}
