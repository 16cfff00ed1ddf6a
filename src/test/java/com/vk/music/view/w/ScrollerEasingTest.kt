/*
 * Checks the quintic ease-out curve, and checks that the player's fixed-speed scroller uses it
 * unless built in smooth mode. At t = 0.5 the curve gives 1 − 0.5⁵ = 0.96875, so a 1000 px scroll
 * over 1000 ms stands near 968 px after 500 ms; smooth mode is expected at 750.
 */
package com.vk.music.view.w

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScrollerEasingTest {

    @Test
    fun quinticEaseOut() {
        assertEquals(0f, QuintOutInterpolator.INSTANCE.getInterpolation(0f), 0f)
        assertEquals(0.96875f, QuintOutInterpolator.INSTANCE.getInterpolation(0.5f), 1e-6f)
        assertEquals(1f, QuintOutInterpolator.INSTANCE.getInterpolation(1f), 0f)
    }

    @Test
    fun scrollerUsesQuinticUnlessSmooth() {
        assertEquals(968, halfwayX(false), 1)
        assertEquals(750, halfwayX(true), 1)
    }

    /**
     * Advances the main looper clock by 500 ms, half the scroll duration, before reading the
     * offset.
     */
    private fun halfwayX(smooth: Boolean): Int {
        val scroller = AudioPlayerFixedSpeedScrollerHelper(RuntimeEnvironment.getApplication(), smooth)
        scroller.startScroll(0, 0, 1000, 0, 1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        scroller.computeScrollOffset()
        return scroller.currX
    }

    private fun assertEquals(expected: Int, actual: Int, delta: Int) =
        assertEquals(expected.toDouble(), actual.toDouble(), delta.toDouble())
}
