/*
 * Exposes one shared instance through INSTANCE; the private constructor stops others being made.
 */
package com.vk.im.engine.reporters;

import kotlin.collections.CollectionsKt;

public final class AppearanceReporter {
    public static AppearanceReporter INSTANCE = new AppearanceReporter();

    static {
        CollectionsKt.listOf("StatlogTracker");
    }

    private AppearanceReporter() {
    }
}
