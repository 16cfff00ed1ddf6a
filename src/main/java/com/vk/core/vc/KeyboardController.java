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

    /**
     * Kotlin's default-argument form: with bit 0 of the mask the context takes its default, the
     * application's.
     */
    public static int getKeyboardHeight$default(KeyboardController controller, Context context, int mask, Object marker) {
        return controller.getKeyboardHeight((mask & 1) != 0 ? AppContextHolder.getContext() : context);
    }
}
