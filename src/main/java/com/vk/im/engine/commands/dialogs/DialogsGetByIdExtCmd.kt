package com.vk.im.engine.commands.dialogs

import com.vk.im.engine.ImEnvironment
import com.vk.im.engine.internal.BaseImEngineCmd
import com.vk.im.engine.models.EntityIntMap
import com.vk.im.engine.models.dialogs.Dialog

/**
 * Loads a dialog by id: the result holds it when the engine's storage has it.
 */
class DialogsGetByIdExtCmd(private val args: DialogsGetByIdArgs) : BaseImEngineCmd<EntityIntMap<Dialog>>() {
    override fun execute(env: ImEnvironment): EntityIntMap<Dialog> {
        val result = EntityIntMap<Dialog>()
        env.getStorage().getDialog(args.dialogId)?.let { result.cached.put(it.getId(), it) }
        return result
    }
}
