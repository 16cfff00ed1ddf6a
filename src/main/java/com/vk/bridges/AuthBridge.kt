/*
 * instance and getInstance return the same lateinit bridge, and calling either before it is set
 * throws.
 */
package com.vk.bridges

/**
 * The signed-in account, as the app's parts see it. The Application sets [bridge] at start.
 */
interface AuthBridge {
    fun userId(): Int

    fun isLoggedIn(): Boolean

    companion object {
        lateinit var bridge: AuthBridge

        fun instance() = bridge

        fun getInstance() = bridge
    }
}
