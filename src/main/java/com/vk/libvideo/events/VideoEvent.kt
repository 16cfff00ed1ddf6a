package com.vk.libvideo.events

import com.vk.dto.common.VideoFile

/**
 * A video changed.
 */
class VideoEvent(val video: VideoFile)
