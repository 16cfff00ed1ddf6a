/*
 * Decides when to show or hide the in-app music suggestion as a headset connects or disconnects.
 * The receivers and listeners registered in init report changes to onHeadsetStateChanged. It
 * checks login, a preference, a blocker counter, the current activity and the player state. If the
 * app is in the background when a headset connects, it saves a timestamp in preferences instead of
 * showing anything. checkRequestedNotification reads that timestamp and shows the notification if
 * fewer than TIME_DIFF milliseconds have passed.
 */
package com.vk.music.notifications.headset

import android.app.Activity
import android.app.Application
import com.vk.bridges.AuthBridge
import com.vk.common.AppStateTracker
import com.vk.core.preference.Preference
import com.vk.core.util.AppContextHolder
import com.vk.core.util.DeviceState
import com.vk.music.common.HeadsetConnectionStateChangedListener
import com.vk.music.common.Music
import com.vk.music.logger.MusicLogger
import com.vk.music.notifications.headset.listeners.HeadsetActivityPausedListener
import com.vk.music.notifications.headset.listeners.HeadsetAppResumedListener
import com.vk.music.notifications.headset.listeners.HeadsetBluetoothConnectionChangedReceiver
import com.vk.music.notifications.headset.listeners.HeadsetWiredConnectedReceiver
import com.vk.music.notifications.inapp.InAppNotificationManager
import com.vk.music.player.PlayState
import com.vk.stories.CreateStoryActivity
import com.vk.video.VideoActivity
import com.vtosters.lite.live.LivePlayerActivity

/*
* Shows the music suggestion notification when a headset is connected and no music is playing
* */
object HeadsetNotificationManager : HeadsetConnectionStateChangedListener {
    private const val PREFS_KEY = "__KEY_LAST_INSERTED_TIME__"
    /**
     * Connect events within this many milliseconds of startTime are dropped, not deferred.
     */
    private const val MIN_STARTUP_TIME = 3000L
    private const val KEY_SHOW= "showMusicSuggestNotification"
    private const val TAG = "HSNMan"
    private const val TIME_DIFF = 10000
    /**
     * Set when this object is first touched, not when the process starts.
     */
    private val startTime = System.currentTimeMillis()
    private val prefsLazy = lazy { Preference.prefs(AppContextHolder.context, "vk_music") }
    private val playerModelLazy =  lazy { Music.MusicProvider.getPlayerComponent().getPlayerModel() }

    private val playerModel by playerModelLazy
    private val prefs by prefsLazy
    /**
     * Any non-zero value suppresses the notification, so addBlocker and removeBlocker must be
     * paired. A negative count also blocks.
     */
    private var blockerCount = 0

    @JvmStatic
    fun init(application: Application) {
        HeadsetWiredConnectedReceiver(this).register(application)
        HeadsetBluetoothConnectionChangedReceiver(this).register(application)
        application.registerActivityLifecycleCallbacks(HeadsetActivityPausedListener())
        AppStateTracker.addListener(HeadsetAppResumedListener())
    }

    @JvmStatic
    fun addBlocker() {
        blockerCount++
    }

    @JvmStatic
    fun removeBlocker() {
        blockerCount--
    }

    override fun onHeadsetStateChanged(connected: Boolean) {
        val isPlayingMusic = isPlayingMusic()
        val isLoggedIn = AuthBridge.getInstance().isLoggedIn()
        // Also blocked while the current activity is one of three player screens.
        val isBlocked = blockerCount != 0 || isPlayerScreen(AppStateTracker.getCurrentActivity())
        val isEnabled = prefs.getBoolean(KEY_SHOW, true) // this pref should be enabled by default!
        MusicLogger.d(
            TAG,
            "onHeadsetStateChanged",
            "isLoggedIn:", isLoggedIn,
            "isBlocked:", isBlocked,
            "isEnabled:", isEnabled,
            "isPlaying: ", isPlayingMusic,
            "isConnected: ", connected
        )
        // This gate also covers disconnects. If music is playing or the manager is blocked, a
        // disconnect neither hides the notification nor clears the saved timestamp.
        if (isLoggedIn && isEnabled && !isBlocked && !isPlayingMusic) {
            // App is in background: remember the request time instead of showing the notification now
            if (connected && AppStateTracker.isInBackground()) {
                saveLastInsertedTime()
            } else if (connected) {
                // For example, a connect 2500 ms after startTime gives true. Nothing is shown and
                // no timestamp is saved.
                val isAppStarting = (System.currentTimeMillis() - startTime) <= MIN_STARTUP_TIME
                if (!isAppStarting) {
                    clearLastInsertedTime()
                    showNotification()
                }
            } else {
                clearLastInsertedTime()
                hideNotification()
            }
        }
    }

    /**
     * Compares exact classes, so subclasses do not match. A null activity yields false.
     */
    private fun isPlayerScreen(activity: Activity?): Boolean {
        val clazz = activity?.javaClass
        return clazz === LivePlayerActivity::class.java
                || clazz === CreateStoryActivity::class.java
                || clazz === VideoActivity::class.java
    }

    @JvmStatic
    fun showNotification() {
        MusicLogger.d(TAG, "show headset notification")
        InAppNotificationManager.show(SuggestMusicNotification())
    }

    @JvmStatic
    fun hideNotification() {
        MusicLogger.d(TAG, "hide headset notification")
        InAppNotificationManager.hide(SuggestMusicNotification::class.java)
    }

    fun checkRequestedNotification() {
        val isPlayingMusic = isPlayingMusic()
        // For example, a save at time T followed by a check at T+9000 gives 9000 < 10000, so the
        // notification shows. At T+12000 it does not. A cleared value of 0 always gives false.
        val isNotificationRequestedInBg =
            System.currentTimeMillis() - prefs.getLong(PREFS_KEY, 0L) < TIME_DIFF
        MusicLogger.d(
            TAG,
            "isNotificationRequestedInBg:",
            isNotificationRequestedInBg,
            "isPlayingMusic:",
            isPlayingMusic
        )
        if (isNotificationRequestedInBg) {
            // Cleared even when music is playing, so an old request cannot fire on a later check.
            clearLastInsertedTime()
            if (!isPlayingMusic) {
                showNotification()
            }
        }
    }

    private fun isPlayingMusic(): Boolean {
        // A paused player counts as playing, and so does other audio that DeviceState reports as
        // active.
        return playerModel.getPlayState().isPlaying() || playerModel.getPlayState() == PlayState.PAUSED || DeviceState.isMusicActive()
    }

    private fun saveLastInsertedTime() {
        prefs.edit().putLong(PREFS_KEY, System.currentTimeMillis()).apply()
    }

    private fun clearLastInsertedTime() {
        // Stores 0 rather than removing the key; this reads the same as the default.
        prefs.edit().putLong(PREFS_KEY, 0).apply()
    }
}
