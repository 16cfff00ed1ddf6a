/*
 * A bare InstantJob type; its JobCreator lets the job manager create instances through the
 * no-argument constructor.
 */
package com.vk.im.engine.internal.imjobs.push

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * A job type that the engine registers.
 */
class RegisterDeviceForPushesJob : InstantJob() {
    class JobCreator : InstantJobCreator<RegisterDeviceForPushesJob>(::RegisterDeviceForPushesJob)
}
