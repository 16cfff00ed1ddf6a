package com.vk.im.engine.models.lpevents

/**
 * A message was added.
 */
class MsgAddLpEvent(val msgId: Int) : LpEvent()
