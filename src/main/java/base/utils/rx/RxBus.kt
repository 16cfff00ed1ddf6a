/*
 * A process-wide bus where post pushes any object into one shared subject and observe filters that
 * stream by class.
 */
package base.utils.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * An event bus: what is posted reaches every observer of its class.
 */
class RxBus {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    /**
     * ofType also passes instances of subclasses, and a PublishSubject replays nothing, so events
     * posted before subscribing are missed.
     */
    fun <T> observe(type: Class<T>): Observable<T> = subject.ofType(type)

    companion object {
        private val instance = RxBus()

        fun instance() = instance
    }
}
