/*
 * Child 0 is the track list and child 1 a second list showing the placeholder adapter's single
 * row; show switches between them by whether tracks is empty. The container first shows what
 * model.tracks holds, then hands show to model.load as the callback for what it loads.
 */
package com.vk.music.view

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.dto.music.MusicTrack
import com.vk.music.common.Music
import com.vk.music.model.MusicModel
import com.vk.music.ui.common.MusicEmptyPlaceholderHolder
import com.vk.music.ui.common.MusicSingleItemAdapter

/**
 * The user's music: the list of tracks (a tap plays from there), or the placeholder while it is
 * empty. [ownMusic] marks the signed-in user's own music, [compact] a narrow list.
 */
class MusicContainer(
    context: Context,
    private val model: MusicModel,
    private val ownMusic: Boolean,
    private val compact: Boolean,
    placeholderAdapter: MusicSingleItemAdapter<MusicEmptyPlaceholderHolder.Config, MusicEmptyPlaceholderHolder>,
    private val placeholderStyle: MusicEmptyPlaceholderHolder.Config
) : ViewAnimator(context) {
    private var tracks: List<MusicTrack> = emptyList()
    private val list = RecyclerView(context)

    init {
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = tracks.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder.itemView as TextView).run {
                text = "${tracks[position].artist} \u2013 ${tracks[position].title}"
                // Plays the whole list from the tapped track with no launch context; play finds
                // the track by indexOf, so an equal earlier track is where play starts.
                setOnClickListener { Music.MusicProvider.getPlayerModel().play(tracks[position], tracks, null) }
            }
        }
        addView(list)
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // Replaces any item the caller gave the adapter with placeholderStyle, so the
            // placeholder list has one row.
            adapter = placeholderAdapter.also { it.item = placeholderStyle }
        })
        show(model.tracks)
        model.load(::show)
    }

    private fun show(tracks: List<MusicTrack>) {
        this.tracks = tracks
        list.adapter?.notifyDataSetChanged()
        // Example: an empty list shows the placeholder, and three tracks show the list.
        displayedChild = if (tracks.isEmpty()) 1 else 0
    }
}
