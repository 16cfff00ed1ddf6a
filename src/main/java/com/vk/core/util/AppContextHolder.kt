/*
 * Reading context before it has been assigned throws UninitializedPropertyAccessException.
 */
package com.vk.core.util

import android.content.Context

/**
 * The application context, set once by the Application at process start.
 */
object AppContextHolder {
    @JvmStatic
    lateinit var context: Context
}
