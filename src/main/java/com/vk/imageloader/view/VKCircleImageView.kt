/*
 * Image view drawn as a circle that loads its own images. The outline provider and clipToOutline
 * set in init clip drawing to an oval. load stores the URL and decodes a local file on the calling
 * thread; any other input clears the image.
 */
package com.vk.imageloader.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Outline
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * A round picture. Images load from local files; anything else leaves the view empty.
 */
class VKCircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            // The oval fills the view's bounds, so it is a circle only when width equals height.
            override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
        }
        // Without this the outline would shape only the shadow, not clip the image.
        clipToOutline = true
    }

    var url: String? = null
        private set

    fun load(url: String?) {
        this.url = url
        val path = url?.let(Uri::parse)?.takeIf { it.scheme == "file" }?.path
        // A null path or a failed decode passes null, which clears any earlier image; url is
        // stored either way.
        setImageBitmap(path?.let(BitmapFactory::decodeFile))
    }
}
