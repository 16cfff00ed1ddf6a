/*
 * Subclasses build their view for the given activity, and the manager attaches it.
 */
package com.vk.music.notifications.inapp

import android.app.Activity
import android.view.View

/**
 * A notification shown inside the app, over the current activity.
 */
abstract class InAppNotification {
    abstract fun createView(activity: Activity): View
}
