/*
 * bind stores the item before calling onBind, so listeners set up once in a subclass can read item
 * when clicked; the position overload drops the position. The start, stop and selection hooks do
 * nothing unless overridden.
 */
package com.vk.music.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder of the music screens: it keeps the bound item and hears the screen's start and stop.
 */
open class MusicViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Inflates with the parent's context; attach is passed straight to inflate.
     */
    constructor(layoutRes: Int, parent: ViewGroup, attach: Boolean) :
        this(LayoutInflater.from(parent.context).inflate(layoutRes, parent, attach))

    val context: Context get() = itemView.context

    var item: T? = null
        private set

    open fun bind(item: T) {
        this.item = item
        onBind(item)
    }

    fun bind(item: T, position: Int) = bind(item)

    open fun onBind(item: T) {}

    open fun onStart() {}

    open fun onStop() {}

    /** The holder became the one the user acts on. */
    open fun onSelected() {}
}
