/*
 * Maps between dialog ids and peers packed into one Int. toDialogId encodes a typed id,
 * getPeerType classifies an id by its range, and getPeerId undoes the encoding for the type found,
 * so users, groups and e-mails round-trip.
 */
package com.vk.im.engine.utils

import com.vk.im.engine.models.MemberType

/**
 * Dialog ids: a user's is its id, a group's its negated id, a chat's starts at [CHAT_PEER_OFFSET]
 * and an e-mail's is below -[CHAT_PEER_OFFSET].
 */
object ImDialogsUtils {
    const val CHAT_PEER_OFFSET = 2000000000

    @JvmStatic
    fun toDialogId(type: MemberType, id: Int): Int = when (type) {
        MemberType.USER -> id
        MemberType.GROUP -> -id
        // E.g. e-mail 7 becomes -2000000007.
        MemberType.EMAIL -> -CHAT_PEER_OFFSET - id
        // Maps to 0, which getPeerType reads back as UNKNOWN.
        MemberType.UNKNOWN -> 0
    }

    @JvmStatic
    fun isChat(dialogId: Int): Boolean = dialogId >= CHAT_PEER_OFFSET

    /** The member type of a dialog's peer; a chat has none. */
    @JvmStatic
    fun getPeerType(dialogId: Int): MemberType = when {
        // Positive ids below the offset are users; chats and 0 reach the else branch.
        dialogId > 0 && !isChat(dialogId) -> MemberType.USER
        // Checked before the plain negative case so that e-mail ids are not read as groups;
        // -2000000000 itself still falls to GROUP.
        dialogId < -CHAT_PEER_OFFSET -> MemberType.EMAIL
        dialogId < 0 -> MemberType.GROUP
        else -> MemberType.UNKNOWN
    }

    @JvmStatic
    fun getPeerId(dialogId: Int): Int = when (getPeerType(dialogId)) {
        MemberType.USER -> dialogId
        MemberType.GROUP -> -dialogId
        // Undoes toDialogId: -2000000000 - (-2000000007) gives 7.
        MemberType.EMAIL -> -CHAT_PEER_OFFSET - dialogId
        // Chat ids and 0 come back unchanged.
        MemberType.UNKNOWN -> dialogId
    }
}
