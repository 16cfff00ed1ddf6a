package com.vtosters.lite

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.NavigationDelegate
import com.vk.navigation.NavigationDelegateProvider
import com.vk.navigation.Navigator

/**
 * Shows the fragment, with its arguments, that a [Navigator] put in the intent.
 */
open class FragmentWrapperActivity : AppCompatActivity(), NavigationDelegateProvider {

    protected open fun fragmentClass(): Class<out FragmentImpl> =
        Class.forName(intent.getStringExtra(Navigator.KEY_FRAGMENT)!!).asSubclass(FragmentImpl::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = fragmentClass().newInstance()
            fragment.arguments = intent.getBundleExtra(Navigator.KEY_ARGS)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        }
    }

    override fun getNavigationDelegate() = object : NavigationDelegate {
        override fun getCurrentFragment() = supportFragmentManager.findFragmentById(android.R.id.content) as? FragmentImpl
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? FragmentImpl
        if (fragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
