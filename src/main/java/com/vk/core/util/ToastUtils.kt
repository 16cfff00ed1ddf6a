/*
 * Shows a short toast of a string resource using the application context.
 */
package com.vk.core.util

import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun show(res: Int) = Toast.makeText(AppContextHolder.context, res, Toast.LENGTH_SHORT).show()
}
