/*
 * Answers auth queries from VKAccountManager's current account: its uid, and whether it is
 * authorized.
 */
package com.vtosters.lite.auth

import com.vk.bridges.AuthBridge

/**
 * The [AuthBridge] over the current account.
 */
object AccountAuthBridge : AuthBridge {
    override fun userId() = VKAccountManager.getCurrent().uid

    override fun isLoggedIn() = VKAccountManager.getCurrent().isAuthorized
}
