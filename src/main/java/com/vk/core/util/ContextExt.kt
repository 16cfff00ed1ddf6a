package com.vk.core.util

import android.content.Context
import android.util.TypedValue

/** The dimension, in pixels, that the context's theme gives [attr]; 0 when the theme has none. */
fun getDimenFromAttr(context: Context, attr: Int): Int {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return 0
    return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
}
