/*
 * Builds its four child views in code, lines them up in a row and starts hidden. Clicks and flings
 * go to the presenter it creates from itself and entriesList. The presenter drives the look back
 * through the FloatingSuggestView setters.
 */
package com.vk.newsfeed.items.posting.floating

import android.content.Context
import android.graphics.PorterDuff
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.imageloader.view.VKCircleImageView
import com.vk.newsfeed.contracts.EntriesListPresenter
import com.vtosters.lite.R
import kotlin.math.abs

/**
 * The floating suggestion over the feed's posts: picture, title, action and close button, driven
 * by its [presenter]; a sideways fling swipes it away.
 */
class FloatingSuggestLayout(context: Context, entriesList: EntriesListPresenter) : LinearLayout(context), FloatingSuggestView {
    /**
     * The child views below are created after presenter and call it only from their listeners, so
     * it always exists when they do.
     */
    val presenter: FloatingSuggestContract = FloatingSuggestPresenter(this, entriesList)

    private val image = VKCircleImageView(context)
    private val title = TextView(context)
    private val action = TextView(context).apply { setOnClickListener { presenter.onActionClicked() } }
    private val close = ImageView(context).apply {
        setImageResource(R.drawable.ic_close_outline_24)
        contentDescription = context.getString(R.string.floating_suggest_close)
        setOnClickListener { presenter.onCloseClicked() }
    }

    /** A sideways fling swipes the suggestion away. */
    private val swipes = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true for the down event lets onTouchEvent claim the gesture, so the later
        // moves that onFling needs reach this view.
        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Only mostly sideways flings count: velocityX 1200 against velocityY 300 swipes,
            // while 200 against 900 returns false.
            if (abs(velocityX) <= abs(velocityY)) return false
            presenter.onSwiped()
            return true
        }
    })

    init {
        orientation = HORIZONTAL
        addView(image, LayoutParams(size(), size()))
        // Width 0 with weight 1 gives the title all the width the other three leave.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(action)
        addView(close, LayoutParams(size(), size()))
        visibility = GONE
    }

    override fun onTouchEvent(event: MotionEvent) = swipes.onTouchEvent(event) || super.onTouchEvent(event)

    /**
     * 40 dp in pixels, truncated: a density of 2.75 gives 110.
     */
    private fun size() = (40 * resources.displayMetrics.density).toInt()

    override fun setIsVisible(isVisible: Boolean) {
        visibility = if (isVisible) VISIBLE else GONE
    }

    override fun setImage(url: String?, isRound: Boolean) {
        image.load(url)
        image.clipToOutline = isRound
    }

    override fun setTitleText(text: CharSequence?) {
        title.text = text
    }

    override fun setActionText(text: CharSequence?) {
        action.text = text
    }

    override fun setTitleTextColor(color: Int) = title.setTextColor(color)

    override fun setActionTextColor(color: Int) = action.setTextColor(color)

    override fun setBackgroundViewColor(color: Int) = setBackgroundColor(color)

    /**
     * SRC_IN paints the icon's opaque pixels in color, keeping its shape.
     */
    override fun setCloseButtonColor(color: Int) = close.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}
