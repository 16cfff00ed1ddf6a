package com.vk.im.ui.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Hands this to [disposables], disposed with them. */
fun Disposable.addTo(disposables: CompositeDisposable): Disposable = apply { disposables.add(this) }
