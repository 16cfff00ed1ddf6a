/*
 * Receives each player change along with the player, the Source that caused it and the affected
 * track; errors also carry their cause.
 */
package com.vk.audiomsg.player

/**
 * Told what an [AudioMsgPlayer] does.
 */
interface AudioMsgPlayerListener {
    fun onTrackPlay(player: AudioMsgPlayer, source: Source, track: AudioMsgTrack)

    fun onTrackStop(player: AudioMsgPlayer, source: Source, track: AudioMsgTrack)

    fun onTrackError(player: AudioMsgPlayer, source: Source, track: AudioMsgTrack, error: Throwable)
}
