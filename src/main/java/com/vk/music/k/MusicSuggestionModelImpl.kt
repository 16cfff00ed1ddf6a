/*
 * Keeps recent search queries in SharedPreferences. Every read goes through the cold queue
 * observable, which rebuilds an EvictingQueue from the stored keys. addSuggestion reads that
 * queue, adds the string and writes the whole queue back, and clear wipes the preferences. All
 * work runs on the io scheduler, and failures are only logged through MusicLogger.
 */
package com.vk.music.k

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.vk.core.collections.EvictingQueue
import com.vk.core.concurrent.VkExecutors
import com.vk.music.logger.MusicLogger
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Persists up to capacity suggestions as strings under keys keyFor(0) to keyFor(capacity - 1).
 */
class MusicSuggestionModelImpl(
    private val preferences: SharedPreferences,
    private val capacity: Int = 5
) : MusicSuggestionModel {
    companion object PreferenceKeys {
        /**
         * For example, keyFor(0) is "rec0" and keyFor(4) is "rec4".
         */
        @VisibleForTesting fun keyFor(i: Int) = "rec$i"
    }
    // Reads the stored suggestions into a new queue on every subscription.
    private val queue: Observable<EvictingQueue<String>> = Observable.create { emitter ->
       val queue = EvictingQueue<String>(capacity)
       // Missing keys are skipped, so the queue can hold fewer than capacity items.
       for (i in 0 until capacity) {
           // Keys are read from 0 upward, so the order of the stored keys is the queue's order.
           preferences.getString(keyFor(i), null)?.let { queue.add(it) }
       }
        // Emits exactly one queue and then completes, so firstOrError and firstElement always get
        // a value unless the read throws.
        emitter.onNext(queue)
        emitter.onComplete()
    }
    /**
     * Writes only indices 0 to size - 1; stored keys beyond the queue's size are left untouched.
     */
    private fun saveQueue(queue: EvictingQueue<String>): Completable {
        return Completable.fromCallable {
            val editor = preferences.edit()
            // Writes in the queue's iteration order, so the next read rebuilds the same order.
            queue.forEachIndexed { index, s -> editor.putString(keyFor(index), s) }
            // apply() writes the file in the background, but the new values are seen by the next
            // read at once.
            editor.apply()
        }
    }
    @SuppressLint("CheckResult")
    private fun saveQueueAsync(queue: EvictingQueue<String>) {
        // Subscribed and forgotten: the write cannot be cancelled and its result is never
        // returned.
        saveQueue(queue)
                .subscribeOn(VkExecutors.ioScheduler())
                .subscribe(NoOpCompleteAction, MusicLogger.errorHandler())
    }
    @SuppressLint("CheckResult")
    private fun clearQueueAsync() {
        clearQueue()
                .subscribeOn(VkExecutors.ioScheduler())
                .subscribe(NoOpAction, MusicLogger.errorHandler())
    }
    private fun clearQueue(): Completable {
        return Completable.fromCallable {
            preferences.edit().clear().apply()
        }
    }
    override fun getSuggestions(): Single<List<String>> {
        // The read runs on the io scheduler, and the result arrives there too unless the caller
        // observes on another scheduler.
        return queue.firstOrError()
                .subscribeOn(VkExecutors.ioScheduler())
                .map(QueueToListFunction)
    }
    @SuppressLint("CheckResult")
    override fun addSuggestion(s: String) {
        // Empty strings are never stored.
        if (s.isEmpty()) return

        // Reads the stored queue, adds s to it and saves it on the io scheduler. The caller gets
        // no result and is not told of errors.
        queue.firstElement()
                .subscribeOn(VkExecutors.ioScheduler())
                .map { it.apply { add(s) } }
                .doOnSuccess(this::saveQueueAsync)
                .subscribe(NoOpQueueConsumer, MusicLogger.errorHandler())
    }
    /**
     * Clears every key in preferences, not only the suggestion keys.
     */
    override fun clear() {
        // Returns at once; clearing happens later on the io scheduler, so a read right after may
        // still see old suggestions.
        clearQueueAsync()
    }
}
