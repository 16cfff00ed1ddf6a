/*
 * Returns the output's Uri only once converting has ended, reporting progress to the given
 * listener along the way.
 */
package com.vk.im.engine.j

import android.net.Uri
import com.vk.im.engine.models.camera.VideoParams

/**
 * Turns a recorded video into a story file.
 */
interface StoryConverter {
    fun convert(videoParams: VideoParams, progressListener: ProgressListener): Uri
}
