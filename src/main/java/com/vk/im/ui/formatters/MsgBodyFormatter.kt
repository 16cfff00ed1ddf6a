/*
 * Gives the body of a user-written message as plain text; any other message, such as a service
 * one, yields an empty string.
 */
package com.vk.im.ui.formatters

import android.content.Context
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.WithUserContent

/**
 * The text a user wrote in a message; other messages have none.
 */
class MsgBodyFormatter(private val context: Context) {
    fun format(msg: Msg, profiles: ProfilesSimpleInfo?, color: Int): CharSequence = (msg as? WithUserContent)?.body.orEmpty()
}
