/*
 * Click callbacks keyed by view id: onItemClick gets the id and possibly the item, and Callback
 * gets the id and the view.
 */
package com.vk.core.ui

/**
 * Hears clicks on the views of an item, by view id.
 */
interface IdClickListener<T> {
    fun onItemClick(viewId: Int, item: T?)

    /** Hears clicks together with the clicked view. */
    interface Callback<V> {
        fun onClick(id: Int, view: V)
    }

    /** A listener that subclasses fill in. */
    abstract class Simple<T> : IdClickListener<T>
}
