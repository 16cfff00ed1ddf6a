/*
 * Rows come from items, which is set whole and redrawn at once. Each row formats its track's title
 * and is activated when its PlayerTrack position equals the model's currentIndex. That mark is
 * worked out only at bind, so a new current index shows once the rows are rebound, for example by
 * setting items again.
 */
package com.vk.music.ui.track.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.IdClickListener
import com.vk.dto.music.MusicTrack
import com.vk.music.player.PlayerModel
import com.vk.music.player.PlayerTrack
import com.vk.music.ui.common.MusicViewHolder
import com.vk.music.ui.common.formatting.MusicTrackFormatter
import com.vtosters.lite.R

/**
 * The player's queue: a row per track, the current one marked; clicks on a row and on its more
 * button go to [clickListener], and [canDrop] tells which rows may be dragged.
 */
class MusicPlayerTrackListAdapter(
    private val playerModel: PlayerModel,
    private val clickListener: IdClickListener<PlayerTrack>,
    private val canDrop: (Int, MusicTrack) -> Boolean
) : RecyclerView.Adapter<MusicViewHolder<PlayerTrack>>() {

    var items: List<PlayerTrack> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Out-of-range positions, including -1, are never draggable; within range, canDrop decides.
     */
    fun canDrag(position: Int) = items.getOrNull(position)?.let { canDrop(position, it.track) } ?: false

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : MusicViewHolder<PlayerTrack>(R.layout.music_player_track_item, parent, false) {
            private val title: TextView = itemView.findViewById(R.id.title)

            init {
                // item is read at click time, so the click carries the track last bound; the row
                // and the more button send their own ids.
                itemView.setOnClickListener { clickListener.onItemClick(it.id, item) }
                itemView.findViewById<android.view.View>(R.id.button_track_more_v2).setOnClickListener { clickListener.onItemClick(it.id, item) }
            }

            override fun onBind(item: PlayerTrack) {
                title.text = MusicTrackFormatter.formatTitle(context, item.track, R.attr.text_secondary)
                // Example: with items taken from PlayerModel.tracks and currentIndex 2, only the
                // third row is activated.
                itemView.isActivated = item.position == playerModel.currentIndex
            }
        }

    override fun onBindViewHolder(holder: MusicViewHolder<PlayerTrack>, position: Int) = holder.bind(items[position])
}
