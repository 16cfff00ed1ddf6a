/*
 * Ties the music screen to one MusicModel and to the last selected page, which is stored in
 * preferences.
 */
package com.vk.music.model

import android.content.SharedPreferences

/**
 * The two-page music screen: the user's music, the "for you" sections, and the page shown last
 * (kept in [preferences]).
 */
class TabbedMusicModel(private val preferences: SharedPreferences, ownerId: Int, artistId: String?) {
    /** The screen that shows the model. */
    interface Callback

    /** The user's music, or with [artistId] that artist's tracks. */
    val musicModel = MusicModel(ownerId, artistId)

    /** The sections are built from the user's music. */
    val sectionsModel get() = musicModel

    /**
     * Read from preferences on each get, giving 0 when nothing was saved; set writes with apply(),
     * so the new value reads back at once.
     */
    var selectedPage: Int
        get() = preferences.getInt(KEY_PAGE, 0)
        set(value) = preferences.edit().putInt(KEY_PAGE, value).apply()

    private companion object {
        const val KEY_PAGE = "music_selected_page"
    }
}
