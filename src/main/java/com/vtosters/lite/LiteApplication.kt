package com.vtosters.lite

import android.app.Application
import b.h.n.AppLifecycleDispatcher
import com.vk.core.util.AppContextHolder
import com.vk.newsfeed.Feed2049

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
        Feed2049.init()
    }
}
