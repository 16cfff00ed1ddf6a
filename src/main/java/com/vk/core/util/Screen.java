/*
 * Screen-size helpers. dp converts with the system display density and rounds; for example, 3 at
 * density 2.75 gives round(8.25) = 8. isTablet without arguments uses the application context.
 */
package com.vk.core.util;

import android.content.Context;
import android.content.res.Resources;

public final class Screen {

    private Screen() {
    }

    public static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isTablet() {
        return isTablet(AppContextHolder.getContext());
    }

    // A tablet is a screen whose smallest side is at least 600dp.
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
