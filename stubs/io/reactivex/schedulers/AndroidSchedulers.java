package io.reactivex.schedulers;

import io.reactivex.Scheduler;

/**
 * Stand-in under the name the app imports: hands on to RxAndroid's main-thread scheduler.
 */
public final class AndroidSchedulers {

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }

    public static Scheduler a() {
        return mainThread();
    }
}
