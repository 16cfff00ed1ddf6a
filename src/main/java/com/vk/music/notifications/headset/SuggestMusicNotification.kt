/*
 * Builds the headset suggestion's view: a title and six text rows. Each row calls
 * SuggestPlayMusicNotificationModel and then hides the notification.
 */
package com.vk.music.notifications.headset

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.vtosters.lite.R

/**
 * The headset music suggestion: play all, shuffle, my music, settings, stop, or
 * dismiss; each choice closes it.
 */
class SuggestMusicNotification : com.vk.music.notifications.inapp.InAppNotification() {
    /**
     * Created on the first click, not when the view is built.
     */
    private val model by lazy { SuggestPlayMusicNotificationModel() }

    override fun createView(activity: Activity): View = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(activity).apply { setText(R.string.music_headset_suggestion) })
        // Rows appear in this list's order.
        for ((text, action) in listOf<Pair<Int, () -> Unit>>(
            R.string.music_headset_play_all to { model.playAll(activity) },
            R.string.music_headset_shuffle to { model.shuffle(activity) },
            R.string.music_headset_my_music to { model.openMyMusic(activity) },
            R.string.music_headset_settings to { model.openSettings(activity) },
            R.string.music_headset_stop to { model.stopPlayback() },
            R.string.music_headset_dismiss to { model.logDismissed() }
        )) {
            addView(TextView(activity).apply {
                setText(text)
                setOnClickListener {
                    // The action runs first. hideNotification is called even when the action only
                    // starts a request whose result arrives later.
                    action()
                    HeadsetNotificationManager.hideNotification()
                }
            })
        }
    }
}
