/*
 * Resolves profile ids either from storage alone or from users.get and groups.getById, and saves
 * what the server returns. Storage is read first in both cases: the CACHE result is returned as it
 * is, and otherwise only its e-mails are carried into the result.
 */
package com.vk.im.engine.commands.etc

import com.vk.im.engine.ImEnvironment
import com.vk.im.engine.internal.BaseImEngineCmd
import com.vk.im.engine.internal.api_commands.groups.GroupsGetByIdApiCmd
import com.vk.im.engine.internal.api_commands.users.UsersGetApiCmd
import com.vk.im.engine.models.ProfilesInfo
import com.vk.im.engine.models.Source

/**
 * The profiles of the asked ids: from the engine's storage for [Source.CACHE]; otherwise users
 * and groups from the server, which the storage then keeps (ids the server does not know are
 * left out), with e-mails, which only the storage knows.
 */
class ProfilesGetCmd(private val args: ProfilesInfoGetArgs) : BaseImEngineCmd<ProfilesInfo>() {
    override fun execute(env: ImEnvironment): ProfilesInfo {
        val stored = env.getStorage().getProfiles(args.ids)
        if (args.source == Source.CACHE) return stored
        // An empty id set skips its request and adds nothing to the result.
        val users = if (args.ids.userIds.isEmpty()) emptyList() else UsersGetApiCmd(args.ids.userIds).execute()
        val groups = if (args.ids.groupIds.isEmpty()) emptyList() else GroupsGetByIdApiCmd(args.ids.groupIds).execute()
        // A stored user or group that the server left out is dropped from this result.
        val loaded = ProfilesInfo(users.associateBy { it.getId() }, groups.associateBy { it.getId() }, stored.emails)
        env.getStorage().putProfiles(loaded)
        return loaded
    }
}
