/*
 * All parts share one eventBus. Being a PublishSubject, it hands a subscriber only the events sent
 * after it subscribed, nothing earlier.
 */
package com.vk.newsfeed.controllers

import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * What the news feed's parts share: a bus of events, each a code and its object.
 */
object NewsfeedController {
    val eventBus = EventBus()

    class EventBus {
        // toSerialized lets sendEvent run on several threads at once while subscribers still get
        // one event at a time.
        private val events = PublishSubject.create<Pair<Int, Any>>().toSerialized()
        private val handler = Handler(Looper.getMainLooper())

        fun events(): Observable<Pair<Int, Any>> = events

        /** Delivers the event now, on the calling thread. */
        fun sendEvent(code: Int, obj: Any) = events.onNext(code to obj)

        /** Delivers the event on the main thread, after what it is doing now. */
        fun post(code: Int, obj: Any) {
            handler.post { sendEvent(code, obj) }
        }
    }
}
