package com.vk.im.engine.internal.imjobs.push

import com.vk.instantjobs.InstantJob
import com.vk.instantjobs.InstantJobCreator

/**
 * Registers the device for push notifications.
 */
class RegisterDeviceForPushesJob : InstantJob() {
    class JobCreator : InstantJobCreator<RegisterDeviceForPushesJob>(::RegisterDeviceForPushesJob)
}
