/*
 * Sets a TextView's text and hides the view with GONE, which frees its layout space, when the text
 * is null or empty; applyText is the extension form.
 */
package com.vk.core.extensions

import android.view.View
import android.widget.TextView

object TextViewExt {
    /** Shows [text], or hides the view when it is empty. */
    @JvmStatic
    fun setTextOrGone(view: TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

fun TextView.applyText(text: CharSequence?) = TextViewExt.setTextOrGone(this, text)
