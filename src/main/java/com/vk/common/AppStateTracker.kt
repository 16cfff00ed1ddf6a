/*
 * A thin facade: every call reads from or forwards to AppLifecycleDispatcher, so it keeps no state
 * itself. The current activity can be null.
 */
package com.vk.common

import android.app.Activity
import b.h.n.AppLifecycleDispatcher

/**
 * Whether the app is in front, and its current activity, as [AppLifecycleDispatcher] follows them.
 */
object AppStateTracker {
    /** [listener] hears the app coming to the front (onActivityResumed) and going to the back. */
    fun addListener(listener: AppLifecycleDispatcher.Listener) = AppLifecycleDispatcher.addListener(listener)

    fun getCurrentActivity(): Activity? = AppLifecycleDispatcher.lastActivity.get()

    fun isInBackground() = !AppLifecycleDispatcher.inForeground
}
