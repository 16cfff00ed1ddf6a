/*
 * Reads one dialog by id, either from storage for CACHE or from messages.getConversationsById, and
 * stores a server result before returning it.
 */
package com.vk.im.engine.commands.dialogs

import com.vk.im.engine.ImEnvironment
import com.vk.im.engine.internal.BaseImEngineCmd
import com.vk.im.engine.internal.api_commands.messages.MessagesGetConversationsByIdApiCmd
import com.vk.im.engine.models.EntityIntMap
import com.vk.im.engine.models.Source
import com.vk.im.engine.models.dialogs.Dialog

/**
 * Loads a dialog by id: from the engine's storage for [Source.CACHE], otherwise from the server,
 * which the storage then keeps. The result holds it when found.
 */
class DialogsGetByIdExtCmd(private val args: DialogsGetByIdArgs) : BaseImEngineCmd<EntityIntMap<Dialog>>() {
    override fun execute(env: ImEnvironment): EntityIntMap<Dialog> {
        val result = EntityIntMap<Dialog>()
        val dialog = if (args.source == Source.CACHE) {
            env.getStorage().getDialog(args.dialogId)
        } else {
            // Only the first returned dialog is used, and when the server returns none, nothing is
            // stored.
            MessagesGetConversationsByIdApiCmd(listOf(args.dialogId), args.awaitNetwork).execute().firstOrNull()
                ?.also { env.getStorage().putDialog(it) }
        }
        // A dialog that isn't found leaves the map empty instead of failing, and a found one is
        // keyed by its own id.
        dialog?.let { result.cached.put(it.getId(), it) }
        return result
    }
}
