/*
 * Estimates the soft keyboard's height as 40% of the screen height in pixels, rounded; for
 * example, 2340 px gives 936. The shared INSTANCE serves every caller, and the form without
 * arguments uses the application context.
 */
package com.vk.core.vc;

import android.content.Context;

import com.vk.core.util.AppContextHolder;

/**
 * The soft keyboard's height.
 */
public final class KeyboardController {
    public static final KeyboardController INSTANCE = new KeyboardController();

    private KeyboardController() {
    }

    /** The keyboard takes at most this share of the screen's height. */
    public int getKeyboardHeight(Context context) {
        return Math.round(context.getResources().getDisplayMetrics().heightPixels * 0.4f);
    }

    /** The keyboard height for the application's context. */
    public int getKeyboardHeight() {
        return getKeyboardHeight(AppContextHolder.getContext());
    }
}
