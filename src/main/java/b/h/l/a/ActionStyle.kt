package b.h.l.a

import android.graphics.drawable.Drawable

/**
 * How the entries of an actions list look; sizes in pixels.
 */
class ActionStyle(
    val background: Drawable? = null,
    val paddingStart: Int = 0,
    val paddingEnd: Int = 0,
    val iconTint: Int? = null,
    val labelTextSize: Float,
    val labelTextColor: Int,
    val labelMarginStart: Int = 0
)
