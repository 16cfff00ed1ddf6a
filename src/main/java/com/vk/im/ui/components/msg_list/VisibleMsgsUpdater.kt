/*
 * Batches synced user messages reported as visible and sends them to the engine as one notify
 * command at a time. enqueueMsgs feeds msgSubject, whose messages are held until visibilitySubject
 * fires, then regrouped into two-second windows, deduplicated and submitted. When a request ends,
 * doFinally fires visibilitySubject again to release the next held group. pendingDisposable is
 * shared between the pipeline and enqueueMsgs, so a caller only triggers a release when no request
 * is in flight.
 */
package com.vk.im.ui.components.msg_list

import android.util.ArrayMap
import com.vk.core.util.RxUtil
import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.etc.NotifyContentVisibleViaBgCmd
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.MsgFromUser
import com.vk.im.ui.utils.addTo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

// Collects visible messages and notifies the engine about them in batches
class VisibleMsgsUpdater(val engine: ImEngine, disposables: CompositeDisposable) {
    private val msgSubject = PublishSubject.create<Msg>()
    private val visibilitySubject = PublishSubject.create<Boolean>()
    /**
     * Non-null only while a notify request is in flight: set on subscribe, so before the request
     * can complete and clear it.
     */
    @Volatile
    private var pendingDisposable: Disposable? = null

    init {
        // Messages arriving while a request is pending wait in the first buffer; the timed buffer
        // emits empty lists when nothing arrives, and those are filtered out.
        msgSubject
                .filter(UserMsgPredicate)
                .buffer(visibilitySubject)
                .concatMap(ListToObservable)
                .buffer(2L, TimeUnit.SECONDS)
                .filter(NonEmptyListPredicate)
                .subscribe { msgs ->
                    // Filter duplicates
                    val map = ArrayMap<Any, Msg>()
                    for (it in msgs) {
                        // A later message with the same uniqueKey replaces the earlier one, so
                        // three entries with two distinct keys yield two messages.
                        map[it.uniqueKey] = it
                    }
                    val list = map.values
                    engine.submitSingleAsync(this, NotifyContentVisibleViaBgCmd(msgs = list))
                            .ignoreElement()
                            .doOnSubscribe { pendingDisposable = it }
                            .doFinally(Action {
                                // Cleared before re-triggering, so an enqueueMsgs call after
                                // completion can release held messages itself.
                                pendingDisposable = null
                                // запускаем следующую порцию
                                visibilitySubject.onNext(true)
                            })
                            .subscribe(RxUtil.emptyAction(), RxUtil.onError())
                }.addTo(disposables)
    }

    fun enqueueMsgs(msgs: Collection<Msg>) {
        for (msg in msgs) {
            msgSubject.onNext(msg)
        }
        if (pendingDisposable == null) {
            // триггерим публикацию списка, т.к. нет активного запроса
            visibilitySubject.onNext(true)
        }
    }

    private object UserMsgPredicate : Predicate<Msg> {
        @Throws(Exception::class)
        override fun test(msg: Msg): Boolean {
            // Only messages that are both synced and from a user pass; all others are dropped
            // before buffering.
            return (msg.isSynced
                    && (msg is MsgFromUser))
        }
    }

    private object ListToObservable : Function<List<Msg>, ObservableSource<out Msg>> {
        @Throws(Exception::class)
        override fun apply(list: List<Msg>): Observable<Msg> {
            return Observable.fromIterable(list)
        }
    }

    private object NonEmptyListPredicate : Predicate<List<Msg>> {
        @Throws(Exception::class)
        override fun test(list: List<Msg>): Boolean {
            return !list.isEmpty()
        }
    }
}
