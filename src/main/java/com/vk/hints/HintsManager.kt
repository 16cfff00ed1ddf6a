/*
 * Tracks one-time hints in a private "hints" SharedPreferences file, with one boolean per hint id,
 * and shows a hint as a popup of text placed at given coordinates. RectHint.show checks the flag
 * but never sets it, so the hint keeps appearing until a caller calls markShown.
 */
package com.vk.hints

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.vk.core.util.AppContextHolder
import com.vtosters.lite.R

/**
 * Hints shown to the user until they are marked shown.
 */
object HintsManager {
    /**
     * As a getter, this looks the preferences up on each access rather than once when the object
     * is initialised.
     */
    private val prefs get() = AppContextHolder.context.getSharedPreferences("hints", Context.MODE_PRIVATE)

    @JvmStatic
    fun markShown(id: String) = prefs.edit().putBoolean(id, true).apply()

    fun isShown(id: String) = prefs.getBoolean(id, false)

    /** A hint pointing at [rect] of the screen. */
    class RectHint(private val id: String, private val rect: Rect) {
        private var clickListener: View.OnClickListener? = null

        fun setClickListener(listener: View.OnClickListener) {
            clickListener = listener
        }

        /** Shows the hint under [rect], unless it was marked shown; a tap on it closes it. */
        fun show(activity: Activity): PopupWindow? {
            if (isShown(id)) return null
            val text = TextView(activity).apply { setText(R.string.hint_new_section) }
            val popup = PopupWindow(text, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
            // A tap runs the caller's listener, when one is set, and then closes the popup.
            text.setOnClickListener {
                clickListener?.onClick(it)
                popup.dismiss()
            }
            // With NO_GRAVITY, the popup's top-left corner goes to (rect.left, rect.bottom)
            // relative to the activity's window.
            popup.showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, rect.left, rect.bottom)
            return popup
        }
    }
}
