/*
 * Theme, toast and activity helpers that take a Context. Attribute lookups resolve through the
 * context's theme and give 0 when the theme lacks the attribute. getTintedDrawable mutates the
 * drawable before tinting it, so the colour filter does not reach other users of the same
 * resource.
 */
package com.vk.core.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.Toast

/** The dimension, in pixels, that the context's theme gives [attr]; 0 when the theme has none. */
fun getDimenFromAttr(context: Context, attr: Int): Int {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return 0
    // Converts a dimension such as 16dp to pixels with the screen density, rounding so that a
    // nonzero size gives at least 1 px.
    return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
}

/** Shows the string [resId] as a toast. */
@JvmOverloads
fun showToast(context: Context, resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, resId, duration).show()
}

/** The colour the context's theme gives [attr]; 0 when the theme has none. */
fun resolveColor(context: Context, attr: Int): Int {
    val value = TypedValue()
    return if (context.theme.resolveAttribute(attr, value, true)) value.data else 0
}

fun Context.resolveColorAttr(attr: Int) = resolveColor(this, attr)

/** The activity behind the context, or null. */
fun Context.toActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.toActivity()
    else -> null
}

/**
 * Same result as toActivity: a ContextThemeWrapper around an activity unwraps to that activity,
 * while the application context gives null.
 */
fun getActivity(context: Context) = context.toActivity()

/** The drawable [res] tinted with the theme colour of [attr]. */
fun getTintedDrawable(context: Context, res: Int, attr: Int): Drawable? =
    context.getDrawable(res)?.mutate()?.apply { setColorFilter(resolveColor(context, attr), PorterDuff.Mode.SRC_IN) }

/** Shows [text] as a short toast. */
fun showToast(text: CharSequence) = Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show()
