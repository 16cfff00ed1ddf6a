package com.vk.im.engine.models.lpevents

/**
 * A message must be reloaded.
 */
class MsgInvalidateLpEvent(val msgId: Int) : LpEvent()
