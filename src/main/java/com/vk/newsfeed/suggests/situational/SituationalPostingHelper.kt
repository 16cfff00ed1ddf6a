/*
 * Wraps two API methods and one navigation step. load turns the reply into SituationalSuggest
 * objects, and sendAction reports a user action and reads back success. handleAction opens the
 * action's link before reporting a click.
 */
package com.vk.newsfeed.suggests.situational

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vk.api.base.ApiRequest
import com.vk.dto.newsfeed.SituationalSuggest
import io.reactivex.Observable
import io.reactivex.Single
import org.json.JSONObject

object SituationalPostingHelper {
    /** The signed-in user's situational suggestions, on the main thread. */
    fun load(): Observable<List<SituationalSuggest>> = object : ApiRequest<List<SituationalSuggest>>("newsfeed.getSituationalSuggest") {
        override fun parse(reply: JSONObject): List<SituationalSuggest> {
            val items = reply.getJSONObject("response").getJSONArray("items")
            // id and type are required, and getInt or getString throws if either is absent. text
            // and action_text fall back to empty strings, and an empty action_url becomes null.
            return List(items.length()) {
                val item = items.getJSONObject(it)
                SituationalSuggest(item.getInt("id"), item.getString("type"), item.optString("text")).apply {
                    actionText = item.optString("action_text")
                    actionUrl = item.optString("action_url").ifEmpty { null }
                }
            }
        }
    }.toUiObservable()

    /** Tells the server what the user did with the suggestion [id]: "click", "close", "swipe". */
    fun sendAction(id: Int, action: String): Single<Boolean> = object : ApiRequest<Boolean>("newsfeed.sendSituationalSuggestAction") {
        init {
            param("id", id)
            param("action", action)
        }

        // Any response other than 1, a missing one included, reads as false.
        override fun parse(reply: JSONObject) = reply.optInt("response") == 1
    }.toUiObservable().singleOrError()

    /** Opens where the suggestion's action leads, from [ref], and reports the click; null with nowhere to go. */
    fun handleAction(context: Context, suggest: SituationalSuggest, ref: String): Single<Boolean>? {
        val url = suggest.actionUrl ?: return null
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("ref", ref)
        // Outside an activity, starting one needs FLAG_ACTIVITY_NEW_TASK. If no app can open the
        // URL, startActivity throws and no click is reported.
        context.startActivity(if (context is android.app.Activity) intent else intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return sendAction(suggest.id, "click")
    }
}
