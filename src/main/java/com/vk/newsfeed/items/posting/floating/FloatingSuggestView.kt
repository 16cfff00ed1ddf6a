package com.vk.newsfeed.items.posting.floating

import android.content.Context

/**
 * The floating suggestion's view.
 */
interface FloatingSuggestView {
    val context: Context

    fun setIsVisible(isVisible: Boolean)

    fun setImage(url: String?, isRound: Boolean)

    fun setTitleText(text: CharSequence?)

    fun setActionText(text: CharSequence?)

    fun setTitleTextColor(color: Int)

    fun setActionTextColor(color: Int)

    fun setBackgroundViewColor(color: Int)

    fun setCloseButtonColor(color: Int)
}
