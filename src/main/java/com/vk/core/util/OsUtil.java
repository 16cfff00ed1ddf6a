/*
 * Checks the Android version against Build.VERSION.SDK_INT, which does not change while the app
 * runs.
 */
package com.vk.core.util;

import android.os.Build;

public final class OsUtil {

    private OsUtil() {
    }

    // Dark status bar icons (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) came with API 23.
    public static boolean supportsLightStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
