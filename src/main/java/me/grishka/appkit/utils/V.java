/*
 * Converts dp to pixels with the system display density, rounded: at density 2.5, 10 dp gives 25.
 */
package me.grishka.appkit.utils;

import android.content.res.Resources;

/**
 * View helpers.
 */
public final class V {

    private V() {
    }

    /** Density-independent pixels in pixels. */
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
