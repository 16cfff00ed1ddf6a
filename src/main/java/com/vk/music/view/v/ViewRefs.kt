/*
 * next() walks the list from the last rewind; asking for more views than were added throws
 * IndexOutOfBoundsException.
 */
package com.vk.music.view.v

import android.view.View

/**
 * The views of an item, handed out again in the order they were added.
 */
class ViewRefs {
    private val views = mutableListOf<View>()
    private var next = 0

    fun add(view: View) = views.add(view)

    fun next(): View = views[next++]

    fun rewind() {
        next = 0
    }
}
