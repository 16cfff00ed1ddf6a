/*
 * A Consumer<Long>, so it can take the id that a draft-saving Single emits; the replace flag is
 * fixed per instance.
 */
package com.vk.newsfeed.i0

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.vk.core.util.AppContextHolder
import io.reactivex.functions.Consumer

/**
 * Tells the app a draft was saved: the broadcast "draft" of type "draftSaved" with the draft's id
 * and whether it was to replace the one open.
 */
class DraftFlagFunction(private val replace: Boolean) : Consumer<Long> {
    override fun accept(draftId: Long) {
        val intent = Intent("draft").putExtra("type", "draftSaved").putExtra("id", draftId).putExtra("replace", replace)
        // Goes only to in-process receivers registered for the action "draft", and needs
        // AppContextHolder.context set first.
        LocalBroadcastManager.getInstance(AppContextHolder.context).sendBroadcast(intent)
    }
}
