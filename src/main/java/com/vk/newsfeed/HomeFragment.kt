/*
 * Opened through Builder with no arguments; onCreateView returns titleView built from the home
 * screen string.
 */
package com.vk.newsfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.Navigator
import com.vtosters.lite.R

/**
 * A screen of the larger app that these files only name: a plain view with its title.
 */
class HomeFragment : FragmentImpl() {

    class Builder : Navigator(HomeFragment::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        titleView(inflater, R.string.screen_home)
}
