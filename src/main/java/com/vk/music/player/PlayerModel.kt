/*
 * Holds the queue, current index and play state, and changes them through play, playNext, next,
 * seekForward and the state calls. Every change ends by handing each listener the state and a
 * freshly built TrackInfo. State calls need a current track, so before the first non-empty play
 * they change nothing.
 */
package com.vk.music.player

import com.vk.dto.music.MusicTrack
import com.vk.music.common.MusicPlaybackLaunchContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The music player: its queue, the current index, the play state and what started it. Playback is
 * a device here: the model keeps the state and tells its listeners, without producing sound.
 */
open class PlayerModel {
    /**
     * Copy-on-write, so a listener may add or remove listeners inside onStateChanged while
     * notifyListeners iterates.
     */
    private val listeners = CopyOnWriteArrayList<PlayerListener>()
    private var queue: List<MusicTrack> = emptyList()

    var launchContext: MusicPlaybackLaunchContext? = null

    var currentIndex = -1
        private set

    private var playState = PlayState.IDLE

    private var position = 0

    val currentTrack: MusicTrack? get() = queue.getOrNull(currentIndex)

    val currentPlayerTrack: PlayerTrack? get() = currentTrack?.let { PlayerTrack(currentIndex, it) }

    val trackInfo: TrackInfo?
        get() = currentTrack?.let {
            // The next action is offered only before the last track: with 3 tracks, at index 0 and
            // 1 but not at 2.
            TrackInfo(it, position, if (currentIndex < queue.size - 1) setOf(PlayerAction.changeTrackNext) else emptySet())
        }

    val tracks: List<PlayerTrack> get() = queue.mapIndexed { i, track -> PlayerTrack(i, track) }

    fun getPlayState() = playState

    fun addListener(listener: PlayerListener) = listeners.add(listener)

    fun removeListener(listener: PlayerListener) = listeners.remove(listener)

    /** Plays [tracks] from [track] (or the first), started from [context]; no tracks leave the player as it was. */
    fun play(track: MusicTrack?, tracks: List<MusicTrack>, context: MusicPlaybackLaunchContext?) {
        if (tracks.isEmpty()) return
        queue = tracks
        launchContext = context
        // indexOf takes the first equal track; a null or absent track starts at 0.
        start(track?.let { tracks.indexOf(it) }?.takeIf { it >= 0 } ?: 0)
    }

    /** Plays the queue's track at its position. */
    fun play(track: PlayerTrack) = start(track.position)

    /** Moves the queue's [track] to play right after the current one. */
    fun playNext(track: PlayerTrack) {
        val from = track.position
        if (from == currentIndex || from !in queue.indices) return
        val moved = queue.toMutableList()
        // Queue A,B,C,D with C current (2): moving A removes it (B,C,D), inserts at 2 (B,C,A,D),
        // and the index drops to 1, still pointing at C.
        moved.add(if (from < currentIndex) currentIndex else currentIndex + 1, moved.removeAt(from))
        if (from < currentIndex) currentIndex--
        queue = moved
        notifyListeners()
    }

    fun pause() = setState(PlayState.PAUSED)

    fun resume() = setState(PlayState.PLAYING)

    fun stop() = setState(PlayState.STOPPED)

    /**
     * From IDLE, PAUSED or STOPPED this resumes.
     */
    fun togglePlayPause() = if (playState == PlayState.PLAYING) pause() else resume()

    fun next() {
        if (currentIndex < queue.size - 1) start(currentIndex + 1)
    }

    /** Moves 15 seconds on within the track. */
    fun seekForward() {
        // Capped at the duration: at 200 of 210 seconds it lands on 210, and with no track it
        // lands on 0.
        position = minOf(position + 15, currentTrack?.duration ?: 0)
        notifyListeners()
    }

    private fun start(index: Int) {
        currentIndex = index
        position = 0
        setState(PlayState.PLAYING)
    }

    private fun setState(state: PlayState) {
        if (currentTrack == null) return
        playState = state
        notifyListeners()
    }

    private fun notifyListeners() = listeners.forEach { it.onStateChanged(playState, trackInfo) }
}
