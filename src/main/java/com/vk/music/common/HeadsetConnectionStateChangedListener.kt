/*
 * Receives true when a headset connects and false when it disconnects.
 */
package com.vk.music.common

interface HeadsetConnectionStateChangedListener {
    fun onHeadsetStateChanged(connected: Boolean)
}
