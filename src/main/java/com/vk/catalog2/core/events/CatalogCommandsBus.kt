/*
 * Any object may be posted. A PublishSubject replays nothing, so commands sent before a part
 * subscribes are lost.
 */
package com.vk.catalog2.core.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The commands a catalog screen's parts send one another.
 */
class CatalogCommandsBus {
    private val commands = PublishSubject.create<Any>()

    fun post(command: Any) = commands.onNext(command)

    fun commands(): Observable<Any> = commands
}
