/*
 * Sends groups.getById with the ids joined by commas, and turns each item of the response array
 * into a Group in the server's order.
 */
package com.vk.im.engine.internal.api_commands.groups

import com.vk.api.base.ApiRequest
import com.vk.im.engine.models.groups.Group
import org.json.JSONObject

/**
 * groups.getById: the communities of [groupIds] that the server knows.
 */
class GroupsGetByIdApiCmd(groupIds: Collection<Int>) : ApiRequest<List<Group>>("groups.getById") {
    init {
        param("group_ids", groupIds.joinToString(","))
    }

    override fun parse(reply: JSONObject): List<Group> {
        val items = reply.getJSONArray("response")
        return List(items.length()) {
            val item = items.getJSONObject(it)
            // A missing photo_100 or screen_name becomes an empty string, while a missing id or
            // name throws. can_message counts as true only when it equals 1.
            Group(item.getInt("id"), item.optString("photo_100"), item.getString("name"), item.optInt("can_message") == 1,
                domain = item.optString("screen_name"))
        }
    }
}
