/*
 * Carries out the headset music suggestion's choices. Each choice logs a statlog event, then plays
 * the user's tracks, stops the shared player, or opens the music or settings screen. The owner id
 * is taken when the model is built, and the player model is the shared one. The two playback
 * choices fetch up to 200 tracks and open My Music instead when the list comes back empty. Request
 * failures are only logged.
 */
package com.vk.music.notifications.headset

import analytics.statlog.trackers.Trackers
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle

import com.vk.api.audio.AudioGet
import com.vk.core.fragments.FragmentImpl
import com.vk.core.util.toActivity
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.VkTracker
import com.vk.music.common.Music
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.music.fragment.MusicFragment
import com.vk.music.logger.MusicLogger
import com.vk.navigation.NavigationDelegateProvider
import com.vk.navigation.Navigator
import com.vtosters.lite.auth.VKAccountManager
import com.vtosters.lite.fragments.SettingsGeneralFragment

class SuggestPlayMusicNotificationModel {
    companion object {
        /** Reports what the user did with the headset music suggestion. */
        fun logEvent(name: String) = VkTracker.track(Event.builder().apply {
            append("headset_music_suggestion")
            append("action", name)
            append(Trackers.STATLOG_LOG)
        }.build())
    }

    /**
     * Every playback started here carries the headset suggestion source.
     */
    private val launchContext = MusicPlaybackLaunchContext.HEADSET_SUGGESTION
    /**
     * This is the same player model as MusicProvider.INSTANCE's, so stop and play act on the
     * app-wide player.
     */
    private val playerModel = Music.MusicProvider.getPlayerComponent().getPlayerModel()
    /**
     * Read once when the model is built; later requests keep using this uid.
     */
    private val ownerId = VKAccountManager.getCurrent().getUid()

    private fun getCurrentFragment(context: Context): FragmentImpl? {
        // Returns null if the context does not resolve to a NavigationDelegateProvider, so the
        // open checks below then always navigate.
        val activity = context.toActivity() as? NavigationDelegateProvider
        val fragmentManager = activity?.getNavigationDelegate()
        return fragmentManager?.getCurrentFragment()
    }

    fun logDismissed() {
        // Only logs; the notification itself is hidden by SuggestMusicNotification's click
        // handler.
        SuggestPlayMusicNotificationModel.logEvent("dismissed")
    }

    fun openMyMusic(context: Context) {
        // Avoids stacking a second MusicFragment; the event is logged only when a screen actually
        // opens.
        if (getCurrentFragment(context) !is MusicFragment) {
            // The screen opens before the event is logged, while openSettings logs first. In both,
            // nothing is logged when the screen is already the current one.
            MusicFragment.Builder().open(context)
            SuggestPlayMusicNotificationModel.logEvent("my_music_open")
        }
    }

    fun stopPlayback() {
        // Stops playback without logging an event.
        playerModel.stop()
    }

    fun openSettings(context: Context) {
        // Skipped when SettingsGeneralFragment is already the current fragment.
        if (getCurrentFragment(context) !is SettingsGeneralFragment) {
            SuggestPlayMusicNotificationModel.logEvent("settings_open")
            val bundle = Bundle()
            // Same key as KEY_SHOW in HeadsetNotificationManager, so the toggle that disables this
            // notification is highlighted.
            bundle.putString("pref_to_highlight", "showMusicSuggestNotification")
            Navigator(SettingsGeneralFragment::class.java, bundle).open(context)
        }
    }

    /**
     * The returned subscription is not kept, so it cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    fun playAll(context: Context) {
        // Logged at the click, before the request, so requests that fail are counted too.
        SuggestPlayMusicNotificationModel.logEvent("play_all_clicked")
        val request = AudioGet(ownerId)
        // Starts at the first track of the library.
        request.setOffset(0)
        // Only the first 200 tracks are fetched and queued.
        request.setCount(200)
        request.forPlayback()
        request.toUiObservable()
            .subscribe({
                   // Logs the number of tracks received, for example "HSNMan playAll: 0" for an
                   // empty library.
                   MusicLogger.log("HSNMan", "playAll:", it.size)
                    // An empty library falls back to the My Music screen instead of starting
                    // playback.
                    if (it.isNotEmpty()) {
                        playerModel.play(null, it, launchContext)
                    } else {
                        // This open is itself skipped when the music screen is already the current
                        // one.
                        openMyMusic(context)
                    }
               }, {
                   // Only logged: the user is not told and nothing is played.
                   MusicLogger.logError(it)
               })
    }

    @SuppressLint("CheckResult")
    fun shuffle(context: Context) {
        SuggestPlayMusicNotificationModel.logEvent("shuffle_clicked")
        val request = AudioGet(ownerId)
        request.setOffset(0)
        // The same 200-track limit as playAll.
        request.setCount(200)
        request.forPlayback()
        // Shuffling is requested from the server side of the request; the result is played in the
        // order received.
        request.shuffle()
        request.toUiObservable()
            .subscribe({
                   MusicLogger.log("HSNMan", "shuffle:", it.size)
                   if (it.isNotEmpty()) {
                       playerModel.play(null, it, launchContext)
                   } else {
                       // The same empty-list fallback as playAll.
                       openMyMusic(context)
                   }
               }, {
                   MusicLogger.logError(it)
               })
    }
}
