/*
 * Shows the shared player's queue in a PlaylistHolder and rebinds it on every player state change.
 * onCreateView stores the holder, binds once and then registers the player listener. onDestroyView
 * undoes this in reverse order, so no rebind reaches a dropped holder. Play-next picks from the
 * track sheet go straight to the player model.
 */
package com.vk.music.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.fragments.FragmentImpl
import com.vk.music.bottomsheets.action.MusicAction
import com.vk.music.common.BoomModel
import com.vk.music.common.Music
import com.vk.music.dto.PlayerInfo
import com.vk.music.player.PlayState
import com.vk.music.player.PlayerListener
import com.vk.music.player.PlayerTrack
import com.vk.music.player.TrackInfo
import com.vk.music.view.x.PlaylistHolder

/**
 * The full player: the queue of the app's player, shown again as the player changes.
 */
class AudioPlayerFragment : FragmentImpl() {
    /** A holder that binds rows of its own list. */
    interface HolderRebinder {
        /**
         * Binds the row at position into holder.
         */
        fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    }

    /** Whether the queue scrolls to the current track on bind. */
    class ScrollConfig(val isScrollEnabled: Boolean)

    /**
     * This is the same model that MusicProvider hands to everyone, so queue changes made here are
     * global.
     */
    private val playerModel = Music.MusicProvider.getPlayerModel()
    /**
     * Null outside the view's lifetime, and bind() then does nothing.
     */
    private var holder: PlaylistHolder? = null

    private val listener = object : PlayerListener {
        // Rebuilds from the model on each change, not from the state or track passed in.
        override fun onStateChanged(state: PlayState, trackInfo: TrackInfo?) = bind()
    }

    /** What the track sheet's actions do: play next puts the track after the current one. */
    private val sheetActionListener = object : MusicAction.Listener<PlayerTrack> {
        override fun onAction(action: MusicAction, item: PlayerTrack) {
            // Any other action is ignored here.
            if (action == MusicAction.PLAY_NEXT) playerModel.playNext(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Built on the fragment's own context: the container's may carry the action bar's theme overlay.
        val holder = PlaylistHolder(FrameLayout(requireContext()), playerModel, BoomModel(), sheetActionListener, ScrollConfig(true))
        // Stored before bind(), which reads the field; otherwise the first bind would be skipped.
        this.holder = holder
        bind()
        // Registered after the first bind, so the first draw does not wait for a player change.
        playerModel.addListener(listener)
        return holder.itemView
    }

    private fun bind() {
        // With no launch context, the source gets a null ref, an empty title and playlist id,
        // owner 0 and a null owner name.
        val context = playerModel.launchContext
        holder?.bind(PlayerInfo(playerModel.tracks, PlayerInfo.Source(context?.source, context?.title.orEmpty(),
            context?.playlistId.orEmpty(), context?.ownerId ?: 0, context?.ownerName)))
    }

    override fun onDestroyView() {
        // Removed before the holder is cleared, so the listener cannot fire into a view being torn
        // down.
        playerModel.removeListener(listener)
        holder = null
        super.onDestroyView()
    }
}
