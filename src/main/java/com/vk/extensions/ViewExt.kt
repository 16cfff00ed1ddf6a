package com.vk.extensions

import android.view.View
import com.vk.core.ui.IdClickListener

fun setClickListener(view: View, listener: View.OnClickListener?) = view.setOnClickListener(listener)

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun <T : View> View.findView(id: Int, init: (T) -> Unit = {}): T = findViewById<T>(id)!!.also(init)

fun <T : View> View.findViewOrNull(id: Int, init: (T) -> Unit = {}): T? = findViewById<T>(id)?.also(init)

/** The view [id], whose clicks reach [listener] with that id. */
fun <T : View> View.findClickableView(id: Int, listener: IdClickListener<*>): T = findView<T>(id).apply {
    @Suppress("UNCHECKED_CAST")
    setOnClickListener { (listener as IdClickListener<Any?>).onItemClick(id, null) }
}
