/*
 * Hands out one ImUiModule, built on the first get from VkTracker and the app's AuthBridge.
 */
package com.vk.im.ui

import com.vk.bridges.AuthBridge
import com.vk.im.engine.reporters.ImReporters
import com.vk.metrics.eventtracking.VkTracker

object ImUiModuleProvider {
    /**
     * lazy is synchronized by default, so concurrent first calls still build only one module.
     */
    private val module by lazy { ImUiModule(ImReporters(VkTracker, AuthBridge.instance())) }

    fun get(): ImUiModule = module
}
