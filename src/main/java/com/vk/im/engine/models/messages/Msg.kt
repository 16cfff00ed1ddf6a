package com.vk.im.engine.models.messages

/**
 * A message of a dialog, sent by [from] (a user's id, or a group's negated id).
 */
abstract class Msg(private val from: Int) {
    fun getFrom(): Int = from
}
