/*
 * Holds one RxBus for video events, handed out by getInstance.
 */
package com.vk.libvideo.events

import base.utils.rx.RxBus

/**
 * The video events of the app.
 */
object VideoEventBus {
    private val bus = RxBus()

    @JvmStatic
    fun getInstance() = bus
}
