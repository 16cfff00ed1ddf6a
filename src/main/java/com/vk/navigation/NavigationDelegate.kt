/*
 * The current fragment is nullable, so callers must handle the case of no screen.
 */
package com.vk.navigation

import com.vk.core.fragments.FragmentImpl

/**
 * Knows which screen an activity shows.
 */
interface NavigationDelegate {
    fun getCurrentFragment(): FragmentImpl?
}
