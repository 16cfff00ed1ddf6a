package com.vk.im.ui.components.msg_list

import android.util.SparseBooleanArray
import com.vk.core.extensions.CollectionExt
import com.vk.core.extensions.SparseArrayExt
import com.vk.im.engine.ImEngineProvider
import com.vk.im.engine.commands.attaches.UpdateAttachWallViewedStatusCmd
import com.vk.im.engine.concurrent.ImExecutors
import com.vk.im.engine.models.attaches.AttachWall
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.MsgFromUser
import com.vk.im.ui.ImUiModuleProvider
import com.vk.im.ui.components.viewcontrollers.msg_list.MsgListVc
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A singleton, so all timers and viewed marks are shared by every message list in the process.
 */
object WallPostStatisticHelper {
    private val engine = ImEngineProvider.get()
    private val reporters = ImUiModuleProvider.get().reporters
    /**
     * Accumulated milliseconds per key. They are kept until flushStatistics reports and clears
     * them.
     */
    private val onScreenDurationTime = HashMap<String, Long>() // ключ = buildStatisticKey()
    private val onScreenStartTime = HashMap<String, Long>()
    private val viewedPostIds = SparseBooleanArray() // ключ = id аттача

    // LinkedHashSet сохраняет порядок добавления
    private val currentPostIds: MutableSet<String> = LinkedHashSet()
    private val previousPostIds: MutableSet<String> = LinkedHashSet()

    /**
     * For "12_34|wall|im|0" this gives "12", and extractPostId gives "34".
     */
    private fun extractOwnerId(postKey: String): String {
        // "owner_id_post_id|type|im|0"
        return postKey.substringBefore("_")
    }

    private fun extractPostId(postKey: String): String {
        // "owner_id_post_id|type|im|0"
        return postKey.substringAfter("_").substringBefore("|")
    }

    // Запрос на отметку прочитанности отсылается один раз на пост
    private fun markWallAttachViewed(attach: AttachWall) {
        // Пост уже отмечен просмотренным
        if (attach.isViewed || viewedPostIds[attach.localId]) return
        // viewedPostIds is set on subscription, not on success. Repeated visibility updates before
        // the command finishes therefore don't submit it again.
        engine.submitSingle(this, UpdateAttachWallViewedStatusCmd(attach, true))
                .subscribeOn(ImExecutors.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ViewedStatusConsumer(attach))
                .subscribe()
        // Report the show
        val itemId = buildStatisticKey(attach)
        // The first nested wall attach, if any, becomes the source id. With none, an empty string
        // is reported.
        val nestedWall = attach.nestedAttaches
                .filterIsInstance<AttachWall>()
                .firstOrNull()
        val sourceId = nestedWall?.let { "${it.ownerId}_${it.postId}" }.orEmpty()
        reporters.msgShowReporter.reportShow(itemId, sourceId)
    }

    // Все старые id - конечный интервал изменений
    private fun updateOnScreenTimes(newIds: Set<String>, oldIds: Set<String>) {
        // One timestamp serves both loops, so a closed interval and a newly started one meet
        // exactly.
        val actionTime = System.currentTimeMillis()
        // Example: started at 1000, now 1600, and 200 already stored gives 800. The timer is then
        // removed.
        for (oldId in oldIds) {
            // Таймер старого id ещё запущен
            if (onScreenStartTime[oldId] != null) {
                // Обновляем статистику длительности показа
                if (onScreenDurationTime[oldId] != null) onScreenDurationTime[oldId] =
                    onScreenDurationTime[oldId]!! + actionTime - onScreenStartTime[oldId]!!
                else onScreenDurationTime[oldId] = actionTime - onScreenStartTime[oldId]!!
                // Закрываем таймер
                onScreenStartTime.remove(oldId)
            }
        }
        // Все новые id - начальный интервал изменений
        for (newId in newIds) {
            // Ids that stayed visible keep their original start time.
            if (onScreenStartTime[newId] == null) {
                // Если у нового id не запущен таймер, то начинаем его, а если уже есть, то продолжаем
                // его
                onScreenStartTime[newId] = actionTime
            }
        }
    }

    private fun isVisibleEnough(vc: MsgListVc.VisibilityInfo): Boolean {
        with(vc) {
            val bottom = bottomImpressionRatio()
            val top = topImpressionRatio()
            // Enough means the bottom ratio is at least 0.35, or a present top ratio is at least
            // 0.35.
            if (bottom < 0.35f && (top == null || top < 0.35f)) return false
        }
        return true
    }

    // Ключ: id владельца + _ + id поста + | + тип + |im|0
    private fun buildStatisticKey(wall: AttachWall): String {
        // Тип "post" отчитывается как "wall"
        val originType = if (wall.type == "post") "wall" else wall.type
        // Example: ownerId 12, postId 34 and type "post" give "12_34|wall|im|0".
        return "${wall.ownerId}_${wall.postId}|$originType|im|0"
    }

    fun flushStatistics() {
        // Just to flush
        updateOnScreenTimes(currentPostIds, currentPostIds)
        for ((key, value) in onScreenDurationTime) {
            reporters.msgShowReporter.reportShowDuration(extractOwnerId(key), extractPostId(key), value)
        }
        // Cleared after reporting so the same durations are never reported twice.
        onScreenDurationTime.clear()

        reporters.msgShowReporter.flush()
    }

    // Набор постов для статистики - посты из видимых сообщений
    fun updateVisibleMsgs(entries: Map<Msg, MsgListVc.VisibilityInfo>) {
        // Refresh ids of currently visible posts
        currentPostIds.clear()
        for ((msg, vc) in entries) {
            (msg as? MsgFromUser)
                ?.attachList
                ?.filterIsInstance<AttachWall>()
                ?.forEach {
                    CollectionExt.addOrRemove(
                            currentPostIds,
                            buildStatisticKey(it),
                            isVisibleEnough(vc)
                    )
                    // Called for every wall attach in entries, whatever its visibility ratio.
                    markWallAttachViewed(it)
                }
        }
        // Get the diff between visible ids lists in this step and previous one
        // (removed elements - ids which are no longer visible)
        previousPostIds.removeAll(currentPostIds)
        // Update timers
        updateOnScreenTimes(currentPostIds, previousPostIds)
        // Remember current ids for the next step
        previousPostIds.clear()
        // After removeAll, previousPostIds held only vanished ids. It is reset here to the current
        // set.
        previousPostIds.addAll(currentPostIds)
    }

    // Помечает пост просмотренным при подписке на команду
    private class ViewedStatusConsumer(private val wall: AttachWall) : Consumer<Disposable> {
        /**
         * Runs when the command is subscribed, before it completes.
         */
        @Throws(Exception::class)
        override fun accept(disposable: Disposable) {
            // Запоминаем, что пост уже отмечен
            SparseArrayExt.put(viewedPostIds, wall.localId, true)
        }
    }
}
