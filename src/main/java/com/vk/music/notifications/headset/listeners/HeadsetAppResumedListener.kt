/*
 * Calls the headset manager's check for a requested suggestion each time onActivityResumed is
 * delivered.
 */
package com.vk.music.notifications.headset.listeners

import android.app.Activity
import b.h.n.AppLifecycleDispatcher
import com.vk.music.notifications.headset.HeadsetNotificationManager

/**
 * When the app comes to the front, shows a suggestion asked for while it was in the back.
 */
class HeadsetAppResumedListener : AppLifecycleDispatcher.Listener() {
    override fun onActivityResumed(activity: Activity) = HeadsetNotificationManager.checkRequestedNotification()
}
