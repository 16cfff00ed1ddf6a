package com.vk.audiomsg.player

/**
 * Where a voice message is played from, by name.
 */
data class Source(val name: String)
