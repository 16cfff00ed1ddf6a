/*
 * Builds the special-event popup view from its layout, filling it with one popup text and the
 * popup's friend avatars and button. The background and decor images are chosen by theme and by
 * screen width.
 */
package com.vk.newsfeed

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.vk.core.ui.themes.VKThemeHelper
import com.vk.core.view.PhotoStripView
import com.vk.dto.stickers.SpecialEvent
import com.vk.emoji.Emoji
import com.vk.extensions.setVisible
import com.vk.imageloader.view.VKCircleImageView
import com.vk.medianative.R
import me.grishka.appkit.utils.V

object SpecialEventHelper {

    /**
     * Returns null when there is no activity or the layout does not inflate. A null text leaves
     * the owner, subtitle and message views as the layout defines them.
     */
    fun createPopupView(context: Activity?, popup: SpecialEvent.Popup, text: SpecialEvent.Popup.Text?): View? {
        if (context == null) {
            return null
        }
        val view = LayoutInflater.from(context).inflate(R.layout.special_event_popup, null) ?: return null
        val avatarView = view.findViewById<VKCircleImageView>(R.id.special_event_avatar)
        val nameView = view.findViewById<TextView>(R.id.special_event_name)
        val authorView = view.findViewById<TextView>(R.id.special_event_author)
        val messageView = view.findViewById<TextView>(R.id.text)
        val photosView = view.findViewById<PhotoStripView>(R.id.special_event_photos)
        val friendsLabel = view.findViewById<TextView>(R.id.special_event_friends_label)
        val friendsContainer = view.findViewById<View>(R.id.special_event_friends)
        val button = view.findViewById<Button>(R.id.special_event_button)
        val backgroundView = view.findViewById<ImageView>(R.id.special_event_background)
        val decorView = view.findViewById<ImageView>(R.id.special_event_decor)

        // "window" is the window service name; the display metrics give the screen width in
        // pixels.
        val wm = context.getSystemService("window") as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics().apply { display.getMetrics(this) }
        // The width is capped at V.dp(480) and the large artwork is used when the result is at
        // least 360. Example: a 320-pixel-wide screen stays at 320 and gets the small backgrounds.
        val screenWidth = if (metrics.widthPixels < V.dp(480.0f)) metrics.widthPixels else V.dp(480.0f)
        val isLarge = screenWidth >= 360
        val backgroundRes = if (isLarge) {
            if (VKThemeHelper.isDarkTheme()) R.drawable.special_event_bg_large_dark else R.drawable.special_event_bg_large_light
        } else {
            if (VKThemeHelper.isDarkTheme()) R.drawable.special_event_bg_small_dark else R.drawable.special_event_bg_small_light
        }
        backgroundView.setImageResource(backgroundRes)
        val decorRes = if (VKThemeHelper.isDarkTheme()) R.drawable.special_event_decor_dark else R.drawable.special_event_decor_light
        decorView.setImageResource(decorRes)

        if (text != null) {
            avatarView?.load(text.owner?.avatar)
            nameView?.text = text.owner?.name
            authorView?.text = text.subtitle
            // The subtitle view is hidden when the subtitle is null or empty.
            authorView?.setVisible(!(text.subtitle.isNullOrEmpty()))
            messageView?.text = Emoji.instance().replaceEmoji(text.message)
        }

        val friends = popup.friends
        if (friends != null) {
            // At most three friend avatars are shown, overlapped; with five owners, only indexes 0
            // to 2 are loaded.
            val count = Math.min(3, friends.owners.size)
            photosView?.setCount(count)
            (0 until count).forEach { index ->
                photosView?.loadAt(index, friends.owners[index].avatar)
            }
            photosView?.setOverlapOffset(0.8f)
            if (friendsContainer != null) {
                val labelText = friends.description
                val isEmpty = labelText == null || labelText.isEmpty()
                // 8 and 0 are View.GONE and View.VISIBLE: the friends row is hidden when the popup
                // has no description, and it is also hidden when there are no friends at all.
                friendsContainer.setVisibility(if (isEmpty) 8 else 0)
                if (isEmpty.not()) {
                    friendsLabel?.text = friends.description
                }
            }
        } else {
            friendsContainer?.setVisibility(8)
        }

        button?.text = popup.button?.title
        return view
    }
}
