/*
 * Consumer run after a dialog has been shown. It ignores the value it receives and submits
 * DialogsGetByIdExtCmd with the stored arguments, tagged with the dialog id.
 */
package com.vk.im.engine.reporters

import com.vk.core.util.RxUtil
import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.dialogs.DialogsGetByIdArgs
import com.vk.im.engine.commands.dialogs.DialogsGetByIdExtCmd
import io.reactivex.functions.Consumer

/**
 * Once the dialog [dialogId] is shown from what is cached, loads it again with [finalArgs].
 */
class DialogOpenCallback(private val dialogId: Int, private val finalArgs: DialogsGetByIdArgs) : Consumer<Any> {
    override fun accept(result: Any) {
        // The empty consumer drops the loaded result; RxUtil.logError receives any failure.
        ImEngine.getInstance().submitCommand("DialogOpenCallback$dialogId", DialogsGetByIdExtCmd(finalArgs))
            .subscribe(Consumer {}, RxUtil.logError())
    }
}
