/*
 * Turns wired headset plug broadcasts into connected or disconnected calls on the listener.
 */
package com.vk.music.notifications.headset.listeners

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.vk.music.common.HeadsetConnectionStateChangedListener

/**
 * Hears a wired headset plugged in (state 1) or out.
 */
class HeadsetWiredConnectedReceiver(private val listener: HeadsetConnectionStateChangedListener) : BroadcastReceiver() {
    fun register(context: Context) = context.registerReceiver(this, IntentFilter(Intent.ACTION_HEADSET_PLUG))

    /**
     * Only state 1 means connected; any other value, including a missing extra read as 0, reports
     * false.
     */
    override fun onReceive(context: Context, intent: Intent) = listener.onHeadsetStateChanged(intent.getIntExtra("state", 0) == 1)
}
