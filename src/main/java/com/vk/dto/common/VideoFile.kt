/*
 * Every field has a default, so VideoFile() is a video with id 0 that is not live.
 */
package com.vk.dto.common

/**
 * A video; [live] for a live broadcast.
 */
data class VideoFile(val ownerId: Int = 0, val id: Int = 0, private val live: Boolean = false) {
    fun isLive() = live
}
