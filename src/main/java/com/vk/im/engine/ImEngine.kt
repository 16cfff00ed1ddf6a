/*
 * Builds one storage, upload manager and job manager per engine when it is constructed, and hands
 * the engine itself to every command as its ImEnvironment. Commands run either at once on the
 * caller's thread or lazily inside a Single, and submitCommand sends that Single to the background
 * scheduler. A static holder keeps the process's engine once init has run.
 */
package com.vk.im.engine

import android.content.Context
import com.vk.im.engine.internal.BaseImEngineCmd
import com.vk.im.engine.internal.imjobs.ImJobsHelper
import com.vk.im.engine.internal.storage.ImStorage
import com.vk.im.engine.internal.upload.UploadManager
import com.vk.im.engine.concurrent.ImExecutors
import com.vk.instantjobs.InstantJobManager
import io.reactivex.Single

/**
 * The messenger engine: its config, its storage (a database file named [dbName], or in memory
 * when null), its job manager with the engine's jobs registered, and the commands run against it.
 * The Application sets up the process's engine.
 */
open class ImEngine(context: Context, private val config: ImConfig, dbName: String?) : ImEnvironment {
    private val storage = ImStorage(context, dbName)
    private val uploadManager = UploadManager()
    /**
     * Job types are registered before the manager can be reached through getJobManager, so no
     * command ever sees a manager without them.
     */
    private val jobManager = InstantJobManager().also { ImJobsHelper.INSTANCE.registerJobs(it) }

    override fun getConfig() = config

    override fun getStorage() = storage

    override fun getUploadManager() = uploadManager

    override fun getJobManager() = jobManager

    override fun <V> submitCommandDirect(caller: Any?, cmd: BaseImEngineCmd<V>): V = cmd.execute(this)

    /** Runs [cmd] on behalf of [caller] when subscribed, on the subscriber's scheduler. */
    fun <V : Any> submitSingle(caller: Any?, cmd: BaseImEngineCmd<V>): Single<V> = Single.fromCallable { cmd.execute(this) }

    /** Runs [cmd] on behalf of [caller] on the engine's background scheduler when subscribed. */
    fun <V : Any> submitSingleAsync(caller: Any?, cmd: BaseImEngineCmd<V>): Single<V> =
        submitSingle(caller, cmd).subscribeOn(ImExecutors.backgroundScheduler())

    /**
     * Nothing runs until something subscribes, and each subscription executes cmd again.
     */
    fun <V : Any> submitCommand(caller: Any?, cmd: BaseImEngineCmd<V>): Single<V> = submitSingleAsync(caller, cmd)

    companion object {
        // Because this is lateinit, calling getInstance before init throws
        // UninitializedPropertyAccessException, and a second init replaces the stored engine.
        private lateinit var instance: ImEngine

        @JvmStatic
        fun init(engine: ImEngine) {
            instance = engine
        }

        @JvmStatic
        fun getInstance() = instance
    }
}
