/*
 * Reports, through the environment's configured tracker, how many messages storage holds, as one
 * event named CRUCIAL.IM.MSG_COUNT with a count parameter and log type ONCE_PER_DAY.
 */
package com.vk.im.engine.reporters;

import com.vk.im.engine.ImEnvironment;
import com.vk.metrics.eventtracking.Event;
import com.vk.metrics.eventtracking.Tracker;

public final class StartupReporter {
    public static StartupReporter INSTANCE = new StartupReporter();

    private StartupReporter() {
    }

    public final void trackMessageCount(ImEnvironment env) {
        int count;
        Tracker tracker = env.getConfig().getTracker();
        // Read at call time, so each call sends the count current then.
        count = env.getStorage().getMessages().getCount();

        Event.Builder builder = Event.Companion.builder();
        builder.setName("CRUCIAL.IM.MSG_COUNT");
        builder.addParam("count", count);
        builder.setLogType(Event.LogType.ONCE_PER_DAY);
        tracker.track(builder.build());
    }
}
