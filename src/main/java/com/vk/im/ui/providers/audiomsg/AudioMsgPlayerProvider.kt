/*
 * Holds the app's single voice-message player.
 */
package com.vk.im.ui.providers.audiomsg

import com.vk.audiomsg.player.AudioMsgPlayer
import com.vk.core.util.AppContextHolder

/**
 * The app's voice message player, with its plugins attached.
 */
object AudioMsgPlayerProvider {
    /**
     * Built on first access with the stats plugin before the toast plugin; the toast plugin gets
     * the app context.
     */
    val player by lazy { AudioMsgPlayer(listOf(SendPlayerStatsPlugin(), ShowToastOnTrackErrorPlugin(AppContextHolder.context))) }
}
