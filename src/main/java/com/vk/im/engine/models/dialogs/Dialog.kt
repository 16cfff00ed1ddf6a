package com.vk.im.engine.models.dialogs

import com.vk.im.engine.models.MemberType
import com.vk.im.engine.models.WithId
import com.vk.im.engine.models.messages.PinnedMsg
import com.vk.im.engine.utils.ImDialogsUtils

/**
 * A conversation, by its dialog id (see [ImDialogsUtils]).
 */
class Dialog(
    private val id: Int,
    var chatSettings: ChatSettings? = null,
    var pinnedMsg: PinnedMsg? = null
) : WithId {
    override fun getId(): Int = id

    val isChat: Boolean get() = ImDialogsUtils.isChat(id)

    val peerType: MemberType get() = ImDialogsUtils.getPeerType(id)

    val peerId: Int get() = ImDialogsUtils.getPeerId(id)
}
