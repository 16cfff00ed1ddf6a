/*
 * Wraps a list of messages as one loaded result; nothing here sorts or filters it.
 */
package com.vk.im.engine.models.messages

class MsgHistory(val list: List<Msg>)
