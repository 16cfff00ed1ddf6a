package com.vk.music.common

import base.utils.rx.RxBus

/**
 * The music part of the app: its event bus.
 */
object Music {
    val eventBus = RxBus()

    fun sendEvent(event: Any) = eventBus.post(event)
}
