/*
 * After each money request write, ImStorage asks for a trigger by class and skips notification
 * when it gets null.
 */
package com.vk.im.engine.internal.storage

/**
 * Gives the trigger for changes of a type, or null for none.
 */
interface StorageTriggerFactory {
    fun <T> create(clazz: Class<T>): StorageTrigger<T>?
}
