/*
 * Lets a command reach the engine's config, storage, upload manager and job manager, and run a
 * nested command synchronously with the same environment. ImEngine implements it by returning its
 * own fields.
 */
package com.vk.im.engine

import com.vk.im.engine.internal.BaseImEngineCmd
import com.vk.im.engine.internal.storage.ImStorage
import com.vk.im.engine.internal.upload.UploadManager
import com.vk.instantjobs.InstantJobManager

/**
 * What the engine's commands run with.
 */
interface ImEnvironment {
    fun getConfig(): ImConfig

    fun getStorage(): ImStorage

    fun getUploadManager(): UploadManager

    fun getJobManager(): InstantJobManager

    /** Runs [cmd] at once on the calling thread, on behalf of [caller]. */
    fun <V> submitCommandDirect(caller: Any?, cmd: BaseImEngineCmd<V>): V
}
