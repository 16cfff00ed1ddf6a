/*
 * Backed by an ArrayDeque, so iteration runs from oldest to newest.
 */
package com.vk.core.collections

import java.util.ArrayDeque

/**
 * A queue of at most [capacity] items: adding to a full queue drops the oldest.
 */
class EvictingQueue<T>(private val capacity: Int) : Iterable<T> {
    private val items = ArrayDeque<T>(capacity)

    fun add(item: T) {
        // With capacity 3 holding a, b, c, adding d drops a and leaves b, c, d.
        if (items.size == capacity) items.removeFirst()
        items.addLast(item)
    }

    override fun iterator(): Iterator<T> = items.iterator()
}
