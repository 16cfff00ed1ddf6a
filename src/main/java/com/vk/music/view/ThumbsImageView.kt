/*
 * setThumb decodes only file-scheme URLs, synchronously, through BitmapFactory; other schemes,
 * null thumbs and failed decodes fall back to showEmpty. The empty look comes from the tinted
 * drawable first, then the plain resource, then the colour. A linked dependent view receives every
 * thumb this view is given.
 */
package com.vk.music.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.vk.dto.music.Thumb
import com.vk.core.images.transform.BlurTransform
import com.vk.core.util.getTintedDrawable

/**
 * Shows a cover: one thumb, or the first of a collage. Images load from local files; anything
 * else stays on the empty placeholder (a drawable, or a colour).
 */
class ThumbsImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    /** How the image appears: [setFadeDuration] sets the fade-in time in ms. */
    class Hierarchy {
        /**
         * Only stored here; setFadeDuration is its sole writer.
         */
        var fadeDurationMs = 0
            private set

        fun setFadeDuration(fadeDurationMs: Int) {
            this.fadeDurationMs = fadeDurationMs
        }
    }

    val hierarchy = Hierarchy()

    var thumb: Thumb? = null
        private set

    private var emptyPlaceholder = 0
    private var emptyDrawable: android.graphics.drawable.Drawable? = null
    /**
     * 0 by default, a fully transparent colour, used when nothing else is set.
     */
    private var emptyColor = 0
    private var postProcessor: BlurTransform? = null
    private var dependent: ThumbsImageView? = null

    fun setEmptyPlaceholder(res: Int) {
        emptyPlaceholder = res
        // Clearing the tinted drawable lets this plain resource take priority in showEmpty.
        emptyDrawable = null
        // The placeholder setters redraw only while no thumb is set; otherwise the new look
        // applies the next time showEmpty runs.
        if (thumb == null) showEmpty()
    }

    /** The placeholder [res] tinted with the theme colour of [attr]. */
    fun setEmptyPlaceholder(res: Int, attr: Int) {
        emptyDrawable = getTintedDrawable(context, res, attr)
        if (thumb == null) showEmpty()
    }

    fun setEmptyColor(color: Int) {
        emptyColor = color
        if (thumb == null) showEmpty()
    }

    fun setBackground(color: Int) = setBackgroundColor(color)

    /** Rounds the corners; the outline takes the largest of the radii. */
    fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) =
        setOutlineProvider(maxOf(topLeft, topRight, bottomRight, bottomLeft))

    /**
     * Same as setCornerRadius: radii 4, 8, 0, 0 round all four corners by 8.
     */
    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) =
        setCornerRadius(topLeft, topRight, bottomRight, bottomLeft)

    fun setOutlineProvider(radius: Float) {
        outlineProvider = object : ViewOutlineProvider() {
            // The outline is read from the current size each time it is asked for, so the rounding
            // follows a resize.
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        clipToOutline = true
    }

    /** Processes a single thumb's image before it is shown. */
    fun setPostProcessorForSingle(transform: BlurTransform?) {
        postProcessor = transform
    }

    /** [view] shows this view's thumb too; set before the thumb. */
    fun setDependsOn(view: ThumbsImageView) {
        // Stores this view on [view], so every later setThumb on [view] is repeated here; a later
        // call on [view] by another view replaces this link.
        view.dependent = this
    }

    fun setThumb(thumb: Thumb?) {
        this.thumb = thumb
        val path = thumb?.url?.let(Uri::parse)?.takeIf { it.scheme == "file" }?.path
        val bitmap = path?.let(BitmapFactory::decodeFile)
        // The post processor applies only to a decoded bitmap, never to the placeholder.
        if (bitmap == null) showEmpty() else setImageBitmap(postProcessor?.process(bitmap) ?: bitmap)
        dependent?.setThumb(thumb)
    }

    /**
     * Only the first thumb is shown; a null or empty list shows the placeholder.
     */
    fun setThumbs(thumbs: List<Thumb>?) = setThumb(thumbs?.firstOrNull())

    private fun showEmpty() = when {
        emptyDrawable != null -> setImageDrawable(emptyDrawable)
        emptyPlaceholder != 0 -> setImageResource(emptyPlaceholder)
        else -> setImageDrawable(ColorDrawable(emptyColor))
    }
}
