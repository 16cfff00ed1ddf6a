/*
 * Makes jobs of one class by calling the factory on every create, so each call gets whatever the
 * factory returns.
 */
package com.vk.instantjobs

/**
 * Re-creates jobs of one class.
 */
open class InstantJobCreator<T : InstantJob>(private val factory: () -> T) {
    fun create(): T = factory()
}
