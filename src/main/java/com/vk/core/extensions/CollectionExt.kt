/*
 * Edits a mutable collection by a boolean flag: add an item only when the flag holds, or add or
 * remove it.
 */
package com.vk.core.extensions

object CollectionExt {
    @JvmStatic
    fun <T> addIf(collection: MutableCollection<T>, item: T, condition: Boolean) {
        if (condition) collection.add(item)
    }

    /** Adds [item] when [add], else removes it. */
    @JvmStatic
    fun <T> addOrRemove(collection: MutableCollection<T>, item: T, add: Boolean) {
        if (add) collection.add(item) else collection.remove(item)
    }
}
