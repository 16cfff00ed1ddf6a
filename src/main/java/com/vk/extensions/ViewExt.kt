/*
 * View helpers for visibility, lookup by id with an init block, clicks forwarded by id, and a
 * fast-click check. lastClickTime is file-level state shared by every caller and every view, so a
 * click anywhere affects the next check.
 */
package com.vk.extensions

import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import com.vk.core.ui.IdClickListener

fun setClickListener(view: View, listener: View.OnClickListener?) = view.setOnClickListener(listener)

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The non-null assertion makes a missing id throw NullPointerException; findViewOrNull returns
 * null instead and skips init.
 */
fun <T : View> View.findView(id: Int, init: (T) -> Unit = {}): T = findViewById<T>(id)!!.also(init)

fun <T : View> View.findViewOrNull(id: Int, init: (T) -> Unit = {}): T? = findViewById<T>(id)?.also(init)

/** The view [id], whose clicks reach [listener] with that id. */
fun <T : View> View.findClickableView(id: Int, listener: IdClickListener<*>): T = findView<T>(id).apply {
    // The cast lets onItemClick take a null item whatever T is, so listeners get only the id.
    @Suppress("UNCHECKED_CAST")
    setOnClickListener { (listener as IdClickListener<Any?>).onItemClick(id, null) }
}

private var lastClickTime = 0L

/** Whether this click comes within 400 ms of the one before, and so is to be dropped. */
fun isFastClick(): Boolean {
    val now = SystemClock.elapsedRealtime()
    // Example: clicks at 1000 and 1300 ms are 300 apart, so the second is fast. The time is
    // recorded either way, so steady taps every 300 ms all count as fast.
    val fast = now - lastClickTime in 0 until 400
    lastClickTime = now
    return fast
}

/** Clicks are locked while they come faster than [isFastClick] allows. */
fun isClickLocked() = isFastClick()

fun ImageView.setImageTinted(res: Int, attr: Int) = ImageViewExt.setImageWithTint(this, res, attr)
