/*
 * Reads two boolean switches from the app's default SharedPreferences through the application
 * context. Each switch is false until something writes true under its key. AppContextHolder must
 * hold a context before either method is called.
 */
package com.vk.core.ui.themes;

import android.preference.PreferenceManager;

import com.vk.core.util.AppContextHolder;

/**
 * The new ("milkshake") interface: an app setting kept in the default preferences.
 */
public final class MilkshakeHelper {
    public static final String KEY_ENABLED = "milkshake_enabled";
    public static final String KEY_NOTIFICATIONS_TAB = "milkshake_notifications_tab";

    private MilkshakeHelper() {
    }

    public static boolean isEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getBoolean(KEY_ENABLED, false);
    }

    public static boolean hasNotificationsTab() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                .getBoolean(KEY_NOTIFICATIONS_TAB, false);
    }
}
