/*
 * The actions the menu of selected messages can offer.
 */
package com.vk.im.ui.components.common

/**
 * Entries of the menu of selected messages.
 */
enum class MsgAction {
    RETRY, REPLY, FORWARD, COPY, EDIT, DELETE, SPAM, PIN, UNPIN
}
