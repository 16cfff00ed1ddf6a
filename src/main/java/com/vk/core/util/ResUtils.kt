/*
 * Reads a dimension resource in pixels, scaled by density, through the application context.
 */
package com.vk.core.util

object ResUtils {
    @JvmStatic
    fun getDimen(res: Int): Float = AppContextHolder.context.resources.getDimension(res)
}
