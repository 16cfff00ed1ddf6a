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
import com.vk.imageloader.transforms.MusicPlaylistHeaderBlurTransform

/**
 * Shows a cover: one thumb, or the first of a collage. Images load from local files; anything
 * else stays on the empty placeholder (a drawable, or a colour).
 */
class ThumbsImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    /** How the image appears: [a] sets the fade-in time in ms. */
    class Hierarchy {
        var fadeDurationMs = 0
            private set

        fun a(fadeDurationMs: Int) {
            this.fadeDurationMs = fadeDurationMs
        }
    }

    val hierarchy = Hierarchy()

    var thumb: Thumb? = null
        private set

    private var emptyPlaceholder = 0
    private var emptyColor = 0
    private var postProcessor: MusicPlaylistHeaderBlurTransform? = null
    private var dependent: ThumbsImageView? = null
    private val radii = FloatArray(4)

    fun setEmptyPlaceholder(res: Int) {
        emptyPlaceholder = res
        if (thumb == null) showEmpty()
    }

    fun setEmptyColor(color: Int) {
        emptyColor = color
        if (thumb == null) showEmpty()
    }

    fun setBackground(color: Int) = setBackgroundColor(color)

    fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        floatArrayOf(topLeft, topRight, bottomRight, bottomLeft).copyInto(radii)
    }

    fun setOutlineProvider(radius: Float) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        clipToOutline = true
    }

    /** Processes a single thumb's image before it is shown. */
    fun setPostProcessorForSingle(transform: MusicPlaylistHeaderBlurTransform) {
        postProcessor = transform
    }

    /** [view] shows this view's thumb too; set before the thumb. */
    fun setDependsOn(view: ThumbsImageView) {
        view.dependent = this
    }

    fun setThumb(thumb: Thumb?) {
        this.thumb = thumb
        val path = thumb?.url?.let(Uri::parse)?.takeIf { it.scheme == "file" }?.path
        val bitmap = path?.let(BitmapFactory::decodeFile)
        if (bitmap == null) showEmpty() else setImageBitmap(postProcessor?.process(bitmap) ?: bitmap)
        dependent?.setThumb(thumb)
    }

    fun setThumbs(thumbs: List<Thumb>?) = setThumb(thumbs?.firstOrNull())

    private fun showEmpty() = if (emptyPlaceholder != 0) setImageResource(emptyPlaceholder) else setImageDrawable(ColorDrawable(emptyColor))
}
