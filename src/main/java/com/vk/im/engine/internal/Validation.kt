/*
 * Range checks on ids. Users and groups share the range from 1 up to CHAT_PEER_OFFSET minus one,
 * so a single id can pass both checks, while 0 and negative ids fail both.
 */
package com.vk.im.engine.internal

import com.vk.im.engine.utils.ImDialogsUtils

/**
 * The engine's id rules. Users and groups are numbered from 1 up to the first chat peer id;
 * a peer id is any non-zero dialog id (user, group, chat or e-mail).
 */
object Validation {
    @JvmStatic
    fun isValidUserId(id: Int): Boolean = id in 1 until ImDialogsUtils.CHAT_PEER_OFFSET

    @JvmStatic
    fun isValidGroupId(id: Int): Boolean = id in 1 until ImDialogsUtils.CHAT_PEER_OFFSET

    @JvmStatic
    fun isValidPeerId(id: Int): Boolean = id != 0
}
