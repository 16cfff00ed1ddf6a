package com.vk.im.engine.models.lpevents

/**
 * A message was edited.
 */
class MsgEditLpEvent(val msgId: Int) : LpEvent()
