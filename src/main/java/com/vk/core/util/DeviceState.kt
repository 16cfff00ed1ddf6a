/*
 * Reads device figures on demand from the runtime and from system services of the application
 * context. Nothing is cached, so every call asks again.
 */
package com.vk.core.util

import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager

/**
 * Figures of the device the app runs on.
 */
object DeviceState {
    /** How capable the device is: the number of its processors. */
    fun interrogativeIndex(): Int = Runtime.getRuntime().availableProcessors()

    /** The current network's estimated download speed in kbps, 0 with no network. */
    fun netAvgSpeed(): Int {
        val connectivity = AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network means no speed; missing capabilities for the network give 0 as well.
        val network = connectivity.activeNetwork ?: return 0
        return connectivity.getNetworkCapabilities(network)?.linkDownstreamBandwidthKbps ?: 0
    }

    /** Whether some app plays music now. */
    fun isMusicActive() = (AppContextHolder.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isMusicActive
}
