/*
 * ImStorage.putMoneyRequest calls onChanged after its write, passing the request it stored.
 */
package com.vk.im.engine.internal.storage

/**
 * Told when the storage changes a value of type [T].
 */
interface StorageTrigger<T> {
    fun onChanged(value: T)
}
