package com.vk.imageloader.transforms

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Turns a playlist cover into the header's background: blurred ([radius] px) and laid over
 * [backgroundColor] at half strength; [emptyColor] stands in while there is no cover.
 */
class MusicPlaylistHeaderBlurTransform(private val radius: Int, var backgroundColor: Int, var emptyColor: Int) {
    fun process(source: Bitmap?): Bitmap {
        val result = Bitmap.createBitmap(source?.width ?: 1, source?.height ?: 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        if (source == null) {
            canvas.drawColor(emptyColor)
            return result
        }
        canvas.drawColor(backgroundColor)
        // Shrinking by the radius and scaling back up smooths away details of about that size.
        val small = Bitmap.createScaledBitmap(source, maxOf(1, source.width / radius), maxOf(1, source.height / radius), true)
        canvas.drawBitmap(Bitmap.createScaledBitmap(small, source.width, source.height, true), 0f, 0f, Paint().apply { alpha = 128 })
        return result
    }
}
