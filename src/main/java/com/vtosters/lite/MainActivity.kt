/*
 * Reuses the wrapper's creation and status bar handling and swaps only where the fragment class
 * comes from. On first creation it then asks for the Bluetooth connect permission if that is
 * missing.
 */
package com.vtosters.lite

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.VKNavigator

/**
 * The launcher: shows the main fragment. From Android 12 on it asks for the permission without
 * which Bluetooth headsets connecting are never heard.
 */
class MainActivity : FragmentWrapperActivity() {

    override fun fragmentClass(): Class<out FragmentImpl> = VKNavigator.INSTANCE.mainFragmentClass

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on first creation, so a rotation never asks again.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_CONNECT), 0)
        }
    }
}
