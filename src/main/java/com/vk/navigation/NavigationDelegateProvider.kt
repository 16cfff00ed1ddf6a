/*
 * Hands out a non-null NavigationDelegate, through which the shown fragment is found.
 */
package com.vk.navigation

/**
 * An activity that shows the app's screens.
 */
interface NavigationDelegateProvider {
    fun getNavigationDelegate(): NavigationDelegate
}
