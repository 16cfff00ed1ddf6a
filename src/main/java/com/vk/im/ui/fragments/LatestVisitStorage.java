/*
 * Records the latest visit time for each integer id on the elapsed-realtime clock and reports how
 * long ago that visit was. The map is static and exists only in memory, so all entries are lost
 * when the process restarts.
 */
package com.vk.im.ui.fragments;

import android.os.SystemClock;
import android.util.SparseLongArray;

public final class LatestVisitStorage {

    public static LatestVisitStorage INSTANCE = new LatestVisitStorage();
    private static final SparseLongArray visitTimes = new SparseLongArray();

    private LatestVisitStorage() {
    }

    public final void saveVisit(int id) {
        // A repeated visit overwrites the earlier time for the same id.
        visitTimes.put(id, SystemClock.elapsedRealtime());
    }

    // Milliseconds since the last saved visit, or -1 if there is none
    public final long getTimeSinceVisit(int id) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The -1 default marks an id with no visit. elapsedRealtime is never negative, so a stored
        // time cannot be mistaken for it.
        long visitTime = visitTimes.get(id, -1L);
        return visitTime >= 0 ? elapsedRealtime - visitTime : -1L;
    }
}
