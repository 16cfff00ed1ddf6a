/*
 * Declares no members of its own; its companion opens AudioPlayerFragment through a Navigator from
 * any context.
 */
package com.vk.bridges

import android.content.Context
import com.vk.music.fragment.AudioPlayerFragment
import com.vk.navigation.Navigator

/**
 * Opens the music screens from other parts of the app.
 */
interface AudioBridge {
    companion object {
        /** Opens the full player. */
        fun openPlayer(context: Context) = Navigator(AudioPlayerFragment::class.java).open(context)
    }
}
