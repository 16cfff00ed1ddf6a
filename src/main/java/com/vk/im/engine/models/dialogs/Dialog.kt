/*
 * Holds one conversation's state, keyed by its dialog id. Chat status, peer kind and peer id are
 * not stored; they are derived from the id through ImDialogsUtils on every read, so they cannot
 * drift from it. Flags and counters are mutable and set by whatever loads the dialog, while
 * settings and the pinned message may stay null until loaded.
 */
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
    /**
     * A separate flag, so hiding the pinned message leaves pinnedMsg set.
     */
    var isPinnedMsgHidden = false

    var countUnread = 0

    /** Notifications are off until this time (ms); -1 for ever, 0 when they are on. */
    var notificationsDisabledUntil = 0L

    /** The user blocked the peer, or the peer the user. */
    var isBlocked = false

    /** The user may write here. */
    var isAccessible = true

    /** Whether the messenger bridge must be asked if it restricts this dialog. */
    @get:JvmName("needsBridgeCheck")
    var needsBridgeCheck = false

    override fun getId(): Int = id

    val isChat: Boolean get() = ImDialogsUtils.isChat(id)

    val peerType: MemberType get() = ImDialogsUtils.getPeerType(id)

    val peerId: Int get() = ImDialogsUtils.getPeerId(id)

    fun isPeerOfType(type: MemberType) = peerType == type

    /**
     * Only a positive count counts as unread.
     */
    fun hasUnread() = countUnread > 0

    /**
     * Negative means off for ever; otherwise notifications are off only while the end lies after
     * time. E.g. with 5000 they are off at time 4999 and on again at 5000, and 0 is on for any
     * positive time.
     */
    fun isNotificationsDisabled(time: Long) = notificationsDisabledUntil < 0 || notificationsDisabledUntil > time

    /** The attaches of a dialog the user can read, but not of a channel. */
    fun canShowAttaches() = isAccessible && chatSettings?.isChannel != true
}
