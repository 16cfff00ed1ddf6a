/*
 * Base fragment for the app's screens: finish closes the hosting activity when there is one,
 * onBackPressed lets a subclass claim the back press and declines by default, and titleView builds
 * a bare TextView showing a string resource.
 */
package com.vk.core.fragments

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The base of the app's fragments.
 */
open class FragmentImpl : Fragment() {

    fun finish() {
        activity?.finish()
    }

    /**
     * @return true when the fragment handled the back press itself
     */
    open fun onBackPressed(): Boolean = false

    /**
     * The plain view of a screen of the larger app that these files only name: its title.
     */
    protected fun titleView(inflater: LayoutInflater, title: Int): View =
        TextView(inflater.context).apply { setText(title) }
}
