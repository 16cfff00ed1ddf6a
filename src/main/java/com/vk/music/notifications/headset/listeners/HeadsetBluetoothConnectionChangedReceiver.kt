/*
 * Listens for Bluetooth headset connection broadcasts and turns the new state into a connected or
 * disconnected call on the listener.
 */
package com.vk.music.notifications.headset.listeners

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.vk.music.common.HeadsetConnectionStateChangedListener

/**
 * Hears a Bluetooth headset connected or disconnected; the states in between are passed over.
 */
class HeadsetBluetoothConnectionChangedReceiver(private val listener: HeadsetConnectionStateChangedListener) : BroadcastReceiver() {
    /**
     * Registers for ACTION_CONNECTION_STATE_CHANGED only and returns whatever registerReceiver
     * returns.
     */
    fun register(context: Context) = context.registerReceiver(this, IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED))

    override fun onReceive(context: Context, intent: Intent) {
        // A missing state extra counts as disconnected and reports false. STATE_CONNECTING and
        // STATE_DISCONNECTING match no branch and report nothing. A repeated state is reported
        // again.
        when (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)) {
            BluetoothProfile.STATE_CONNECTED -> listener.onHeadsetStateChanged(true)
            BluetoothProfile.STATE_DISCONNECTED -> listener.onHeadsetStateChanged(false)
        }
    }
}
