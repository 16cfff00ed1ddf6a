/*
 * Base of every message, user-written or service. The sender is fixed at construction; ids, time,
 * direction and sync state stay mutable and are filled in as the message is created, sent or
 * loaded.
 */
package com.vk.im.engine.models.messages

/**
 * A message of a dialog, sent by [from] (a user's id, or a group's negated id).
 */
abstract class Msg(private val from: Int) {
    /** The id the engine gives it. */
    var localId = 0

    /** The server's id; 0 until the message is sent. */
    var vkId = 0

    /** When it was sent, in ms. */
    var time = 0L

    /** Received rather than sent by the user. */
    var isIncoming = true

    /**
     * Starts at DONE, so a new message counts as synced until SENDING or ERROR is set.
     */
    var syncState = MsgSyncState.DONE

    /**
     * A plain getter, so subclasses that also implement WithUserContent satisfy its getFrom with
     * this one.
     */
    fun getFrom(): Int = from

    /** Sent, or received, and in step with the server. */
    val isSynced: Boolean get() = syncState == MsgSyncState.DONE

    /** Tells messages apart, also before they have a server id. */
    val uniqueKey: Any get() = localId
}
