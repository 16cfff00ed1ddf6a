/*
 * Returns a new bitmap the size of the source. It is first filled with color, and then a blurred
 * copy of the source is drawn over it at half opacity, so the color shows through. The blur comes
 * from shrinking the source and enlarging it again with filtering.
 */
package com.vk.core.images.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Blurs an image ([radius] px) and lays it over [color] at half strength.
 */
open class BlurTransform(private val radius: Int, var color: Int) {
    open fun process(source: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(color)
        // Shrinking by the radius and scaling back up smooths away details of about that size.
        val small = Bitmap.createScaledBitmap(source, maxOf(1, source.width / radius), maxOf(1, source.height / radius), true)
        canvas.drawBitmap(Bitmap.createScaledBitmap(small, source.width, source.height, true), 0f, 0f, Paint().apply { alpha = 128 })
        return result
    }
}
