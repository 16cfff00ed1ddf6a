/*
 * Supplies the single ImBridge the messenger uses.
 */
package com.vk.im.ui.bridges

import com.vk.bridges.AuthBridge

object ImBridgeProvider {
    /** The app's bridge: an account that is not signed in is restricted. */
    private val bridge = object : ImBridge {
        // Asks AuthBridge on every call, so the answer follows sign-in and sign-out with no
        // caching.
        override fun isRestricted() = !AuthBridge.instance().isLoggedIn()
    }

    @JvmStatic
    fun getBridge(): ImBridge = bridge
}
