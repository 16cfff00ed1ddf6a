/*
 * Provides one shared RxJava Consumer that ignores each EvictingQueue of strings it receives, null
 * included.
 */
package com.vk.music.k

import com.vk.core.collections.EvictingQueue
import io.reactivex.functions.Consumer

internal object NoOpQueueConsumer : Consumer<EvictingQueue<String>> {
    override fun accept(t: EvictingQueue<String>?) {

    }
}
