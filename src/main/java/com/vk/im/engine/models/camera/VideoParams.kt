package com.vk.im.engine.models.camera

import android.net.Uri

/**
 * A video the camera recorded.
 */
data class VideoParams(val uri: Uri)
