/*
 * A job type with an empty body here; JobCreator supplies new instances through the no-argument
 * constructor reference.
 */
package com.vk.im.engine.internal.imjobs.dialogs

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * A job type that the engine registers.
 */
class DialogNotificationChangeJob : InstantJob() {
    class JobCreator : InstantJobCreator<DialogNotificationChangeJob>(::DialogNotificationChangeJob)
}
