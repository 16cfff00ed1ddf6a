/*
 * createViewRefs runs once per holder. Each bind rewinds the refs, so bindViews takes views with
 * next() in the order createViewRefs added them.
 */
package com.vk.music.view.v

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list item whose views a [ViewHolderBinder] finds once and fills for each bound value.
 */
class ItemViewHolder<T>(view: View, private val binder: ViewHolderBinder<T>) : RecyclerView.ViewHolder(view) {
    private val refs = binder.createViewRefs(view)

    fun bind(data: T, position: Int) {
        // Without the rewind, a second bind would read past the views of the first pass.
        refs.rewind()
        binder.bindViews(refs, data, position)
    }

    interface ViewHolderBinder<T> {
        fun createViewRefs(root: View): ViewRefs

        fun bindViews(viewRefs: ViewRefs, data: T, position: Int)
    }
}
