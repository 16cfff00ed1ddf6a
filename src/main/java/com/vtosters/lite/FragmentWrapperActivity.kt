/*
 * Creates the fragment once in the window's content area, then sets the status bar from it on
 * every creation. fragmentClass is the hook subclasses change. Back presses and the navigation
 * delegate look the fragment up by that same container id.
 */
package com.vtosters.lite

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.NavigationDelegate
import com.vk.navigation.NavigationDelegateProvider
import com.vk.navigation.Navigator
import com.vk.navigation.b0.FragmentWhiteStatusBar
import com.vk.navigation.b0.FragmentWithCustomStatusBar

/**
 * Shows the fragment, with its arguments, that a [Navigator] put in the intent, under the status
 * bar it asks for.
 */
open class FragmentWrapperActivity : AppCompatActivity(), NavigationDelegateProvider {

    /**
     * A missing extra throws at !!, an unknown name throws in forName, and a class outside
     * FragmentImpl throws in asSubclass.
     */
    protected open fun fragmentClass(): Class<out FragmentImpl> =
        Class.forName(intent.getStringExtra(Navigator.KEY_FRAGMENT)!!).asSubclass(FragmentImpl::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself; adding another would
        // stack a second one.
        if (savedInstanceState == null) {
            val fragment = fragmentClass().newInstance()
            fragment.arguments = intent.getBundleExtra(Navigator.KEY_ARGS)
            // commitNow, unlike commit, makes the fragment findable by id in the lines right
            // below.
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        }
        // A screen with a status bar of its own gives the window its colour and light flag; a white-bar
        // screen only while it has the white bar.
        (supportFragmentManager.findFragmentById(android.R.id.content) as? FragmentWithCustomStatusBar)
            ?.takeIf { (it as? FragmentWhiteStatusBar)?.hasWhiteStatusBar() != false }?.let { screen ->
            window.statusBarColor = screen.statusBarColor
            val flags = window.decorView.systemUiVisibility
            // Only the light bit changes: with it set in flags and isLightStatusBar false, and-ing
            // with its inverse clears it and keeps the rest.
            window.decorView.systemUiVisibility = if (screen.isLightStatusBar) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    override fun getNavigationDelegate() = object : NavigationDelegate {
        override fun getCurrentFragment() = supportFragmentManager.findFragmentById(android.R.id.content) as? FragmentImpl
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? FragmentImpl
        // A fragment returning true keeps the press; false or no fragment falls to the default
        // back handling.
        if (fragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
