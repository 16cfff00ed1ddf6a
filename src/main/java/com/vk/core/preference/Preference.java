/*
 * Opens a named SharedPreferences file in private mode; the class cannot be instantiated.
 */
package com.vk.core.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preference {

    private Preference() {
    }

    public static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
