/*
 * Sends users.get for the ids with extra fields, and maps each item of the response array to a
 * User in response order.
 */
package com.vk.im.engine.internal.api_commands.users

import com.vk.api.base.ApiRequest
import com.vk.dto.user.VisibleStatus
import com.vk.im.engine.models.users.User
import com.vk.im.engine.models.users.UserNameCase
import com.vk.im.engine.models.users.UserSex
import org.json.JSONObject

/**
 * users.get: the profiles of [userIds] that the server knows.
 */
class UsersGetApiCmd(userIds: Collection<Int>) : ApiRequest<List<User>>("users.get") {
    init {
        param("user_ids", userIds.joinToString(","))
        // parse reads these four fields, so any field dropped from this list comes back with its
        // default value.
        param("fields", "sex,online,photo_100,domain")
    }

    override fun parse(reply: JSONObject): List<User> {
        val items = reply.getJSONArray("response")
        return List(items.length()) {
            val item = items.getJSONObject(it)
            // Only the nominative names are filled. sex is used as an index into UserSex.values,
            // so an out-of-range value such as 99 falls back to UNKNOWN. deactivated is true
            // whenever the key is present, whatever its value.
            User(item.getInt("id"), item.optString("photo_100"),
                mapOf(UserNameCase.NOM to item.getString("first_name")), mapOf(UserNameCase.NOM to item.getString("last_name")),
                UserSex.values().getOrElse(item.optInt("sex")) { UserSex.UNKNOWN }, item.has("deactivated"),
                item.optInt("blacklisted") == 1, VisibleStatus(item.optInt("online") == 1), item.optString("domain"))
        }
    }
}
