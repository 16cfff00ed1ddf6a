/*
 * Resolves theme attributes against the theme of the application context. resolveColor returns the
 * raw data of the resolved value, which is a colour only for colour attributes. isLightTheme holds
 * only when the theme defines isLightTheme as nonzero, so a theme without that attribute counts as
 * dark.
 */
package com.vk.core.ui.themes;

import android.util.TypedValue;

import com.vk.core.util.AppContextHolder;

/**
 * Reads the current theme: the theme of {@link AppContextHolder#getContext()}.
 */
public final class VKThemeHelper {

    private VKThemeHelper() {
    }

    public static int resolveColor(int attr) {
        TypedValue value = new TypedValue();
        AppContextHolder.getContext().getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static boolean isLightTheme() {
        TypedValue value = new TypedValue();
        return AppContextHolder.getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true)
                && value.data != 0;
    }

    public static boolean isDarkTheme() {
        return !isLightTheme();
    }
}
