/*
 * Colours a range of text; the span is exclusive at both ends, so text inserted later at either
 * edge stays uncoloured.
 */
package com.vk.extensions

import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object SpannableExt {
    /** Colours the text from [start] to [end]. */
    @JvmStatic
    fun setColor(spannable: Spannable, color: Int, start: Int, end: Int) =
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
