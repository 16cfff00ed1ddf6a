/*
 * Keeps the shown notification and its view: show replaces both, and hide and removeView clear
 * them.
 */
package com.vk.music.notifications.inapp

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.vk.common.AppStateTracker

/**
 * Shows one in-app notification at a time at the bottom of the current activity.
 */
object InAppNotificationManager {
    private var shown: InAppNotification? = null

    private var view: View? = null

    fun show(notification: InAppNotification) {
        // With no current activity, the request is dropped and the old notification stays.
        val activity = AppStateTracker.getCurrentActivity() ?: return
        // Removes the old notification first, so at most one is ever attached.
        removeView()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        view = notification.createView(activity).also {
            // Full width, wrapped height, pinned to the bottom of the content frame.
            content.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
        shown = notification
    }

    /** Removes the notification shown, if it is of [type]. */
    fun hide(type: Class<out InAppNotification>) {
        // isInstance is false for null, so nothing happens when no notification is shown;
        // subclasses of type match too.
        if (type.isInstance(shown)) removeView()
    }

    private fun removeView() {
        // The view is detached from whatever parent holds it, even if that activity is no longer
        // current.
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
        shown = null
    }
}
