package com.vk.audiomsg.player

/**
 * A voice message to play: the message's local id and its audio's address.
 */
data class AudioMsgTrack(val msgLocalId: Int, val url: String)
