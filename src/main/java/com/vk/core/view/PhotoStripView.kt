/*
 * A horizontal LinearLayout of equal round image views, each 32dp square. setCount rebuilds the
 * children and setOverlapOffset stores the share. Both then give every child after the first a
 * negative start margin, so each picture is drawn over part of the one before. Example: offset
 * 0.25 at density 2 gives a size of 64 px and a margin of -16.
 */
package com.vk.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.vk.imageloader.view.VKCircleImageView

/**
 * A row of round pictures, each overlapping the one before by a share of its width.
 */
class PhotoStripView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var overlap = 0f

    fun setCount(count: Int) {
        removeAllViews()
        repeat(count) { addView(VKCircleImageView(context), LayoutParams(size(), size())) }
        applyOverlap()
    }

    /**
     * index must be below the count set last.
     */
    fun loadAt(index: Int, url: String?) = (getChildAt(index) as VKCircleImageView).load(url)

    /** [offset] is the share of each picture that the next one covers. */
    fun setOverlapOffset(offset: Float) {
        overlap = offset
        applyOverlap()
    }

    private fun size() = (32 * resources.displayMetrics.density).toInt()

    private fun applyOverlap() {
        for (i in 1 until childCount) (getChildAt(i).layoutParams as LayoutParams).marginStart = -(size() * overlap).toInt()
    }
}
