/*
 * Returns a new, empty IntSet on every call, never a shared one.
 */
package com.vk.im.engine.utils.collection

object IntCollectionExt {
    @JvmStatic
    fun emptyIntSet() = IntSet()
}
