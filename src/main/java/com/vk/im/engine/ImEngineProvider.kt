/*
 * Returns the engine that ImEngine.init stored, and throws if called before init.
 */
package com.vk.im.engine

object ImEngineProvider {
    fun get(): ImEngine = ImEngine.getInstance()
}
