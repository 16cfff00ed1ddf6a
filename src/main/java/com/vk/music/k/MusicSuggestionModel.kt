/*
 * Declares how recent search queries are read, added and cleared.
 */
package com.vk.music.k

import io.reactivex.Single

/**
 * The user's recent music search queries.
 */
interface MusicSuggestionModel {
    fun getSuggestions(): Single<List<String>>

    fun addSuggestion(s: String)

    fun clear()
}
