/*
 * Every engine command extends this class, and execute runs synchronously with the environment it
 * is given.
 */
package com.vk.im.engine.internal

import com.vk.im.engine.ImEnvironment

/**
 * A command of the engine, giving a [V].
 */
abstract class BaseImEngineCmd<V> {
    abstract fun execute(env: ImEnvironment): V
}
