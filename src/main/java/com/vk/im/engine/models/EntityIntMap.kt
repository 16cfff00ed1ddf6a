/*
 * Wraps a SparseArray of cached entities keyed by int id; values() collects them through
 * SparseArrayExt.
 */
package com.vk.im.engine.models

import android.util.SparseArray
import com.vk.core.extensions.SparseArrayExt

/**
 * Entities by int id, as far as they are cached.
 */
class EntityIntMap<T>(val cached: SparseArray<T> = SparseArray()) {
    fun values(): Collection<T> = SparseArrayExt.values(cached)
}
