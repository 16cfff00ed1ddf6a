/*
 * ItemTouchHelper asks getMovementFlags for each row, calls onMove as a dragged row passes
 * another, and calls onSelectedChanged on pickup and release. Swiping is off, since the swipe
 * flags are always 0.
 */
package com.vk.music.view.w

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.vk.music.player.PlayerModel
import com.vk.music.ui.track.adapters.MusicPlayerTrackListAdapter

/**
 * Lets the rows of the player's queue be dragged up and down where the adapter allows it; a move
 * goes to [onTrackMoved], and the row picked up to [onHolderChanged].
 */
class PlayerTrackDraggingCallback(
    private val onTrackMoved: (Int, Int) -> Unit,
    private val getTracks: () -> List<*>,
    private val playerModel: PlayerModel,
    private val owner: RecyclerView.ViewHolder,
    private val onHolderChanged: HolderChangedListener
) : ItemTouchHelper.Callback() {
    fun interface HolderChangedListener {
        fun onHolderChanged(isContextMenuListenerSet: Boolean, holder: RecyclerView.ViewHolder)
    }

    var isDragging = false
        private set

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.adapterPosition
        // A row without a position (-1) or beyond getTracks() is not dragged; the cast requires
        // the list's adapter to be a MusicPlayerTrackListAdapter.
        val allowed = position in getTracks().indices && (recyclerView.adapter as MusicPlayerTrackListAdapter).canDrag(position)
        return makeMovementFlags(if (allowed) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        onTrackMoved(viewHolder.adapterPosition, target.adapterPosition)
        // Returning true tells ItemTouchHelper that the move happened; the reordering itself is
        // left to onTrackMoved.
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        isDragging = actionState == ItemTouchHelper.ACTION_STATE_DRAG
        // On release ItemTouchHelper passes a null holder, so the listener hears only pickups,
        // always with false.
        viewHolder?.let { onHolderChanged.onHolderChanged(false, it) }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
