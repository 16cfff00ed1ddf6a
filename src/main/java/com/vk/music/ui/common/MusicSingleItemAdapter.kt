/*
 * Setting item replaces the whole content: null gives an empty list, anything else one row bound
 * from it.
 */
package com.vk.music.ui.common

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of at most one item: the item, shown by the holder [factory] makes, while it is set.
 */
class MusicSingleItemAdapter<T, H : MusicViewHolder<T>>(private val factory: (ViewGroup) -> H, item: T?) :
    RecyclerView.Adapter<H>() {

    var item: T? = item
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = if (item == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = factory(parent)

    /**
     * Runs for position 0 while item is non-null; the count keeps it from running otherwise.
     */
    override fun onBindViewHolder(holder: H, position: Int) = holder.bind(item!!)

    companion object {
        fun <T, H : MusicViewHolder<T>> create(factory: (ViewGroup) -> H, item: T?) = MusicSingleItemAdapter(factory, item)
    }
}
