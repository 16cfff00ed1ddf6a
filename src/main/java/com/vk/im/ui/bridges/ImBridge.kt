package com.vk.im.ui.bridges

/**
 * What the messenger asks of the app around it.
 */
interface ImBridge {
    /** Whether the account may not use restricted dialogs. */
    fun isRestricted(): Boolean
}
