package com.vk.im.engine.internal.upload

import com.vk.im.engine.models.attaches.Attach
import java.util.concurrent.FutureTask

/**
 * An upload started by an [AttachUploader]: the uploaded [attach] and the [task] that completes it.
 */
class Uploader(val attach: Attach, val task: FutureTask<Unit>)
