/*
 * Sends messages.getConversationsById for the peer ids and builds one Dialog per item, in response
 * order, from its peer id and unread count.
 */
package com.vk.im.engine.internal.api_commands.messages

import com.vk.api.base.ApiRequest
import com.vk.im.engine.models.dialogs.Dialog
import org.json.JSONObject

/**
 * messages.getConversationsById: the dialogs of [peerIds] that the server knows; with [awaitNetwork]
 * it waits for the server while it can't be reached.
 */
class MessagesGetConversationsByIdApiCmd(peerIds: Collection<Int>, awaitNetwork: Boolean) :
    ApiRequest<List<Dialog>>("messages.getConversationsById") {
    init {
        param("peer_ids", peerIds.joinToString(","))
        awaitNetwork(awaitNetwork)
    }

    override fun parse(reply: JSONObject): List<Dialog> {
        val items = reply.getJSONObject("response").getJSONArray("items")
        return List(items.length()) {
            val item = items.getJSONObject(it)
            // Only these two fields are read. A missing unread_count gives 0, while a missing peer
            // object or peer id throws.
            Dialog(item.getJSONObject("peer").getInt("id")).apply { countUnread = item.optInt("unread_count") }
        }
    }
}
