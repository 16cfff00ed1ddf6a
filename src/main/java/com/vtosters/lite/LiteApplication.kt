/*
 * Runs once per process before any activity and wires up shared objects in order.
 * AppContextHolder.context is set before the engines start, so later code that reads it, such as
 * DraftFlagFunction, finds it set.
 */
package com.vtosters.lite

import android.app.Application
import b.h.n.AppLifecycleDispatcher
import com.vk.bridges.AuthBridge
import com.vk.core.util.AppContextHolder
import com.vk.im.engine.ImConfig
import com.vk.im.engine.ImEngine
import com.vk.music.notifications.headset.HeadsetNotificationManager
import com.vk.newsfeed.Feed2049
import com.vtosters.lite.auth.AccountAuthBridge

/**
 * Sets up at process start what the app's files expect to be there.
 */
open class LiteApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The manifest's theme is the current theme that VKThemeHelper reads off this context.
        setTheme(applicationInfo.theme)
        AppContextHolder.context = this
        AppLifecycleDispatcher.registerCallbacks(this)
        AuthBridge.bridge = AccountAuthBridge
        // The IM engine gets this context, a default ImConfig and its database name.
        ImEngine.init(ImEngine(this, ImConfig(), "im.db"))
        Feed2049.init()
        HeadsetNotificationManager.init(this)
    }
}
