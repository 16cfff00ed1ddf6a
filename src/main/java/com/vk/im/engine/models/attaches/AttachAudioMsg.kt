package com.vk.im.engine.models.attaches

/**
 * A voice message.
 */
data class AttachAudioMsg(val ownerId: Int, val id: Int) : Attach
