/*
 * Helpers callable from Java: copy a SparseArray's values, in ascending key order, into a list,
 * and put into a SparseBooleanArray.
 */
package com.vk.core.extensions

import android.util.SparseArray
import android.util.SparseBooleanArray

object SparseArrayExt {
    @JvmStatic
    fun <T> values(array: SparseArray<T>): List<T> = List(array.size()) { array.valueAt(it) }

    @JvmStatic
    fun put(array: SparseBooleanArray, key: Int, value: Boolean) = array.put(key, value)
}
