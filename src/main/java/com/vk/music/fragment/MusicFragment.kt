/*
 * Opens the music screen through a Navigator builder that puts the referrer and the artist id into
 * the arguments. onCreateView reads the artist id back and builds a tabbed container over a new
 * TabbedMusicModel.
 */
package com.vk.music.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vk.bridges.AuthBridge
import com.vk.core.fragments.FragmentImpl
import com.vk.music.model.TabbedMusicModel
import com.vk.music.view.MusicTabbedContainer
import com.vk.navigation.Navigator
import com.vk.navigation.NavigatorKeys

/**
 * The music screen: the user's music (or, opened with [KEY_ARTIST_ID], that artist's tracks) and
 * the "for you" page, in tabs.
 */
class MusicFragment : FragmentImpl() {

    class Builder : Navigator(MusicFragment::class.java) {
        /**
         * Stored under NavigatorKeys.REF; a null referrer is stored as given.
         */
        fun setReferrer(referrer: String?) = apply { args.putString(NavigatorKeys.REF, referrer) }

        /**
         * A null id leaves the screen on the user's own music.
         */
        fun setArtistId(artistId: String?) = apply { args.putString(KEY_ARTIST_ID, artistId) }
    }

    /**
     * Each view creation makes a new model from the "music" preferences, the current user id and
     * the artist id argument. The last selected page survives, but the track list starts empty.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        MusicTabbedContainer(inflater.context, TabbedMusicModel(
            inflater.context.getSharedPreferences("music", Context.MODE_PRIVATE), AuthBridge.instance().userId(),
            arguments?.getString(KEY_ARTIST_ID)))

    companion object {
        const val KEY_ARTIST_ID = "artist_id"
    }
}
