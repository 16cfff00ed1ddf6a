/*
 * A static entry for Java callers; tinting happens in getTintedDrawable, which leaves the shared
 * resource drawable untouched.
 */
package com.vk.extensions

import android.widget.ImageView
import com.vk.core.util.getTintedDrawable

object ImageViewExt {
    /** Shows the drawable [res] tinted with the theme colour of [attr]. */
    @JvmStatic
    fun setImageWithTint(view: ImageView, res: Int, attr: Int) = view.setImageDrawable(getTintedDrawable(view.context, res, attr))
}
