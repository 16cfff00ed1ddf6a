/*
 * Provides one shared RxJava Action whose run returns without any effect.
 */
package com.vk.music.k

import io.reactivex.functions.Action

internal object NoOpCompleteAction : Action {
    override fun run() {
    }
}
