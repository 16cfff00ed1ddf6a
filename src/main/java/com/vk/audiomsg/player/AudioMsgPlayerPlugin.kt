/*
 * The player calls attach once for each plugin, from its constructor.
 */
package com.vk.audiomsg.player

/**
 * Adds a behaviour to a player it is attached to.
 */
interface AudioMsgPlayerPlugin {
    fun attach(audioMsgPlayer: AudioMsgPlayer)
}
