/*
 * When no video is given, a VideoFile is built from ownerId; equality compares both ownerId and
 * video.
 */
package com.vk.im.engine.models.attaches

import com.vk.dto.common.VideoFile

data class AttachVideo(val ownerId: Int, private val video: VideoFile = VideoFile(ownerId)) : Attach {
    fun getVideo() = video
}
