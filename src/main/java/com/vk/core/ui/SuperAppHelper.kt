/*
 * Reads a boolean flag from the default SharedPreferences through the application context; it is
 * false until written, and AppContextHolder.context must be set first.
 */
package com.vk.core.ui

import android.preference.PreferenceManager
import com.vk.core.util.AppContextHolder

/**
 * The super app screen: an app setting kept in the default preferences.
 */
object SuperAppHelper {
    const val KEY_ENABLED = "super_app_enabled"

    fun isEnabled(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context).getBoolean(KEY_ENABLED, false)
}
