/*
 * Decides, action by action, whether the user may apply it to the selected messages. Each check
 * takes an Args bundle of config, dialog and selection. Private extensions supply the single
 * selected message, whether the user administers the chat, and an all-match that fails on an empty
 * selection.
 */
package com.vk.im.engine.utils

import com.vk.core.network.TimeProvider
import com.vk.im.engine.ImConfig
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.MsgFromUser
import com.vk.im.engine.models.messages.MsgSyncState

/**
 * What the user may do with the selected messages of a dialog.
 */
object MsgPermissionHelper {
    /**
     * Everything a check reads; msgs is the current selection.
     */
    class Args(val config: ImConfig, val dialog: Dialog, val msgs: Collection<Msg>)

    /**
     * Null when the selection is empty or holds more than one message, so single-message actions
     * fail in both cases.
     */
    private val Args.single get() = msgs.singleOrNull()

    /**
     * Unloaded chat settings, or having left the chat, count as not administering it.
     */
    private val Args.isChatAdmin get() = dialog.isChat && dialog.chatSettings?.let { !it.isLeft && it.isAdmin } == true

    /**
     * The isNotEmpty guard is needed because all is true on an empty collection; without it an
     * empty selection would allow every such action.
     */
    private fun Args.all(check: (Msg) -> Boolean) = msgs.isNotEmpty() && msgs.all(check)

    /** The user's own messages that failed to send. */
    fun canRetry(args: Args) = args.all { !it.isIncoming && it.syncState == MsgSyncState.ERROR }

    /** One synced message from a user, in a dialog the user may write to (in a channel, as its administrator). */
    fun canReply(args: Args) = args.single.let { it is MsgFromUser && it.isSynced } && args.dialog.isAccessible &&
        (args.dialog.chatSettings?.isChannel != true || args.isChatAdmin)

    /**
     * One service message or unsynced message blocks forwarding of the whole selection.
     */
    fun canForward(args: Args) = args.all { it.isSynced && it is MsgFromUser }

    /**
     * A user message holding only attaches has a blank body and blocks copying of the whole
     * selection.
     */
    fun canCopy(args: Args) = args.all { it is MsgFromUser && it.body.isNotBlank() }

    /** One of the user's own sent messages, within the config's edit time. */
    fun canEdit(args: Args): Boolean {
        val msg = args.single as? MsgFromUser ?: return false
        // The age is the current time minus msg.time and must be at most the limit, so a message
        // exactly at the limit may still be edited.
        return !msg.isIncoming && msg.isSynced && args.dialog.isAccessible &&
            TimeProvider.getCurrentTime() - msg.time <= args.config.msgEditTimeLimitMs
    }

    /**
     * Failed messages and service messages may be deleted; only one still SENDING blocks the
     * selection.
     */
    fun canDelete(args: Args) = args.all { it.syncState != MsgSyncState.SENDING }

    /** Received messages of a dialog that is not a chat. */
    fun canMarkAsSpam(args: Args) = !args.dialog.isChat && args.all { it.isIncoming && it.isSynced }

    /** A chat's administrator may pin one sent message that is not pinned already. */
    fun canPin(args: Args): Boolean {
        val msg = args.single as? MsgFromUser ?: return false
        // With nothing pinned the comparison is null != vkId, so pinning is allowed.
        return msg.isSynced && args.isChatAdmin && args.dialog.pinnedMsg?.vkId != msg.vkId
    }

    fun canUnpin(args: Args): Boolean {
        val msg = args.single ?: return false
        // Any single message type can be unpinned; with nothing pinned, null == vkId is false.
        return args.isChatAdmin && args.dialog.pinnedMsg?.vkId == msg.vkId
    }
}
