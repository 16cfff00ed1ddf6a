/*
 * Supplies, for each look of a chat message bubble, the drawable resource and inner padding of
 * every bubble part (FULL, TOP, MIDDLE, BOTTOM and the tail variants), plus a flat flag and a tint
 * mode. Callers get a style only from the companion factories forDefault, forLight and forFlat.
 * These choose among eight private singleton objects by direction (incoming or outgoing) and by a
 * multiply flag, which takes precedence over the light/default choice. Padding Rects are built
 * once from Screen.dp values and handed out as the same shared instance on every call, so callers
 * must not modify them. Incoming styles put the wider horizontal inset on the left, and outgoing
 * styles put it on the right.
 */
package com.vk.im.ui.views.msg.bubble

import android.graphics.PorterDuff
import android.graphics.Rect
import com.vk.core.util.Screen
import com.vk.im.ui.R

/**
 * Base behaviour that a subclass keeps unless it overrides it: not flat, not compact, no tint
 * (null), and resource id 0. Being sealed, every subtype is one of the private objects below.
 */
sealed class MsgBubbleStyle {

    open val isFlat: Boolean
        get() = false

    open val isCompact: Boolean
        get() = false

    open val tintMode: PorterDuff.Mode?
        get() = null

    /**
     * 0 is the invalid Android resource id. The flat styles do not override this, so they return 0
     * for every part.
     */
    open fun getPartResId(part: MsgBubblePart): Int = 0

    /**
     * Every style must supply padding. Each override returns a shared Rect rather than a new one.
     */
    abstract fun getPadding(part: MsgBubblePart): Rect

    /**
     * Tail and non-tail parts share the same drawable here, so FULL_TAIL looks like FULL and
     * TOP_TAIL looks like TOP. Paddings come from the companion object.
     */
    private object InDefaultStyle : MsgBubbleStyle() {

        override fun getPartResId(part: MsgBubblePart): Int {
            return when (part) {
                MsgBubblePart.FULL, MsgBubblePart.FULL_TAIL -> R.drawable.vkim_msg_in_def_full
                MsgBubblePart.TOP, MsgBubblePart.TOP_TAIL -> R.drawable.vkim_msg_in_def_top
                MsgBubblePart.MIDDLE -> R.drawable.vkim_msg_in_def_mid
                MsgBubblePart.BOTTOM -> R.drawable.vkim_msg_in_def_bottom
            }
        }

        override fun getPadding(part: MsgBubblePart): Rect {
            return when (part) {
                MsgBubblePart.FULL, MsgBubblePart.FULL_TAIL -> inDefaultFullPadding
                MsgBubblePart.TOP, MsgBubblePart.TOP_TAIL -> inDefaultTopPadding
                MsgBubblePart.MIDDLE -> inDefaultMiddlePadding
                MsgBubblePart.BOTTOM -> inDefaultBottomPadding
            }
        }

        /**
         * SRC_IN keeps the drawable's alpha but replaces its colour with the tint colour, so the
         * bubble shape takes the tint as a solid fill.
         */
        override val tintMode: PorterDuff.Mode?
            get() = PorterDuff.Mode.SRC_IN
    }

    /**
     * Mirror of InDefaultStyle: the same part-to-drawable grouping, using the out drawables. Its
     * paddings swap the 16 and 8 insets between left and right.
     */
    private object OutDefaultStyle : MsgBubbleStyle() {

        override fun getPartResId(part: MsgBubblePart): Int {
            return when (part) {
                MsgBubblePart.FULL, MsgBubblePart.FULL_TAIL -> R.drawable.vkim_msg_out_def_full
                MsgBubblePart.TOP, MsgBubblePart.TOP_TAIL -> R.drawable.vkim_msg_out_def_top
                MsgBubblePart.MIDDLE -> R.drawable.vkim_msg_out_def_mid
                MsgBubblePart.BOTTOM -> R.drawable.vkim_msg_out_def_bottom
            }
        }

