/*
 * Keeps one posting draft per account in a storage object and exposes loading, saving and removing
 * it as RxJava Singles that run on the IO scheduler and deliver results on the main thread. Each
 * failure is wrapped in an IllegalArgumentException and logged by a shared singleton handler,
 * while the error still reaches the subscriber. Saving first reads the user's last draft id and
 * then adds or updates through DraftSaveMapper. Removing subscribes by itself and, on success,
 * sends a local broadcast.
 */
package com.vk.newsfeed.i0

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.vk.core.util.AppContextHolder
import com.vk.core.util.RxUtil
import com.vk.metrics.eventtracking.VkTracker
import com.vk.newsfeed.posting.dto.PostingDraft
import com.vtosters.lite.auth.VKAccountManager
import com.vtosters.lite.data.Analytics
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object PostingDraftInteractor {

    /**
     * Created once, when the object is first used, from the application context held by
     * AppContextHolder.
     */
    private val draftStorage = PostingDraftStorage(AppContextHolder.context)

    /**
     * Nothing is read until the caller subscribes, because the returned Single is cold.
     */
    fun getLastDraftId(): Single<Long> = draftStorage
        .getLastDraftId(VKAccountManager.current().uid)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnError(LoadLastDraftIdErrorHandler.instance)

    fun getDraft(draftId: Long): Single<PostingDraft> = draftStorage
        .getDraft(draftId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnError(LoadDraftErrorHandler.instance)

    /**
     * The user id is read once, when this is called, and the add inside the mapper uses that same
     * id. Nothing is written until the result is subscribed to, and the emitted value is whatever
     * addDraft or updateDraft returns.
     */
    fun saveDraft(draft: PostingDraft, replace: Boolean): Single<Long> {
        val userId = VKAccountManager.current().uid
        return draftStorage.getLastDraftId(userId)
                .flatMap(DraftSaveMapper(userId, draft))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSuccess(DraftFlagFunction(replace))
                .doOnError(SaveDraftErrorHandler.instance)
    }

    fun trackDraftPosted() {
        Analytics.track("posting_draft_post").commit()
    }

    fun trackDraftOpened() {
        Analytics.track("posting_draft_open").commit()
    }

    /**
     * The caller gets no result back, because this subscribes by itself. It uses default consumers
     * for both outcomes, so a failure is logged but not passed on.
     */
    fun removeDraft(draftId: Long) {
        draftStorage
                .removeDraft(draftId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSuccess(DraftRemovedNotifier.instance)
                .doOnError(RemoveDraftErrorHandler.instance)
                .subscribe(RxUtil.defaultConsumer(), RxUtil.defaultConsumer())
    }



    /**
     * Each handler below keeps a single shared instance in its companion object, so the chains
     * reuse it instead of creating a new handler for every call.
     */
    private class LoadLastDraftIdErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            VkTracker.logException(IllegalArgumentException("Can not load last posting draft id", throwable))
        }

        companion object {

            val instance = LoadLastDraftIdErrorHandler()
        }
    }

    private class LoadDraftErrorHandler : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            VkTracker.logException(IllegalArgumentException("Can not load posting draft", throwable))
        }

        companion object {

            val instance = LoadDraftErrorHandler()
        }
    }

    private class SaveDraftErrorHandler : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            VkTracker.logException(IllegalArgumentException("Can not save posting draft", throwable))
        }

        companion object {

            val instance = SaveDraftErrorHandler()
        }
    }

    private class RemoveDraftErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            VkTracker.logException(IllegalArgumentException("Can not remove draft", throwable))
        }

        companion object {

            val instance = RemoveDraftErrorHandler()
        }
    }

    /**
     * Runs on the IO scheduler inside saveDraft's flatMap. For example, a last id of -1 with user
     * 5 leads to addDraft(5, draft), and a last id of 42 leads to updateDraft(draft).
     */
    private class DraftSaveMapper(
        private val userId: Int,
        private val draft: PostingDraft
    ) : Function<Long, SingleSource<out Long>> {

        // -1 means the user has no draft yet: create one, otherwise update the existing one
        override fun apply(lastDraftId: Long): Single<Long> {
            return if (lastDraftId == -1L) {
                draftStorage.addDraft(userId, draft)
            } else {
                draftStorage.updateDraft(draft)
            }
        }
    }

    private class DraftRemovedNotifier : Consumer<Boolean> {

        /**
         * The broadcast goes out whether the storage reports true or false, because the flag is
         * not read.
         */
        override fun accept(deleted: Boolean) {
            val intent = Intent("draft").putExtra("type", "draftRemoved")
            LocalBroadcastManager.getInstance(AppContextHolder.context).sendBroadcast(intent)
        }

        companion object {

            val instance = DraftRemovedNotifier()
        }
    }
}
