package com.vk.im.engine.internal.imjobs.dialogs

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Changes a dialog's notification settings on the server.
 */
class DialogNotificationChangeJob : InstantJob() {
    class JobCreator : InstantJobCreator<DialogNotificationChangeJob>(::DialogNotificationChangeJob)
}
