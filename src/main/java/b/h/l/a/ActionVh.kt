/*
 * Holds one row of an action list: the constructor applies the shared ActionStyle to the inflated
 * row once, and bind() later swaps in the icon and title of each Action. The click handler set in
 * init reads currentAction and clickListener only at click time, so bind() and setClickListener()
 * can be called in any order and as often as needed.
 */
package b.h.l.a

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView

/**
 * @suppress
 */
@UiThread
class ActionVh(private val rootView: View, private val style: ActionStyle) : RecyclerView.ViewHolder(rootView) {

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup, style: ActionStyle): ActionVh {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            val view = inflater.inflate(R.layout.vklib_actionslistview_entry, parent, false)
            return ActionVh(view, style)
        }
    }

    private val iconView: ImageView = rootView.findViewById(R.id.icon)
    private val labelView: TextView = rootView.findViewById(R.id.label)

    private var currentAction: Action? = null
    private var clickListener: ActionClickListener? = null

    init {
        // Each holder gets its own drawable copy, so state changes such as pressed feedback on one
        // row don't show on the others; a null style background clears it.
        rootView.background = style.background?.constantState?.newDrawable()?.mutate()
        rootView.setPaddingRelative(style.paddingStart, 0, style.paddingEnd, 0)
        // A click before bind() or with no listener does nothing.
        rootView.setOnClickListener { currentAction?.let { clickListener?.onActionClick(it) } }
        // SRC_IN replaces the icon's colors with the tint and keeps its alpha shape.
        style.iconTint?.let { iconView.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN) }
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.labelTextSize)
        labelView.setTextColor(style.labelTextColor)
        // Assumes the label's parent supplies margin layout params; the cast throws otherwise.
        val labelViewLayoutParams = labelView.layoutParams as ViewGroup.MarginLayoutParams
        labelViewLayoutParams.marginStart = style.labelMarginStart
        labelView.layoutParams = labelViewLayoutParams
    }

    /**
     * Bind an action to this view holder.
     *
     * @param action Action that will be shown
     */
    fun bind(action: Action) {
        currentAction = action

        iconView.setImageDrawable(action.icon)
        labelView.text = action.title
    }

    /**
     * Set current action click listener. This listener will be called every time
     * user clicks current [currentAction].
     */
    fun setClickListener(listener: ActionClickListener?) {
        clickListener = listener
    }

    /**
     * Get current action click listener.
     */
    fun getClickListener(): ActionClickListener? {
        return clickListener
    }
}
