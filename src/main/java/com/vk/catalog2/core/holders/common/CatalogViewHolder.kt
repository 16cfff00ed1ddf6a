/*
 * createView is the only required member. Back presses default to unhandled and activity results
 * are ignored, so holders override only what they use.
 */
package com.vk.catalog2.core.holders.common

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Shows a catalog screen's content.
 */
interface CatalogViewHolder {
    fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    /** @return true when the holder handled the back press */
    fun onBackPressed(): Boolean = false

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
