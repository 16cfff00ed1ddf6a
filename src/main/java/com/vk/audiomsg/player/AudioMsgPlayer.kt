/*
 * Keeps one current track and a playing flag, and fans each change out to the registered
 * listeners. play always replaces the track and notifies, even for a track already playing. stop
 * and fail act only while playing, so a playing spell ends with at most one stop or error report.
 * Plugins receive the player during construction, before any listener can be added.
 */
package com.vk.audiomsg.player

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plays voice messages. Playback is a device here: the player keeps its state (the track, whether
 * it plays, its speed) and tells its listeners, without producing sound. Each plugin is attached
 * at creation.
 */
open class AudioMsgPlayer(plugins: List<AudioMsgPlayerPlugin> = emptyList()) {
    /**
     * Copy-on-write, so a listener can add another listener while being notified without
     * disturbing the iteration.
     */
    private val listeners = CopyOnWriteArrayList<AudioMsgPlayerListener>()

    var playSpeed = 1f

    var track: AudioMsgTrack? = null
        private set

    var isPlaying = false
        private set

    init {
        plugins.forEach { it.attach(this) }
    }

    fun addListener(listener: AudioMsgPlayerListener) {
        listeners += listener
    }

    fun play(source: Source, track: AudioMsgTrack) {
        this.track = track
        isPlaying = true
        listeners.forEach { it.onTrackPlay(this, source, track) }
    }

    /** Stops the current track; when nothing is playing it does nothing. */
    fun stop(source: Source) {
        val track = track ?: return
        // After a stop the track stays set but isPlaying is false, so a second stop or a later
        // fail reports nothing.
        if (!isPlaying) return
        isPlaying = false
        listeners.forEach { it.onTrackStop(this, source, track) }
    }

    /** The device failed to play the current track; when nothing is playing it does nothing. */
    fun fail(source: Source, error: Throwable) {
        val track = track ?: return
        if (!isPlaying) return
        isPlaying = false
        listeners.forEach { it.onTrackError(this, source, track, error) }
    }
}
