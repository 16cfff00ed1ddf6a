/*
 * Runs the headset manager's check for a requested suggestion whenever any activity pauses.
 */
package com.vk.music.notifications.headset.listeners

import android.app.Activity
import b.h.n.ActivityLifecycleListenerAdapter
import com.vk.music.notifications.headset.HeadsetNotificationManager

/**
 * At every activity pause, shows a suggestion asked for while the app was in the back.
 */
class HeadsetActivityPausedListener : ActivityLifecycleListenerAdapter() {
    override fun onActivityPaused(activity: Activity) = HeadsetNotificationManager.checkRequestedNotification()
}