        override fun getPadding(part: MsgBubblePart): Rect {
            return when (part) {
                MsgBubblePart.FULL, MsgBubblePart.FULL_TAIL -> outDefaultFullPadding
                MsgBubblePart.TOP, MsgBubblePart.TOP_TAIL -> outDefaultTopPadding
                MsgBubblePart.MIDDLE -> outDefaultMiddlePadding
                MsgBubblePart.BOTTOM -> outDefaultBottomPadding
            }
        }

        override val tintMode: PorterDuff.Mode?
            get() = PorterDuff.Mode.SRC_IN
    }

    /**
     * Keeps its paddings inside the object rather than the companion. The insets are larger than
     * the default ones (24 on the tail side, 12 elsewhere). It does not override tintMode, so it
     * stays null and the drawables are drawn untinted.
     */
    private object InLightStyle : MsgBubbleStyle() {
        /**
         * Each part's Rect drops the inset on the edge it shares with a neighbouring part. TOP has
         * bottom 0, MIDDLE has top and bottom 0, and BOTTOM has top 0, so stacked parts join
         * without a gap.
         */
        private val inLightFullPadding = Rect(Screen.dp(24), Screen.dp(12), Screen.dp(12), Screen.dp(12))
        private val inLightTopPadding = Rect(Screen.dp(24), Screen.dp(12), Screen.dp(12), 0)
        private val inLightMiddlePadding = Rect(Screen.dp(24), 0, Screen.dp(12), 0)
        private val inLightBottomPadding = Rect(Screen.dp(24), 0, Screen.dp(12), Screen.dp(12))

        override fun getPartResId(part: MsgBubblePart): Int {
            return when (part) {
                MsgBubblePart.FULL, MsgBubblePart.FULL_TAIL -> R.drawable.vkim_msg_in_light_full
                MsgBubblePart.TOP, MsgBubblePart.TOP_TAIL -> R.drawable.vkim_msg_in_light_top
                MsgBubblePart.MIDDLE -> R.drawable.vkim_msg_in_light_mid
                MsgBubblePart.BOTTOM -> R.drawable.vkim_msg_in_light_bottom
            }
        }

        override fun getPadding(part: MsgBubblePart): Rect {
            return when (part) {
                MsgBubblePart.FULL, MsgBubblePart.FULL_TAIL -> inLightFullPadding
                MsgBubblePart.TOP, MsgBubblePart.TOP_TAIL -> inLightTopPadding
                MsgBubblePart.MIDDLE -> inLightMiddlePadding
                MsgBubblePart.BOTTOM -> inLightBottomPadding
            }
        }
    }

    /**
     * Mirror of InLightStyle, with the 24 inset on the right.
     */
    private object OutLightStyle : MsgBubbleStyle() {
        private val outLightFullPadding = Rect(Screen.dp(12), Screen.dp(12), Screen.dp(24), Screen.dp(12))
        private val outLightTopPadding = Rect(Screen.dp(12), Screen.dp(12), Screen.dp(24), 0)
        private val outLightMiddlePadding = Rect(Screen.dp(12), 0, Screen.dp(24), 0)
        private val outLightBottomPadding = Rect(Screen.dp(12), 0, Screen.dp(24), Screen.dp(12))

        override fun getPartResId(part: MsgBubblePart): Int {
            return when (part) {
                MsgBubblePart.FULL, MsgBubblePart.FULL_TAIL -> R.drawable.vkim_msg_out_light_full
                MsgBubblePart.TOP, MsgBubblePart.TOP_TAIL -> R.drawable.vkim_msg_out_light_top
                MsgBubblePart.MIDDLE -> R.drawable.vkim_msg_out_light_mid
                MsgBubblePart.BOTTOM -> R.drawable.vkim_msg_out_light_bottom
            }
        }

        override fun getPadding(part: MsgBubblePart): Rect {
            return when (part) {
                MsgBubblePart.FULL, MsgBubblePart.FULL_TAIL -> outLightFullPadding
                MsgBubblePart.TOP, MsgBubblePart.TOP_TAIL -> outLightTopPadding
                MsgBubblePart.MIDDLE -> outLightMiddlePadding
                MsgBubblePart.BOTTOM -> outLightBottomPadding
            }
        }
    }

