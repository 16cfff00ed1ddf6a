/*
 * Provides one shared RxJava Function that turns an EvictingQueue of strings into a List.
 */
package com.vk.music.k

import com.vk.core.collections.EvictingQueue
import io.reactivex.functions.Function

internal object QueueToListFunction : Function<
        EvictingQueue<String>,
        List<String>> {
    override fun apply(t: EvictingQueue<String>): List<String> {
        // Elements come out in the queue's iteration order.
        return t.toList()
    }
}
