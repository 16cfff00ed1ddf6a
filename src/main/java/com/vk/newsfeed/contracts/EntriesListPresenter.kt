/*
 * FloatingSuggestLayout hands one to its presenter; implementers expose ref read-only and take
 * RxJava disposables.
 */
package com.vk.newsfeed.contracts

import io.reactivex.disposables.Disposable

/**
 * The presenter of a list of feed entries: where the list is ([ref]) and the subscriptions that
 * end with it.
 */
interface EntriesListPresenter {
    val ref: String

    fun addDisposable(disposable: Disposable)
}