    /**
     * The only styles that report isFlat. They have no drawables, because getPartResId falls back
     * to 0. One Rect serves every part, and it has no vertical inset.
     */
    private object InFlatStyle : MsgBubbleStyle() {
        private val inFlatPadding = Rect(Screen.dp(12), 0, Screen.dp(4), 0)

        override val isFlat: Boolean
            get() = true

        override fun getPadding(part: MsgBubblePart): Rect {
            return inFlatPadding
        }
    }

    private object OutFlatStyle : MsgBubbleStyle() {
        /**
         * Mirror of the incoming flat padding: 4 on the left, 12 on the right.
         */
        private val outFlatPadding = Rect(Screen.dp(4), 0, Screen.dp(12), 0)

        override val isFlat: Boolean
            get() = true

        override fun getPadding(part: MsgBubblePart): Rect {
            return outFlatPadding
        }
    }

    /**
     * The only styles that give FULL_TAIL and TOP_TAIL their own _tail drawables. Every other part
     * reuses the default drawables. Insets are tighter than the default ones: 15 on the left, 5 on
     * the right, 6 vertically.
     */
    private object InMultiplyStyle : MsgBubbleStyle() {
        private val inMultiplyFullPadding = Rect(Screen.dp(15), Screen.dp(6), Screen.dp(5), Screen.dp(6))
        private val inMultiplyTopPadding = Rect(Screen.dp(15), Screen.dp(6), Screen.dp(5), Screen.dp(0))
        private val inMultiplyMiddlePadding = Rect(Screen.dp(15), Screen.dp(0), Screen.dp(5), Screen.dp(0))
        private val inMultiplyBottomPadding = Rect(Screen.dp(15), Screen.dp(0), Screen.dp(5), Screen.dp(6))

        override fun getPartResId(part: MsgBubblePart): Int {
            return when (part) {
                MsgBubblePart.FULL -> R.drawable.vkim_msg_in_def_full
                MsgBubblePart.FULL_TAIL -> R.drawable.vkim_msg_in_def_full_tail
                MsgBubblePart.TOP -> R.drawable.vkim_msg_in_def_top
                MsgBubblePart.TOP_TAIL -> R.drawable.vkim_msg_in_def_top_tail
                MsgBubblePart.MIDDLE -> R.drawable.vkim_msg_in_def_mid
                MsgBubblePart.BOTTOM -> R.drawable.vkim_msg_in_def_bottom
            }
        }

        override fun getPadding(part: MsgBubblePart): Rect {
            return when (part) {
                MsgBubblePart.FULL, MsgBubblePart.FULL_TAIL -> inMultiplyFullPadding
                MsgBubblePart.TOP, MsgBubblePart.TOP_TAIL -> inMultiplyTopPadding
                MsgBubblePart.MIDDLE -> inMultiplyMiddlePadding
                MsgBubblePart.BOTTOM -> inMultiplyBottomPadding
            }
        }

        /**
         * MULTIPLY multiplies the tint with the drawable's colours instead of replacing them, so
         * shading in the drawable stays visible.
         */
        override val tintMode: PorterDuff.Mode?
            get() = PorterDuff.Mode.MULTIPLY
    }

    /**
     * Mirror of InMultiplyStyle, using the out drawables and the 15 inset on the right.
     */
    private object OutMultiplyStyle : MsgBubbleStyle() {
        private val outMultiplyFullPadding = Rect(Screen.dp(5), Screen.dp(6), Screen.dp(15), Screen.dp(6))
        private val outMultiplyTopPadding = Rect(Screen.dp(5), Screen.dp(6), Screen.dp(15), Screen.dp(0))
        private val outMultiplyMiddlePadding = Rect(Screen.dp(5), Screen.dp(0), Screen.dp(15), Screen.dp(0))
        private val outMultiplyBottomPadding = Rect(Screen.dp(5), Screen.dp(0), Screen.dp(15), Screen.dp(6))

