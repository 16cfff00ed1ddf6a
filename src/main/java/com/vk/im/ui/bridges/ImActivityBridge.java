/*
 * Declares the calls the messenger UI uses to prepare intents, launch its main screen and wrap a
 * context in a theme style. HOLDER exposes one holder object whose getMainActivity returns a
 * single fixed component name, built once when the holder class loads.
 */
package com.vk.im.ui.bridges;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.StyleRes;

public interface ImActivityBridge {
    public static final MainActivityHolder HOLDER = MainActivityHolder.INSTANCE;

    public static final class MainActivityHolder {
        private static final ComponentName mainActivity = new ComponentName("com.vk.im", "com.vk.im.ui.MainActivity");

        static {
            new ComponentName("com.vtosters.lite", "com.vkontakte.android.MainActivity");
        }

        /**
         * HOLDER on the interface reads this field when the interface initializes, so both refer
         * to the same object.
         */
        static MainActivityHolder INSTANCE = new MainActivityHolder();

        private MainActivityHolder() {
        }

        public final ComponentName getMainActivity() {
            return mainActivity;
        }
    }

    Intent prepareIntent(Intent intent, Context context);

    Intent prepareIntentWithFlag(Intent intent, Context context, boolean flag);

    void launch(Context context);

    Context applyTheme(Context context, @StyleRes int themeRes);
}
