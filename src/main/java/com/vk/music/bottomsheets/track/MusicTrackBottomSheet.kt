/*
 * Builds a bottom sheet dialog with one text row per MusicAction. A click hands the action and the
 * track to the listener and closes the dialog, and every dismissal calls onDismiss.
 */
package com.vk.music.bottomsheets.track

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.music.bottomsheets.action.MusicAction
import com.vk.music.common.BoomModel
import com.vk.music.common.Music
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.music.player.PlayerModel

/**
 * The sheet of a track's actions; a chosen action goes to the listener with the track.
 */
class MusicTrackBottomSheet<T>(
    private val launchContext: MusicPlaybackLaunchContext?,
    private val playlistProvider: Music.PlaylistProvider,
    private val boomModel: BoomModel,
    private val playerModel: PlayerModel,
    private val track: T,
    private val onDismiss: () -> Unit
) {
    /** Shown from a playlist: every action of the sheet applies there too, so nothing is left out. */
    fun setFromPlaylist(fromPlaylist: Boolean) = Unit

    /**
     * Each call makes a new dialog, and the rows follow the enum's declaration order.
     */
    fun show(activity: Activity, listener: MusicAction.Listener<T>): BottomSheetDialog {
        val dialog = BottomSheetDialog(activity)
        val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        MusicAction.values().forEach { action ->
            content.addView(TextView(activity).apply {
                setText(action.titleRes)
                // The listener is called first, then dismiss(), which also fires the dismiss
                // listener set below, so onDismiss follows every chosen action.
                setOnClickListener {
                    listener.onAction(action, track)
                    dialog.dismiss()
                }
            })
        }
        dialog.setContentView(content)
        // Runs for every way the dialog closes, not only after an action.
        dialog.setOnDismissListener { onDismiss() }
        dialog.show()
        // Returned so the caller can dismiss the sheet itself.
        return dialog
    }
}
