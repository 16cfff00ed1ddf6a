/*
 * Supplies the medium-weight sans-serif system typeface, creating it again on each call.
 */
package com.vk.core.ui

import android.graphics.Typeface

/**
 * The app's interface font.
 */
class Font {
    companion object {
        fun getTypeface(): Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }
}
