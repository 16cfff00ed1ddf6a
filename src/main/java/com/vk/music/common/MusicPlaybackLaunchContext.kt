package com.vk.music.common

/**
 * Where music was started from, as the [source] sent to the server.
 */
class MusicPlaybackLaunchContext private constructor(val source: String) {
    companion object {
        @JvmField
        val FEED = MusicPlaybackLaunchContext("feed")

        @JvmField
        val HEADSET_SUGGESTION = MusicPlaybackLaunchContext("headset_suggestion")
    }
}
