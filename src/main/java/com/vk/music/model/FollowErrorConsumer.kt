/*
 * Error hook for follow requests: hands the throwable to MusicLogger.errorApiResult.
 */
package com.vk.music.model

import com.vk.music.logger.MusicLogger

import io.reactivex.functions.Consumer

internal object FollowErrorConsumer : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        MusicLogger.errorApiResult(it)
    }
}
