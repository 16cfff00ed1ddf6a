package com.vk.audiomsg.player

/**
 * Plays voice messages.
 */
open class AudioMsgPlayer