        override fun getPartResId(part: MsgBubblePart): Int {
            return when (part) {
                MsgBubblePart.FULL -> R.drawable.vkim_msg_out_def_full
                MsgBubblePart.FULL_TAIL -> R.drawable.vkim_msg_out_def_full_tail
                MsgBubblePart.TOP -> R.drawable.vkim_msg_out_def_top
                MsgBubblePart.TOP_TAIL -> R.drawable.vkim_msg_out_def_top_tail
                MsgBubblePart.MIDDLE -> R.drawable.vkim_msg_out_def_mid
                MsgBubblePart.BOTTOM -> R.drawable.vkim_msg_out_def_bottom
            }
        }

        override fun getPadding(part: MsgBubblePart): Rect {
            return when (part) {
                MsgBubblePart.FULL, MsgBubblePart.FULL_TAIL -> outMultiplyFullPadding
                MsgBubblePart.TOP, MsgBubblePart.TOP_TAIL -> outMultiplyTopPadding
                MsgBubblePart.MIDDLE -> outMultiplyMiddlePadding
                MsgBubblePart.BOTTOM -> outMultiplyBottomPadding
            }
        }

        override val tintMode: PorterDuff.Mode?
            get() = PorterDuff.Mode.MULTIPLY
    }

    companion object {
        private val emptyPadding = Rect()

        /**
         * Shared by InDefaultStyle only. The same zero-on-joined-edges rule applies: for example,
         * inDefaultMiddlePadding is 16 left, 0 top, 8 right, 0 bottom.
         */
        private val inDefaultFullPadding = Rect(Screen.dp(16), Screen.dp(8), Screen.dp(8), Screen.dp(8))
        private val inDefaultTopPadding = Rect(Screen.dp(16), Screen.dp(8), Screen.dp(8), Screen.dp(0))
        private val inDefaultMiddlePadding = Rect(Screen.dp(16), Screen.dp(0), Screen.dp(8), Screen.dp(0))
        private val inDefaultBottomPadding = Rect(Screen.dp(16), Screen.dp(0), Screen.dp(8), Screen.dp(8))

        /**
         * Shared by OutDefaultStyle only. These are the incoming values with left and right
         * swapped.
         */
        private val outDefaultFullPadding = Rect(Screen.dp(8), Screen.dp(8), Screen.dp(16), Screen.dp(8))
        private val outDefaultTopPadding = Rect(Screen.dp(8), Screen.dp(8), Screen.dp(16), Screen.dp(0))
        private val outDefaultMiddlePadding = Rect(Screen.dp(8), Screen.dp(0), Screen.dp(16), Screen.dp(0))
        private val outDefaultBottomPadding = Rect(Screen.dp(8), Screen.dp(0), Screen.dp(16), Screen.dp(8))

        /**
         * Private, so a multiply style is reachable only through forLight or forDefault.
         */
        private fun forMultiply(isIn: Boolean): MsgBubbleStyle =
                if (isIn) InMultiplyStyle else OutMultiplyStyle

        /**
         * Takes no multiply flag: flat bubbles are never tinted.
         */
        @JvmStatic
        fun forFlat(isIn: Boolean): MsgBubbleStyle =
                if (isIn) InFlatStyle else OutFlatStyle

        /**
         * Multiply is checked first. forLight(true, true) returns InMultiplyStyle, exactly what
         * forDefault(true, true) returns, so the light look is lost when multiply is set.
         * forLight(false, false) gives OutLightStyle.
         */
        @JvmStatic
        fun forLight(isIn: Boolean, multiply: Boolean): MsgBubbleStyle {
            return if (multiply) {
                forMultiply(isIn)
            } else if (isIn) {
                InLightStyle
            } else {
                OutLightStyle
            }
        }

        /**
         * Same branching as forLight. forDefault(true, false) returns InDefaultStyle with SRC_IN
         * tint, and forDefault(false, true) returns OutMultiplyStyle.
         */
        @JvmStatic
        fun forDefault(isIn: Boolean, multiply: Boolean): MsgBubbleStyle {
            return if (multiply) {
                forMultiply(isIn)
            } else if (isIn) {
                InDefaultStyle
            } else {
                OutDefaultStyle
            }
        }
    }
}
