/*
 * Builds the fragment's view by passing titleView only the inflater and the settings screen
 * string, so the container and any saved state play no part.
 */
package com.vtosters.lite.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vk.core.fragments.FragmentImpl
import com.vtosters.lite.R

/**
 * A screen of the larger app that these files only name: a plain view with its title.
 */
class SettingsGeneralFragment : FragmentImpl() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        titleView(inflater, R.string.screen_settings)
}
