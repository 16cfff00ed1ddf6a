/*
 * Provides one shared RxJava Action whose run does nothing.
 */
package com.vk.music.k

import io.reactivex.functions.Action

internal object NoOpAction : Action {
    override fun run() {
    }
}
