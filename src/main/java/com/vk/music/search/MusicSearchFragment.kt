/*
 * Opened through Builder, which adds no arguments, so the screen needs none; onCreateView builds
 * its view with titleView and the search string.
 */
package com.vk.music.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.Navigator
import com.vtosters.lite.R

/**
 * The music search screen, a screen of the larger app that these files only name: a plain view
 * with its title.
 */
class MusicSearchFragment : FragmentImpl() {

    class Builder : Navigator(MusicSearchFragment::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        titleView(inflater, R.string.music_search)
}
