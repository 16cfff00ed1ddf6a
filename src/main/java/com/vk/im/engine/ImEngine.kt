package com.vk.im.engine

import android.content.Context
import com.vk.im.engine.internal.BaseImEngineCmd
import com.vk.im.engine.internal.storage.ImStorage
import com.vk.im.engine.internal.upload.UploadManager

/**
 * The messenger engine: its storage (a database file named [dbName], or in memory when null) and
 * the commands run against it.
 */
open class ImEngine(context: Context, dbName: String?) : ImEnvironment {
    private val storage = ImStorage(context, dbName)
    private val uploadManager = UploadManager()

    override fun getStorage() = storage

    override fun getUploadManager() = uploadManager

    override fun <V> submitCommandDirect(caller: Any?, cmd: BaseImEngineCmd<V>): V = cmd.execute(this)
}
