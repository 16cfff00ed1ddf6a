/*
 * Gives all three listener callbacks empty bodies. A subclass overrides only the events it needs,
 * for example just errors, and the player's other notifications are dropped.
 */
package com.vk.audiomsg.player.utils

import com.vk.audiomsg.player.AudioMsgPlayer
import com.vk.audiomsg.player.AudioMsgPlayerListener
import com.vk.audiomsg.player.AudioMsgTrack
import com.vk.audiomsg.player.Source

/**
 * An [AudioMsgPlayerListener] that ignores everything; subclasses pick what they hear.
 */
abstract class BaseAudioMsgPlayerListener : AudioMsgPlayerListener {
    override fun onTrackPlay(player: AudioMsgPlayer, source: Source, track: AudioMsgTrack) {}

    override fun onTrackStop(player: AudioMsgPlayer, source: Source, track: AudioMsgTrack) {}

    override fun onTrackError(player: AudioMsgPlayer, source: Source, track: AudioMsgTrack, error: Throwable) {}
}
