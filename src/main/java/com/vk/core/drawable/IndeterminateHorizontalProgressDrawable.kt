/*
 * Draws one segment, a third of the bounds wide, whose left edge follows the uptime through a
 * one-second cycle. While the drawable is running, each draw requests the next by invalidating
 * itself.
 */
package com.vk.core.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock

/**
 * A bar segment that runs along a horizontal progress bar while the progress is unknown.
 */
class IndeterminateHorizontalProgressDrawable : Drawable(), Animatable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var running = false

    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        // The offset is the elapsed fraction of the current second times the width. For example,
        // width 300 at 250 ms past the second gives left + 75.
        val start = bounds.left + (SystemClock.uptimeMillis() % 1000 * width / 1000).toInt()
        // Clipped at the right edge, so late in the cycle the segment shrinks instead of
        // overflowing the bounds.
        canvas.drawRect(start.toFloat(), bounds.top.toFloat(), minOf(start + width / 3, bounds.right).toFloat(), bounds.bottom.toFloat(), paint)
        // stop only clears the flag, so the last frame stays on screen until something else
        // invalidates the drawable.
        if (running) invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun start() {
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running = false
    }

    override fun isRunning() = running
}
