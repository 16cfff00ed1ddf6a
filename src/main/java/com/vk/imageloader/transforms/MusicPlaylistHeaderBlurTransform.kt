/*
 * Blur transform whose background colour can be changed after construction. The colour passed in
 * goes to BlurTransform, and backgroundColor reads and writes the inherited color, so the two
 * always agree. emptyColor is only stored here.
 */
package com.vk.imageloader.transforms

import com.vk.core.images.transform.BlurTransform

/**
 * Turns a playlist cover into the header's background: blurred ([radius] px) over
 * [backgroundColor]; [emptyColor] is the colour shown while there is no cover.
 */
class MusicPlaylistHeaderBlurTransform(radius: Int, backgroundColor: Int, var emptyColor: Int) : BlurTransform(radius, backgroundColor) {
    var backgroundColor: Int
        get() = color
        set(value) {
            color = value
        }
}
