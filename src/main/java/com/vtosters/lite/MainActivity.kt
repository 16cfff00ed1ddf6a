package com.vtosters.lite

import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.VKNavigator

/**
 * The launcher: shows the main fragment.
 */
class MainActivity : FragmentWrapperActivity() {

    override fun fragmentClass(): Class<out FragmentImpl> = VKNavigator.INSTANCE.mainFragmentClass
}
