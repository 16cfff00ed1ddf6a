package com.vk.core.extensions

import android.util.SparseArray

object SparseArrayExt {
    @JvmStatic
    fun <T> values(array: SparseArray<T>): List<T> = List(array.size()) { array.valueAt(it) }
}
