/*
 * Lists the track sheet's actions, each with its title string, and the callback that a chosen
 * action goes to.
 */
package com.vk.music.bottomsheets.action

import com.vtosters.lite.R

/**
 * What a track's sheet offers.
 */
enum class MusicAction(val titleRes: Int) {
    PLAY_NEXT(R.string.music_action_play_next);

    interface Listener<T> {
        fun onAction(action: MusicAction, item: T)
    }
}
